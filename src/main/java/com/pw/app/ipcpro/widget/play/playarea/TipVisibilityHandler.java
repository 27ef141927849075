/*
 * Runs tip-visibility messages on the main thread: TipVisibilityHandler binds a Handler to the
 * main looper and hands each message to its Callback. CleanHandlerCallbacks handles message 1 by
 * hiding two views and message 4 by toggling them.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @see [com.pw.app.ipcpro.widget.play.playarea.PlayArea]
 */
public class TipVisibilityHandler extends Handler {

    public TipVisibilityHandler(@Nullable Callback callback) {
        // Bound to the main looper, so callbacks touch views on the UI thread whichever thread
        // creates or posts to the handler.
        super(Looper.getMainLooper(), callback);
    }

    /**
     * @see [com.pw.app.ipcpro.widget.play.playarea.PlayArea]
     */
    public static class CleanHandlerCallbacks implements Callback {

        public View firstView;
        public View secondView;
        public PlayArea playArea;

        /**
         * The secondView argument is stored in firstView and fullImageView in secondView.
         */
        public CleanHandlerCallbacks(View secondView, View fullImageView, PlayArea playArea) {
            this.firstView = secondView;
            this.secondView = fullImageView;
            this.playArea = playArea;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Logger3.debug("handleMessage() msg = [" + msg.what + "]");
            switch (msg.what) {
                // 隐藏两个 view
                case 1:
                    if (firstView != null) {
                        firstView.setVisibility(View.INVISIBLE);
                        // playArea is dereferenced whenever firstView is non-null.
                        playArea.hideDropTipLayout();
                    }

                    if (secondView != null) {
                        secondView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 切换两个 view 的显示状态
                case 4:
                    if (firstView != null) {
                        boolean visible = firstView.getVisibility() == View.VISIBLE;
                        // A toggled-off first view becomes GONE, but the second becomes INVISIBLE
                        // and keeps its layout space.
                        firstView.setVisibility(visible ? View.GONE : View.VISIBLE);
                    }

                    if (secondView != null) {
                        boolean visible = secondView.getVisibility() == View.VISIBLE;
                        secondView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                    }
                    break;
            }
            // Returning true for every message, including unhandled codes, means the Handler's own
            // handleMessage is never reached.
            return true;
        }
    }

}
