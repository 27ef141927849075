/*
 * Bottom sheet that asks the user to rate the AI feature with one of three faces and posts the
 * rating to a survey endpoint as a form body. Picking Amazing submits straight away with an empty
 * message and swaps to the follow-up dialog. Picking Okay or Not Really reveals a comment box, and
 * the commit button then sends that rating with the typed text. lastSelect links the face clicks,
 * the icon swaps and the commit button. The endpoint and the form body are rebuilt on each
 * submission.
 */
package com.pw.app.ipcpro.component.aidetection;

import app.log2.Logger3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogAiInviteComments;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.util.PwHttpUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description AI 意见反馈
 */
public class DialogInviteComments extends PopupDialogFragment {
    /**
     * Set by URLInit from the connected server code at each submission; it stays empty until the
     * first commit.
     */
    private String URL = "";
    // Both follow the gateway setting (system property pw.gateway.url) when it is set, so a run reaches this machine.
    private static final String URLsh = System.getProperty(DefaultConfig.GATEWAY_URL_PROPERTY, "https://support.vendor-cn.example:20443/") + "Survey/app_submit"; //上海URL
    private static final String URLfo = System.getProperty(DefaultConfig.GATEWAY_URL_PROPERTY, "https://support.vendor-global.example/") + "Survey/app_submit"; //国外URL
    private static final String TAG = "DialogInviteComments";
    /**
     * Form body of the latest submission, rebuilt by paramInit every time commitFeedBack runs.
     */
    private StringBuilder param;
    /**
     * Event type values sent with the rating: good for Amazing, normal for Okay, bad for Not
     * Really.
     */
    private static final String GOOD_EVENT = "ai_experience_good";
    private static final String NORMAL_EVENT = "ai_experience_normal";
    private static final String BAD_EVENT = "ai_experience_bad";

    public static DialogInviteComments newInstance() {
        DialogInviteComments fragment = new DialogInviteComments();
        // Uses the comments layout, placed at the bottom of the screen.
        fragment.setArgs(R.layout.layout_page_dialog_ai_invite_comments, Gravity.BOTTOM);
        return fragment;
    }

