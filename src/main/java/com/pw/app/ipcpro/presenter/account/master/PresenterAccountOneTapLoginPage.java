/*
 * Drives a one-tap phone-number login page through a small state machine held in implStep.
 * onAfterInit posts the first step to liveDataImplStep, and the observer hands the page's views to
 * ThirdAuthHelper, whose auth callback stores the result in oneTapAuthInfo. implOneTapLogin then
 * verifies that third-party token and moves to the local login step. There it may refresh the
 * access token, copies the token data into the shared VmAccountLoginMaster account info, logs in
 * and opens ActivityMain. Some failures reset the token data and post the first step again, which
 * rebuilds the third-party view.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSelectRegionPage;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.privacy.DialogOneTapPrivacy;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.http.ModGyVerifyTokenResp;
import com.pw.app.ipcpro.model.http.ModOneTapRefreshTokenResp;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountOneTapLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class PresenterAccountOneTapLoginPage extends FragmentPresenterBase {
	private static final String TAG = "PresenterAccountOneTapLoginPage";
	VmAccountLoginMaster vmAccountLoginMaster;
	VhLayoutAccountOneTapLogin vh;
	/**
	 * 3 selects the login path and any other value the register path; it decides the text and
	 * action of the other-method button.
	 */
	int operatePath = 3;	// 默認為登錄界面
	
	/**
	 * Null until the third-party auth callback succeeds; the later steps and the non-third privacy
	 * dialog read it.
	 */
	ModOneTapAuthInfo oneTapAuthInfo;


	/**
	 * SOURCE retention means this interface only serves as a holder for int constants, so implStep
	 * can still hold any int at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImplStep {
		int StepNone = 0;
		int StepNeedThirdAuthDataSetUi = 1;
		int StepNeedVerifyThirdToken = 2;
		int StepLocalDataReadyToLogin = 3;
	}
	/**
	 * Moves from StepNeedThirdAuthDataSetUi through StepNeedVerifyThirdToken to
	 * StepLocalDataReadyToLogin, and falls back to the first step when a refresh needs fresh
	 * third-party auth.
	 */
	int implStep = ImplStep.StepNone;
	
	/**
	 * Each value posted here re-runs the one-tap view setup in initDataEvent.
	 */
	LiveDataSetDirect<Integer> liveDataImplStep = new LiveDataSetDirect<>();


	@Override
	public void initData(Fragment fragment) {
		// The view model is scoped to the activity, so accountInfo written here is the same object
		// the other account pages share.
		vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

		BaseBundle bundle = fragment.getArguments();
		if(bundle != null) {
			// When arguments exist but lack the key, the value becomes 0, which takes the register
			// path; without arguments the field stays at 3.
			operatePath = bundle.getInt("keyPageOperatePath", 0);
		}
		Logger3.info(TAG + " initData - operatePath: " + operatePath);
	}
	
	@Override
	public void onInitView() {
		View fragmentView = mFragment.getView();
		if(fragmentView == null) {
			Logger3.error(TAG + " onInitView - Fragment.getView is null");
			return;
		}

		// onInitView returns early when the fragment has no view, and every later method reads vh,
		// so it must complete first.
		vh = new VhLayoutAccountOneTapLogin(fragmentView);

		// ✅ UI 初始化狀態
		vh.vOneTapAccountText.setText("***********");
		vh.vOneTapOperatorText.setText("--");
		vh.vPrivacyText.setText("--");

		// ✅ 根據操作路徑設置按鈕文字
		if(operatePath == 3){
			vh.vOtherMethodLoginOrRegister.setText(R.string.str_other_method_login);
		}else{
			vh.vOtherMethodLoginOrRegister.setText(R.string.str_other_method_register);
		}
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();

		// back
		vh.vClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBackFragment();
			}
		});

		// change from other method
		vh.vOtherMethodLoginOrRegister.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				// On the login path this page was opened from the login flow, so going back shows
				// the other login methods; otherwise it opens region selection to start
				// registering.
				if(operatePath == 3){
					// back
					toBackFragment();
				} else{
					// select region for register
					addFragment(R.id.vFragmentContainer, FragmentAccountSelectRegionPage.newInstance());
				}
			}
		});
	}

	/**
	 * Swaps the button's click handler from the third-party one to the local flow once third-party
	 * auth has succeeded.
	 */
	public void setLocalAuthOnTapLoginListener(){
		vh.vOneTapLoginBtn.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				Logger3.info(TAG + "[oneTapLogin]vOneTapLoginBtn.click - LOCAL vPrivacyCheckbox.isChecked: " + vh.vPrivacyCheckbox.isChecked());
				// With the box unchecked it shows the privacy dialog built from oneTapAuthInfo,
				// whose accept button checks the box and continues the login.
				if (!vh.vPrivacyCheckbox.isChecked()) {
					showPrivacyDialog(false);
				} else {
					implOneTapLogin();
				}
			}
		});
	}
	
	@Override
	public void initDataEvent(LifecycleOwner owner) {
		super.initDataEvent(owner);

		// 監聽一鍵登錄流程步驟
		liveDataImplStep.observe(owner, new ObserverCheck<Integer>() {
			@Override
			public void onChangeWithCheck(@NonNull Integer implType) {
				Logger3.info(TAG + "[oneTapLogin]liveDataOnTapLoginType.observe - value: " + implType);
				// Clears the stored step right after reading it; the step itself is still kept in
				// implStep.
				liveDataImplStep.clear();
				
				// 設置 privacy 顯示文字
				setPrivacyText();
				
				// Passing true plus the two callbacks lets the helper run the privacy click and
				// report the auth result back here.
				ThirdAuthHelper.setupOneTapView(mFragmentActivity,
						vh.vOneTapAccountText,
						vh.vOneTapOperatorText,
						vh.vOneTapLoginBtn,
						vh.vPrivacyCheckbox,
						vh.vPrivacyText,
						true,
						new ThrottleClickEventAbstract() {
							@Override
							public void onThrottleClick(View v) {
								showPrivacyDialog(true);
							}
						},
						new ICallbackP1<ModOneTapAuthInfo>() {
							@Override
							public void onCallback(ModOneTapAuthInfo authInfo) {
								Logger3.info(TAG + "[oneTapLogin]liveDataOnTapLoginType.observe - THIRD gyLoginAuth, authInfo: " + authInfo);
								// Closes any progress dialog left open by gyPreLoginCheckAsync
								// before acting on the result.
								DialogProgressModal.getInstance().postClose();

								// On failure the toast only shows when the privacy box was
								// checked.
								if (authInfo != null && authInfo.isAuthSuccess()) {
									// oneTap Login event can't repeat clicked
									vh.vOneTapLoginBtn.setOnClickListener(null);

									// if privacy is checked, 需將 oneTap login event 事件換為自有 implOneTapLogin
									setLocalAuthOnTapLoginListener();

									// 接續自有登入流程操作
									oneTapAuthInfo = authInfo;
									// The operator label was filled in by setupOneTapView, so it
									// is read back from the view.
									oneTapAuthInfo.operator = vh.vOneTapOperatorText.getText().toString();

									// from result then save the result to oneTapAuthInfo
									ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();
									// Privacy text and URL are copied now so
									// showPrivacyDialog(false) can still use them after the local
									// listener replaces the third-party one.
									oneTapAuthInfo.privacyText = preLoginResult.privacyText;
									oneTapAuthInfo.privacyUrl = preLoginResult.privacyUrl;
									
									// verify gy token
									implStep = ImplStep.StepNeedVerifyThirdToken;
									// Runs the StepNeedVerifyThirdToken branch straight away.
									implOneTapLogin();
									
								} else {
									// With the box unchecked no toast is shown.
									if (vh.vPrivacyCheckbox.isChecked()) {
										ToastUtils.showShortToastRes(
												mFragmentActivity,
												R.string.str_auth_failed);
									}
								}
							}
						});
			}
		});
	}
	
	@Override
	public void onAfterInit() {
		super.onAfterInit();

		// 基本資料都處理好後，再進行 一鍵登錄界面彈出
		implStep = ImplStep.StepNeedThirdAuthDataSetUi;
		// Posted rather than set, so the observer runs on the main thread once the page is fully
		// initialised.
		liveDataImplStep.postValue(implStep);
	}

	/** 預登錄檢查，在背景執行 */
	public void gyPreLoginCheckAsync() {
		// The progress dialog stays open until checkOneTapSupport calls back.
		DialogProgressModal.getInstance().postShow(mFragmentActivity);
		ThreadExecUtil.executeBackground("", new Runnable() {
			@Override
			public void run() {
				ThirdAuthHelper.checkOneTapSupport(mFragmentActivity, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean isOk) {
						Logger3.info(TAG + "[oneTapLogin]gyPreLoginCheckAsync - gyPreLoginCheck, onCallback: " + isOk);
						DialogProgressModal.getInstance().postClose();
						// isTrue guards against a null Boolean; only true moves on to the setup
						// step, and any other value shows a toast and leaves the page.
						if (CollectUtil.isTrue(isOk)) {
							implStep = ImplStep.StepNeedThirdAuthDataSetUi;
							liveDataImplStep.postValue(implStep);
							return;
						}
						ToastUtils.showToastRes(mFragmentActivity, R.string.str_wifi_connection_failed);
						toBackFragment();
					}
				});
			}
		});
	}

	/** 一鍵登錄流程處理 */
	public void implOneTapLogin() {
		// Dispatches on implStep: StepLocalDataReadyToLogin logs in, StepNeedVerifyThirdToken
		// verifies first and then calls itself again, and any other step closes the dialog and
		// returns to the login page.
		Logger3.info(TAG + "[oneTapLogin]implOneTapLogin - implStep: " + implStep + ", oneTapAuthInfo: " + oneTapAuthInfo);

		if(implStep == ImplStep.StepLocalDataReadyToLogin){
			// use token to login directly
			if(oneTapAuthInfo.isNeedRefreshAccessToken()){
				DialogProgressModal.getInstance().postShow(mFragmentActivity);
				// The refresh callback has three outcomes: login with the new tokens, return to
				// third-party auth, or a toast and stay.
				ThirdAuthHelper.refreshOneTapToken(oneTapAuthInfo.clientId, oneTapAuthInfo.refreshToken,
						new ICallbackP1<ModOneTapRefreshTokenResp>() {
							@Override
							public void onCallback(ModOneTapRefreshTokenResp tokenInfo) {
								Logger3.info(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, onCallback: " + tokenInfo);
								// A null response means the request failed; the step stays at
								// StepLocalDataReadyToLogin, so pressing the button again retries
								// the refresh.
								if(tokenInfo == null){
									Logger3.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, RESPONSE FAILED");
									DialogProgressModal.getInstance().postClose();
									ToastUtils.showToastRes(mFragmentActivity, R.string.str_check_network_and_try_again);
									return;
								}

								// The code can be OK while the data is invalid; that case resets
								// the tokens just like the one error code checked below.
								if(tokenInfo.isCodeOk()){
									if(tokenInfo.isDataValidity()) {
										// 更新 token info
										oneTapAuthInfo.accessToken = tokenInfo.access_token;
										oneTapAuthInfo.accessExpiredTime = tokenInfo.expires_in;
										oneTapAuthInfo.refreshToken = tokenInfo.refresh_token;

										// copy oneTapAuthInfo to account info
										vmAccountLoginMaster.accountInfo.setAccountType(10);
										// Account type 10 plus these token fields are what
										// accountLoginSync reads from the shared accountInfo.
										vmAccountLoginMaster.accountInfo.setAccount(oneTapAuthInfo.account);
										vmAccountLoginMaster.accountInfo.setClientId(oneTapAuthInfo.clientId);
										vmAccountLoginMaster.accountInfo.setAccessToken(oneTapAuthInfo.accessToken);
										vmAccountLoginMaster.accountInfo.setRefreshToken(oneTapAuthInfo.refreshToken);
										vmAccountLoginMaster.accountInfo.setAccessExpiredTime(oneTapAuthInfo.accessExpiredTime);
										
										// login
										vmAccountLoginMaster.accountLoginSync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
											@Override
											public void onCallback(Boolean isOk) {
												Logger3.info(TAG + "[oneTapLogin]implOneTapLogin - accountLoginSync, onCallback: " + isOk);
												DialogProgressModal.getInstance().postClose();
												// On a false result the progress dialog closes and
												// the page stays where it is.
												if(isOk){
													// Pops the fragments above FragmentAccountLoginPage
													// before opening the main activity.
													toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
													ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
												}
											}
										});
										
										
									} else{
										// The listener is removed before posting step one, so the
										// button does nothing until setupOneTapView installs a new
										// handler.
										Logger3.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, DATA ABNORMAL, NEED AGAIN THIRD AUTH");
										// need third auth again
										DialogProgressModal.getInstance().postClose();
										// Clears the stored tokens so the next pass goes through
										// third-party auth and verification again.
										oneTapAuthInfo.resetTokenData();
										// oneTap Login event can't repeat clicked
										vh.vOneTapLoginBtn.setOnClickListener(null);

										// 操作模式等同於第一次登錄
										implStep = ImplStep.StepNeedThirdAuthDataSetUi;
										liveDataImplStep.postValue(implStep);
									}
								} else{
									DialogProgressModal.getInstance().postClose();
									// maybe EXPIRED or OTHER ERROR
									if(tokenInfo.code == 2430){
										// need third auth again
										Logger3.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, CODE 2430, NEED AGAIN THIRD AUTH");
										// Only this one error code goes back to third-party auth;
										// every other code just shows a toast and keeps the
										// current step.
										oneTapAuthInfo.resetTokenData();
										// oneTap Login event can't repeat clicked
										vh.vOneTapLoginBtn.setOnClickListener(null);
										
										// 操作模式等同於第一次登錄
										implStep = ImplStep.StepNeedThirdAuthDataSetUi;
										// Posting step one makes the observer call setPrivacyText
										// and setupOneTapView again.
										liveDataImplStep.postValue(implStep);
									} else{
										// The step is left unchanged, so the next click repeats
										// the refresh.
										ToastUtils.showToastRes(mFragmentActivity, R.string.str_check_network_and_try_again);
									}
								}
							}
						});
			} else{
				// NO NEED REFRESH, DIRECTLY LOGIN
				
				vmAccountLoginMaster.accountInfo.setAccountType(10);
				vmAccountLoginMaster.accountInfo.setAccount(oneTapAuthInfo.account);
				vmAccountLoginMaster.accountInfo.setClientId(oneTapAuthInfo.clientId);
				vmAccountLoginMaster.accountInfo.setAccessToken(oneTapAuthInfo.accessToken);
				vmAccountLoginMaster.accountInfo.setRefreshToken(oneTapAuthInfo.refreshToken);
				vmAccountLoginMaster.accountInfo.setAccessExpiredTime(oneTapAuthInfo.accessExpiredTime);

				DialogProgressModal.getInstance().postShow(mFragmentActivity);
				// Unlike the refresh branch this calls accountLoginAsync, and it shows the
				// progress dialog only after accountInfo is filled.
				vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean isOk) {
						Logger3.info(TAG + "[oneTapLogin]implOneTapLogin - accountLoginSync, onCallback: " + isOk);
						DialogProgressModal.getInstance().postClose();
						if(isOk){
							toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
							ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
						}
					}
				});
			}
		} else if(implStep == ImplStep.StepNeedVerifyThirdToken){
			// The dialog is closed in the callback whatever the result.
			DialogProgressModal.getInstance().postShow(mFragmentActivity);
			ThirdAuthHelper.verifyGyToken(oneTapAuthInfo, new ICallbackP1<ModGyVerifyTokenResp>() {
				@Override
				public void onCallback(ModGyVerifyTokenResp verifyTokenResp) {
					Logger3.info(TAG + "[oneTapLogin]implOneTapLogin - httpVerifyGyTokenAsync, onCallback: " + verifyTokenResp);
					DialogProgressModal.getInstance().postClose();
					// A null response keeps the step at StepNeedVerifyThirdToken; the button's
					// local listener then calls this branch again.
					if(verifyTokenResp == null){
						ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_failed);
						return;
					}

					// 更新 token info
					oneTapAuthInfo.account = verifyTokenResp.phone_number;
					oneTapAuthInfo.accessToken = verifyTokenResp.access_token;
					oneTapAuthInfo.accessExpiredTime = verifyTokenResp.expires_in;
					oneTapAuthInfo.refreshToken = verifyTokenResp.refresh_token;
					oneTapAuthInfo.clientId = verifyTokenResp.clientId;
					// The one-time third-party token is blanked once it has been exchanged for
					// access and refresh tokens.
					oneTapAuthInfo.token = "";

					// step流程切換回代登錄操作了
					implStep = ImplStep.StepLocalDataReadyToLogin;
					// Recursing with the new step goes into the login branch; the response gives
					// no refresh hint, so isNeedRefreshAccessToken decides from the stored data.
					implOneTapLogin();
				}
			});
		} else {
			// Reached when implStep is StepNone or StepNeedThirdAuthDataSetUi, for example if the
			// button fires before auth has finished.
			Logger3.error(TAG + "[oneTapLogin]implOneTapLogin - flow step logic error");
			DialogProgressModal.getInstance().postClose();
			toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
		}
	}

	public void onDestroy() {
	}
	
	
	public void setPrivacyText(){
		Logger3.info(TAG + "[oneTapLogin]setPrivacyText - implStep: " + implStep);
		String privacyText;
		// Only the first step rebuilds the text; every other step keeps whatever text is already
		// there.
		if(implStep == ImplStep.StepNeedThirdAuthDataSetUi){
			ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();
			privacyText = preLoginResult.privacyText;
		} else{
			return;
		}

		// LinkMovementMethod is what lets the ClickableSpans receive taps.
		vh.vPrivacyText.setLineSpacing(8, 1);
		vh.vPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
		vh.vPrivacyText.setText("");
		// The built text is: agree prefix, two app links, then the provider's own terms link,
		// separated by 、.
		vh.vPrivacyText.append(mFragmentActivity.getString(R.string.str_agree));
		vh.vPrivacyText.append(spanPrivacyText("《" + mFragmentActivity.getString(R.string.str_software_usage_agreement) + "》", "https://docs.example/"));
		vh.vPrivacyText.append("、");
		vh.vPrivacyText.append(spanPrivacyText("《" + mFragmentActivity.getString(R.string.str_privacy_policy) + "》", "https://docs.example/"));
		vh.vPrivacyText.append("、");
		// The language is checked so Korean gets a line break before the provider link.
		String localLan = Locale.getDefault().getLanguage();
		Logger3.info(TAG + "[oneTapLogin]setPrivacyText - localLan: " + localLan);
		if(!TextUtils.isEmpty(localLan) && localLan.toLowerCase().startsWith("ko")){
			vh.vPrivacyText.append("\n");
		}
		// The provider name is wrapped in 《》 the same way spanPrivacyText's click handler expects
		// when it compares tags.
		vh.vPrivacyText.append(spanPrivacyText("《" + privacyText + "》", ThirdAuthHelper.getPreLoginResult().privacyUrl));
	}
	
	
	/**
	 * isFromThird picks the text source: true reads the helper's pre-login result, false the copy
	 * saved in oneTapAuthInfo.
	 */
	public void showPrivacyDialog(boolean isFromThird){
		Logger3.info(TAG + " showPrivacyDialog - isFromThird: " + isFromThird);
		String privacyText;
		String privacyUrl;
		if(isFromThird){
			ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();
			privacyText = preLoginResult.privacyText;
			privacyUrl = preLoginResult.privacyUrl;
		} else{
            // Without a saved auth result there is nothing to show, so the dialog is skipped.
            if(oneTapAuthInfo == null){
                return;
            }
			privacyText = oneTapAuthInfo.privacyText;
			privacyUrl = oneTapAuthInfo.privacyUrl;
		}

		DialogOneTapPrivacy.newInstance(mFragmentActivity, privacyText, privacyUrl, new ThrottleClickEventAbstract() {
					@Override
					public void onThrottleClick(View v) {
						// The box is set without firing its watcher, so accepting the dialog does
						// not trigger other checkbox logic.
						vh.vPrivacyCheckbox.setCheckedNoWatch(true);
						if (isFromThird) {
							// performClick runs the button's current listener, which in the
							// third-party case is the handler installed by setupOneTapView.
							Logger3.info(TAG + " showPrivacyDialog - vOneTapLoginBtn.performClick: " + vh.vOneTapLoginBtn.performClick());
						} else {
							implOneTapLogin();
						}
					}
				})
                .postShow(mFragmentActivity);
	}



	/**
	 * The whole tag is one link; clicking it chooses the page to open by comparing tag with the
	 * three known labels, so tags must be built with the same 《》 wrapping.
	 */
	public SpannableString spanPrivacyText(String tag, String url){
		SpannableString spannableString = new SpannableString(tag);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				Logger3.info(TAG + "[oneTapLogin]spanPrivacyText.click - name: " + tag + ", url: " + url);
				ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();

				// The provider link is checked first and is the only one that passes its title and
				// URL; the two app links open fixed document types.
				if(TextUtils.equals(tag, "《" + preLoginResult.privacyText + "》")){
					Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
					intent.putExtra("fileType", "provision");
					intent.putExtra("other_page_title", tag);
					intent.putExtra("other_url", url);
					mFragmentActivity.startActivity(intent);
					
				} else if(TextUtils.equals(tag, "《" + mFragmentActivity.getString(R.string.str_software_usage_agreement) + "》")){
					Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
					intent.putExtra("fileType", "provision");
					mFragmentActivity.startActivity(intent);
					
				} else if(TextUtils.equals(tag, "《" + mFragmentActivity.getString(R.string.str_privacy_policy) + "》")){
					Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
					intent.putExtra("fileType", "pravicy");
					mFragmentActivity.startActivity(intent);
				}
			}
			
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				try{
					// Any error while reading the colour is only logged, and the span keeps the
					// paint's default look.
					ds.setColor(mFragmentActivity.getColor(R.color.color_default_color));
					ds.setUnderlineText(false);
				} catch (Throwable throwable){
					Logger3.warn(TAG + "[oneTapLogin]spanPrivacyText.click - throwable: " + throwable);
				}
			}
		}, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
