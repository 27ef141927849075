package com.pw.app.ipcpro.widget.play;

/**
 * onPrepare is optional with an empty default; onRelease must be implemented.
 */
public interface ItrIpcPlayView {
    /**
     * 准备操作
     */
    default void onPrepare() {

    }

    /**
     * 资源释放
     */
    void onRelease();


}
