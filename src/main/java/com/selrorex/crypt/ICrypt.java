package com.selrorex.crypt;

/**
 * Two-way string transformation contract; Crypt implements it with XXTEA.
 */
public interface ICrypt {

    String encrypt(String source);

    String decrypt(String source);
}
