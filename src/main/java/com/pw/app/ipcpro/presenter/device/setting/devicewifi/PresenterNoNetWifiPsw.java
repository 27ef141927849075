/*
 * Lets the user set a new device password for the device id held by DataRepoDeviceSetting, sent
 * through PwSdk.PwModuleDevice.SetPwApPsw. Two masked fields reject whitespace, and the modify
 * button enables only when both hold at least eight characters. A click then checks that the two
 * entries match and sends the password on a background thread; on either outcome the progress
 * dialog and the screen are closed. Each field has its own clear button, shown only while the
 * field is focused and non-empty. Each also has its own visibility toggle, whose LiveData observer
 * masks or unmasks the text and swaps the icon.
 */
package com.pw.app.ipcpro.presenter.device.setting.devicewifi;

import threading.ThreadExecUtil;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhNoNetWifiPsw;
import com.pw.app.ipcpro.viewmodel.device.setting.devicewifi.VmNoNetWifiPsw;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.un.utila.event.ThrottleClickEventAbstract;
import textinput.SimpleTextWatcher;
import textinput.EditTextInput;
import util.keyboard.InputMethodUtils;

public class PresenterNoNetWifiPsw extends AndroidPresenterBase {
    VhNoNetWifiPsw vh;
    VmNoNetWifiPsw vm;