    VhDialogAiInviteComments vh;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps are ignored, so the sheet closes only through close, commit or the Amazing
        // shortcut.
        dialog.setCanceledOnTouchOutside(false);
        // The view holder wraps mView, so every vh field used by the listeners below must come
        // from that layout.
        vh = new VhDialogAiInviteComments(mView);
        vh.vClip.setBackgroundShape(R.drawable.shape_ai_invite_comment);
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The keyboard is hidden before dismissing, so it does not stay open over the
                // screen below.
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(vh.vCommentEdit.getApplicationWindowToken(), 0);
                }
                dismiss();
            }
        });
        // All three faces share one throttled handler that swaps the icons and records lastSelect.
        vh.vAmazing.setOnClickListener(inviteEvent);
        vh.vOkay.setOnClickListener(inviteEvent);
        vh.vNotReally.setOnClickListener(inviteEvent);
        vh.vCommitEditAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Not throttled: it toggles the soft keyboard and moves focus into the comment
                // field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                vh.vCommentEdit.requestFocus();
            }
        });
        vh.vCommit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Only Okay and Not Really send a request here. With Amazing or nothing selected,
                // no request is made, yet the sheet still closes and the follow-up opens in
                // non-amazing mode.
                if (lastSelect == vh.vOkay) {
                    commitFeedBack(NORMAL_EVENT, vh.vCommentEdit.getText().toString());
                }
                if (lastSelect == vh.vNotReally) {
                    commitFeedBack(BAD_EVENT, vh.vCommentEdit.getText().toString());
                }
                InputMethodManager imm = (InputMethodManager) vh.vCommentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(vh.vCommentEdit.getApplicationWindowToken(), 0);
                }
                dismiss();
                // Shown through the activity's fragment manager, so the follow-up outlives this
                // dismissed dialog.
                DialogInviteCommit.newInstance().setInviteResult(false)
                        .show(requireActivity().getSupportFragmentManager(), "InviteCommit");
            }
        });
        return dialog;
    }

    /**
     * The face currently checked, or null before any tap.
     */
    AppCompatImageView lastSelect = null;

    ThrottleClickEventAbstract inviteEvent = new ThrottleClickEventAbstract() {
        @Override
        public void onThrottleClick(View v) {
            // This must run before lastSelect is overwritten, because setSelectInvite needs the
            // old value to restore that face's unchecked icon.
            setSelectInvite((AppCompatImageView) v);
            lastSelect = (AppCompatImageView) v;
        }
    };

    /**
     * Restores the previous face's unchecked icon, then sets the checked icon on the new one.
     * Tapping the same face again returns early, so Amazing cannot schedule a second submission
     * that way. Example: Okay then Not Really restores the plain Okay icon, checks Not Really and
     * keeps the comment box visible.
     */
    private void setSelectInvite(@NonNull AppCompatImageView app) {
        if (lastSelect != null && lastSelect != app) {
            //判断上一个是哪个
            if (lastSelect == vh.vAmazing) {
                lastSelect.setImageResource(R.mipmap.icon_invite_comment_amazing);
            } else if (lastSelect == vh.vOkay) {
                lastSelect.setImageResource(R.mipmap.icon_invite_comment_okay);
            } else {
                lastSelect.setImageResource(R.mipmap.icon_invite_comment_notreally);
            }
        } else if (lastSelect == app) {
            return;
        }

        int selectId = 0;
        if (app == vh.vAmazing) {//真心感叹号
            selectId = R.mipmap.icon_invite_comment_amazing_checked;
        } else {
            if (app == vh.vOkay) {//呵呵笑脸
                selectId = R.mipmap.icon_invite_comment_okay_checked;
            } else {//哭脸
                selectId = R.mipmap.icon_invite_comment_notreally_checked;
            }
            // Okay and Not Really swap the invite text for the comment area and set a 17 px top
            // margin on the face group; Amazing leaves the layout as it is.
            if (vh.vInviteText.getVisibility() == View.VISIBLE) {
                vh.vInviteText.setVisibility(View.GONE);
            }
            if (vh.vComment.getVisibility() != View.VISIBLE) {
                vh.vComment.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.vInvitationGroup.getLayoutParams();
            params.setMargins(0, 17, 0, 0);
            vh.vInvitationGroup.setLayoutParams(params);
        }
        app.setImageResource(selectId);
        // Amazing submits with an empty message after 50 ms, on the main thread. It then closes
        // this dialog and opens the follow-up in amazing mode, unless the dialog is gone by then.
        if (app == vh.vAmazing) {
            app.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //关闭当前弹框并打开subCommit
                    commitFeedBack(GOOD_EVENT, "");
                    // The submission is sent before this check, so it goes out even if the sheet
                    // was closed during the delay; only the dialog swap is skipped.
                    if (!isAdded()) {
                        return;
                    }
                    dismiss();
                    DialogInviteCommit.newInstance().setInviteResult(true)
                            .show(requireActivity().getSupportFragmentManager(), "InviteCommit");
                }
                // 延时50ms
            }, 50);
        }
    }

    private void URLInit() {
        // The match ignores case, so a server code of sh or SH picks the SH endpoint and any other
        // code picks the overseas one.
        if ("SH".equals(AppClient.getInstance().getSdkConnectedServerCode().toUpperCase())) {
            URL = URLsh;
        } else {
            URL = URLfo;
        }
    }

    // 表单参数需做URL编码
    private static String encodeParam(String value) {
        // Returns null for null input, and the raw value if UTF-8 encoding throws.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Only name and message are URL-encoded; the other values are appended as they are, and
     * additional_info is sent empty. key is appended last, which the log masking in commitFeedBack
     * relies on: with &key=abc as the tail, the pattern turns it into &key=***.
     */
    private void paramInit(String eventType, String message) {
        Logger3.log("AiDialogCommit [paramInit] init Start");
        param = new StringBuilder("");
        param.append("name=").append(encodeParam(AppClient.getInstance().getUserName())).append("&")
                .append("user_id=").append(AppClient.getInstance().getUserId()).append("&")
                .append("app_id=").append(165).append("&")
                .append("country_code=").append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&")
                .append("lan=").append(Locale.getDefault().getLanguage()).append("&")
                .append("app_version=").append(BizAppUtil.versionToInt("8.12.0.6")).append("&")
                .append("event_type=").append(eventType).append("&")
                .append("message=").append(encodeParam(message)).append("&")
                .append("additional_info=").append("").append("&")
                .append("key=").append(PwHttpUtil.generateRequestKey());
    }

    /**
     * Sends asynchronously: enqueue returns at once and the callbacks run on OkHttp's worker
     * thread, so they must not touch views. A new client is created for each submission, and the
     * outcome only reaches the logs; nothing is retried or shown to the user.
     */
    private void commitFeedBack(String eventType, String message) {
        URLInit();
        paramInit(eventType, message);

        OkHttpClient client = new OkHttpClient();
        // Despite the variable name, the media type is form-urlencoded, matching the body that
        // paramInit builds.
        MediaType JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        StringBuilder builders = param;
        String string = builders.toString();
        // 日志中隐藏请求key
        Logger3.log("DialogInviteComments [Feedback] param = " + string.replaceAll("&key=[^&]*", "&key=***"));
        RequestBody params = RequestBody.create(JSON, string);
        Request requestBuilder = new Request.Builder()
                .url(URL)
                .post(params)
                .build();
        client.newCall(requestBuilder).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //此处做访问失败处理
                Logger3.log("[Feedback]commitFeedBack failed");
                Log.d(TAG, "onFailure: commitFeedBack failed");
            }

            @Override
            //获取结果并且解析
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                Logger3.logFormat("[Feedback]commitFeedBack suc,code=%d", code);
                Log.d(TAG, "onResponse: suc,code = " + code);
                // Only HTTP 200 is parsed; other codes are logged above and then dropped.
                if (code == 200) {
                    if (response.body() == null) {
                        Log.d(TAG, "onResponse: suc,code 200  body is null!");
                        return;
                    }
                    String body = response.body().string();
                    Log.d(TAG, "onResponse: body : " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws JSONException if result_code or message is absent; that
                        // is caught and printed, with nothing else done.
                        String resultCode = jsonObject.getString("result_code");
                        String message = jsonObject.getString("message");
                        Logger3.log("[Feedback]commitFeedBack result_code = " + resultCode + " message = " + message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
