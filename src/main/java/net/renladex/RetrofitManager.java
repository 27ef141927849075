package net.renladex;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pw.sdk.android.account.AccountClient;
import com.un.lib_retrofit.TokenProvider;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 通用的网络请求管理
 */
public class RetrofitManager {

	// 按 baseUrl 缓存Retrofit实例
	public final ConcurrentHashMap<String, Retrofit> retrofitCache;
	// 共用一个OkHttpClient，默认使用有Token拦截器的OkHttpClient
	public final OkHttpClient httpClient;

	/**
	 * Read on every request, so a new provider takes effect without rebuilding the client. A null
	 * provider means no header is added. By default it gives the logged-in user's session.
	 */
	public static volatile TokenProvider tokenProvider = RetrofitManager::getLoginSessionToken;

	/**
	 * The session id of the account login answer while the user is logged in, else null.
	 */
	public static String getLoginSessionToken() {
		AccountClient accountClient = AccountClient.getInstance();
		return accountClient.isLoginStateOk() ? accountClient.getAccountLoginResp().getSessionId() : null;
	}

	/**
	 * 获取TokenProvider
	 *
	 * @return TokenProvider
	 */
	public static TokenProvider getTokenProvider() {
		return tokenProvider;
	}

	/**
	 * 释放单例实例
	 */
	public static void release() {
		// After release, the next getInstance() builds a fresh manager with a new client and an
		// empty Retrofit cache.
		if (InstanceHolder.getInstance() != null) {
			synchronized (RetrofitManager.class) {
				if (InstanceHolder.getInstance() != null) {
					InstanceHolder.setInstance(null);
				}
			}
		}
	}

	/**
	 * 单例模式获取RetrofitManager实例
	 *
	 * @return RetrofitManager实例
	 */
	public static RetrofitManager getInstance() {
		// The holder creates an instance eagerly, so this null branch is taken only after
		// release().
		if (InstanceHolder.getInstance() == null) {
			synchronized (RetrofitManager.class) {
				if (InstanceHolder.getInstance() == null) {
					InstanceHolder.setInstance(new RetrofitManager());
				}
			}
		}
		return InstanceHolder.getInstance();
	}

	/**
	 * 创建Retrofit实例
	 *
	 * @param serviceClass 服务接口类型
	 * @param baseUrl      基础URL
	 * @return Retrofit实例
	 */
	public final <T> Retrofit createRetrofit(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
		// 自定义Gson
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss")
				.setLenient()
				.create();

		// Every Retrofit shares httpClient, so the token header, timeouts and connection pool
		// apply to all base URLs. Dates are parsed as "yyyy-MM-dd HH:mm:ss", and the lenient
		// parser accepts JSON that does not follow the strict syntax.
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(httpClient)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
	}

	/**
	 * 获取指定服务接口的实例
	 *
	 * @param serviceClass 服务接口类型
	 * @param baseUrl      基础URL
	 * @return 服务接口实例
	 */
	public <T> T getService(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
		Retrofit retrofit = retrofitCache.get(baseUrl);
		if (retrofit == null) {
			synchronized (RetrofitManager.class) {
				retrofit = createRetrofit(serviceClass, baseUrl);
				retrofitCache.put(baseUrl, retrofit);
			}
		}
		// Retrofit instances are cached per baseUrl, but a new service proxy is created on every
		// call.
		return retrofit.create(serviceClass);
	}

	/**
	 * 创建JSON请求体
	 *
	 * @param json JSON字符串
	 * @return 请求体
	 */
	public RequestBody createJsonBody(@NonNull String json) {
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	public static class InstanceHolder {
		public static volatile RetrofitManager instance = new RetrofitManager();

		public static RetrofitManager getInstance() {
			return instance;
		}

		public static RetrofitManager setInstance(RetrofitManager manager) {
			instance = manager;
			return manager;
		}
	}

	public RetrofitManager() {
		// If the token is null or empty, the request is sent unchanged. Otherwise header()
		// replaces any existing "token" header.
		Interceptor tokenInterceptor = chain -> {
			Request originalRequest = chain.request();
			TokenProvider tokenProvider = getTokenProvider();
			if (tokenProvider != null) {
				String token = tokenProvider.getToken();
				if (token != null && !token.isEmpty()) {
					// 添加Token到请求头
					Request newRequest = originalRequest.newBuilder()
							.header("token", token)
							.build();
					return chain.proceed(newRequest);
				}
			}
			// 如果没有Token，直接继续请求
			return chain.proceed(originalRequest);
		};

		// 创建OkHttpClient
		retrofitCache = new ConcurrentHashMap<>();
		// Connect, read and write each time out after 30 s. The pool keeps at most 5 idle
		// connections, each for up to 30 s.
		httpClient = new OkHttpClient.Builder()
				.addInterceptor(tokenInterceptor)
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.connectionPool(new ConnectionPool(5, 30, TimeUnit.SECONDS))
				.build();
	}
}
