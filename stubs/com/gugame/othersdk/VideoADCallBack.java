package com.gugame.othersdk;

/**
 * Stand-in for the channel ad SDK's reward-video callback.
 */
public interface VideoADCallBack {
    void ADerror();

    void ADreward();
}
