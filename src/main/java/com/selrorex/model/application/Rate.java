package com.selrorex.model.application;

/**
 * Rating states; only YES lets the stored add-more-locations flag apply.
 */
public enum Rate {
    NONE, YES, LATER
}
