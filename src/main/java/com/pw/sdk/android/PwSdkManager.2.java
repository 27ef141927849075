package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;
import app.device.FilePathUtil;
import app.device.Md5Util;

import app.fileio.FileUtils2;
import app.convert.JsonUtil;
import timeutil.CalendarUtils;
import android.content.Context;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import com.google.gson.Gson;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.constant.PwConstDdb;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facade over the account and device services, the native API and app config. Most calls return
 * null until mInit is set, so callers must treat null as "not ready" as well as "failed".
 */
public class PwSdkManager implements PwProtocols {
	private boolean mInit = false;
	private Context mContext;
	private AccountService mAccountService;

	private DeviceService mDeviceService;

	public List<TAbilityEntity> getAbilityListFromServer() {
		String code = AppClient.getInstance().getLoginServerCode();
		String ip = AppClient.getInstance().getWebGatewayServerIp(code);
		// Only the first page of at most 100 entries is requested. Entries beyond that are never
		// returned.
		String url = ip + "/gateway/ability-mall/bussiness/tability/page?limit=" + 100 + "&page=" + 1;
		LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer url: " + url);
		Request request = new Request.Builder().url(url).get().build();
		Response response;
		try {
			// execute() blocks. Android rejects network calls on the main thread, and that
			// exception is caught below, so this must run on a worker thread.
			OkHttpClient okHttpClient = new OkHttpClient();
			Call call = okHttpClient.newCall(request);
			response = call.execute();
			LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer response: " + String.valueOf(response));
			// Returns null on a non-200 status, a non-zero "code" or any exception. A successful
			// reply with an empty list returns an empty list, so null and empty mean different
			// things.
			if (response.code() == 200) {
				// A missing body becomes "", which JSONObject rejects. The catch then turns that
				// into a null result.
				String responseData = response.body() != null ? response.body().string() : "";
				LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer response.body: " + responseData);
				JSONObject jsonObject = new JSONObject(responseData);
				int httpCode = jsonObject.getInt("code");
				if (httpCode == 0) {
					JSONArray abilityListJson = jsonObject.getJSONObject("data").getJSONArray("list");
					List<TAbilityEntity> abilityList = new ArrayList<>();
					Gson gson = new Gson();
					if (abilityListJson != null) {
						Logger3.debug("[PwSdkManager][Ability]getAbilityListFromServer - abilityListJson.len: " + abilityListJson.length());
						for (int i = 0; i < abilityListJson.length(); i++) {
							// A non-object element throws ClassCastException here. That fails the
							// whole call to null rather than skipping the entry.
							JSONObject object = (JSONObject) abilityListJson.get(i);
							TAbilityEntity ability = gson.fromJson(object.toString(), TAbilityEntity.class);
							abilityList.add(ability);
						}
					}
					LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer size: " + abilityList.size());
					return abilityList;
				}
			}
		} catch (Exception e) {
			Logger3.error("[PwSdkManager][Ability]getAbilityListFromServer - Exception: " + e);
		}
		return null;
	}

	/**
	 * 获取账号2fa信息
	 * @param paramAccount2faCom 请求参数
	 * @return ResponseObject
	 */
	public ResponseObject getAccount2faInfo(@NonNull ParamAccount2faCom paramAccount2faCom) {
		// Nothing reaches the native layer before init.
		if (!mInit) {
			return null;
		}
		ResponseObject r =  PwNativeApi.nGetAccount2faInfo(paramAccount2faCom);
		Logger3.debug("PwSdkManager[accountOperate]getAccount2faInfo - nGetAccount2faInfo, param: " + paramAccount2faCom + "\n"
				+ ", responseObject: " + r);
		return r;
	}

	/**
	 * 获取账号2fa信息数据
	 */
	public PwAccount2faInfo getAccount2faInfoData(@NonNull ParamAccount2faCom paramAccount2faCom) {
		return ResponseObject.getSuccessData(getAccount2faInfo(paramAccount2faCom), PwAccount2faInfo.class);
	}

