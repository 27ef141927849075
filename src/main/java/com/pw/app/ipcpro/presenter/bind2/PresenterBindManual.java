/*
 * Drives the manual binding screen, where the user confirms that the camera's indicator is
 * flashing before the bind flow continues. initData gets the activity-scoped VmBind and a YouTube
 * feature flag, onInitView chooses the guide image and hint texts, and the two event hooks wire
 * the buttons and checkboxes. Moving to another step is done by posting a numbered WorkFlowEvent
 * to vm.workFlowBind. getVideoUrl's network callback and the web view's error hook both report
 * back by sending message 1 to mHandler, whose InitViewHandler runs setView on the handler's
 * thread. This means isGetVideoSuc and URL_VIDEO can be written off the UI thread and later read
 * by setView.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import workflow.WorkFlowEvent;

import region.RegionHelper;

import app.log2.Logger;

import app.resource.ResourceStrings;

import ViewUtilsHolder.ViewCornerUtil;

import screen.CleanScreenHandler;

import network.NetworkState;

import wifi.WifiHelper;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.bind2.DialogBindManualResetHelp;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.viewholder.VhBindManual;
import com.pw.app.ipcpro.web.PwWebViewClient;
import com.pw.app.ipcpro.web.WebReloadListener;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;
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

// [绑定]：快速闪烁(手动)
public class PresenterBindManual
        extends PresenterAndroidBase
        implements WebReloadListener {

    private static final String TAG = "PresenterBindManual";
    /**
     * Chosen by URLInit only when the connected server code is "SH"; every other server code uses
     * URL_OTHER.
     */
    private final String URL_CN = "https://" + "support.cn.example:20443/Support/brand";
    private final String URL_OTHER = "https://" + "support.example/Support/brand";
    /**
     * Set to true only after a 200 response with result_code "0" and a non-empty help_url.
     * onReceivedError sets it back to false, and setView reads it to choose between the web view
     * and the animated image.
     */
    private boolean isGetVideoSuc = false;
    /**
     * POST target for getVideoUrl, filled in by URLInit just before each request.
     */
    private String URL = "";
    /**
     * Help page address taken from the server's help_url; webViewInit loads it.
     */
    private String URL_VIDEO = "";

    /**
     * Form-encoded request body, rebuilt from scratch by paramInit for each request.
     */
    private StringBuilder param;
    private final boolean isLocalLoading = true;

    VhBindManual vh;
    VmBind vm;

    /**
     * Receives message 1 whenever the video lookup or the web page finishes or fails. The
     * onDestroy observer clears its queue.
     */
    private Handler mHandler;
    /**
     * Set by reload() and consumed by the onResume observer, so the web view is reloaded once,
     * when the screen comes back to the front.
     */
    private boolean isJump = false;

    private boolean isSupportYouTubeUrl;//是否支持 YouTube 视频地址

    /**
     * Only sets a flag instead of reloading at once. The actual reloadUrl happens in onResume,
     * after the user returns from whatever the web client opened.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    /**
     * Runs on the looper of the thread that creates it, which lets the OkHttp callback hand its
     * result to setView through a message.
     */
    protected class InitViewHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 rebuilds the view. Any message, whatever its code, still closes the
            // progress dialog below.
            if (msg.what == 1) {
                setView();
            }

            // Closing here means the loading dialog goes away on success, on failure, and when
            // there is no network, because all three paths send a message.
            DialogProgressModal.getInstance().postClose();
            AppLog.info("PresenterBindManualLoading Dialog closed");
        }
    }

    /**
     * Uppercases the server code so that "sh" and "SH" both select the CN endpoint.
     */
    private void URLInit() {
        String brandStr = AppClient.getInstance().getSdkConnectedServerCode().toUpperCase();
        // 根据serverCode选择使用的URL
        if ("SH".equals(brandStr)) {
            URL = URL_CN;
        } else {
            URL = URL_OTHER;
        }
    }

    // init request video url
    private void getVideoUrl() {
        // The log label says hasNoValidNet, but the value is true when a network is available.
        boolean hasNet = NetworkState.isNetworkAvailable(mFragmentActivity);
        AppLog.info("PresenterBindManual getVideoUrl - hasNoValidNet: " + hasNet);

        // With no network, no request is made. Message 1 still goes out so setView shows the
        // fallback image, since isGetVideoSuc remains false.
        if (!hasNet) { // 无网络
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        } else {
            // The URL and body are rebuilt for each call, so a change in server code, region or
            // language is picked up on the next lookup.
            URLInit();
            paramInit();
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                    param.toString());
            Request request = new Request.Builder()
                    .url(URL)
                    .post(body)
                    .build();
            // enqueue runs the callbacks on an OkHttp worker thread, not the UI thread. That is
            // why results only set fields here and the view work is left to mHandler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    AppLog.error("PresenterBindManual getHelpVideoUrl onFailure");
                    requestFinish();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    AppLog.info("PresenterBindManual getVideoUrl - onResponse: " + response);
                    // Any status other than 200 leaves isGetVideoSuc unchanged and goes straight
                    // to requestFinish.
                    if (response.code() == 200) {
                        String body = response.body().string();
                        Log.d(TAG, "onResponse: body : " + body);
                        JSONObject jsonBody;
                        try {
                            jsonBody = new JSONObject(body);
                            String result_code = jsonBody.getString("result_code");
                            String message = jsonBody.getString("message");
                            String help_url = jsonBody.getString("help_url");
                            AppLog.info("PresenterBindManual getVideoUrl - result_code = " + result_code + " message = " + message + " helpUrl = " + help_url);

                            if (!TextUtils.isEmpty(help_url) && !TextUtils.isEmpty(result_code) && "0".equals(result_code)) {
                                isGetVideoSuc = true;
                                URL_VIDEO = help_url;
                            }
                        } catch (JSONException e) {
                            // A body missing any of the three keys throws here from getString. The
                            // flag stays false, and requestFinish below still runs.
                            e.printStackTrace();
                        }
                    }
                    // Called on every 200 or non-200 path, so the dialog always closes and setView
                    // always runs once per response.
                    requestFinish();
                }

                // Shared by onFailure and onResponse so that both end the same way, with message 1
                // to the handler.
                private void requestFinish() {
                    AppLog.info("PresenterBindManual getVideoUrl - requestFinish() called");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // The view model is scoped to the activity, so binding state such as brand code, bind type
        // and try counts is shared with the other bind screens.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isSupportYouTubeUrl = ResourceStrings.getBoolean(mFragmentActivity, R.bool.support_youtube_url);//是否支持 YouTube 视频地址
    }

    @Override
    public void initViewEvent() {
        // Resets the retry counter and destroys the web view before leaving. Bind types 1 and 2 go
        // back through event 51; every other type goes through event 1.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.initTryConnectionTimes();
                videoClear();
                if(vm.getBindType() == 1 || vm.getBindType() == 2){
                    vm.workFlowBind.postValue(new WorkFlowEvent(51));
                }else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(1));
                }
            }
        });
        // Each confirmation checkbox is enforced only while its layout is VISIBLE. A hidden or
        // null layout is skipped, and vNext then goes straight to gotoNext.
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                //确认红灯是否闪烁
                View linearLayout = vh.vFlashCheckLayout;
                // Unchecked means the step is blocked: the layout shakes, a toast explains why,
                // and nothing is posted.
                if(linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
                    if ( ! vh.vFlashCheck.isChecked()) {
                        Animation anim = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                        vh.vFlashCheckLayout.startAnimation(anim);
                        ToastUtil.postShow(mFragmentActivity, ResourceStrings.getString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                        return;
                    }
                }
                //确认绑定时，指示灯的绿色是否闪烁
                View linearLayoutForBind = vh.vFlashCheckLayoutBind;
                // Same gate for the green-light bind checkbox. It shows the same red-light toast
                // text as the first check.
                if(linearLayoutForBind != null && linearLayoutForBind.getVisibility() == View.VISIBLE) {
                    if ( ! vh.vFlashCheckBind.isChecked()) {
                        Animation anim = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                        vh.vFlashCheckLayoutBind.startAnimation(anim);
                        ToastUtil.postShow(mFragmentActivity, ResourceStrings.getString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                        return;
                    }
                }

                gotoNext();
            }
        });
        // Brand "05" gets its own reset-button wording; every other brand uses the generic text.
        vh.vToastHint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String brandCodeStr = vm.getBrandCode();
                String strPressBtn = "05".equals(brandCodeStr)
                        ? ResourceStrings.getString(mFragmentActivity, R.string.str_ugo_press_reset_btn)
                        : ResourceStrings.getString(mFragmentActivity, R.string.str_press_reset_btn);

                DialogFragment redLightFlashingDlg = DialogRedLightFlashing.newInstance().withMessage(strPressBtn);
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // show(ft, tag) commits the transaction itself, so the fade transition set above
                // applies to the dialog.
                redLightFlashingDlg.show(ft, "redLightFlashing");
            }
        });

        // Unlike vNext, vYes skips the checkbox checks and goes straight to gotoNext.
        vh.vYes.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                gotoNext();
            }
        });

        //确认红灯闪烁复选框
        vh.vFlashCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.log("PresenterBindManual vFlashCheck onCheckedChanged() isChecked:" + isChecked);
                // Keeps vNext enabled exactly while the box is checked. Toggling the layout in
                // initDataEvent also reaches this listener through setChecked.
                vh.vNext.setEnabled(isChecked);
            }
        });

        //确认绑定时，指示灯绿色闪烁复选框
        vh.vFlashCheckBind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.log("PresenterBindManual vFlashCheckBind onCheckedChanged() isChecked:" + isChecked);
                // Both checkbox listeners write the same vNext enabled state, so whichever box
                // changed last decides it.
                vh.vNext.setEnabled(isChecked);
            }
        });
    }

    /**
     * Wi-Fi must be on first, or the user only gets a prompt to turn it on. After that, manual AP
     * mode or a previous failed attempt leads to event 34. A first attempt leads to event 31 or
     * 32, depending on CleanScreenHandler.
     */
    private void gotoNext() {
        //判断Wi-Fi是否开启
        if( ! NetworkState.isWifiEnabled(mFragmentActivity)) {
            // Returns without posting an event or clearing the retry count, so tapping again after
            // Wi-Fi is on repeats the whole decision.
            setWifiOpen();
            return;
        }
        //切换到 Manual AP 绑定模式
        if(vm.isApManual()){
            vm.workFlowBind.postValue(new WorkFlowEvent(34));
        }else {
            // A try count above zero means an earlier connection attempt happened, so the AP flow
            // (event 34) is used instead of the normal one.
            if (vm.getTryConnectionTimes() > 0) {
                vm.workFlowBind.postValue(new WorkFlowEvent(34));
            } else {
                if (CleanScreenHandler.isEnabled()) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(31));
                } else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(32));
                }
            }
        }

        // The counter is cleared only after the event is chosen, because the branch above reads
        // it.
        if (vm.getTryConnectionTimes() > 0) {
            vm.initTryConnectionTimes();//清空尝试连接次数
        }

        // The web view is destroyed on every successful move forward, stopping any video that is
        // playing.
        videoClear();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The themed small-radius dimension is applied to all three buttons so that they have
        // matching rounded corners.
        int greenCircleRadius = ResourceStrings.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        float radius = greenCircleRadius;
        ViewCornerUtil.setCornerRadius(vh.vNext, radius);
        ViewCornerUtil.setCornerRadius(vh.vYes, radius);
        ViewCornerUtil.setCornerRadius(vh.vNo, radius);

        //是否支持 YouTube 视频地址
        if (isSupportYouTubeUrl) {
            // With the YouTube flag on, the local animation and brand hints are used. In the other
            // branch, a fixed picture, reset help and the bind checkbox are set up instead.
            setViewForLocal();
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            Glide.with(mFragmentActivity).A540C().A5455(R.drawable.bind_manual_pic).into(vh.vAnimImg);

            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_confirm_network_ready));
            vh.vHintText1.setTypeface(Typeface.create("sans-serif", Typeface.BOLD)); // 第一个参数是字体族名称，第二个参数是样式

            String du = ResourceStrings.getString(mFragmentActivity, R.string.str_camera_flash_tip_des_1); // 获取字符串资源
            SpannableString spannableString = new SpannableString(du);
            // The spans are applied to whatever language str_camera_flash_tip_des_1 resolves to.
            // If a phrase is not in that text, indexOf returns -1 and no span is added.
            String boldText = "快速闪烁";
            // 设置快速闪烁加粗
            int boldTextStartIndex = du.indexOf(boldText);
            // Only the first occurrence is bolded. EXCLUSIVE_EXCLUSIVE keeps text later inserted
            // at either edge from becoming bold.
            if (boldTextStartIndex != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldTextStartIndex, boldTextStartIndex + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 设置 "Du" 加粗
            String duText = "Du";
            // For example, if the text begins with "Du", the span covers characters 0 to 2.
            int duTextStartIndex = du.indexOf(duText);
            if (duTextStartIndex != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), duTextStartIndex, duTextStartIndex + duText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vh.vHintText2.setText(spannableString);

            vh.vHintText3.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_camera_flash_tip_des_2));

            //双击复位
            vh.vHintText4.setVisibility(View.VISIBLE);
            // This line is made visible only in this branch, and its visibility later decides
            // whether vToastHint is hidden.
            vh.vHintText4.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    DialogBindManualResetHelp dialog = DialogBindManualResetHelp.newInstance();
                    dialog.show(mFragmentActivity.getSupportFragmentManager(), "BindManualResetHelp");
                }
            });

            //确认红灯显示
            vh.vFlashCheckLayout.setVisibility(View.GONE);

            //确认绑定复选框显示
            vh.vFlashCheckLayoutBind.setVisibility(View.VISIBLE);
        }

        //是否支持手动复位提示
        if (ResourceStrings.getBoolean(mFragmentActivity, R.bool.is_support_bind_manual_reset_tip)) {
            // Shown by default when the flag is set, then hidden again when the reset-help line is
            // showing, so the two hints never appear together.
            vh.vToastHint.setVisibility(View.VISIBLE);
            //双击复位 显示时，提示不用
            if (vh.vHintText4.getVisibility() == View.VISIBLE) {
                vh.vToastHint.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE instead of GONE keeps the hint's space in the layout.
            vh.vToastHint.setVisibility(View.INVISIBLE);//预留占位
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vh.vFlashCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("PresenterBindManual:vFlashCheckLayout onClick()");
                // checkbox根据click进行反向
                boolean isChecked = vh.vFlashCheck.isChecked();
                // setChecked on the opposite value fires the checkbox's change listener, which
                // updates vNext.
                vh.vFlashCheck.setChecked(!isChecked);
            }
        });

        //确认绑定时，指示灯绿色闪烁复选框
        vh.vFlashCheckLayoutBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("PresenterBindManual:vFlashCheckLayoutBind onClick()");
                boolean isChecked = vh.vFlashCheckBind.isChecked();
                vh.vFlashCheckBind.setChecked( ! isChecked);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The observer is tied to the fragment's lifecycle, so it stops receiving events once the
        // fragment is destroyed.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                //重新加载
                if (isJump) {
                    // The flag is cleared right after the reload, so later resumes without a new
                    // reload() call do not reload again.
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

                if (mHandler != null) {
                    // Passing null removes every pending message and callback, so a late network
                    // result cannot run setView after the screen is gone.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Chooses between the server-provided web page and a local animation. It then sets the three
     * hint lines from the brand code, independently of which media was shown.
     */
    private void setView() {
        android.util.Log.d(TAG, "setView: isGetVideoSuc : " + isGetVideoSuc);
        String brandCodeStr = vm.getBrandCode();
        if (isGetVideoSuc) {
            // Brand "05" shows its Lottie guide even when a help URL exists, and its web view is
            // not loaded.
            vh.vAnimImg.setVisibility(View.GONE);//Gif图隐藏
            if ("05".equals(brandCodeStr)) {
                setXiaoRuiBindImage();
            } else {
                if (vh.vWebView != null) {
                    vh.vWebView.setVisibility(View.VISIBLE);
                }
                // Reached only after a successful lookup, so URL_VIDEO holds the server's
                // help_url.
                webViewInit();
            }
        } else {
            vh.vAnimImg.setVisibility(View.VISIBLE);
            if (vh.vWebView != null) {
                vh.vWebView.setVisibility(View.GONE);
            }
            // The web view is destroyed on the fallback path. This is also the path taken after
            // onReceivedError resets the flag.
            videoClear();

            // Brand "03" uses the type1 GIF; "01", "02" and "04" share type2; any unknown code
            // gets the combined GIF.
            if ("03".equals(brandCodeStr)) {
                Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_type1).into(vh.vAnimImg);
            } else if ("01".equals(brandCodeStr) || "02".equals(brandCodeStr) || "04".equals(brandCodeStr)) {
                Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_type2).into(vh.vAnimImg);
            } else if ("05".equals(brandCodeStr)) {
                setXiaoRuiBindImage();
            } else {
                Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_combind).into(vh.vAnimImg);
            }
        }

        // 绑定提示
        if ("01".equals(brandCodeStr) || "02".equals(brandCodeStr) || "04".equals(brandCodeStr) || "05".equals(brandCodeStr)) {
            // Brands "01", "02", "04" and "05" share the LED-flash and reset texts. "03" gets
            // three low-power lines. Others get the mixed hint and an empty third line.
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        } else if ("03".equals(brandCodeStr)) {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_3));
        } else {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }
    }

    //支持 YouTube 视频地址
    private void setViewForLocal() {
        // Same brand mapping as setView's fallback, with an extra "0j" case that has its own GIF
        // and indicator-light instructions.
        vh.vAnimImg.setVisibility(View.VISIBLE);
        String brandCodeStr = vm.getBrandCode();
        if ("03".equals(brandCodeStr)) {
            Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_type1).into(vh.vAnimImg);
        } else if ("01".equals(brandCodeStr) || "02".equals(brandCodeStr) || "04".equals(brandCodeStr)) {
            Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_type2).into(vh.vAnimImg);
        } else if ("05".equals(brandCodeStr)) {
            setXiaoRuiBindImage();
        } else if ("0j".equals(brandCodeStr)) {
            // "0j" is compared as written, so only that exact lowercase code matches.
            Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_camera_bind_tip).into(vh.vAnimImg);
        } else {
            Glide.with(mFragmentActivity).A540C().A5455(R.drawable.gif_bind_combind).into(vh.vAnimImg);
        }

        // 绑定提示
        if ("01".equals(brandCodeStr) || "02".equals(brandCodeStr) || "04".equals(brandCodeStr) || "05".equals(brandCodeStr)) {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_reset_action));
            vh.vHintText3.setText("");
        } else if ("03".equals(brandCodeStr)) {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText3.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_3));
        } else if ("0j".equals(brandCodeStr)) {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_1));
            vh.vHintText1.setTypeface(null, Typeface.BOLD); // 设置加粗
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_low_power_2));
            vh.vHintText2.setTypeface(null, Typeface.BOLD); // 设置加粗
            // The three indicator steps are joined with " \n", putting each on its own line in
            // vHintText3.
            String tip = ResourceStrings.getString(mFragmentActivity, R.string.str_set_indicator_light_first) + " \n" +
                    ResourceStrings.getString(mFragmentActivity, R.string.str_set_indicator_light_second) + " \n" +
                    ResourceStrings.getString(mFragmentActivity, R.string.str_set_indicator_light_third);
            vh.vHintText3.setText(tip);
        } else {
            vh.vHintText1.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_sentance_bind_led_flash));
            vh.vHintText2.setText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_hint_mix));
            vh.vHintText3.setText("");
        }
    }

    /**
     * Replaces the normal tip with the "05" tip and shows exactly one of the two Lottie views,
     * chosen by the device language.
     */
    private void setXiaoRuiBindImage() {
        // getLanguage returns a lowercase code such as "zh" or "en", regardless of region, so
        // zh_CN and zh_TW both match "zh".
        String lan = Locale.getDefault().getLanguage();
        vh.vBindTip.setVisibility(View.GONE);
        vh.vBindTipXin.setVisibility(View.VISIBLE);
        if (lan.equals("en")) {
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);
        } else if (lan.equals("zh")) {
            vh.vLottieAnimationViewZh.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewEn.setVisibility(View.GONE);
        } else {
            // Any language other than "zh" falls back to the English animation, the same as "en".
            vh.vLottieAnimationViewEn.setVisibility(View.VISIBLE);
            vh.vLottieAnimationViewZh.setVisibility(View.GONE);

        }
    }
    /**
     * Shows a confirm dialog. Confirming tries to turn Wi-Fi on and closes the dialog; the user
     * must then tap the next button again.
     */
    private void setWifiOpen() {
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_mobile_wifi_not_enable))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiHelper.openWifi(mFragmentActivity);//打开Wi-Fi
                        DialogConfirmOrCancel.getInstance().postClose();
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Detaches the web view from its parent before destroying it. Doing it in this order stops the
     * page from playing or drawing any further.
     */
    private void videoClear() {
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            // Once destroyed, this WebView cannot load pages again. vh.vWebView keeps pointing at
            // the same object.
            vh.vWebView.destroy();
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Only name goes through encodeParam; the
     * other values are appended as they are.
     */
    private void paramInit() {
        AppLog.info("PresenterBindManual [paramInit] init Start");
        param = new StringBuilder("");
        // For example, a user name "a b&c" becomes name=a+b%26c, so the ampersand cannot start a
        // false new field.
        param.append("name=").append(encodeParam(AppClient.getInstance().getUserName())).append("&")
                .append("user_id=").append(AppClient.getInstance().getUserId()).append("&")
                .append("app_id=").append("YOUR_APP_ID").append("&")
                .append("region=").append(RegionHelper.getInstance().getRegionCode().toUpperCase()).append("&")
                .append("lan=").append(Locale.getDefault().getLanguage()).append("&")
                .append("app_version=").append(BizAppUtil.versionToInt("8.5.0.14")).append("&")
                .append("brand_code=").append(vm.getBrandCode()).append("&")
                .append("scenes=").append("bind_start").append("&")
                .append("key=").append(PwHttpUtil.generateRequestKey());
    }

    // 表单参数值需URL编码，避免特殊字符破坏参数结构
    private static String encodeParam(String value) {
        // A null name becomes the literal text "null", the same as StringBuilder.append(null)
        // would produce.
        if (value == null) {
            return "null";
        }
        try {
            // UTF-8 must be supported by every Java platform, so the catch branch falls back to
            // the raw value and does not fail the request.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * Gets the web view from the layout if the holder lacks one. It then installs an error hook
     * and loads URL_VIDEO.
     */
    private void webViewInit() {
        AppLog.info("PresenterBindManual[webViewInit] init Start");

        // The lookup is repeated only when the holder field is null. When the view is still
        // missing after the lookup, loading is skipped and the current display stays.
        if (vh.vWebView == null) {
            vh.vWebView = findViewById(R.id.vWebView);
        }
        if (vh.vWebView == null) {
            AppLog.info("PresenterBindManual PwWebView null");
            return;
        }

        // Passing this as the reload listener makes the client's reload requests arrive in
        // reload(), which defers them to onResume.
        vh.vWebView.setPwWebViewClient(new PwWebViewClient(mFragmentActivity, this) {
            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // Clearing the flag before sending message 1 makes setView take the fallback path:
                // it hides and destroys the web view and shows the brand's GIF.
                isGetVideoSuc = false;

                Message msg = Message.obtain();
                msg.what = 1;
                // This also closes the progress dialog through InitViewHandler if it is still
                // open.
                mHandler.sendMessage(msg);
                AppLog.info("PresenterBindManualonReceivedError: request.getUrl() : " + request.getUrl());

                super.onReceivedError(view, request, error);
            }
        });

        AppLog.info("PresenterBindManual[webViewInit] : URL : " + URL_VIDEO);
        // Loaded without checking URL_VIDEO; setView only calls this after a successful lookup has
        // stored help_url.
        vh.vWebView.loadUrl(URL_VIDEO);
    }

    /**
     * Closes the whole host activity, not just this fragment, which ends the bind flow.
     */
    @Override
    public void finish() {
        mFragmentActivity.finish();
    }
}
