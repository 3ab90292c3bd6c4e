/*
 * Callback that reports, as one boolean, whether a video ad earned its reward.
 */
package a.b.c;

/**
 * 视频广告回调
 */
public interface MiddleADCallBack {
    void ADreward(boolean isReward);
}
