/*
 * Drives the change-nickname screen. onInitView fills the text field with the stored nickname, and
 * initViewEvent wires the back, save, clear and keyboard handlers. Saving checks the text and the
 * network, then calls the SDK on a background thread while a modal progress dialog shows. On a
 * zero return code the nickname is stored locally, posted to the shared live data, and the
 * activity finishes; any other code shows a failure toast.
 */
package com.pw.app.ipcpro.presenter.account;

import threading.ThreadExecUtil;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.resource.ResourceUtils;
import textinput.SimpleTextWatcher;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhChangeNickname;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.un.utila.event.ThrottleClickEventAbstract;

import net.zennora.ConnectivityUtils;

public class PresenterChangeNickname extends AndroidPresenterBase
{
	//region [custom members] 自定义成员
	VhChangeNickname vh;

	/**
	 * Read once in onInitView and reused by the background save, so the save targets the user who
	 * was signed in when the screen opened.
	 */
	private int userId;
	//endregion

	//region
	@Override
	public void onInitView() {
		super.onInitView();

		this.userId = AppClient.getInstance().getUserId();

		// A null or empty stored nickname falls back to the account user name.
		String nickName = LocalAccountInfoSource.getInstance().getAccountNickname(this.mFragmentActivity, userId);
		if (TextUtils.isEmpty(nickName)) {
			// 显示账户名称
			String userName = AppClient.getInstance().getUserName();
			vh.etNickname.setText(userName);
		} else {
			vh.etNickname.setText(nickName);
		}
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();

		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				mFragmentActivity.finish();
			}
		});
		// The toolbar button and the keyboard action both save through saveNewNickName.
		vh.tvSave.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				saveNewNickName();
			}
		});

		vh.etNickname.setTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon follows the text: it is hidden when the text is empty, keeping
				// its layout space, and shown otherwise.
				vh.ivClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
			}
		});
		vh.etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME Done or Send action, or a hardware Enter. Only the key-down half
				// of Enter counts, so one press saves once rather than on both down and up. The
				// event can be null for IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
				(
					event != null &&
					event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
					event.getAction() == KeyEvent.ACTION_DOWN
				)) {
					saveNewNickName();
					// Returning true consumes the action, so the keyboard skips its default
					// handling.
					return true;
				} else {
					return false;
				}
			}
		});
		vh.etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus, whitespace-only text such as "  " does not show the icon here,
				// although afterTextChanged shows it for any non-empty text.
				if (hasFocus && vh.etNickname.getText().toString().trim().length() > 0) {
					vh.ivClear.setVisibility(View.VISIBLE);
				}
			}
		});
		vh.ivClear.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				// Setting empty text fires afterTextChanged with length 0, which hides the icon.
				vh.etNickname.setText("");
			}
		});
	}
	//endregion

	//region [custom methods]
	/**
	 * 保存新的昵称
	 */
	private void saveNewNickName()
	{
		// 1.验证昵称是否合法
		String nickname = this.vh.etNickname.getText().toString();
		// Rejects empty and whitespace-only text. The untrimmed text is what gets sent, so a
		// leading or trailing space is kept.
		if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
			ToastUtils.showToastOnMainThread(this.mFragmentActivity, ResourceUtils.readString(this.mFragmentActivity, R.string.str_add_nick_name));
			return;
		}

		// 2.检查网络
		if (!ConnectivityUtils.hasInternetAccess(this.mFragmentActivity)) {
			// Returns before the progress dialog is shown, so nothing needs closing on this path.
			ToastUtils.showToastRes(this.mFragmentActivity, R.string.str_unable_conn_network);
			return;
		}

		// 修改昵称
		DialogProgressModal.getInstance().postShow(this.mFragmentActivity);
		// The SDK call runs off the main thread. The dialog is posted before the task starts, and
		// the task closes it before it looks at the result, so it goes away on both success and
		// failure.
		ThreadExecUtil.executeBackground("setNickname", new Runnable() {
			@Override
			public void run() {
				int ret = PwSdk.PwModuleUser.setUserNickName(userId, nickname);

				DialogProgressModal.getInstance().postClose();

				// Only a return code of 0 counts as success; any other value takes the failure
				// branch.
				boolean result = ret == 0;
				if (result) {
					// The nickname is stored locally first and then posted to the live data for
					// observers. postValue is used because this code runs on the background
					// thread.
					LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);

					// 刷新界面
					LocalAccountInfoSource.getInstance().getLiveDataNickname().postValue(nickname);
					// 关闭
					mFragmentActivity.finish();
				} else {
					// The main-thread toast variant is needed because this branch runs on the
					// background thread.
					ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_failed_set_data));
				}
			}
		});
	}
	//endregion
}
