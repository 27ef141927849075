/*
 * Builds a talk panel with a microphone button, a title, a delete button and a row of volume bars.
 * The ViewGroup constructor inflates the panel into the given group, keeps references to its child
 * views, and wires the delete button to remove the panel and notify the dismiss listener.
 * setVolumeImg maps a 0 to 100 volume onto one of five levels, and setLevelVolume builds a centred
 * run of bars whose heights come from vol. The volume, image and touch setters work on the views
 * found by that constructor.
 */
package com.pw.app.ipcpro.widget.play;

import app.log.LogUtil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;

public class ViewTalk extends ConstraintLayout {
    /**
     * One slot per entry of vol; slots left null are skipped when the bars are added to llVolume.
     */
    public View[] volumeImgs;
    /**
     * The inflated panel; it and parentView, like the child views below, stay null with the
     * one-argument constructor.
     */
    public View rootView;
    public ViewGroup parentView;
    public AppCompatImageView vDel;
    public AppCompatTextView vTitle;
    public LinearLayout llVolume;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;
    public int dialogHeight;
    public OnDialogDismissListener dismissListener;
    public View.OnTouchListener touchListener;
    // 音量条的高度，共 11 条
    public int[] vol = {18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    /**
     * 获取是否隐藏
     *
     * @return false 显示；true 隐藏
     */
    public boolean isHiddenOrDetached() {
        // With the ViewGroup constructor the visible panel is rootView rather than this view,
        // which that constructor does not attach anywhere, so this is checked only when rootView
        // is null.
        View shown = null != rootView ? rootView : this;
        // A panel without a parent, for example after the delete button removed it, counts as
        // hidden whatever its visibility flag says.
        if (shown.getParent() == null) return true;
        return shown.getVisibility() != VISIBLE;
    }

    /**
     * dismiss
     */
    public void onDismiss() {
        // The listener is optional, so dismissing without one does nothing.
        if (null != dismissListener) dismissListener.onDialogDismiss();
    }

    /**
     * 设置弹出框高度
     *
     * @param height 高度
     */
    public void setDialogHeight(int height) {
        dialogHeight = height;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
    }

    public void setTalkEvent(OnTouchListener l) {
        touchListener = l;
        // A null listener is stored but leaves the microphone's current listener in place, because
        // only a non-null one is set on it.
        if (null != touchListener) vMicrophone.setOnTouchListener(touchListener);
    }

    public void setTalkImg(int img) {
        vMicrophone.setImageResource(img);
    }

    /**
     * 设置麦克风音量图片大小
     */
    public void setVolumeImg(int volume) {
        // The row is shown and emptied first so that each call rebuilds its bars from scratch.
        llVolume.setVisibility(VISIBLE);
        llVolume.removeAllViews();
        // A fresh array on each call drops the bars of the previous level. Only the slots filled
        // below are added back, so a volume outside 0 to 100 adds none.
        volumeImgs = new View[11];
        // Each 20-wide band maps to a level, and a louder band keeps more bars: 80 to 100 gives 11
        // bars, 60 to 79 gives 9, 40 to 59 gives 7, 20 to 39 gives 5 and 0 to 19 gives 3.
        if (volume <= 100 && volume >= 80) {
            // 第 1 级
            setFirstLevelVolume();
        } else if (volume < 80 && volume >= 60) {
            // 第 2 级
            setSecondLevelVolume();
        } else if (volume < 60 && volume >= 40) {
            // 第 3 级
            setThirdLevelVolume();
        } else if (volume < 40 && volume >= 20) {
            // 第 4 级
            setFourthLevelVolume();
        } else if (volume < 20 && volume >= 0) {
            // 第 5 级
            setFifthLevelVolume();
        } else {
            llVolume.removeAllViews();
        }
        // Adding in array order keeps the bars left to right in the same order as vol.
        for (View imgView : volumeImgs) {
            if (imgView != null) llVolume.addView(imgView);
        }
    }

    private void setFirstLevelVolume() {
        setLevelVolume(0);
    }

    private void setSecondLevelVolume() {
        setLevelVolume(1);
    }

    private void setThirdLevelVolume() {
        setLevelVolume(2);
    }

    private void setFourthLevelVolume() {
        setLevelVolume(3);
    }

    private void setFifthLevelVolume() {
        setLevelVolume(4);
    }

    /**
     * Fills slots lv through length - lv - 1, so the bars stay centred on the tallest one at index
     * 5. For example, lv = 2 fills slots 2 to 8 with heights 24, 30, 38, 46, 38, 30 and 24. Each
     * bar is 8 wide and vol[i] tall with margins of 5, all given as raw pixel counts.
     */
    private void setLevelVolume(int lv) {
        for (int i = lv; i < volumeImgs.length - lv; i++) {
            volumeImgs[i] = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, vol[i]);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 5, 5, 5);
            volumeImgs[i].setLayoutParams(params);
            volumeImgs[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }

    /**
     * Leaves every view field null, so setTalkImg, setVolumeImg and setTalkEvent with a listener
     * need the ViewGroup constructor.
     */
    public ViewTalk(@NonNull final Context context) {
        super(context);
    }

    public ViewTalk(@NonNull final Context context, final ViewGroup g) {
        super(context);
        // Inflating against g gives the panel layout params from g without attaching it, and the
        // panel is then added by hand so that vv can be kept as rootView.
        View vv = LayoutInflater.from(context).inflate(R.layout.layout_page_dialog_talk, g, false);
        g.addView(vv);
        parentView = g;
        rootView = vv;
        vDel = this.rootView.findViewById(R.id.vDel);
        vTitle =this.rootView.findViewById(R.id.vTitle);
        llVolume = this.rootView.findViewById(R.id.llVolume);
        flVoice = this.rootView.findViewById(R.id.flVoice);
        vMicrophone = this.rootView.findViewById(R.id.vMicrophone);
        vDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("vDel onclick");
                // The panel is removed from g before the dismiss listener is told.
                g.removeView(vv);
                ViewTalk.this.onDismiss();
            }
        });
    }

}
