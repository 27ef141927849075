/*
 * Builds the camera-type picker shown during binding as a grid of tappable pictures, two per row,
 * added to the vSettings container. initData fills a list either with three built-in entries or
 * from a form POST to a brand-list service, and the view is then built from that same list: by
 * onInitView for the built-in entries, or by a Handler message once the server answers. Tapping
 * any tile stores the tile's code through VmBind.setBrandCode and posts step 10 to workFlowBind,
 * while the back button posts step 1. The ViewModel is scoped to the hosting activity, so the
 * stored code is visible to anything else that gets VmBind from that activity.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import app.check.ObjectUtil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhBrandTypeSelect;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.util.PwHttpUtil;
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

public class PresenterBrandTypeSelect extends AndroidPresenterBase {
	VhBrandTypeSelect vh;
	VmBind vm;
	private Handler mHandler;
	private static final String TAG = "PresenterBrandSelect";
	/**
	 * Empty until URLInit picks one of the two endpoints from the connected server code; the
	 * request is built from it right after.
	 */
	private String URL = "";
	private final String URL_BRAND_CN = "https://support.brand-cn.example:20443/Support/brand_list";
	private final String URL_BRAND_OTHER = "https://support.brand.example/Support/brand_list";
	/**
	 * Form body built by paramInit; a new builder replaces the old one on each call.
	 */
	private StringBuilder param;
	/**
	 * Scratch reference reused for each parsed server entry before it is added to imgList.
	 */
	private ImgSource imgSource;
	private List<ImgSource> imgList;
	/**
	 * Read by both initData and onInitView, so the list that gets filled and the routine that
	 * draws the grid always belong to the same source.
	 */
	private final boolean isLocalLoading=true;
	private ImgSourceForLocal imgSourceForLocal;
	private List<ImgSourceForLocal> imgForLocalList;
	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vm.workFlowBind.postValue(new InitializedStateHolder(1));
			}
		});
	}

	@Override
	public void onAfterInit() {
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onDestroy() {
				super.onDestroy();
			}
		});
	}

	@Override
	public void initData(Fragment mFragment) {

		// Activity scope means this presenter and the other bind screens get the same VmBind
		// instance.
		vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
		// Both lists must exist before loading, because the loaders only append to them.
		imgList = new ArrayList<>();
		imgForLocalList = new ArrayList<>();
		if(isLocalLoading){
			getBrandTypeLocal();
		}else {
			getBrandTypeUrl();
		}
	}

	@Override
	public void onInitView() {
		super.onInitView();
		if(isLocalLoading){
			viewInitForLocal();
		}else {
			viewInit();
		}
	}

	/**
	 * Builds one server tile, which is a centered vertical LinearLayout holding an ImageView whose
	 * width is the screen width split by rows. Every branch wires the same click: it saves the
	 * tile's code and advances the flow to step 10.
	 */
	private View createImage(int rows, ImgSource imgSource) {
		LinearLayout mLayout = new LinearLayout(mFragment.getContext());
		mLayout.setOrientation(LinearLayout.VERTICAL);
		int windowWidth = mFragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mLayout.setGravity(Gravity.CENTER);
		// The division is integer before the float cast, so a 1081-pixel screen with rows = 2
		// gives 540, and the odd pixel is dropped.
		float alpha = (float) (windowWidth / rows);
		ImageView img = new ImageView(mFragmentActivity);
		LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams((int) alpha, LinearLayout.LayoutParams.WRAP_CONTENT);
		img.setLayoutParams(imgLayout);
		String code = imgSource.getCode();
		// Codes "01" to "05" load the server image with unknown_cam as placeholder and error
		// picture. Any other code shows unknown_cam directly but stays clickable with its own
		// code.
		if ("03".equals(code)) {
			//通过Glide加载图片
			Glide.with(mFragment).load(imgSource.getURL())
					.placeholder(R.drawable.unknown_cam)//默认显示图片
					.error(R.drawable.unknown_cam).into(img);//加载失败显示图片
			img.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					vm.setBrandCode(code);
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
				}
			});
		}else {
			if ("01".equals(code) || "02".equals(code) || "04".equals(code) || "05".equals(code)) {
				//通过Glide加载图片
				Glide.with(mFragment).load(imgSource.getURL())
						.placeholder(R.drawable.unknown_cam)//默认显示图片
						.error(R.drawable.unknown_cam).into(img);//加载失败显示图片
				img.setOnClickListener(new ThrottleClickEventAbstract() {
					@Override
					public void onThrottleClick(View v) {
						vm.setBrandCode(code);
						vm.workFlowBind.postValue(new InitializedStateHolder(10));
					}
				});
			}else { // other brand codes show the default picture
				//通过Glide加载图片
				Glide.with(mFragment)
						.load(R.drawable.unknown_cam)//默认显示图片
						.into(img);
				img.setOnClickListener(new ThrottleClickEventAbstract() {
					@Override
					public void onThrottleClick(View v) {
						vm.setBrandCode(code);
						vm.workFlowBind.postValue(new InitializedStateHolder(10));
					}
				});
			}
		}
		mLayout.addView(img);
		return mLayout;
	}

	/**
	 * Same tile layout as createImage, but each picture is a bundled drawable chosen by code, and
	 * the entry's name is shown in a TextView below it.
	 */
	private View createImageForLocal(int rows, ImgSourceForLocal imgSource) {
		LinearLayout mLayout = new LinearLayout(mFragment.getContext());
		mLayout.setOrientation(LinearLayout.VERTICAL);
		int windowWidth = mFragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mLayout.setGravity(Gravity.CENTER);
		float alpha = (float) (windowWidth / rows);
		ImageView img = new ImageView(mFragmentActivity);
		LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams((int) alpha, LinearLayout.LayoutParams.WRAP_CONTENT);
		img.setLayoutParams(imgLayout);
		// Captured by the click listeners below, so each tile reports the code it was built with.
		String code = imgSource.getCode();

		//通过Glide加载图片
		if("01".equals(code)){ //室内摄像头
			Glide.with(mFragment)
					.load(R.drawable.ic_indoor)
					.placeholder(R.drawable.unknown_cam)//默认显示图片
					.error(R.drawable.unknown_cam).into(img);//加载失败显示图片
			img.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					vm.setBrandCode(code);
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
				}
			});
		}else if ("05".equals(code)) { //PTZ摄像头
			Glide.with(mFragment)
					.load(R.drawable.ic_ugohome_ptz_camera)
					.placeholder(R.drawable.unknown_cam)//默认显示图片
					.error(R.drawable.unknown_cam).into(img);//加载失败显示图片
			img.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					vm.setBrandCode(code);
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
				}
			});
		}else if ("0j".equals(code)) {  //电池摄像头
			Glide.with(mFragment)
					.load(R.drawable.ic_ugohome_indoor_second_camera)
					.placeholder(R.drawable.unknown_cam)//默认显示图片
					.error(R.drawable.unknown_cam).into(img);//加载失败显示图片
			img.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					vm.setBrandCode(code);
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
				}
			});
		} else {
			Glide.with(mFragment)
					.load(R.drawable.unknown_cam)
					.into(img);
			img.setOnClickListener(new ThrottleClickEventAbstract() {
				@Override
				public void onThrottleClick(View v) {
					vm.setBrandCode(code);
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
				}
			});
		}
		mLayout.addView(img);
		// the camera type's name under its picture
		TextView name = new TextView(mFragmentActivity);
		name.setText(imgSource.getName());
		name.setGravity(Gravity.CENTER);
		mLayout.addView(name);
		return mLayout;
	}

	/**
	 * One horizontal row of the grid; viewInit and viewInitForLocal open a new one for every
	 * second item.
	 */
	private LinearLayout createImgLayout() {
		LinearLayout imgLayout = new LinearLayout(mFragment.getContext());
		imgLayout.setOrientation(LinearLayout.HORIZONTAL);
		return imgLayout;
	}

	/*
	  Load data from local.
	 */
	private void getBrandTypeLocal() {
		// The order of these adds is the order of the tiles, so "Indoor Camera" and "PTZ Camera"
		// share the first row and "Battery Camera" sits alone in the second.
		imgSourceForLocal = new ImgSourceForLocal("Indoor Camera", "01");
		imgForLocalList.add(imgSourceForLocal);
		imgSourceForLocal = new ImgSourceForLocal("PTZ Camera", "05");
		imgForLocalList.add(imgSourceForLocal);
		imgSourceForLocal = new ImgSourceForLocal("Battery Camera", "0j");
		imgForLocalList.add(imgSourceForLocal);
		Logger3.info("[getBrandTypeLocal] : imgForLocalList : "+ Arrays.toString(imgForLocalList.toArray()));
	}

	/**
	 * 获取品牌
	 */
	private void getBrandTypeUrl() {
		// URLInit and paramInit must run first, because the request below reads the URL and param
		// fields they set.
		URLInit();
		paramInit();
		//init request body
		OkHttpClient client = new OkHttpClient();
		//post form请求方式
		MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
		String param_str = param.toString();
		Logger3.debug("[PresenterBrandSelect]getBrandTypeUrl: param="+param_str);
		RequestBody body = RequestBody.create(type, param_str);
		Request request = new Request.Builder()
				.url(URL)
				.post(body)
				.build();
		//URL Connect
		Call mCall = client.newCall(request);
		//URL connect using Asynchronization
		mCall.enqueue(new Callback() {
			// OkHttp calls this on its own worker thread after a connection or I/O error, so the
			// result is handed to mHandler rather than touching views here.
			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				Logger3.info("[getBrandTypeUrl]onFailure");
				Message msg = Message.obtain();
				msg.what = InitViewHandler.MSG_REQUEST_FAIL;
				mHandler.sendMessage(msg);
			}

			//URL connect success
			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
				//When response code is right
				Logger3.infoFormat("[getBrandTypeUrl]onResponse suc,code=%d", response.code());
				// Any status other than 200 goes to the else branch and is reported as
				// MSG_REQUEST_FAIL.
				if (response.code() == 200) {
					// An OkHttp response body can be consumed only once, so the text is kept in a
					// local for logging and parsing.
					String body = response.body().string();
					Log.d(TAG, "onResponse: body : " + body);
					try {
						JSONObject data_json = new JSONObject(body);
						String result_code = data_json.getString("result_code");
						String message = data_json.getString("message");
						JSONObject list_json = data_json.getJSONObject("list");
						//Get data when result_code equals 0
						if (ObjectUtil.isNotNull(list_json) && ObjectUtil.isNotNull(result_code) && "0".equals(result_code)) {
							Iterator<String> keys = list_json.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								JSONObject imgItem = list_json.getJSONObject(key);
								String url = imgItem.getString("url");
								String code = imgItem.getString("code");
								imgSource = new ImgSource(key, url, code);
								// Keeps the URL from the first occurrence of the key, so key "abc"
								// with a URL ending in "/img/abc.png" gives imgName "abc.png".
								String imgName = url.substring(url.indexOf(key));
								imgSource.setImgName(imgName);
								imgList.add(imgSource);
							}
							Logger3.info("[getBrandTypeUrl]onResponse: imgList : "+Arrays.toString(imgList.toArray()));
						} else {
							//json数据未获取
							Log.d(TAG, "onResponse: message : " + message);
							Logger3.info("[getBrandTypeUrl]onResponse: message : "+message);
						}
					} catch (JSONException e) {
						//JSON解析失败
						Logger3.error("[getBrandTypeUrl]onResponse: JSONException",e);
						// A missing result_code, message or list field, or a malformed item,
						// throws here. In that case only the failure message is sent, and the
						// return skips the success message.
						Message msg = Message.obtain();
						msg.what = InitViewHandler.MSG_REQUEST_FAIL;
						mHandler.sendMessage(msg);
						return;
					}
					//Init view
					Message msg = Message.obtain();
					// Sent after every item has been added, so viewInit sees the complete list.
					msg.what = InitViewHandler.MSG_REQUEST_SUCCESS;
					mHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = InitViewHandler.MSG_REQUEST_FAIL;
					mHandler.sendMessage(msg);

				}
			}
		});
	}

	private void URLInit() {
		Logger3.info("PresenterBrandSelect[URLInit] init Start");
		// Compared after toUpperCase, so a server code of "sh" also selects the first endpoint.
		if ("SH".equals(AppClient.getInstance().getSdkConnectedServerCode().toUpperCase())) {
			URL = URL_BRAND_CN;
		} else {
			URL = URL_BRAND_OTHER;
		}
	}

	private void paramInit() {
		Logger3.info("PresenterBrandSelect[paramInit] init");
		param = new StringBuilder("");
		// The app id and the version number are fixed values here. BizAppUtil.versionToInt turns
		// the version string into the integer form that is sent.
		String appId = String.valueOf(165);
		String appVersion = String.valueOf(BizAppUtil.versionToInt("8.12.0.6"));
		// The result is name, user_id, app_id, region, lan, app_version, scenes=bind_start and
		// key, joined by '&'. The key comes from PwHttpUtil.generateRequestKey each time paramInit
		// runs.
		param.append("name=").
				append(AppClient.getInstance().getUserName()).append("&").
				append("user_id=").
				append(AppClient.getInstance().getUserId()).append("&").
				append("app_id=").
				append(appId).append("&").
				append("region=").
				append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&").
				append("lan=").
				append(Locale.getDefault().getLanguage()).append("&").
				append("app_version=").
				append(appVersion).append("&").
				append("scenes=").
				append("bind_start").append("&").
				append("key=").append(PwHttpUtil.generateRequestKey());
	}

	/**
	 * Turns the request outcome into UI work. On success it builds the grid; on failure or any
	 * unknown code it records brand code "-1" and moves on to step 10, as if a tile had been
	 * tapped.
	 */
	public class InitViewHandler extends Handler {
		public static final int MSG_REQUEST_SUCCESS = 0x1;
		public static final int MSG_REQUEST_FAIL = 0x2;

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_REQUEST_SUCCESS:
					viewInit();
					break;
				case MSG_REQUEST_FAIL:
					// "-1" is the code stored when no brand list could be obtained.
					vm.setBrandCode("-1");
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
					break;
				default:
					vm.setBrandCode("-1");
					vm.workFlowBind.postValue(new InitializedStateHolder(10));
					break;
			}
			Logger3.info("[handleMessage] succ");
			// Runs for every message, so the progress dialog closes whether or not the list
			// loaded.
			DialogProgressModal.getInstance().postClose();
		}
	}

	/**
	 * Lays out imgList into the vSettings container, two tiles per row.
	 */
	private void viewInit() {
		Logger3.info("[viewInit] start");
		LinearLayout vSettings = (LinearLayout) findViewById(R.id.vSettings);
		LinearLayout mLayout = null;
		for (int i = 0; i < imgList.size(); i++) {
			// An even index starts a new row, so items 0 and 1 share a row and item 2 starts the
			// next one. mLayout is therefore never used before it is set.
			if (i % 2 == 0) {
				mLayout = createImgLayout();
				vSettings.addView(mLayout);
			}
			mLayout.addView(createImage(2, imgList.get(i)));

		}
	}

	/**
	 * Same two-per-row layout as viewInit, using the built-in entries and their labelled tiles.
	 */
	private void viewInitForLocal() {
		Logger3.info("[viewInit] start");
		LinearLayout vSettings = (LinearLayout) findViewById(R.id.vSettings);
		LinearLayout mLayout = null;
		for (int i = 0; i < imgForLocalList.size(); i++) {
			if (i % 2 == 0) {
				mLayout = createImgLayout();
				vSettings.addView(mLayout);
			}
			mLayout.addView(createImageForLocal(2, imgForLocalList.get(i)));

		}
	}

	/**
	 * One server brand entry: the list key as name, the image URL, the brand code, and the file
	 * part of the URL derived in onResponse.
	 */
	public class ImgSource {
		private String name;
		private String URL;
		private String code;
		private String imgName;

		public ImgSource(String name, String URL, String code) {
			this.name = name;
			this.URL = URL;
			this.code = code;
		}

		public ImgSource() {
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
	 * One built-in entry holding only the label shown under the tile and the code stored when the
	 * tile is tapped.
	 */
	public class ImgSourceForLocal {
		private String name;
		private String code;

		public ImgSourceForLocal(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public ImgSourceForLocal() {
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
	}


}
