/*
 * Shows a modal, non-cancelable brightness dialog with a text block, a percentage label, a seek
 * bar, and left and right buttons. The caller sets the starting brightness and listeners through
 * chained setters, then calls show(). The first show() builds the views through initViews(); later
 * calls re-show the same dialog. The seek bar covers 50% to 100% in 51 positions, and each move
 * updates the brightness field and label and reports the raw bar position to
 * OnBrightnessChangeListener. Either button closes the dialog and then calls its own click
 * listener.
 */
package com.pw.app.ipcpro.dialog;

import app.log.LogUtil;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.IntRange;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogPlayBrightness {
    public Context context;
    public View contentView;
    /**
     * Set on the first show(); later calls skip initViews(), so setters called afterwards do not
     * change the views.
     */
    public boolean shown;
    /**
     * Percentage shown in the label. initViews() raises it to at least 50, and the seek bar
     * listener keeps it at progress + 50.
     */
    public int brightness;
    public AlertDialog dialog;
    public View.OnClickListener rightClickListener, leftClickListener;
    public OnBrightnessChangeListener brightnessListener;
    public AlertDialog.Builder dialogBuilder;

    /**
     * Stores the context only when it is an Activity; otherwise it logs and leaves the field null.
     */
    public DialogPlayBrightness(Context context) {
        if (!(context instanceof Activity)) {
            LogUtil.info("DialogPlayBrightness actContext is null or not Activity context");
            return;
        }
        this.context = context;
    }

    public DialogPlayBrightness show() {
        if (!shown) {
            shown = true;
            initViews();
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setView(contentView);
            dialog = dialogBuilder.create();
            dialog.show();
            final Window dWin = dialog.getWindow();
            if (dWin != null) {
                try {
                    // Removes background dimming and uses a transparent window background with
                    // 0.99 window alpha. Width is 80% of the screen width, e.g. 1080 px gives 864
                    // px.
                    dWin.setDimAmount(0);
                    dWin.setBackgroundDrawableResource(R.color.transparent);
                    dWin.setGravity(Gravity.CENTER);
                    final WindowManager.LayoutParams wlp = dWin.getAttributes();
                    wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
                    wlp.alpha = 0.99F;
                    dWin.setAttributes(wlp);
                    dWin.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dialog.show();
        }
        return this;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    public void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_play_brightness, null);

        // This local name shadows the contentView field, so this.contentView below refers to the
        // inflated root.
        final AppCompatTextView contentView = this.contentView.findViewById(R.id.vContent);
        contentView.setText(ResourceUtils.readString(context, R.string.str_brightness_dialog_content_1)
                + "\n\n" +
                ResourceUtils.readString(context, R.string.str_brightness_dialog_content_2));

        final LisPressTextView leftButton = this.contentView.findViewById(R.id.vLeftButton);
        leftButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Both buttons dismiss first and then call their listener, if one is set.
                dialog.dismiss();
                if (leftClickListener != null)
                    leftClickListener.onClick(v);
            }
        });

        final LisPressTextView rightButton = this.contentView.findViewById(R.id.vRightButton);
        rightButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null)
                    rightClickListener.onClick(v);
            }
        });

        final AppCompatTextView brightnessView = this.contentView.findViewById(R.id.vBrightness);
        // Values under 50 are raised to 50, the bottom of the range, so 30 shows as "50%".
        if (brightness < 50)
            brightness = 50;
        brightnessView.setText(brightness + "%");

        // Maps brightness 50..100 onto bar positions 0..50, e.g. brightness 80 gives progress 30.
        int progress = brightness - 50;
        if (progress < 0)
            progress = 0;

        final AppCompatSeekBar seekBarView = this.contentView.findViewById(R.id.vSeekBar);
        seekBarView.setMax(50);
        // setProgress runs before the change listener is attached, so the starting position does
        // not notify brightnessListener.
        seekBarView.setProgress(progress);
        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener receives the bar position, not the percentage. For example,
                // progress 20 sets brightness to 70 and the label to "70%" but reports 20.
                brightness = progress + 50;
                brightnessView.setText(brightness + "%");
                if (brightnessListener != null)
                    brightnessListener.onBrightnessChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Requires show() to have run, since dialog is only assigned there.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Takes effect only through the first show(), where initViews() raises values below 50 to 50.
     */
    public DialogPlayBrightness setBrightness(@IntRange(from = 0, to = 100) int brightness) {
        this.brightness = brightness;
        return this;
    }

    public DialogPlayBrightness setBrightnessListener(OnBrightnessChangeListener brightnessListener) {
        this.brightnessListener = brightnessListener;
        return this;
    }

    public DialogPlayBrightness setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public DialogPlayBrightness setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * Called with the seek-bar position 0..50, which equals brightness minus 50.
     */
    public interface OnBrightnessChangeListener {
        void onBrightnessChanged(int brightness);
    }
}
