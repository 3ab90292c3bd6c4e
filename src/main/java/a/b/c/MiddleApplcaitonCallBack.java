package a.b.c;

/**
 * Application 初始化回调
 */
public interface MiddleApplcaitonCallBack {
}
