/*
 * Callback that reports whether a payment succeeded, as one boolean flag.
 */
package a.b.c;

/**
 * 支付回调
 */
public interface MiddlePayCallBack {
    void PayResult(boolean isSuccess);
}
