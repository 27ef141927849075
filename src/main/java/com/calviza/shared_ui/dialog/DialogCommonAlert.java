/*
 * Builds and shows a configurable alert dialog. Callers set the public fields or chain the
 * setters, then call show(). The first call inflates the layout through bindViews(), applies the
 * stored texts, colours, title style and button layout to the views, and wraps the result in an
 * AlertDialog sized to 80% of the screen width. Later show() calls re-show the same dialog without
 * rebinding, so view settings must be made before the first show. Each button dismisses the dialog
 * before calling its listener, and the optional check box row is wired only when a checked-change
 * listener is set.
 */
package com.calviza.shared_ui.dialog;

import app.log.LogUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calviza.shared_ui.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogCommonAlert {

    public enum TitleStyle {
        Text, Icon, IconAndText
    }

    public enum ButtonLayoutStyle {
        LeftRight, TopBottom, Single
    }

    /**
     * Receives the check box and its new state after a tap on the check box row has toggled it.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppCompatCheckBox compoundButton, boolean b);
    }

    /**
     * Called by the right and top buttons with the check box state, but only when the check box
     * was bound in bindViews().
     */
    public interface OnButtonClickWithCheckStateListener {
        void onClickWithCheckState(View v, boolean isChecked);
    }

    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public View dialogView;

    public Context context;
    /**
     * Set by the first show() so that the views and the dialog are built only once per instance.
     */
    public boolean built;

    public TitleStyle titleStyle = TitleStyle.Text;

    public AppCompatTextView titleView;

    public AppCompatTextView contentHeaderView;

    public AppCompatTextView contentView;
    public AppCompatTextView secondaryContentView;

    public AppCompatImageView iconView;
    public OptionStateTextView leftButton, rightButton, topButton, bottomButton;
    public AppCompatCheckBox checkBox;

    public String title, content, secondaryContent, contentHeader;
    public String bottomTip;
    public String leftButtonText, rightButtonText, topButtonText, bottomButtonText;
    public SpannableString spannableContent;
    public SpannableString spannableSecondaryContent;
    public View.OnClickListener leftClickListener, rightClickListener, topClickListener, bottomClickListener;
    public View.OnClickListener secondTopClickListener;
    public OnButtonClickWithCheckStateListener buttonClickWithCheckStateListener;
    @DrawableRes
    public int iconRes;

    public ButtonLayoutStyle buttonLayoutStyle = ButtonLayoutStyle.LeftRight;

    public boolean leftButtonVisible = true;
    public boolean bottomButtonVisible = true;

    public boolean cancelable = false;

    public OnCheckedChangeListener checkedChangeListener;

    /**
     * Each colour defaults to 0, and every apply step skips a 0 colour, so an unset colour keeps
     * the one from the layout.
     */
    public int titleColor, contentColor, leftButtonColor, rightButtonColor;

    /**
     * Applied to the header, content and secondary content only when positive: the default CENTER
     * (17) is applied, while 0 leaves the layout's own gravity.
     */
    public int gravity = Gravity.CENTER;

    /**
     * When true, show() sets sticky immersive flags on the dialog's decor view, hiding the status
     * and navigation bars.
     */
    public boolean immersiveMode;

    /**
     * A context that is not an Activity is only logged and the field stays null; the constructor
     * does not throw.
     */
    public DialogCommonAlert(@NonNull Context context) {
        if (!(context instanceof Activity)) {
            LogUtil.info("DialogCommonAlert actContext is null or not Activity context");
            return;
        }
        this.context = context;
    }

    public DialogCommonAlert show() {
        // Everything inside this block runs once, so fields changed after the first show() are not
        // reapplied to views, apart from listeners that are read at click time.
        if (!built) {
            built = true;
            bindViews();
            builder = new AlertDialog.Builder(context);
            // The builder reads cancelable only here, so setCancelable2() has an effect only
            // before the first show().
            builder.setCancelable(cancelable);
            builder.setView(dialogView);
            dialog = builder.create();

            Window window = dialog.getWindow();
            if (null != window) {
                // The window tweaks are wrapped so that a failure is printed and the dialog still
                // shows with the default window settings.
                try {
                    window.setBackgroundDrawableResource(R.drawable.shape_corner_12_solid_white);

                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The width is 80% of the screen width in pixels, truncated: a screen 1080 px
                    // wide gives 864 px.
                    wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
                    window.setAttributes(wlp);
                    // Removes the decor view padding so the inflated content is not inset inside
                    // the window.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (immersiveMode && window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        // Runs on every call, so a dismissed dialog can be shown again with the views it already
        // has.
        dialog.show();
        return this;
    }

    @SuppressLint("ResourceType")
    public void bindViews() {
        // The parent is null because the view is handed to the dialog builder afterwards rather
        // than attached here.
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_common_alert_dialog, null);

        titleView = dialogView.findViewById(R.id.vTitle);

        iconView = dialogView.findViewById(R.id.vIcon);

        // Icon styles show the icon from iconRes, while Text leaves the icon view as it is in the
        // layout.
        switch (titleStyle) {
            case Icon:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
                break;
            case IconAndText:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
            // IconAndText has no break and falls through, so it also gets the title text and
            // colour.
            case Text:
            default:
                // An empty or null title keeps whatever text the layout supplies.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                // A colour is applied only when it is non-zero, so the default 0 keeps the layout
                // colour.
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                break;
        }

        contentHeaderView = dialogView.findViewById(R.id.vContentHeader);
        // The header is shown only when it has text; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(contentHeader)) {
            contentHeaderView.setVisibility(View.VISIBLE);
            contentHeaderView.setText(contentHeader);

            if (gravity > 0) {
                contentHeaderView.setGravity(gravity);
            }
        }


        contentView = dialogView.findViewById(R.id.vContent);
        // Plain content takes precedence over spannable content. The spannable branch runs only
        // when content is empty, and it enables link clicks through LinkMovementMethod.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else if (!TextUtils.isEmpty(spannableContent)) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(0x00000000);  // 去除點擊底色
            contentView.setText(spannableContent);
        }

        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }
        if (gravity > 0) {
            contentView.setGravity(gravity);
        }
        // The same precedence holds here, and this view is made visible only when one of its two
        // texts is non-empty.
        secondaryContentView = dialogView.findViewById(R.id.vContent1);
        if (!TextUtils.isEmpty(secondaryContent)) {
            secondaryContentView.setVisibility(View.VISIBLE);
            secondaryContentView.setText(secondaryContent);
        } else if (!TextUtils.isEmpty(spannableSecondaryContent)) {
            secondaryContentView.setVisibility(View.VISIBLE);
            secondaryContentView.setMovementMethod(LinkMovementMethod.getInstance());
            secondaryContentView.setHighlightColor(0x00000000);  // 去除點擊底色
            secondaryContentView.setText(spannableSecondaryContent);
        }

        if (contentColor != 0) {
            secondaryContentView.setTextColor(contentColor);
        }
        if (gravity > 0) {
            secondaryContentView.setGravity(gravity);
        }
        AppCompatTextView bottomTipView = dialogView.findViewById(R.id.vBottomTip);
        // The bottom tip is hidden whenever its text is empty or null.
        if (TextUtils.isEmpty(bottomTip)) {
            bottomTipView.setVisibility(View.GONE);
        } else {
            bottomTipView.setVisibility(View.VISIBLE);
            bottomTipView.setText(bottomTip);
        }

        View buttonLayoutTopDivider = dialogView.findViewById(R.id.vButtonLayoutTopDivider);
        View leftRightButtonLayout = dialogView.findViewById(R.id.vLeftRightButtonLayout);
        View topBottomButtonLayout = dialogView.findViewById(R.id.vTopBottomButtonLayout);

        topButton = dialogView.findViewById(R.id.vTopButton);
        bottomButton = dialogView.findViewById(R.id.vBottomButton);
        // TopBottom and Single both use the stacked layout. Single additionally hides the bottom
        // button, and the row divider is shown only for LeftRight.
        switch (buttonLayoutStyle) {
            case TopBottom:
                buttonLayoutTopDivider.setVisibility(View.GONE);
                leftRightButtonLayout.setVisibility(View.GONE);
                topBottomButtonLayout.setVisibility(View.VISIBLE);
                break;
            case Single:
                buttonLayoutTopDivider.setVisibility(View.GONE);
                leftRightButtonLayout.setVisibility(View.GONE);
                topBottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButton.setVisibility(View.GONE);
                break;
            case LeftRight:
            default:
                buttonLayoutTopDivider.setVisibility(View.VISIBLE);
                leftRightButtonLayout.setVisibility(View.VISIBLE);
                topBottomButtonLayout.setVisibility(View.GONE);
                break;
        }

        leftButton = dialogView.findViewById(R.id.vLeftButton);
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (leftButtonColor != 0) {
            leftButton.setTextColor(leftButtonColor);
        }
        // The button dismisses first and then calls the listener. The listener field is read at
        // click time, so one set after show() still runs.
        leftButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
        // Only the left button has a visibility flag; the right button stays visible whenever its
        // row is shown.
        leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);

        rightButton = dialogView.findViewById(R.id.vRightButton);
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        if (rightButtonColor != 0) {
            rightButton.setTextColor(rightButtonColor);
        }
        // After its own listener, the right button also reports the check box state, provided both
        // that listener and the check box exist.
        rightButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }

                if (buttonClickWithCheckStateListener != null && checkBox != null) {
                    buttonClickWithCheckStateListener.onClickWithCheckState(v, checkBox.isChecked());
                }
            }
        });

        if (!TextUtils.isEmpty(topButtonText)) {
            topButton.setText(topButtonText);
        }
        // The top button calls topClickListener, then secondTopClickListener, then the check-state
        // listener, each only if it is set.
        topButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();

                if (topClickListener != null) {
                    topClickListener.onClick(v);
                }
                if (secondTopClickListener != null) {
                    secondTopClickListener.onClick(v);
                }

                if (buttonClickWithCheckStateListener != null && checkBox != null) {
                    buttonClickWithCheckStateListener.onClickWithCheckState(v, checkBox.isChecked());
                }
            }
        });

        if (!TextUtils.isEmpty(bottomButtonText)) {
            bottomButton.setText(bottomButtonText);
        }
        bottomButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                if (bottomClickListener != null) {
                    bottomClickListener.onClick(v);
                }
            }
        });
        // The Single check is repeated because this line sets the bottom button's visibility again
        // and would otherwise undo the GONE set in the switch.
        bottomButton.setVisibility(bottomButtonVisible && buttonLayoutStyle != ButtonLayoutStyle.Single ? View.VISIBLE : View.GONE);
        OptionStateLinearLayout checkBoxLayout = dialogView.findViewById(R.id.vCheckBoxLayout);
        // With no listener the row stays hidden and checkBox stays null, so isChecked() returns
        // false and the check-state callbacks are skipped.
        checkBoxLayout.setVisibility(checkedChangeListener == null ? View.GONE : View.VISIBLE);
        if (checkedChangeListener != null) {
            checkBox = dialogView.findViewById(R.id.vCheckBox);
            checkBoxLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // A tap on the row flips the box itself and passes the new state: an unchecked
                    // box becomes checked and the listener receives true.
                    boolean isChecked = checkBox.isChecked();
                    LogUtil.info("DialogCommonAlert vCheckBox isChecked: " + isChecked);

                    checkBox.setChecked(!isChecked);
                    checkedChangeListener.onCheckedChanged(checkBox, !isChecked);
                }
            });
        }
    }

    /**
     * Does nothing before the first show(), when the dialog has not been created yet.
     */
    public void dismiss() {
        if (null == dialog) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Returns false when no check box was bound, which happens when no checked-change listener was
     * set before the first show().
     */
    public boolean isChecked() {
        if (null == checkBox) {
            return false;
        }
        return checkBox.isChecked();
    }

    public boolean isShowing() {
        if (null == dialog) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * Only affects a dialog that has not been shown yet, because the builder reads cancelable once
     * in show().
     */
    public DialogCommonAlert setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogCommonAlert setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        return this;
    }

    public DialogCommonAlert setContentHeader(String contentHeader) {
        this.contentHeader = contentHeader;
        return this;
    }

    public DialogCommonAlert setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Pass 0 or a negative value to keep the layout's gravity on the header and content views.
     */
    public DialogCommonAlert setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogCommonAlert setLeftButtonVisible(boolean visible) {
        leftButtonVisible = visible;
        return this;
    }

    public DialogCommonAlert setLeftButtonClickListener(View.OnClickListener clickListener) {
        leftClickListener = clickListener;
        return this;
    }

    public DialogCommonAlert setLeftButtonText(String text) {
        leftButtonText = text;
        return this;
    }

    public DialogCommonAlert setRightButtonClickListener(View.OnClickListener clickListener) {
        rightClickListener = clickListener;
        return this;

    }

    public DialogCommonAlert setRightButtonText(String text) {
        rightButtonText = text;
        return this;

    }

    public DialogCommonAlert setTitle(String title) {
        this.title = title;
        return this;
    }


}