	/**
	 * 注销账号(获取验证码)
	 * @param account: 原始账号
	 * @param psw:     原始密码
	 * @param isFormatAccount: true, 格式化账号
	 */
	public ResponseObject getAccountDeleteVerifyCode(String account, String psw, boolean isFormatAccount) {
		if (!mInit) {
			return null;
		}
		boolean phoneAccount = false;
		// The account is normalized only when formatting is requested and it is a phone account
		// for the current country code. This happens before it is turned into the platform
		// username.
		if (isFormatAccount && PwSdkVerify.PwVerifyUser.isPhoneAccount(getInstance().getCountryCode(), account)) {
			phoneAccount = true;
			account = PwSdkVerify.PwVerifyUser.formatStoredAccount(account);
		}

		String userName = AppTypeUtils.toPlatformUsername(account);
		// The password is masked in the log; keep it that way.
		Logger3.debug("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - account: " + account
				+ " psw: ******"
				+ " isFormatAccount: " + isFormatAccount
				+ " phoneAccount: " + phoneAccount
				+ " userName: " + userName);
		ParamFreeClientValidCheck paramFreeClientValidCheck = new ParamFreeClientValidCheck();
		paramFreeClientValidCheck.setUserName(userName);
		// The native check receives only the MD5 digest of the password, never the raw value.
		paramFreeClientValidCheck.setPass(Md5Util.md5String(psw));

		ResponseObject response = PwNativeApi.nNetVerifyAccount(paramFreeClientValidCheck);
		Logger3.debug("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + response);
		return response;
	}

	/**
	 * 注销账号(获取验证码)
	 * @param account: 原始账号
	 * @param psw:     原始密码
	 * @param isFormatAccount: true, 格式化账号
	 */
	public String getAccountDeleteVerifyCodeResultString(String account, String psw, boolean isFormatAccount) {
		ResponseObject responseObject = getAccountDeleteVerifyCode(account, psw, isFormatAccount);
		return ResponseObject.getSuccessData(responseObject, String.class);
	}

	/**
	 * 获取广告配置
	 * @param isForceServer  true, 强制请求服务器   false, 优先获取缓存信息
	 */
	public String getAdConf(boolean isForceServer) {
		Logger3.debug("PwSdkManager getAdConf called - isForceServer: " + isForceServer);
		if (!mInit) {
			Logger3.error("PwSdkManager getAdConf not init.");
			return null;
		}

		String adConf = null;
		String adListFileName = FilePathUtil.getAdListFile(mContext);

		File file = new File(adListFileName);

		// The cache is consulted only when not forced and the file exists. A forced call always
		// skips to the server fetch below.
		if (!isForceServer && file.exists()) {
			// 如果缓存文件存在
			/* 判断文件有效期(默认1小时)
			 * 如果有效, 则直接读取文件中的数据
			 * 否则, 删除文件
			 * */
			final long adConfExpiredTime = 3600000L;  // 默认文件缓存时间
			long lastModified = file.lastModified();
			long offset = System.currentTimeMillis() - lastModified;
			// Math.abs lets a file stamped up to an hour in the future also count as fresh.
			// Anything further out either way is treated as stale.
			if (Math.abs(offset) <= adConfExpiredTime) {
				// 有效, 读取缓存文件
				byte[] bytes = FileUtils2.readBytes(file);
				if (bytes != null) {
					adConf = new String(bytes);
					String dateTimeMillis = CalendarUtils.formatDateTimeMillis(lastModified);
					Logger3.debug("PwSdkManager getAdConf from cache[" + dateTimeMillis + "].");
				}
			}
		}

		// Reached when forced, when there is no file, when it is stale or when it is unreadable.
		// The old file is removed before fetching, so a failed fetch leaves no stale cache for the
		// next call.
		if (adConf == null) {
			// 缓存文件无效
			// 读取接口
			FileUtils2.deleteRecursively(file);
			adConf = PwSdk.PwModuleSystem.getAppCommonConfStr("advertisement_list_v2");
			if (adConf != null) {
				// 写入缓存
				FileUtils2.writeBytes(file, adConf.getBytes());
				// Freshness is judged from lastModified, so the write time is stamped explicitly.
				file.setLastModified(System.currentTimeMillis());
			}
		}
		Logger3.debug("PwSdkManager getAdConf adConf:" + adConf);
		return adConf;
	}

	/**
	 * 获取AI检测次数
	 * -1: 未启用或不支持当前应用
	 * -2: 未获取到初始化参数
	 *  0: 配置缺失
	 */
	public int getAiDetectionCount() {
		// Return codes: 0 for missing or unparsable config. -1 when disabled, when the region does
		// not match or when the app is not listed. -2 when there are no init params. Otherwise the
		// computed count.
		int count = 0;
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
		if (TextUtils.isEmpty(result)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: count not result!");
			return count;
		}
		Logger3.debug("PwSdkManager getAiDetectionCount: result = " + result);
		JSONObject jsonObject = JsonUtil.parseJsonObject(result);
		if (jsonObject == null) {
			Logger3.debug("PwSdkManager jsonObject json is null");
			return count;
		}
		JSONObject jsonObject1 = jsonObject.optJSONObject("ai_experience");
		if (jsonObject1 == null) {
			Logger3.debug("PwSdkManager ai_experience json is null");
			return count;
		}
		String state = jsonObject1.optString("state");
		if (!"enable".equals(state)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: state not enable!");
			return -1;
		}

		String region = jsonObject1.optString("region");
		String sdkConnectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
		// Servers with code "sh" reject rules whose region is "foreign", and all others reject
		// "domestic". Any other region value passes.
		if (("sh".equals(sdkConnectedServerCode) && "foreign".equals(region))
				|| (!"sh".equals(sdkConnectedServerCode) && "domestic".equals(region))) {
			Logger3.debug("PwSdkManager getAiDetectionCount: country not enable!");
			return -1;
		}

		JSONArray app = jsonObject1.optJSONArray("support_app");
		boolean isCode = false;
		ParamInit paramInitInfo = AppClient.getInstance().getParamInitInfo();
		// -2 is only reachable after the state and region checks pass. The check order decides
		// which code a caller sees.
		if (paramInitInfo == null) {
			Logger3.debug("PwSdkManager getAiDetectionCount: paramInit == null!");
			return -2;
		}
		int appCode = paramInitInfo.getAppCode();
		// A missing support_app yields 0, not -1, even though the app could not be matched.
		if (app == null) {
			Logger3.debug("PwSdkManager support_app is null");
			return count;
		}
		for (int i = 0; i < app.length(); i++) {
			if (appCode == app.optInt(i)) {
				isCode = true;
				break;
			}
		}
		if (!isCode) {
			Logger3.debug("PwSdkManager getAiDetectionCount: country not hasCode!");
			return -1;
		}

		JSONArray userCountingArray = jsonObject1.optJSONArray("user_counting_rules");
		if (userCountingArray == null) {
			Logger3.debug("PwSdkManager user_counting_rules json is null");
			return count;
		}

		// 根据appCode解析对应的json内容
		isCode = false;
		// The first rule listing the app code wins. A rule without an "app" array ends the search
		// with 0, even if a later rule would match.
		for (int i = 0; i < userCountingArray.length(); i++) {
			JSONObject userCountingObject = userCountingArray.optJSONObject(i);
			JSONArray userCountingApp = userCountingObject.optJSONArray("app");
			if (userCountingApp == null) {
				Logger3.debug("PwSdkManager app json is null");
				return count;
			}

			for (int j = 0; j < userCountingApp.length(); j++) {
				if (appCode == userCountingApp.optInt(j)) {
					isCode = true;
					break;
				}
			}

			if (isCode) {
				// count = (now - base_time) / interval * incremental + base_count, with integer
				// division dropping partial intervals. Example: base_count 100, base_time 1000,
				// interval 3600, incremental 5, now 8200 gives 7200 / 3600 = 2, then 2 * 5 + 100 =
				// 110.
				int baseCount = userCountingObject.optInt("base_count");  // 初始次数
				int baseTime = userCountingObject.optInt("base_time");  // 初始时间(秒)
				int interval = userCountingObject.optInt("interval");  // 间隔(秒)
				int incremental = userCountingObject.optInt("incremental");  // 递增量

				// 获取当前时间(秒)
				int nowTime = (int) (System.currentTimeMillis() / 1000);
				// 之间差距
				int time = nowTime - baseTime;
				// 计算经过的间隔数
				time = time / interval;
				// 算出当前次数
				count = time * incremental + baseCount;
				Logger3.debug("PwSdkManager success getAiDetectionCount: count = " + count);
				break;
			}
		}

		// No rule listed this app code.
		if (!isCode) {
			Logger3.debug("PwSdkManager getAiDetectionCount: isCode = false");
			count = -1;
		}
		return count;
	}

	/**
	 * 获取AI检测概率
	 */
	public double getAiDetectionProbability() {
		// 0 is returned only when the config or ai_experience is missing. If just
		// dialog_probability is absent, optDouble yields NaN.
		double probability = 0;
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
		if (TextUtils.isEmpty(result)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: count not result!");
			return probability;
		}
		Logger3.debug("PwSdkManager getAiDetectionCount: result = " + result);
		JSONObject jsonObject = JsonUtil.parseJsonObject(result);
		if (jsonObject == null) {
			Logger3.debug("PwSdkManager jsonObject json is null");
			return probability;
		}
		JSONObject jsonObject1 = jsonObject.optJSONObject("ai_experience");
		if (jsonObject1 == null) {
			Logger3.debug("PwSdkManager ai_experience json is null");
			return probability;
		}
		probability = jsonObject1.optDouble("dialog_probability");
		return probability;
	}

	/**
	 * 报警录像日历
	 *
	 * @param dev    设备id
	 * @return 录像日历
	 */
	public RecordCalendar getAlarmCalendar(int dev, int type, int cb) {
		logDebug("getAlarmCalendar called. dev=" + dev);
		if (!mInit) {
			logInfo("getAlarmCalendar not init.");
			return null;
		}
		// Relies on mAccountService being set whenever mInit is true.
		int uid = mAccountService.getUserId();
		RecordCalendar ret = mDeviceService.getAlarmCalendar(uid, dev, type, cb);
		logDebug("getAlarmCalendar dev=" + dev + ", ret=" + ret);
		return ret;
	}


	/**
	 * 获取报警联动的状态配置
	 *
	 * @param dev 设备id
	 * @return 报警联动状态配置的 ResponseObject, 未初始化或 DeviceService 为空时返回 null
	 */
	@Nullable
	public ResponseObject getAlarmLinkageState(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmLinkageState(dev);
	}

	/**
	 * 获取设备报警联动状态数据。
	 *
	 * @param dev 设备 ID，用于唯一标识设备。
	 * @return 返回设备的报警联动状态。如果未成功获取，返回 null。
	 */
	@Nullable
	public AlarmLinkageState getAlarmLinkageStateData(int dev) {
		// Null from the not-init or no-service paths flows straight into getSuccessData.
		return ResponseObject.getSuccessData(getAlarmLinkageState(dev), AlarmLinkageState.class);
	}


	/**
	 * 从缓存中获取设备的报警联动状态。
	 *
	 * @param dev 设备 ID，用于查询缓存的状态。
	 * @return 返回缓存中的报警联动状态，如果不存在或未初始化，返回 null。
	 */
	@Nullable
	public AlarmLinkageState getAlarmLinkageStateFromCache(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmLinkageStateFromCache(dev);
	}


	/**
	 * 获取设备的报警状态
	 *
	 * @param modDeviceBase 设备基础信息
	 * @return 设备报警状态, @see {@link PwModAlarmState}
	 */
	public PwModAlarmState getAlarmStateFromApi(PwDeviceBase modDeviceBase) {
		if (!mInit) {
			logInfo("getAlarmStateFromApi not init.");
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmStateFromApi(modDeviceBase);
	}

	/**
	 * 获取设备报警状态的缓存数据。
	 *
	 * @param dev 设备 ID，用于唯一标识设备。
	 * @return 返回设备的报警状态 {@link PwModAlarmState}，如果未找到或为空，则返回 null。
	 */
	@Nullable
	public PwModAlarmState getAlarmStateFromCache(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmStateFromCache(dev);
	}

	/**
	 * 从远程获取设备的报警状态
	 * <p>
	 * Retrieves the alarm state of the specified device from the remote server.
	 *
	 * @param dev    设备 ID，用于唯一标识设备。
	 *               The device ID uniquely identifying the device.
	 * @param device 设备的基本信息对象 {@link PwDeviceBase}，包含设备的详细信息。
	 *               The basic device information object {@link PwDeviceBase} containing detailed device information.
	 * @return 返回设备的报警状态 {@link PwModAlarmState}。
	 * 如果服务未初始化、设备服务为空或设备信息为空，则返回 null。
	 * Returns the alarm state of the device as a {@link PwModAlarmState}.
	 * If the service is not initialized, the device service is null, or the device information is null, it returns null.
	 */
	@Nullable
	public PwModAlarmState getAlarmStateFromRemote(int dev, PwDeviceBase device) {
		if (!mInit) {
			LogUtil.info("[PwSdkManager]getAlarmStateFromRemote return null, sdkManager not init.");
			return null;
		}

		if (mDeviceService == null) {
			LogUtil.error("[PwSdkManager]getAlarmStateFromRemote return null, deviceService is null.");
			return null;
		}

		// A null device stops here and is never passed to the device service.
		if (device == null) {
			LogUtil.info("[PwSdkManager]getAlarmStateFromRemote return null, device must not null.");
			return null;
		}

		return mDeviceService.getAlarmStateFromRemote(dev, device);
	}

	/**
	 * 获取报警录像的录像类型配置
	 *
	 * @param socketId 设备id
	 * @return 报警录像类型配置 {@link ResponseObject}, 未初始化或设备服务为空时返回 null
	 */
	@Nullable
	public ResponseObject getAlarmTrackTypeState(int socketId) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmTrackTypeState(socketId);
	}


	/**
	 * @param dev 设备id
	 * @return AlarmTrackTypeState: 缓存中的报警录像类型
	 */
	public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int dev) {
		logDebug("getAlarmTrackTypeState called. dev=" + dev);
		if (!mInit) {
			logInfo("getAlarmTrackTypeState not init.");
			return null;
		}
		// The field is read once, so the null check and the call use the same reference.
		DeviceService deviceService = mDeviceService;
		if (deviceService == null) {
			logInfo("getAlarmTrackTypeState DeviceManager is null.");
			return null;
		}

		AlarmTrackTypeState result = deviceService.getAlarmTrackTypeStateFromCache(dev);
		logDebug("setAlarmTrackTypeState dev=" + dev + ", result = " + result);
		return result;
	}

