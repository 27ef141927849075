/*
 * Shows a non-cancelable round prompt dialog that asks the user to accept a software usage
 * agreement, a privacy policy and an app-specific agreement, with each agreement shown as a link.
 * newInstance stores the caller's arguments in fields. onViewCreated then either dismisses an
 * instance that has no listener, or builds the view holder and calls initView. initView fills the
 * text through setPrivacyContent and createLinkSpan and wires both buttons. Tapping a link opens
 * the web manual activity, and the extras it passes depend on which link text was clicked.
 */
package com.pw.app.ipcpro.dialog.privacy;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogOneTapPrivacy;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * Arguments are held in fields rather than a Bundle, and instances come only from newInstance or,
 * without them, from the system recreating the fragment.
 */
public class DialogOneTapPrivacy extends DialogFragmentPromptRound {
    /**
     * Prefix for every log message written by the link spans.
     */
    public final String tag = "DialogOneTapPrivacy";
    @NonNull
    public FragmentActivity activity;
    @NonNull
    public String appName;
    @NonNull
    public String privacyUrl;
    @NonNull
    public View.OnClickListener agreeListener;

    /**
     * Assigned in onViewCreated; initView and setPrivacyContent dereference it, so they must not
     * run before that.
     */
    public VhDialogOneTapPrivacy viewHolder;

    private DialogOneTapPrivacy(@NonNull FragmentActivity activity, @NonNull String appName, @NonNull String privacyUrl, @NonNull View.OnClickListener listener) {
        this.activity = activity;
        this.appName = appName;
        this.privacyUrl = privacyUrl;
        this.agreeListener = listener;
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has no listener and
     * closes itself.
     */
    public DialogOneTapPrivacy() {
    }

    public static DialogOneTapPrivacy newInstance(@NonNull FragmentActivity activity, @NonNull String appName, @NonNull String privacyUrl, @NonNull View.OnClickListener listener) {
        return new DialogOneTapPrivacy(activity, appName, privacyUrl, listener);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_one_tap_privacy;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An instance built by the no-argument constructor has a null listener, so it dismisses
        // itself instead of showing buttons with nothing to call. Allowing state loss lets this
        // run even after the host's state is saved.
        if (agreeListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Back presses and outside touches cannot dismiss the dialog, so the user has to choose
        // one of the two buttons.
        setCancelable(false);

        viewHolder = new VhDialogOneTapPrivacy(view);

        initView();
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        viewHolder.vTitle.setText(R.string.str_software_and_privacy_agreement);
        setPrivacyContent();

        viewHolder.vAgreeBtn.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // postClose is called before the caller's listener, so the listener runs after
                // closing has been requested.
                postClose();
                agreeListener.onClick(v);
            }
        });
        viewHolder.vDisagreeBtn.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
    }

    public void setPrivacyContent() {
        // Adds 8 px of extra line spacing with a multiplier of 1. LinkMovementMethod is what lets
        // the ClickableSpans receive taps.
        viewHolder.vPrivacyText.setLineSpacing(8f, 1f);
        viewHolder.vPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Clearing the text first keeps repeated calls from appending the whole sentence twice.
        viewHolder.vPrivacyText.setText("");
        viewHolder.vPrivacyText.append(mFragmentActivity.getString(R.string.str_sign_up_privacy_desc));
        //2.《软件使用协议》
        viewHolder.vPrivacyText.append(createLinkSpan("《" + mFragmentActivity.getString(R.string.str_software_usage_agreement) + "》", "https://agreements.example/"));
        //3.、
        viewHolder.vPrivacyText.append("、");
        //4.《隐私政策》
        viewHolder.vPrivacyText.append(createLinkSpan("《" + mFragmentActivity.getString(R.string.str_privacy_policy) + "》", "https://agreements.example/"));
        // The last link uses the caller's appName and privacyUrl; it is the only link whose url is
        // actually used on click.
        viewHolder.vPrivacyText.append(createLinkSpan("《" + appName + "》", privacyUrl));
    }

    public SpannableString createLinkSpan(String name, String url) {
        // The whole name, brackets included, is made clickable. The url is captured by the span
        // but is read only in the app-name branch.
        SpannableString ss = new SpannableString(name);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Logger3.debug(tag + "[oneTapLogin]privacySpan.click - name: " + name + ", url: " + url);
                // The branch is chosen by comparing the clicked text. For example, appName "Foo"
                // yields "《Foo》", which opens the page with that title and privacyUrl. Text that
                // matches no branch does nothing.
                if (TextUtils.equals(name, "《" + appName + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "provision");
                    intent.putExtra("other_page_title", name);
                    intent.putExtra("other_url", url);
                    mFragmentActivity.startActivity(intent);
                } else if (TextUtils.equals(name, "《" + mFragmentActivity.getString(R.string.str_software_usage_agreement) + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "provision");
                    mFragmentActivity.startActivity(intent);
                } else if (TextUtils.equals(name, "《" + mFragmentActivity.getString(R.string.str_privacy_policy) + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "pravicy");
                    mFragmentActivity.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Any Throwable from the colour lookup is logged rather than thrown out of the
                // text drawing.
                try {
                    ds.setColor(mFragmentActivity.getColor(R.color.color_default_color));
                    ds.setUnderlineText(false); // 去掉下划线
                } catch (Throwable throwable) {
                    Logger3.error(tag + "[oneTapLogin]privacySpan.click - throwable: " + throwable);
                }
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended at either end, such as "、", out of the clickable
        // range.
        ss.setSpan(privacySpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Only delegates to the superclass; no extra cleanup happens here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
