/*
 * Runs a device-binding step in which the user confirms the camera's indicator-light state before
 * moving on. onInitView uses the support_youtube_url flag to pick a layout: a brand-coded local
 * guide with the first confirm checkbox, or a manual-reset guide with the second. Next, Yes and
 * Back lead to gotoNext or goBack, which post integer states to vm.workFlowBind based on bind
 * protocol, bind flow and retry count. A separate path POSTs a form to fetch a help-video URL; a
 * Handler message with what == 1 brings the result to setView, which shows either a web view or a
 * GIF. The fields isGetVideoSuc, URL_VIDEO and isJump carry state between the network callback,
 * the web view client and lifecycle events.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.DialogBindManualResetHelp;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindDeviceStateCheck;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.util.PwHttpUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.IOException;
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

import app.log.LogUtil;
import net.zennora.ConnectivityUtils;
import app.resource.ResourceUtils;
import sysprops.SystemProps;
import viewutil.ViewOutlines;

/**
 * The class acts as the web view client's delegate, so the client can call finish and reload on
 * it. reload only raises a flag, and the lifecycle observer acts on that flag at the next resume.
 */
public class PresenterBindDeviceStateCheck extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    private static final String TAG = "PresenterBindDeviceStateCheck";
    /**
     * URLInit picks one of these two endpoints, based on the SDK's connected server code.
     */
    private final String URL_CN = "https://support.vendor-cn.example:20443/Support/brand";
    private final String URL_OTHER = "https://support.vendor.example/Support/brand";


    VhBindDeviceStateCheck vh;
    VmBind vm;
    private Handler mHandler;
    /**
     * Set in initData and read in onInitView, so it must be loaded before the view is built.
     */
    private boolean isSupportYouTubeUrl;
    /**
     * Written to true by the OkHttp callback thread and reset to false by the web view's error
     * callback. setView reads it when the handler message arrives.
     */
    private boolean isGetVideoSuc = false;
    /**
     * Stays empty until URLInit runs; getVideoUrl calls URLInit before building the request.
     */
    private String URL = "";
    private String URL_VIDEO = "";
    /**
     * Holds the form body; paramInit replaces it with a new builder on each call, so repeated
     * calls do not pile up pairs.
     */
    private StringBuilder param;
    private final boolean isLocalLoading = true;
    /**
     * Raised by reload() and cleared by the next onResume after it has triggered one uncached
     * reload.
     */
    private boolean isJump = false;

    @Override
    public void initData(Fragment fragment) {
        // Provider is scoped to the activity, so every presenter that asks the same activity for
        // VmBind shares this instance and its workFlowBind state.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // 读取R中的Bool设置
        isSupportYouTubeUrl = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_youtube_url);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // The callback is tied to owner's lifecycle and sends system back presses through goBack,
        // the same path as the vBack button.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Logger3.debug("[PresenterBindDeviceStateCheck]handleOnBackPressed() called.");
                        goBack();
                    }
                }
        );

        // Tapping anywhere in the row toggles the checkbox; its change listener in initViewEvent
        // then enables or disables vNext.
        vh.vFlashCheckLayout.setOnClickListener(v -> {
            LogUtil.info("PresenterBindDeviceStateCheck:vFlashCheckLayout onClick()");
            boolean isChecked = vh.vFlashCheck.isChecked();
            vh.vFlashCheck.setChecked(!isChecked);
        });

        vh.vFlashCheckLayoutBind.setOnClickListener(v -> {
            LogUtil.info("PresenterBindDeviceStateCheck:vFlashCheckLayoutBind onClick()");
            boolean isChecked = vh.vFlashCheckBind.isChecked();
            vh.vFlashCheckBind.setChecked(!isChecked);
        });

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[PresenterBindDeviceStateCheck]onThrottleClick vBack.");
                goBack();
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Only a visible checkbox is enforced. onInitView shows one layout and hides the
                // other, so each screen has one gate. If the box is unticked, the row shakes, a
                // toast appears, and the method returns without navigating.
                if (vh.vFlashCheckLayout != null && vh.vFlashCheckLayout.getVisibility() == View.VISIBLE) {
                    if (!vh.vFlashCheck.isChecked()) {
                        Animation shake = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                        vh.vFlashCheckLayout.startAnimation(shake);
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                        return;
                    }
                }
                if (vh.vFlashCheckLayoutBind != null && vh.vFlashCheckLayoutBind.getVisibility() == View.VISIBLE) {
                    if (!vh.vFlashCheckBind.isChecked()) {
                        Animation shake = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                        vh.vFlashCheckLayoutBind.startAnimation(shake);
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                        return;
                    }
                }

                gotoNext();
            }
        });

        vh.vToastHint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String willPress = ResourceUtils.readString(mFragmentActivity, R.string.str_press_reset_btn);
                // Brand code "05" gets different reset-button wording in the dialog. Every other
                // code, null included, keeps the default string.
                if ("05".equals(vm.getBrandCode())) {
                    willPress = ResourceUtils.readString(mFragmentActivity, R.string.str_ugo_press_reset_btn);
                }
                // The dialog is shown through an explicit transaction so that the fade transition
                // applies.
                DialogFragment dialog = DialogRedLightFlashing.newInstance().setOtherTypeText(willPress);
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "redLightFlashing");
            }
        });

        // vYes calls gotoNext directly and skips the checkbox checks that vNext performs.
        vh.vYes.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                gotoNext();
            }
        });

        // Both checkbox listeners write the same vNext enabled state, so the checkbox changed most
        // recently decides it.
        vh.vFlashCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.info("PresenterBindDeviceStateCheck vFlashCheck onCheckedChanged() isChecked:" + isChecked);
            vh.vNext.setEnabled(isChecked);
        });

        vh.vFlashCheckBind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.info("PresenterBindDeviceStateCheck vFlashCheckBind onCheckedChanged() isChecked:" + isChecked);
            vh.vNext.setEnabled(isChecked);
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // onDestroy drops pending handler messages so handleMessage cannot touch views after the
        // fragment is gone. onResume acts on isJump.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    // The flag is cleared right after reloading, so later resumes do not reload
                    // again until reload() raises it once more.
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The radius comes from a theme attribute, so all three buttons follow the current theme's
        // small corner size.
        int radiusSmallRes = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, radiusSmallRes);
        ViewOutlines.setRoundedCorners(vh.vYes, radiusSmallRes);
        ViewOutlines.setRoundedCorners(vh.vNo, radiusSmallRes);
        // When the flag is true, the local brand-coded guide and the first checkbox row are used.
        // Otherwise the manual-reset GIF, bold hint texts, the help link and the second checkbox
        // row are shown.
        if (isSupportYouTubeUrl) {
            vh.vFlashCheckLayout.setVisibility(View.VISIBLE);
            vh.vFlashCheckLayoutBind.setVisibility(View.GONE);
            setViewForLocal();
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            Glide.with(mFragmentActivity).asGif().load(R.drawable.bind_manual_pic).into(vh.vAnimImg);
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_network_ready));
            vh.vHintText1.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            String text = ResourceUtils.readString(mFragmentActivity, R.string.str_camera_flash_tip_des_1);
            SpannableString sb = new SpannableString(text);
            // If the localized string contains the searched phrase, the span covers its four
            // characters from the first match, so the span length must stay equal to the phrase
            // length. Languages without the phrase are left unstyled.
            int start = text.indexOf("快速闪烁");
            if (start != -1) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                sb.setSpan(styleSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Same pattern with a two-character span, for the first "Du" in the text.
            start = text.indexOf("Du");
            if (start != -1) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                sb.setSpan(styleSpan, start, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vh.vHintText2.setText(sb);
            vh.vHintText3.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_camera_flash_tip_des_2));
            vh.vHintText4.setVisibility(View.VISIBLE);
            // vHintText4 is made visible only in this branch, and it opens the manual reset help
            // dialog.
            vh.vHintText4.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    DialogBindManualResetHelp.newInstance().show(mFragmentActivity.getSupportFragmentManager(), "BindManualResetHelp");
                }
            });

            vh.vFlashCheckLayout.setVisibility(View.GONE);
            vh.vFlashCheckLayoutBind.setVisibility(View.VISIBLE);
        }

        // 根据R中的is_support_bind_manual_reset_tip设置显示
        boolean taggingUserHelp = ResourceUtils.readBoolean(mFragmentActivity, R.bool.is_support_bind_manual_reset_tip);

        // vToastHint is shown only when the resource flag is true and vHintText4 is not visible.
        // In the manual-reset branch vHintText4 was just made visible, so the toast hint ends up
        // GONE there. When the flag is false, INVISIBLE keeps the view's layout space.
        if (taggingUserHelp) {
            vh.vToastHint.setVisibility(View.VISIBLE);
            if (vh.vHintText4.getVisibility() == View.VISIBLE) {
                vh.vToastHint.setVisibility(View.GONE);
            }
        } else {
            vh.vToastHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A message with what == 1 triggers setView. Any message closes the progress modal, so each
     * result path must send exactly one message to close the loading dialog.
     */
    public class InitViewHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setView();
            }
            DialogProgressModal.getInstance().postClose();
            Logger3.debug(TAG + "Loading Dialog closed");
        }
    }

    private void getVideoUrl() {
        // If hasInternetAccess returns false, message 1 is sent straight away with isGetVideoSuc
        // unchanged, and setView falls back to the local GIF without any request.
        boolean hasNoValidNet = ConnectivityUtils.hasInternetAccess(mFragmentActivity);
        Logger3.debug(TAG + " getVideoUrl - hasNoValidNet: " + hasNoValidNet);
        if (!hasNoValidNet) {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
            return;
        }
        URLInit();
        paramInit();

        // A new client is built for each call. The body is the ampersand-joined pairs from
        // paramInit, sent as a form-encoded POST to the URL chosen by URLInit.
        OkHttpClient client = new OkHttpClient();
        MediaType contentType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        String paramStr = param.toString();
        RequestBody requestBody = RequestBody.create(contentType, paramStr);
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread. That is why results go through
        // mHandler instead of updating views here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger3.error(TAG + " getHelpVideoUrl onFailure");
                requestFinish();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Logger3.debug(TAG + " getVideoUrl - onResponse: " + response);
                // Only HTTP 200 is parsed. Any other code skips straight to requestFinish with
                // isGetVideoSuc unchanged.
                if (response.code() == 200) {
                    String body = response.body().string();
                    Log.d(TAG, "onResponse: body : " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws JSONException if a key is missing; the catch below
                        // swallows it, and success stays false.
                        String result_code = jsonObject.getString("result_code");
                        String message = jsonObject.getString("message");
                        String help_url = jsonObject.getString("help_url");
                        Logger3.debug(TAG + " getVideoUrl - result_code = " + result_code + " message = " + message + " helpUrl = " + help_url);
                        // Success needs both result_code "0" and a non-empty help_url. For
                        // example, {"result_code":"0","message":"ok","help_url":""} leaves
                        // isGetVideoSuc false because help_url is empty.
                        if (!TextUtils.isEmpty(help_url) && !TextUtils.isEmpty(result_code) && "0".equals(result_code)) {
                            isGetVideoSuc = true;
                            URL_VIDEO = help_url;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every response path, including non-200 and JSON failure, so the
                // handler always gets its closing message.
                requestFinish();
            }

            // onFailure also ends here, so network errors and responses both lead to the same
            // setView call.
            private void requestFinish() {
                Logger3.debug(TAG + " getVideoUrl - requestFinish() called");
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

        });
    }

    private void URLInit() {
        // Upper-casing makes the comparison case-insensitive, so "sh" also selects the first
        // endpoint.
        if ("SH".equals(AppClient.getInstance().getSdkConnectedServerCode().toUpperCase())) {
            URL = URL_CN;
        } else {
            URL = URL_OTHER;
        }
    }

    private void paramInit() {
        Logger3.debug(TAG + " [paramInit] init Start");
        param = new StringBuilder();
        String name = AppClient.getInstance().getUserName();
        // Values are appended as they come, without URL encoding, so each becomes the raw value of
        // its pair.
        param.append("name").append("=").append(name).append("&");
        param.append("user_id").append("=").append(AppClient.getInstance().getUserId()).append("&");
        param.append("app_id").append("=").append(165).append("&");

        String areaCode = DataRepoCountryCode.getInstance().get().toUpperCase();
        param.append("region").append("=").append(areaCode).append("&");
        String lan = Locale.getDefault().getLanguage();
        param.append("lan").append("=").append(lan).append("&");

        // The version string is fixed here and turned into an integer by BizAppUtil.versionToInt
        // before it is sent.
        int appVersion = BizAppUtil.versionToInt("8.12.0.6");
        param.append("app_version").append("=").append(appVersion).append("&");

        param.append("brand_code").append("=").append(vm.getBrandCode()).append("&");
        param.append("scenes").append("=").append("bind_start").append("&");

        // 请求key追加在最后
        param.append("key").append("=").append(PwHttpUtil.generateRequestKey());
    }

    /**
     * Called through the handler after the video lookup or after a web view error. It picks web
     * view versus GIF from isGetVideoSuc, then sets hint texts from the brand code.
     */
    private void setView() {
        Log.d(TAG, "setView: isGetVideoSuc : " + isGetVideoSuc);
        String type = vm.getBrandCode();
        if (isGetVideoSuc) {
            vh.vAnimImg.setVisibility(View.GONE);

            // Brand "05" uses its own image layout even when a video URL was found, so the web
            // view is never shown for it.
            if ("05".equals(type)) {
                setXiaoRuiBindImage();
            } else {
                if (vh.vWebView != null) {
                    vh.vWebView.setVisibility(View.VISIBLE);
                }
                webViewInit();
            }
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            if (vh.vWebView != null) {
                vh.vWebView.setVisibility(View.GONE);
            }
            // The fallback destroys the web view, so after a load error the video cannot be shown
            // again on this screen.
            videoClear();

            // GIF choice by brand code: "03" uses type1; "01", "02" and "04" use type2; "05" uses
            // its own layout; any other code, null included, uses the combined GIF.
            if ("03".equals(type)) {
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type1).into(vh.vAnimImg);
            } else if ("01".equals(type) || "02".equals(type) || "04".equals(type)) {
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type2).into(vh.vAnimImg);
            } else if ("05".equals(type)) {
                setXiaoRuiBindImage();
            } else {
                Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_combind).into(vh.vAnimImg);
            }
        }

        // "05" shares the LED-flash and reset-action texts with "01", "02" and "04". "03" gets the
        // three low-power lines, and everything else gets the mixed hint.
        if ("01".equals(type) || "02".equals(type) || "04".equals(type) || "05".equals(type)) {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        } else if ("03".equals(type)) {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_3));
        } else {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }
    }

    /**
     * 按品牌码显示本地绑定动图和提示文字
     */
    private void setViewForLocal() {
        // Mirrors the fallback branch of setView but adds a "0j" case with its own GIF and bold,
        // multi-line hints.
        vh.vAnimImg.setVisibility(View.VISIBLE);
        String type = vm.getBrandCode();

        if ("03".equals(type)) {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type1).into(vh.vAnimImg);
        } else if ("01".equals(type) || "02".equals(type) || "04".equals(type)) {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_type2).into(vh.vAnimImg);
        } else if ("05".equals(type)) {
            setXiaoRuiBindImage();
        } else if ("0j".equals(type)) {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_camera_bind_tip).into(vh.vAnimImg);
        } else {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_combind).into(vh.vAnimImg);
        }

        if ("01".equals(type) || "02".equals(type) || "04".equals(type) || "05".equals(type)) {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        } else if ("03".equals(type)) {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_3));
        } else if ("0j".equals(type)) {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText1.setTypeface(null, Typeface.BOLD);
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText2.setTypeface(null, Typeface.BOLD);
            // The three strings are joined with " \n", so each appears on its own line in
            // vHintText3.
            String hint3 = ResourceUtils.readString(mFragmentActivity, R.string.str_set_indicator_light_first) +
                    " \n" + ResourceUtils.readString(mFragmentActivity, R.string.str_reset_button_du_tip) +
                    " \n" + ResourceUtils.readString(mFragmentActivity, R.string.str_set_indicator_light_third);
            vh.vHintText3.setText(hint3);
        } else {
            vh.vHintText1.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }
    }

    private void goBack() {
        // The retry counter is reset and the web view destroyed before leaving. Bind flow 2 posts
        // state 0, flows 1 and 0 post state 51, and any other flow posts state 1.
        vm.initTryConnectionTimes();
        videoClear();
        int bindFlow = vm.getBindFlow();
        if (bindFlow == 2) {
            Logger3.debug("[PresenterBindDeviceStateCheck]goBack, FLOW_BLE_QUICK, goto STATE_EXIT.");
            vm.workFlowBind.postValue(new InitializedStateHolder(0));
            return;
        }

        Logger3.debug("[PresenterBindDeviceStateCheck]goBack called, bindFlow=[" + bindFlow + "].");
        if (bindFlow == 1 || bindFlow == 0) {
            vm.workFlowBind.postValue(new InitializedStateHolder(51));
            return;
        }

        vm.workFlowBind.postValue(new InitializedStateHolder(1));
    }

    private void gotoNext() {

        int protocol = vm.getBindProtocol();
        // Protocol 5 skips the Wi-Fi check entirely. Flow 1 posts state 57, and any other flow
        // posts state 56.
        if (protocol == 5) {
            if (1 == vm.getBindFlow()) {
                vm.workFlowBind.postValue(new InitializedStateHolder(57));
            } else {
                vm.workFlowBind.postValue(new InitializedStateHolder(56));
            }

            if (vm.getTryConnectionTimes() > 0) {
                vm.initTryConnectionTimes();
            }
            videoClear();
            return;
        }


        // If Wi-Fi is off, only the settings dialog appears and no state is posted, so the user
        // must press Next again after enabling it.
        if(!ConnectivityUtils.isWifiEnabled2(mFragmentActivity)) {
            setWifiOpen();
            return;
        }

        // Order matters: manual AP mode or a prior retry posts state 34 before the Android-version
        // check. For example, with tryConnectionTimes 2 and no manual AP, state 34 is posted and
        // the counter is then reset.
        if (vm.isApManual()) {
            vm.workFlowBind.postValue(new InitializedStateHolder(34));
        } else if (vm.getTryConnectionTimes() > 0) {
            vm.workFlowBind.postValue(new InitializedStateHolder(34));
        } else if (SystemProps.isAndroid10OrLater()) {
            vm.workFlowBind.postValue(new InitializedStateHolder(31));
        } else {
            vm.workFlowBind.postValue(new InitializedStateHolder(32));
        }

        // The reset comes after the state choice because the branch above reads the counter.
        if (vm.getTryConnectionTimes() > 0) {
            vm.initTryConnectionTimes();
        }
        videoClear();
    }

    private void setWifiOpen() {
        // On confirm, the dialog opens the system Wi-Fi settings and closes itself; no bind state
        // changes.
        DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_mobile_wifi_not_enable)).
                setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.un.componentax.component.SystemIntents.openWifiSettings(mFragmentActivity);
                        DialogConfirmOrCancel.getInstance().postClose();
                    }
                }).postShow(mFragmentActivity);
    }


    private void webViewInit() {
        Logger3.debug(TAG + "[webViewInit] init Start");
        // The view holder may hold no web view, so it is looked up by id here. If that lookup also
        // fails, the method logs and returns without loading anything.
        if (vh.vWebView == null) {
            vh.vWebView = (PwWebView) findViewById(R.id.vWebView);
        }
        PwWebView webView = vh.vWebView;
        if (webView == null) {
            Logger3.debug(TAG + " PwWebView null");
            return;
        }

        // A load error clears isGetVideoSuc and posts message 1, so setView runs again in its
        // fallback branch and shows the brand GIF.
        CommonWebViewClientImpl webViewClient = new CommonWebViewClientImpl(mFragmentActivity,this) {
            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                isGetVideoSuc = false;
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
                Logger3.debug(TAG + "onReceivedError: request.getUrl() : " + request.getUrl());
                super.onReceivedError(view, request, error);
            }
        };
        webView.setPwWebViewClient(webViewClient);

        Logger3.debug(TAG + "[webViewInit] : URL : " + URL_VIDEO);
        // URL_VIDEO holds the help_url from the last successful response.
        webView.loadUrl(URL_VIDEO);
    }

    /**
     * The web view is detached from its parent before removeAllViews and destroyWebView. The vh
     * field keeps the reference afterwards.
     */
    private void videoClear() {
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroyWebView();
        }
    }

    @Override
    public void finish() {
        // Called by the web view client through the delegate interface; it closes the whole
        // activity, not just this step.
        mFragmentActivity.finish();
    }

    @Override
    public void reload() {
        // The reload itself is deferred to the next onResume, which calls reloadWithoutCache and
        // clears the flag.
        isJump = true;
    }

    private void setXiaoRuiBindImage() {
        // The system language picks the animation: "en" shows English, "zh" shows Chinese, and any
        // other language falls back to English. vBindTip is swapped for vBindTipXin in every case.
        String language = Locale.getDefault().getLanguage();
        vh.vBindTip.setVisibility(View.GONE);
        vh.vBindTipXin.setVisibility(View.VISIBLE);

        if (language.equals("en")) {
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);
        } else if (language.equals("zh")) {
            vh.vLottieAnimationViewZh.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewEn.setVisibility(View.GONE);
        } else {
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
        }
    }
}
