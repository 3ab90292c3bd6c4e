package com.gugame.othersdk;

/**
 * Stand-in for the channel pay SDK's payment callback.
 */
public interface GuGameOtherCallback {
    void paySusses();

    void payFaild(String res);

    void payCancal();
}
