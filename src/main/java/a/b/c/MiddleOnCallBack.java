/*
 * Callback for an exit decision and for the name and success of each lifecycle step.
 */
package a.b.c;

/**
 * 退出与生命周期回调
 */
public interface MiddleOnCallBack {
    void ExitGame(boolean isExit);

    void FiveOnSet(String name, boolean isSuccess);
}