    /**
     * 输入密码正确性监测
     */
    private void checkPswValidate() {
        // Both lengths must reach 8 before the button enables, so 8 and 7 characters keeps it
        // disabled. Equality of the two entries is not checked here, only on click. Both text
        // watchers call this, so the button state follows every edit in either field.
        if (vh.vPsw.getText().length() >= 8 && vh.vPsw2.getText().length() >= 8) {
            vh.vModify.setEnabled(true);

        } else {
            vh.vModify.setEnabled(false);

        }
    }
    /**
     * The observers are bound to the given lifecycle owner, so updates reach the views only while
     * that owner is active.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifeOwer) {
        super.initDataEvent(lifeOwer);

        // A true value unmasks the first field and shows the show icon; false masks it again. The
        // cursor is then moved to the end, so the caret stays after the last character.
        vm.liveDataIsPswVisible.observe(lifeOwer, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                EditTextInput.setPasswordVisible(vh.vPsw, aBoolean);
                EditTextInput.moveCursorToEnd(vh.vPsw);
                if (aBoolean) {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });

        // Same handling for the second field and its own icon; the two visibility states are
        // independent of each other.
        vm.liveDataIsPswVisible2.observe(lifeOwer, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                EditTextInput.setPasswordVisible(vh.vPsw2, aBoolean);
                EditTextInput.moveCursorToEnd(vh.vPsw2);
                if (aBoolean) {
                    vh.vHideShowPsw2.setImageResource(R.drawable.vector_show_psw);
                } else {
                    vh.vHideShowPsw2.setImageResource(R.drawable.vector_hide_psw);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View arg0) {
                mFragmentActivity.finish();
            }
        });


        // Returning "" drops the whole inserted chunk if any character in it is whitespace, so
        // pasting "ab c" inserts nothing rather than "abc". Returning null keeps the input
        // unchanged. The filter holds no state, so one instance serves both fields.
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 检查输入字符序列中是否有空格
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return ""; // 如果有空格，则过滤掉这次输入
                    }
                }
                return null; // 否则允许输入
            }
        };

        // setFilters replaces any filters the fields already had, so only the whitespace filter
        // applies to them.
        vh.vPsw.setFilters(new InputFilter[]{spaceFilter});
        vh.vPsw2.setFilters(new InputFilter[]{spaceFilter});

        vh.vModify.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View arg0) {
                InputMethodUtils.hideSoftInput(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());


                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();

                // A mismatch only shows a toast and leaves both fields as they are; nothing is
                // sent to the device.
                if (!psw.equals(psw2)) {

                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                } else {
                    // The modal dialog is shown before the background work starts and is closed
                    // again in both result branches.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);

                    ThreadExecUtil.executeBackground("ModifyAPPsw", new Runnable() {
                        @Override
                        public void run() {

                            // This is a synchronous call returning success, run off the UI thread.
                            // DataRepoDeviceSetting must already hold the target device id before
                            // this screen is used.
                            boolean suc = PwSdk.PwModuleDevice.SetPwApPsw(DataRepoDeviceSetting.getInstance().getDeviceId(), psw);
                            // Both branches close the dialog and finish the activity; only the
                            // toast text differs, success or set-data failure.
                            if (suc) {
                                DialogProgressModal.getInstance().postClose();

                                mFragmentActivity.finish();


                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                            } else {
                                DialogProgressModal.getInstance().postClose();

                                mFragmentActivity.finish();


                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                            }
                        }
                    });

                }

            }
        });

        vh.vPsw.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears as soon as the field holds text. The length check runs
                // for every change, including empty text.
                if (s.length() > 0) {
                    if (vh.vClearPsw.getVisibility() == View.GONE) {
                        vh.vClearPsw.setVisibility(View.VISIBLE);
                    }
                    checkPswValidate();
                } else {
                    // Emptying the field hides the clear button even while the field still has
                    // focus.
                    vh.vClearPsw.setVisibility(View.GONE);
                    checkPswValidate();

                }
            }
        });
        // The first field's clear button shows only when the field has focus and holds text, and
        // losing focus always hides it. The text watcher above can show it again on any non-empty
        // edit.
        vh.vPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (vh.vPsw.getText().length() > 0) {
                        vh.vClearPsw.setVisibility(View.VISIBLE);

                    } else {
                        vh.vClearPsw.setVisibility(View.GONE);

                    }
                } else {
                    vh.vClearPsw.setVisibility(View.GONE);

                }
            }
        });
        // Same focus rule for the second field and its clear button.
        vh.vPsw2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (vh.vPsw2.getText().length() > 0) {
                        vh.vClearPsw2.setVisibility(View.VISIBLE);

                    } else {
                        vh.vClearPsw2.setVisibility(View.GONE);

                    }
                } else {
                    vh.vClearPsw2.setVisibility(View.GONE);

                }
            }
        });
        // Mirrors the first field's watcher: the clear button shows on text and hides when empty,
        // and the length check runs again either way.
        vh.vPsw2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (vh.vClearPsw2.getVisibility() == View.GONE) {
                        vh.vClearPsw2.setVisibility(View.VISIBLE);
                    }

                    checkPswValidate();
                } else {
                    vh.vClearPsw2.setVisibility(View.GONE);
                    checkPswValidate();

                }
            }
        });

        // Toggles the stored visibility, and the observer in initDataEvent applies it to the
        // field. If no initial value has been set, getValue returns null and the click does
        // nothing.
        vh.vHideShowPsw.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Boolean isPswVisible = vm.liveDataIsPswVisible.getValue();
                if (isPswVisible == null) {
                    return;
                }
                isPswVisible = !isPswVisible;
                // postValue delivers the change later on the main thread, so the masking and icon
                // update after this handler returns.
                vm.liveDataIsPswVisible.postValue(isPswVisible);
            }
        });

        // Same toggle, applied to the second field's visibility state.
        vh.vHideShowPsw2.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Boolean isPswVisible = vm.liveDataIsPswVisible2.getValue();
                if (isPswVisible == null) {
                    return;
                }
                isPswVisible = !isPswVisible;
                vm.liveDataIsPswVisible2.postValue(isPswVisible);
            }
        });


        // Emptying the field through setText also fires the text watcher, whose empty branch hides
        // this clear button.
        vh.vClearPsw.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vPsw.setText("");
                // Disabled here directly as well; the text watcher also runs the length check on
                // empty text.
                vh.vModify.setEnabled(false);

            }
        });
        // Clears only the second field; the first field keeps its text.
        vh.vClearPsw2.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vPsw2.setText("");
                // Same as for the first field.
                vh.vModify.setEnabled(false);

            }
        });


    }

    /**
     * Adds nothing beyond the base class view setup.
     */
    @Override
    public void onInitView() {
        super.onInitView();
    }
}