	/**
	 * 获取报警声音文件名
	 *
	 * @param dev 设备ID
	 * @return 文件名, 设备服务为空时返回 null
	 */
	public String getAlarmVoiceFileName(int dev) {
		logDebug("getAlarmVoiceFileName() called with: dev =  [" + dev + "]");
		if (mDeviceService == null) {
			logInfo("getAlarmVoiceFileName(" + dev + ") deviceService is null");
			return null;
		}
		return mDeviceService.getAlarmVoiceFileName(dev);
	}

	/**
	 * 获取报警声音状态
	 *
	 * @param socketId 设备socketId
	 */
	public ResponseObject getAlarmVoiceState(int socketId) {
		logDebug("getAlarmVoiceState() called with: dev =  [" + socketId + "]");
		if (mDeviceService == null) {
			logInfo("getAlarmVoiceState(" + socketId + ") deviceService is null");
			return null;
		}
		return mDeviceService.getAlarmVoiceState(socketId);
	}

	/**
	 * @param dev: 要获取的设备id
	 */
	public List<PwModAlarmZone> getAlarmZoneCompat(int dev) {
		logDebug("[AlarmZone]getAlarmZoneCompat() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneCompat: (" + dev + ") not init.");
			return null;
		}
		if (mDeviceService == null) {
			logInfo("[AlarmZone]getAlarmZoneCompat: (" + dev + ") deviceService is null.");
			return null;
		}
		List<PwModAlarmZone> pwModAlarmZoneList = mDeviceService.getAlarmZoneCompat(dev);
		logDebug("[AlarmZone]getAlarmZoneCompat() returned: " + pwModAlarmZoneList);
		return pwModAlarmZoneList;
	}

	/**
	 * 使用远程接口获取指定设备报警区域配置信息
	 *
	 * @param dev: 要获取的设备id
	 */
	public ResponseObject getAlarmZoneFromRemote(int dev) {
		logDebug("[AlarmZone]getAlarmZoneFromRemote() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneFromRemote: (" + dev + ") not init.");
			return null;
		}
		if (mDeviceService == null) {
			logInfo("[AlarmZone]getAlarmZoneFromRemote: (" + dev + ") deviceService is null.");
			return null;
		}
		ResponseObject returned = mDeviceService.getAlarmZoneFromRemote(dev);
		logDebug("[AlarmZone]getAlarmZoneFromRemote() returned: " + returned);
		return returned;
	}

	/**
	 * 获取设备的防区配置(默认自带缓存)
	 *
	 * @param dev 要获取的设备id
	 */
	public List<PwModAlarmZone> getAlarmZoneWithCache(int dev) {
		logDebug("[AlarmZone]getAlarmZoneWithCache() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneWithCache: (" + dev + ") not init.");
			return null;
		}
		// The field is read once, so the null check and the call use the same reference.
		DeviceService deviceService = mDeviceService;
		if (deviceService == null) {
			logInfo("[AlarmZone]getAlarmZone: (" + dev + ") deviceService is null.");
			return null;
		}
		List<PwModAlarmZone> pwModAlarmZoneList = deviceService.getAlarmZoneWithCache(dev);
		logDebug("[AlarmZone]getAlarmZone() returned: " + pwModAlarmZoneList);
		return pwModAlarmZoneList;
	}

	/**
	 * 获取应用网关配置并保存到本地
	 */
	public void getAppConfGateway() {
		logDebug("getAppConfGateway called.");
		if (!mInit) {
			logInfo("getAppConfGateway not init.");
		}
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_3_gateway");
		AppStorage storage = new AppStorage(mContext);
		// An empty or missing result leaves the stored gateway config unchanged.
		if (!TextUtils.isEmpty(result)) {
			logDebug("getAdControlConf() returned: " + result);
			storage.setSpKeyAppConfGateway(result);
		}
	}

}
