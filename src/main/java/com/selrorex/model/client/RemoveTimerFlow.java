/*
 * The choice that TimerConfig holds; TimerConfig's no-argument constructor picks DISABLED.
 */
package com.selrorex.model.client;

public enum RemoveTimerFlow {
    REFERRER, PURCHASE, PREMIUM, DISABLED
}
