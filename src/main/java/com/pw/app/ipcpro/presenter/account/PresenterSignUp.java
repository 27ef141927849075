/*
 * Runs a sign-up form in which text watchers copy each input into one shared SignUpModel held by
 * the view model's live data and call refresh. The observer registered in initDataEvent then
 * redraws the whole form from that model, choosing the hint and the account and password messages
 * by what the selected country code allows. Region switching, verification-code requests and the
 * final registration each run through ThreadExeUtil.execGlobal, with the loading dialog shown
 * first and closed when the work ends or a check fails. A shared countdown from VerifyCodeTimer
 * controls the get-code button, and changeFlag carries a signal from the error-dialog confirm
 * buttons to the account watcher so the red highlight is cleared on the next edit.
 */
package com.pw.app.ipcpro.presenter.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.log2.Logger;
import lib.ipc.app.base.widget.dialog.LoadingDialog;
import lib.ipc.app.base.widget.dialog.TipDialog;
import lib.ipc.app.base.model.page.account.SignUpModel;
import lib.ipc.app.base.model.data.VerifyCodeTimer;
import lib.ipc.app.base.model.data.country.CountryHelper;
import lib.ipc.app.base.model.data.region.RegionManager;
import lib.ipc.app.base.util.ToastUtil;
import lib.ui.component.result.ActivityResultListener;
import lib.ui.component.result.ResultActivity;
import lib.ui.component.launch.ActivityNavigator;
import textinput.SimpleTextWatcher;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.ui.view.listener.ThrottleClickWrapper;
import lib.ui.view.res.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhSignUp;
import com.pw.app.ipcpro.viewmodel.account.VmSignUp;
import com.pw.app.ipcpro.widget.AccountInputFilter;
import com.pw.sdk.android.AppTypeUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class PresenterSignUp extends PresenterAndroidBase {
    /**
     * Holds liveDataSignUp; the form listeners all fetch the same SignUpModel with getValue,
     * mutate it in place and call refresh so the observer redraws.
     */
    VmSignUp vm;
    /**
     * Holds the form views; the observer writes model values back with setTextNoWatch, while user
     * edits reach the model through the watchers set with setTextChangedListener.
     */
    VhSignUp vh;

    /**
     * Set to true only by the confirm buttons of the three account-error dialogs in the get-code
     * flow, and cleared by the account watcher's onTextChanged after it recolors the text.
     */
    private boolean changeFlag = false;   // flag 控制是否将account editview的颜色恢复为黑色

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Each refresh reruns this whole callback, so hint, texts and every verdict label are
        // recomputed from the model instead of being patched field by field.
        vm.liveDataSignUp.observe(owner, new Observer<SignUpModel>() {
            @Override
            public void onChanged(SignUpModel modelSignUp) {
                // A null model is ignored, leaving the views as they were.
                if (modelSignUp == null) return;

                String countryCode = modelSignUp.getCountryCode();
                // The country name shown is looked up from the model's country code, so it changes
                // after a region switch stores a new code and refreshes.
                String countryName = CountryHelper.getInstance().getCountryName(modelSignUp.getCountryCode());
                vh.vCountry.setText(countryName);

                String strEmail = ResourceUtil.getString(mFragmentActivity, R.string.str_email);
                String strPhone = ResourceUtil.getString(mFragmentActivity, R.string.str_phone);
                String strCustom = ResourceUtil.getString(mFragmentActivity, R.string.str_custom);
                // Starts empty, but each of the four branches below assigns it, so the hint is
                // never left blank by this code.
                String strHint = "";

                // 设置hint
                if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                    if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                        strHint = String.format("%s/%s/%s", strEmail, strPhone, strCustom);   // 支持邮箱，手机和自定义账号
                    } else {
                        strHint = String.format("%s/%s", strEmail, strPhone);   // 支持邮箱和手机号
                    }
                } else {
                    if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                        strHint = String.format("%s/%s", strEmail, strCustom);   // 不支持手机号但支持自定义账号
                    } else {
                        strHint = String.format("%s", strEmail);   // 只支持电子邮箱
                    }
                }
                vh.vAccount.setHint(strHint);

                String account = modelSignUp.getAccount();
                // The model holds the trimmed text from the account watcher, so writing it back
                // can drop leading or trailing spaces the user typed.
                vh.vAccount.setTextNoWatch(account);
                // 检查账号是否合法
                if (account != null && !account.isEmpty()) {
                    // The email test comes first and does not depend on the country, so an
                    // email-shaped account gets the valid email message in every region.
                    if (PwVerifyUser.isEmailAccount(account)) {
                        vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                        vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_email);
                    } else {
                        // 国家支持手机注册，还要进行二次判断是否是手机号
                        if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                            // When the country allows both phone and custom accounts, the phone
                            // test is tried before the custom test, so a string passing both is
                            // reported as a phone account.
                            if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
                                if (PwVerifyUser.isPhoneAccount(account)) {
                                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_phone);
                                } else {
                                    if (PwVerifyUser.isValidCustomAccount(account)) {
                                        vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                                        vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_custom);
                                    } else {
                                        vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                                        vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                                    }
                                }
                            } else {
                                // Phone-only country: anything that is neither email nor phone
                                // gets the unsupported-account message in the secondary color.
                                if (PwVerifyUser.isPhoneAccount(account)) {
                                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_phone);
                                } else {
                                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                                }
                            }
                        }
                        // 国家不支持手机注册，但支持自定义账号注册，进行二次判断是否是自定义账号
                        else {
                            // No phone sign-up here, so only the custom-account test can still
                            // accept a non-email account; without custom support any non-email
                            // account is unsupported.
                            if (PwVerifyUser.isSignUpSupportCustom(countryCode)){
                                if (PwVerifyUser.isValidCustomAccount(account)) {
                                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_is_custom);
                                } else {
                                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                                }
                            } else {
                                vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                                vh.vAccountVerify.setText(R.string.str_sentence_sign_up_not_support_account);
                            }
                        }
                    }
                } else {
                    // Null or empty account shows the prompt to enter an account rather than an
                    // error.
                    vh.vAccountVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                    vh.vAccountVerify.setText(R.string.str_sentence_sign_up_input_account);
                }


                String verifyCode = modelSignUp.getVerifyCode();
                // The verification code field is redrawn from the model, which includes the value
                // stored after a successful code request.
                vh.vVerifyCode.setTextNoWatch(verifyCode);

                String password = modelSignUp.getPassword();
                vh.vPsw.setTextNoWatch(modelSignUp.getPassword());
                // The first password's label is hidden while empty and otherwise shows valid or
                // the length message, depending on isPasswordValid.
                if (TextUtils.isEmpty(password)) {
                    vh.vPswVerify.setVisibility(View.GONE);
                } else if (PwVerifyUser.isPasswordValid(password)) {
                    vh.vPswVerify.setVisibility(View.VISIBLE);
                    vh.vPswVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                    vh.vPswVerify.setText(R.string.str_sentence_sign_up_valid_psw);
                } else {
                    vh.vPswVerify.setVisibility(View.VISIBLE);
                    vh.vPswVerify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                    vh.vPswVerify.setText(R.string.str_password_must_between_6_18);
                }

                String password2 = modelSignUp.getPassword2();
                vh.vPsw2.setTextNoWatch(modelSignUp.getPassword2());
                // The second password is first checked on its own, so a mismatched but invalid
                // entry shows the length message, not the mismatch message.
                if (TextUtils.isEmpty(password2)) {
                    vh.vPsw2Verify.setVisibility(View.GONE);
                } else if (!PwVerifyUser.isPasswordValid(password2)) {
                    vh.vPsw2Verify.setVisibility(View.VISIBLE);
                    vh.vPsw2Verify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                    vh.vPsw2Verify.setText(R.string.str_password_must_between_6_18);
                } else {
                    // password2 is non-empty here, so calling equals on it works even when the
                    // first password is null; a null first password counts as not equal.
                    if (password2.equals(password)) {
                        vh.vPsw2Verify.setVisibility(View.VISIBLE);
                        vh.vPsw2Verify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_valid));
                        vh.vPsw2Verify.setText(R.string.str_sentence_sign_up_valid_psw);
                    } else {
                        vh.vPsw2Verify.setVisibility(View.VISIBLE);
                        vh.vPsw2Verify.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_secondary));
                        vh.vPsw2Verify.setText(R.string.str_sentence_sign_up_psw_not_equal);
                    }
                }
            }
        });

        // The countdown is shared through the VerifyCodeTimer singleton; with 0 the button is
        // enabled and shows the get text, and with for example 42 it shows "42 s" in the invalid
        // color and stays disabled.
        VerifyCodeTimer.getInstance().countdown.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    vh.vGetVerifyCode.setText(R.string.str_get);
                    vh.vGetVerifyCode.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_accent));
                    vh.vGetVerifyCode.setEnabled(true);
                } else {
                    vh.vGetVerifyCode.setText(String.format("%d s", integer));
                    vh.vGetVerifyCode.setTextColor(ResourceUtil.getColor(mFragmentActivity, R.attr.color_default_content_invalid));
                    vh.vGetVerifyCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back only closes the activity; nothing in the model is saved.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // 选择国家，地区
        vh.vSelectCountry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The host activity must be a ResultActivity, since the cast here fails for any
                // other type.
                ActivityNavigator.startForResult((ResultActivity) mFragmentActivity, ActivityCountryChoice.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Only result code 1 is acted on; any other result from the country
                        // chooser leaves the region and model unchanged.
                        if (resultCode == 1) {
                            String countryCode = data.getStringExtra("key_country_code");

                            LoadingDialog.getInstance().show(mFragmentActivity);
                            // The region switch runs on a worker thread because it may call the
                            // server.
                            ThreadExeUtil.execGlobal("SwitchRegion", new Runnable() {
                                @Override
                                public void run() {
                                    // For a country on the same region server only the local
                                    // switch runs; otherwise the server switch must succeed first,
                                    // and on failure a toast is shown, the dialog closed and the
                                    // model left with the old country.
                                    if (PwSdk.PwModuleUser.isSameRegionServer(countryCode)) {   // 同服务器区域切换
                                        RegionManager.getInstance().switchTo(mFragmentActivity, countryCode);
                                    } else {
                                        if (PwSdk.PwModuleUser.switchRegionWithoutLogin(countryCode, "")) {
                                            RegionManager.getInstance().switchTo(mFragmentActivity, countryCode);
                                        } else {
                                            ToastUtil.show(mFragmentActivity, R.string.str_switch_region_failed);
                                            LoadingDialog.getInstance().close();
                                            return;
                                        }
                                    }

                                    // The new country code is stored only after the region switch,
                                    // so the observer's redraw applies the new country's hint and
                                    // account rules.
                                    SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                                    if (modelSignUp == null) return;

                                    modelSignUp.setCountryCode(countryCode);
                                    vm.liveDataSignUp.refresh();

                                    LoadingDialog.getInstance().close();
                                }
                            });
                        }
                    }
                });
            }
        });

        // AccountInputFilter is applied before the watcher, so every typed character passes
        // through it first.
        vh.vAccount.setFilters(new InputFilter[]{new AccountInputFilter()});
        vh.vAccount.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                if (modelSignUp == null) return;

                // The account is trimmed before storing, which is why the model can differ from
                // the visible text by surrounding spaces.
                modelSignUp.setAccount(s.toString().trim());
                vm.liveDataSignUp.refresh();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 通过标志，将account editText改为黑色
                if (changeFlag) {
                    // The watcher removes itself before calling setText and re-adds itself
                    // afterwards, otherwise its own setText would fire it again from inside the
                    // callback.
                    vh.vAccount.removeTextChangedListener(this);
                    String accountStr = vh.vAccount.getText().toString();
                    SpannableString accountSp = new SpannableString(accountStr);
                    // A black span over the whole text covers the red span placed on the erroneous
                    // part by the get-code flow.
                    accountSp.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, accountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    vh.vAccount.setText(accountSp);
                    // setText moves the cursor, so it is put back at the end of the text.
                    vh.vAccount.setSelection(vh.vAccount.getText().toString().length());
                    changeFlag = false;
                    vh.vAccount.addTextChangedListener(this);
                }
            }
        });
        vh.vVerifyCode.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                if (modelSignUp == null) return;

                // Like the account, the typed verification code is trimmed before it reaches the
                // model.
                modelSignUp.setVerifyCode(s.toString().trim());
                vm.liveDataSignUp.refresh();
            }
        });
        // 获取验证码
        vh.vGetVerifyCode.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The loading dialog is shown on the main thread before the checks start on the
                // worker thread.
                LoadingDialog.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("CheckAccount", new Runnable() {
                    @Override
                    public void run() {
                        SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                        // With no model the request stops here, closing the dialog it just opened.
                        if (modelSignUp == null) {
                            LoadingDialog.getInstance().close();
                            return;
                        }

                        String account = modelSignUp.getAccount();
                        // 检查账号格式
                        if (TextUtils.isEmpty(account)) {
                            LoadingDialog.getInstance().close();
                            ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                        } else {
                            // Accepted lengths run from 6 to getAccountMaxLength; for example with
                            // a prefix length of 4 the limit is 60, so a 5 or 61 character account
                            // is refused and the message is formatted with 60.
                            if (account.length() < 6 || account.length() > getAccountMaxLength()) {
                                LoadingDialog.getInstance().close();
                                ToastUtil.showText(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                                return;
                            }

                            // verifyFormat applies the country rules; with custom sign-up allowed
                            // it accepts any account, leaving the emoji and special-character
                            // checks below to filter it.
                            if (!verifyFormat(modelSignUp)) {
                                LoadingDialog.getInstance().close();
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_not_support_account);
                                return;
                            }

                            if (PwVerifyUser.isContainEmoji(account)) {
                                LoadingDialog.getInstance().close();
                                TipDialog tipDialog = TipDialog.create();
                                // The emoji found in the account is inserted into the message so
                                // the user can see which character is refused.
                                tipDialog.setMessage(String.format(mFragmentActivity.getResources().getString(R.string.str_account_include_emoj_android),PwVerifyUser.getEmoji(account)));
                                tipDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoadingDialog.getInstance().close();
                                    }
                                });
                                tipDialog.show(mFragmentActivity);
                                return;
                            }

                            if (PwVerifyUser.isContainSpecialChar(account)) {
                                LoadingDialog.getInstance().close();
                                ToastUtil.show(mFragmentActivity, R.string.str_account_include_special_char);
                                return;
                            }

                            // 检查当前账号是否已经存在
                            if (PwSdk.PwModuleUser.isAccountExist(modelSignUp.getAccount())) {
                                showAccountExistTips();
                                return;
                            }

                            String[] accountSplit = account.split("@");
                            SpannableString accountSp = new SpannableString(account);
                            // One red span is created here and placed by whichever branch below
                            // finds a part to highlight.
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));

                            // 拼写检查
                            String misshit = PwVerifyUser.isSpellErrorEmailAccount(account);
                            if (!TextUtils.isEmpty(misshit)) {
                                int idx = account.indexOf(misshit);
                                accountSp.setSpan(redSpan, idx, idx + misshit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                // The worker thread cannot touch the EditText, so the highlighted
                                // text is set on the UI thread.
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vh.vAccount.requestFocus();
                                        vh.vAccount.setText(accountSp);
                                    }
                                });
                                Spanned msg = Html.fromHtml(account + " "+ResourceUtil.getString(mFragmentActivity, R.string.str_spelling_check)
                                        +"“<font color='#FF0000'> " + misshit+"</font>”");
                                TipDialog tipDialog = TipDialog.create();
                                tipDialog.setHtmlMessage(msg);
                                // In this branch the loading dialog stays open until the user
                                // confirms the spelling message.
                                tipDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoadingDialog.getInstance().close();
                                    }
                                });
                                tipDialog.show(mFragmentActivity);
                                return;
                            } else {
                                // 内容检查
                                String verifyCode = PwSdk.PwModuleUser.getVerifyCode(modelSignUp.getAccount());
                                // The dialog is closed as soon as the reply arrives, before the
                                // reply is examined.
                                LoadingDialog.getInstance().close();
                                if (verifyCode == null) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_verify_code_get_fail);
                                } else {
                                    // 账号包含@时，按返回的错误码将对应部分标红
                                    if (accountSplit.length >= 2) {
                                        if ("10000820".equals(verifyCode)) {
                                            int idx = account.indexOf(accountSplit[1]);
                                            accountSp.setSpan(redSpan, idx, idx + accountSplit[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            mFragmentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    vh.vAccount.requestFocus();
                                                    vh.vAccount.setText(accountSp);
                                                }
                                            });
                                            TipDialog tipDialog = TipDialog.create();
                                            tipDialog.setConfirmListener(new ThrottleClickEventAbstract() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    // Confirming arms changeFlag so the account watcher
                                                    // removes the red highlight on the next edit.
                                                    changeFlag = true;
                                                }
                                            });
                                            tipDialog.setHtmlMessage(Html.fromHtml("“@<font color='#FF0000'>" + accountSplit[1] + "</font>”"
                                                    +ResourceUtil.getString(mFragmentActivity, R.string.str_account_part_err)));
                                            tipDialog.setConfirmText(ResourceUtil.getString(mFragmentActivity, R.string.str_confirm));
                                            tipDialog.show(mFragmentActivity);
                                        }
                                        else if ("10000821".equals(verifyCode)) {
                                            int idx = account.indexOf(accountSplit[0]);
                                            accountSp.setSpan(redSpan, idx, idx + accountSplit[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            mFragmentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    vh.vAccount.requestFocus();
                                                    vh.vAccount.setText(accountSp);
                                                }
                                            });
                                            TipDialog tipDialog = TipDialog.create();
                                            tipDialog.setConfirmListener(new ThrottleClickEventAbstract() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    changeFlag = true;
                                                }
                                            });
                                            tipDialog.setHtmlMessage(Html.fromHtml("“<font color='#FF0000'>" + accountSplit[0] + "</font>@”"
                                                            + ResourceUtil.getString(mFragmentActivity, R.string.str_account_part_err)));
                                            tipDialog.setConfirmText(ResourceUtil.getString(mFragmentActivity, R.string.str_confirm));
                                            tipDialog.show(mFragmentActivity);
                                        }
                                        else if ("10000822".equals(verifyCode)) {
                                            // Code 10000822 marks the whole account from 0 to its
                                            // length.
                                            accountSp.setSpan(redSpan, 0, account.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            mFragmentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    vh.vAccount.requestFocus();
                                                    vh.vAccount.setText(accountSp);
                                                }
                                            });
                                            TipDialog tipDialog = TipDialog.create();
                                            tipDialog.setConfirmListener(new ThrottleClickEventAbstract() {
                                                @Override
                                                public void onThrottleClick(View v) {
                                                    changeFlag = true;
                                                }
                                            });
                                            tipDialog.setHtmlMessage(Html.fromHtml(ResourceUtil.getString(mFragmentActivity, R.string.str_account_unknow_err)));
                                            tipDialog.setConfirmText(ResourceUtil.getString(mFragmentActivity, R.string.str_confirm));
                                            tipDialog.show(mFragmentActivity);
                                        } else {
                                            // 成功发送验证码
                                            VerifyCodeTimer.getInstance().start();
                                            modelSignUp.setVerifyCode(verifyCode);
                                            vm.liveDataSignUp.refresh();
                                        }
                                    } else {
                                        // Without an @ there is no part to mark, so the three
                                        // listed codes only give the failure toast and any other
                                        // reply is handled as success.
                                        if (!"10000820".equals(verifyCode)
                                                && !"10000821".equals(verifyCode)
                                                && !"10000822".equals(verifyCode)) {
                                            // 成功发送验证码
                                            VerifyCodeTimer.getInstance().start();
                                            modelSignUp.setVerifyCode(verifyCode);
                                            vm.liveDataSignUp.refresh();
                                        } else {
                                            ToastUtil.show(mFragmentActivity, R.string.str_sentence_verify_code_get_fail);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        vh.vPsw.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                if (modelSignUp == null) return;

                // Passwords are stored untrimmed, unlike the account and the verification code.
                modelSignUp.setPassword(s.toString());
                vm.liveDataSignUp.refresh();
            }
        });

        vh.vPsw2.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SignUpModel modelSignUp = vm.liveDataSignUp.getValue();
                if (modelSignUp == null) return;

                // Stored as is so the observer can compare it character for character with the
                // first password.
                modelSignUp.setPassword2(s.toString());
                vm.liveDataSignUp.refresh();
            }
        });

        vh.vUserAgreement.setOnClickListener(new ThrottleClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                // The web page is chosen only by the fileType extra; this link passes "provision".
                intent.putExtra("fileType","provision");
                mFragmentActivity.startActivity(intent);
            }
        }));
        vh.vPrivacyPolicy.setOnClickListener(new ThrottleClickWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                // Same screen as the agreement link, selected by the "pravicy" value exactly as
                // written.
                intent.putExtra("fileType","pravicy");
                mFragmentActivity.startActivity(intent);
            }
        }));

        vh.vSignUp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final SignUpModel modelPageSignUp = vm.liveDataSignUp.getValue();
                // Unlike the get-code flow, these checks run on the main thread and before the
                // loading dialog is opened.
                if (modelPageSignUp == null) return;

                // The agreement box is checked before anything else, so an unchecked box hides
                // every account message.
                if (!vh.vAgree.isChecked()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_check_user_privacy);
                    return;
                }

                String account = modelPageSignUp.getAccount();
                // 检查账号格式
                if (TextUtils.isEmpty(account)) {
                    LoadingDialog.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_account_null);
                    return;
                } else {
                    // Same 6 to getAccountMaxLength bounds as the get-code flow, so both paths
                    // accept the same account lengths.
                    if(account.length() < 6 || account.length() > getAccountMaxLength()){
                        LoadingDialog.getInstance().close();
                        ToastUtil.showText(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length), getAccountMaxLength()));
                        return;
                    }

                    if (!verifyFormat(modelPageSignUp)) {
                        LoadingDialog.getInstance().close();
                        ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_not_support_account);
                        return;
                    }

                    if (PwVerifyUser.isContainEmoji(account)) {
                        LoadingDialog.getInstance().close();
                        TipDialog tipDialog = TipDialog.create();
                        tipDialog.setMessage(String.format(mFragmentActivity.getResources().getString(R.string.str_account_include_emoj_android),PwVerifyUser.getEmoji(account)));
                        tipDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoadingDialog.getInstance().close();
                            }
                        });
                        tipDialog.show(mFragmentActivity);
                        return;
                    }

                    if (PwVerifyUser.isContainSpecialChar(account)) {
                        LoadingDialog.getInstance().close();
                        ToastUtil.show(mFragmentActivity, R.string.str_account_include_special_char);
                        return;
                    }
                }

                // 检查密码
                if (!modelPageSignUp.getPassword().equals(modelPageSignUp.getPassword2())) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                    return;
                }

                // 检查是否输入验证码
                String verifyCode = vh.vVerifyCode.getText().toString();

                // This holds only for an empty string; any typed text, even spaces, passes.
                if ("".equals(verifyCode) && verifyCode.length()==0) {
                    LoadingDialog.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_verify_code_null);
                    return;
                }

                // 提交注册
                LoadingDialog.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("Signup", new Runnable() {
                    @Override
                    public void run() {
                        // The signup call blocks the worker thread and returns an integer result
                        // that selects the message below.
                        int result = PwSdk.PwModuleUser.signup(modelPageSignUp.getAccount(), modelPageSignUp.getPassword(), modelPageSignUp.getVerifyCode());
                        // The result number is logged before it is handled, so every attempt
                        // leaves a log line.
                        Logger.info("Sign Up result=%d", result);

                        // The dialog is closed before the switch, so every result case leaves it
                        // closed.
                        LoadingDialog.getInstance().close();
                        switch (result) {
                            // 10000100 shows the account-exists dialog, the same one the get-code
                            // flow uses.
                            case 10000100:
                                // 注册失败，账号已经存在
                                showAccountExistTips();
                                break;
                            // These three results all show the wrong-verification-code toast.
                            case 10000300:
                            case 10000801:
                            case 10000802:
                                // 验证码错误
                                ToastUtil.show(mFragmentActivity, R.string.str_verify_code_wrong);
                                break;
                            // 20000208 shows the length message formatted with the same maximum as
                            // the local check.
                            case 20000208:
                                //账号长度错误
                                ToastUtil.showText(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_wrong_length),getAccountMaxLength()));
                                break;
                            case 20000209:
                                ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_length_error);
                                break;
                            // 1 and any unlisted result fall to the unknown-error toast; placing
                            // default before case 0 does not change the matching, so 0 still
                            // reaches the success branch.
                            case 1:
                                // 未知错误
                            default:
                                ToastUtil.show(mFragmentActivity, R.string.str_unknown);
                                break;
                            // On success the account and password go back to the caller in the
                            // result intent with result code 0, then the screen closes.
                            case 0:
                                //注册成功
                                Intent intent = new Intent();
                                intent.putExtra("account", modelPageSignUp.getAccount());
                                intent.putExtra("psw", modelPageSignUp.getPassword());
                                mFragmentActivity.setResult(0, intent);
                                mFragmentActivity.finish();
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // One small radius from the theme attribute is applied to the country selector, the four
        // input clips and the sign-up button.
        int radius = ResourceUtil.getDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vSelectCountry, radius);
        ViewUtils.setRadius(vh.vClipAccount, radius);
        ViewUtils.setRadius(vh.vClipVerifyCode, radius);
        ViewUtils.setRadius(vh.vClipPsw, radius);
        ViewUtils.setRadius(vh.vClipPsw2, radius);
        ViewUtils.setRadius(vh.vSignUp, radius);
    }
    /**
     * 获取账号的可输入最大长度
     * 账号的最大长度为64减去前缀的实际长度
     */
    private int getAccountMaxLength(){
        // The limit is 64 minus the prefix length, for example 64 - 4 = 60; a prefix longer than
        // 64 would give a negative limit that rejects every account.
        int maxlength=64-AppTypeUtils.getPrefixLength();
        return maxlength;
    }

    /**
     * 账号存在提示
     */
    private void showAccountExistTips() {
        // Closing the loading dialog here lets both callers return right after this call without
        // closing it themselves.
        LoadingDialog.getInstance().close();

        String strMsg = ResourceUtil.getString(mFragmentActivity, R.string.str_sentence_sign_up_account_exist);
        TipDialog tipDialog=TipDialog.create();
        tipDialog.setMessage(strMsg);
        tipDialog.setConfirmText(ResourceUtil.getString(mFragmentActivity,R.string.str_confirm));
        tipDialog.show(mFragmentActivity);
    }

    /**
     * 验证账号格式，防止非法账号
     */
    private boolean verifyFormat(SignUpModel modelSignUp) {
        // The account is judged against the country stored in the model, so a region switch
        // changes which accounts pass.
        String countryCode = modelSignUp.getCountryCode();
        String account = modelSignUp.getAccount();

        boolean isValidAccount = false;
        // A country allowing custom accounts accepts any account here; the emoji and
        // special-character checks are what limit it afterwards.
        if (PwVerifyUser.isSignUpSupportCustom(countryCode)) {
            isValidAccount = true;
        } else {
            // 国家支持手机注册，还要进行二次判断是否是手机号
            if (PwVerifyUser.isSignUpSupportPhone(countryCode)) {
                // Phone is tried only where the country supports phone sign-up; otherwise
                // isValidAccount is still false and falls to the email test.
                isValidAccount = PwVerifyUser.isPhoneAccount(account);
            }
            if (!isValidAccount) {
                // Email is the fallback for every country without custom support; in an email-only
                // country a phone number string returns false.
                isValidAccount = PwVerifyUser.isEmailAccount(account);
            }
        }

        return isValidAccount;
    }
}
