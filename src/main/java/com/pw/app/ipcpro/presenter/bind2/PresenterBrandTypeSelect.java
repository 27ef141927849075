/*
 * Shows a grid of camera-type images in the device binding flow and turns a tap into a brand code
 * on the shared VmBind plus workflow event 10. initData creates the view model and both lists,
 * then fills the local list with three fixed entries. onInitView lays those entries out two per
 * row through viewInitForLocal and createImageForLocal. A network path also exists:
 * getBrandTypeUrl picks the endpoint, builds the form body, posts it with OkHttp, parses the reply
 * into imgList and reports back through mHandler messages. InitViewHandler then either lays out
 * the server images with viewInit and createImage or falls back to brand code "-1", and both paths
 * use the same row and click logic.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.viewholder.VhBrandTypeSelect;
import com.pw.sdk.android.biz.BizAppUtil;
import app.check.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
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

import region.RegionHelper;
import workflow.WorkFlowEvent;

public class PresenterBrandTypeSelect extends PresenterAndroidBase {

    private static final String TAG = "PresenterBrandSelect";

    VhBrandTypeSelect vh;

    /**
     * Activity-scoped view model shared with the other screens of the same activity; each tap
     * writes the chosen brand code here before posting the workflow event.
     */
    VmBind vm;

    /**
     * Holds the fixed entries from getBrandTypeLocal; it must be created in initData before
     * anything is added or laid out.
     */
    private List<ImgSourceForLocal> imgForLocalList;


    /**
     * Filled with server entries on the OkHttp callback thread and read by viewInit only after the
     * success message arrives.
     */
    private List<ImgSource> imgList;

    /**
     * Receives MSG_REQUEST_SUCCESS or MSG_REQUEST_FAIL from the network callback, so layout and
     * view-model work run in handleMessage on the handler's thread rather than on the callback
     * thread.
     */
    private Handler mHandler;

    /**
     * Endpoint chosen by URLInit; it stays empty until getBrandTypeUrl calls URLInit.
     */
    private String URL = "";

    private final String URL_BRAND_CN = "https://support.vendor-cn.example:20443/Support/brand_list";

    private final String URL_BRAND_OTHER = "https://support.vendor.example/Support/brand_list";

    /**
     * Form body text, rebuilt by paramInit before each request.
     */
    private StringBuilder param;

    /**
     * Scratch reference reused for each parsed entry; only imgList keeps the objects.
     */
    private ImgSource imgSource;

    /**
     * Scratch reference reused for each fixed entry; only imgForLocalList keeps the objects.
     */
    private ImgSourceForLocal imgSourceForLocal;

    private final boolean isLocalLoading = true;


    private void URLInit(){
        AppLog.info("PresenterBrandSelect[URLInit] init Start");
        // The server code is upper-cased before the check, so both "sh" and "SH" select the first
        // endpoint, and any other code, including an empty one, selects the second.
        if ("SH".equals(AppClient.getInstance().getSdkConnectedServerCode().toUpperCase())) {
            this.URL = URL_BRAND_CN;
        } else {
            this.URL = URL_BRAND_OTHER;
        }
    }


    /**
     * Builds one grid cell for a server entry: a centered vertical container holding an ImageView
     * whose width is the screen width divided by imgCountPerLine. For example, 1080 px / 2 gives
     * 540 px, and integer division drops any remainder, so imgCountPerLine must be non-zero.
     */
    private View createImage(final int imgCountPerLine,ImgSource imgSource) {

        LinearLayout aLineImgLayout = new LinearLayout(mFragment.getContext());
        aLineImgLayout.setOrientation(LinearLayout.VERTICAL);
        WindowManager manager = mFragmentActivity.getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        aLineImgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        aLineImgLayout.setGravity(Gravity.CENTER);
        int imgwidth = width/imgCountPerLine;
        ImageView image = new ImageView(mFragmentActivity);
        image.setLayoutParams(new LinearLayout.LayoutParams(imgwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        final String code = imgSource.getCode();

        // Codes "01" to "05" load the picture from the entry's URL, while any other code,
        // including null, shows the bundled unknown_cam drawable. Every branch installs the same
        // throttled click handler.
        if ("03".equals(code)){
            Glide.with(mFragment)
                    .load(imgSource.getURL())
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                // The brand code is set before the event is posted so the next workflow step can
                // read it from the shared view model.
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }else
        if ("01".equals(code))
        {
            Glide.with(mFragment)
                    .load(imgSource.getURL())
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }else
        if ("02".equals(code))
        {
            Glide.with(mFragment)
                    .load(imgSource.getURL())
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        } else
        if ("04".equals(code))
        {
            Glide.with(mFragment)
                    .load(imgSource.getURL())
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }
        else
        if ("05".equals(code))
        {
            Glide.with(mFragment)
                    .load(imgSource.getURL())
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }
        else
        {
            // Unknown codes skip the network load entirely and show only the bundled drawable.
            Glide.with(mFragment)
                    .load(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }


        aLineImgLayout.addView(image);

        return aLineImgLayout;
    }

    //创建本地图片
    private View createImageForLocal(final int imgCountPerLine, ImgSourceForLocal imgSourceForLocal) {

        // Builds the same cell layout as createImage, but the picture always comes from a bundled
        // drawable picked by code. "01", "05" and "0j" each have their own image, anything else
        // gets unknown_cam, and a tap stores the code and posts workflow event 10 just as server
        // cells do.
        LinearLayout aLineImgLayout = new LinearLayout(mFragment.getContext());
        aLineImgLayout.setOrientation(LinearLayout.VERTICAL);
        WindowManager manager = mFragmentActivity.getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        aLineImgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        aLineImgLayout.setGravity(Gravity.CENTER);
        int imgwidth = width/imgCountPerLine;
        ImageView image = new ImageView(mFragmentActivity);
        image.setLayoutParams(new LinearLayout.LayoutParams(imgwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        final String code = imgSourceForLocal.getCode();
        if ("01".equals(code))
        {
            Glide.with(mFragment)
                    .load(R.drawable.ic_indoor)
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }else if ("05".equals(code))
        {
            Glide.with(mFragment)
                    .load(R.drawable.ic_ugohome_ptz_camera)
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        } else if ("0j".equals(code))
        {
            Glide.with(mFragment)
                    .load(R.drawable.ic_ugohome_indoor_second_camera)
                    .A5432(R.drawable.unknown_cam)
                    .A540A(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    vm.setBrandCode(code);
                    vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }
        else
        {
            Glide.with(mFragment)
                    .load(R.drawable.unknown_cam)
                    .into(image);
            image.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                vm.setBrandCode(code);
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            });
        }
        aLineImgLayout.addView(image);

        return aLineImgLayout;
    }


    /**
     * Creates a horizontal row that viewInit and viewInitForLocal fill with up to two cells.
     */
    private LinearLayout createImgLayout() {
        LinearLayout aLineImgLayout = new LinearLayout(mFragment.getContext());
        aLineImgLayout.setOrientation(LinearLayout.HORIZONTAL);
        return aLineImgLayout;
    }

    /**
     * Appends three fixed entries in display order, so the grid shows codes 01 and 05 on the first
     * row and 0j alone on the second. Nothing clears the list first, so a second call would append
     * duplicates.
     */
    private void getBrandTypeLocal(){
        imgSourceForLocal =  new ImgSourceForLocal("Indoor Camera", "01");
        imgForLocalList.add(imgSourceForLocal);

        imgSourceForLocal =  new ImgSourceForLocal("PTZ Camera", "05");
        imgForLocalList.add(imgSourceForLocal);

        imgSourceForLocal =  new ImgSourceForLocal("Battery Camera", "0j");
        imgForLocalList.add(imgSourceForLocal);

        AppLog.info("[getBrandTypeLocal] : imgForLocalList : " + Arrays.toString(imgForLocalList.toArray()));

    }

    /**
     * URLInit and paramInit must run first because the request reads URL and param. The call is
     * asynchronous, so this method returns before any reply and the outcome arrives later as a
     * handler message.
     */
    private void getBrandTypeUrl() {

        URLInit();

        paramInit();

        OkHttpClient client = new OkHttpClient();

        // Sends the body as URL-encoded form data in UTF-8.
        MediaType from = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        String param = this.param.toString();
        AppLog.debug("[PresenterBrandSelect]getBrandTypeUrl: param=" + param);
        RequestBody formBody = RequestBody.create(from, param);

        Request request = new Request.Builder().url(URL)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.info("[getBrandTypeUrl]onFailure");

                // Network errors such as timeouts or unreachable hosts end here and lead to the
                // fallback path in InitViewHandler.
                Message message = Message.obtain();
                message.what = InitViewHandler.MSG_REQUEST_FAIL;
                mHandler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                AppLog.infoFormat("[getBrandTypeUrl]onResponse suc,code=%d",code);

                // Only HTTP 200 is parsed; every other status is treated as a failure.
                if (code == 200){
                    // A response body can be read only once, so it is kept in body for both
                    // logging and parsing.
                    final String body = response.body().string();
                    Log.d(TAG, "onResponse: body : " + body);
                    JSONObject jsonObject;
                    String message;
                    String result_code;
                    JSONObject list;
                    try {
                        jsonObject = new JSONObject(body);

                        // A missing result_code, message or list key throws JSONException, which
                        // sends the failure message instead.
                        result_code = jsonObject.getString("result_code");
                        message = jsonObject.getString("message");
                        list = jsonObject.getJSONObject("list");

                        // A result_code other than "0" is only logged, but the code still reaches
                        // the success message below with nothing added, so viewInit then builds no
                        // rows.
                        if (ObjectUtil.isNotNull(list) && ObjectUtil.isNotNull(result_code) && "0".equals(result_code)){
                            // Each key of the list object becomes one entry, and its url and code
                            // come from the nested object stored under that key.
                            Iterator<String> ite = list.keys();
                            while (ite.hasNext()){
                                String key = ite.next();
                                JSONObject temp = list.getJSONObject(key);
                                String url = temp.getString("url");
                                imgSource = new ImgSource(key,url,temp.getString("code"));
                                // The image name is the URL from the first occurrence of the key
                                // onward; for example, key "cam" in "img/cam.png" gives "cam.png".
                                // The key must appear in the URL, because otherwise indexOf
                                // returns -1 and substring(-1) throws.
                                imgSource.setImgName(url.substring(url.indexOf(key)));
                                imgList.add(imgSource);
                            }
                            AppLog.info("[getBrandTypeUrl]onResponse: imgList : " + Arrays.toString(imgList.toArray()));
                        }else {
                            Log.d(TAG, "onResponse: message : " + message);
                            AppLog.info("[getBrandTypeUrl]onResponse: message : " + message);
                        }

                    } catch (JSONException e) {
                        AppLog.error("[getBrandTypeUrl]onResponse: JSONException", e);
                        Message m = Message.obtain();
                        m.what = InitViewHandler.MSG_REQUEST_FAIL;
                        mHandler.sendMessage(m);
                        return;
                    }

                    Message m = Message.obtain();
                    m.what = InitViewHandler.MSG_REQUEST_SUCCESS;
                    mHandler.sendMessage(m);

                } else {
                    Message m = Message.obtain();
                    m.what = InitViewHandler.MSG_REQUEST_FAIL;
                    mHandler.sendMessage(m);
                }
            }
        });
    }



    /**
     * Builds the body as name=value pairs joined by "&". Only the user name passes through
     * Uri.encode and the other values are appended unchanged, so they must not contain "&" or "=".
     * A fresh builder on each call keeps repeated requests from stacking parameters. Region is
     * upper-cased, lan is the default locale's language code such as "en", and app_version is a
     * fixed version string converted to an integer by BizAppUtil.versionToInt.
     */
    private void paramInit(){
        AppLog.info("PresenterBrandSelect[paramInit] init");
        param = new StringBuilder("");
        param.append("name").append("=").append(Uri.encode(AppClient.getInstance().getUserName()))
                .append("&")
                .append("user_id").append("=").append(AppClient.getInstance().getUserId())
                .append("&")
                .append("app_id").append("=").append("YOUR_APP_ID")
                .append("&")
                .append("region").append("=").append(RegionHelper.getInstance().getRegionCode().toUpperCase())
                .append("&")
                .append("lan").append("=").append(Locale.getDefault().getLanguage())
                .append("&")
                .append("app_version").append("=").append(BizAppUtil.versionToInt("8.5.0.14"))
                .append("&")
                .append("scenes").append("=").append("bind_start")
                .append("&")
                .append("key").append("=").append(PwHttpUtil.generateRequestKey());
    }



    /**
     * Server entry: name is the key from the reply's list object, URL and code come from its
     * nested object, and imgName is filled in afterwards from the URL.
     */
    private class ImgSource {
        private String name;
        private String URL;
        private String code;
        private String imgName;

        public ImgSource(String name, String url,String code) {
            this.name = name;
            this.URL = url;
            this.code = code;
        }

        public ImgSource() {
            super();
        }

        public String getCode() {
            return code;
        }

        public String getImgName() {
            return imgName;
        }

        public String getName() {
            return name;
        }

        public String getURL() {
            return URL;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        @Override
        public String toString() {
            return "ImgSource{" +
                    "name='" + name + '\'' +
                    ", URL='" + URL + '\'' +
                    ", code='" + code + '\'' +
                    ", imgName='" + imgName + '\'' +
                    '}';
        }
    }

    /**
     * Built-in entry holding only a display name and the code that createImageForLocal maps to a
     * drawable.
     */
    private class ImgSourceForLocal {
        private String name;
        private String code;

        public ImgSourceForLocal(String name,String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }


        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }


        @Override
        public String toString() {
            return "ImgSource{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }

        public ImgSourceForLocal() {
            super();
        }

    }





    /**
     * Lays out imgList two cells per row inside vSettings, starting a new row at each even index,
     * so five entries give rows of 2, 2 and 1. Index 0 always creates a row before the first
     * addView, which is why layout can start as null. scale is passed as the per-line count, so
     * each cell gets half the screen width.
     */
    private void viewInit() {
        AppLog.info("[viewInit] start");

        LinearLayout vSettings = (LinearLayout) findViewById(R.id.vSettings);
        LinearLayout layout = null;
        int scale = 2;
        for (int i = 0; i <  imgList.size(); i++) {
            if (i % 2 == 0) {
                layout = createImgLayout();
                vSettings.addView(layout);
            }
            layout.addView(createImage(scale,imgList.get(i)));
        }
    }

    /**
     * Uses the same two-per-row layout for the local entries; the three fixed entries give one
     * full row and one row with a single cell.
     */
    private void viewInitForLocal() {
        AppLog.info("[viewInit] start");

        LinearLayout vSettings = (LinearLayout) findViewById(R.id.vSettings);
        LinearLayout layout = null;
        int scale = 2;
        for (int i = 0; i <  imgForLocalList.size(); i++) {
            if (i % 2 == 0) {
                layout = createImgLayout();
                vSettings.addView(layout);
            }
            layout.addView(createImageForLocal(scale,imgForLocalList.get(i)));
        }
    }


    @Override
    public void initData(Fragment fragment) {
        // Scoping the view model to the activity lets the screens of the binding flow share the
        // brand code and the workflow LiveData.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        //用户展示云端拉取的图片地址
        imgList = new ArrayList<>();
        //用于展示本地的图片地址
        imgForLocalList = new ArrayList<>();
        // Runs after both lists exist, so the local entries are ready when onInitView lays them
        // out.
        getBrandTypeLocal();


    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back posts workflow event 1 rather than finishing the activity, leaving
                // navigation to whatever observes workFlowBind.
                vm.workFlowBind.postValue(new WorkFlowEvent(1));
            }
        });

    }


    @Override
    public void onAfterInit() {
        //生命周期监听，可以在方法里实现自己的业务处理
        this.mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // Only the local grid is built here; the server grid is built by InitViewHandler once a
        // request succeeds.
        viewInitForLocal();

    }

    /**
     * Turns the network outcome into UI work on the handler's thread.
     */
    protected class InitViewHandler extends Handler {

        public static final int MSG_REQUEST_SUCCESS = 1;
        public static final int MSG_REQUEST_FAIL = 2;


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Success builds the server grid from imgList.
                case MSG_REQUEST_SUCCESS:
                    viewInit();
                    break;

                // Failure sets brand code "-1" and posts event 10, so the flow moves on without a
                // chosen type; unknown messages take the same path.
                case MSG_REQUEST_FAIL:
                    vm.setBrandCode("-1");
                    vm.workFlowBind.postValue(new WorkFlowEvent(10));
                    break;

                default:
                    vm.setBrandCode("-1");
                    vm.workFlowBind.postValue(new WorkFlowEvent(10));
                    break;
            }

            AppLog.info("[handleMessage] succ");
            // The progress dialog is closed after every message, success or not.
            DialogProgressModal.getInstance().postClose();
        }
    }


}
