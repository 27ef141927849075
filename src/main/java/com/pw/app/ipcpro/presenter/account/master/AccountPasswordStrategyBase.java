/*
 * Drives a password-entry page in the account flow and leaves page-specific decisions to
 * subclasses. initData stores the activity and fragment and fetches the activity-scoped
 * VmAccountLoginMaster, so it must run before the other setup methods, which all read those
 * fields. onInitView builds the view holder, and initViewEvent then dereferences it, so onInitView
 * must come first. Text changes go to onPasswordEditChange and onConfirmPasswordEditChange, which
 * set Next's state through updateNextEnabled. A Next tap goes to toNextEvent, and both back paths
 * hide the keyboard and then pop the fragment stack.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import textinput.SimpleTextWatcher;

import textinput.EditTextInput;

import util.keyboard.InputMethodUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountInputPassword;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public abstract class AccountPasswordStrategyBase implements AccountPasswordPageStrategy {

    private final static String TAG = "AccountPasswordStrategy";

    /**
     * Which step of the password flow this instance serves, one of the ModifyPasswordStep values;
     * the base class only logs it, and subclasses may branch on it.
     */
    protected final int operatePath;

    /**
     * Null until onInitView runs with a non-null fragment view; every listener and the keyboard
     * helper dereference it.
     */
    protected VhLayoutAccountInputPassword vh;

    protected Fragment mFragment;

    protected FragmentActivity mFragmentActivity;

    /**
     * Obtained through the activity's ViewModelProvider, so every fragment of that activity gets
     * the same instance and it carries account data across pages.
     */
    protected VmAccountLoginMaster vmAccountLoginMaster;

    private final InputFilter[] mOldInputFilters;    // 原密码输入不过滤

    private final InputFilter[] mPasswordInputFilters;

    /**
     * Both flags start false, matching a masked field; each eye tap flips one, and the field and
     * its icon are updated from the new value.
     */
    private boolean mPasswordVisible;

    private boolean mConfirmPasswordVisible;

    public AccountPasswordStrategyBase(@ModifyPasswordStep int operatePath) {
        this.operatePath = operatePath;

        Logger3.debug("[" + TAG + "]" + TAG + " new instance@" + Integer.toHexString(hashCode()) +
                ", operatePath=[" + operatePath + "].");

        // With zero filters, setting this array on a field removes any length or character limit
        // there; getOldInputFilters hands out this same instance.
        mOldInputFilters = new InputFilter[]{};

        // Input filters run in array order, so input is first capped at 18 characters and then
        // passed to PasswordInputFilter; getPasswordInputFilters returns this same array instance.
        mPasswordInputFilters = new InputFilter[]{
                new InputFilter.LengthFilter(18),
                new PasswordInputFilter()
        };
    }

    /**
     * Returns the confirm field's text trimmed, or an empty string when the view holder, the field
     * or its Editable is absent, so callers never get null; for example, "  pass1234 " yields
     * "pass1234".
     */
    @NonNull
    public String getConfirmPasswordText() {
        if (vh == null) {
            return "";
        }

        AppCompatEditText edText = vh.vConfirmPasswordEdit;

        if (edText == null) {
            return "";
        }

        Editable editable = edText.getText();

        return (editable == null ? "" : editable.toString().trim());
    }

    public InputFilter[] getOldInputFilters() {
        return mOldInputFilters;
    }

    public InputFilter[] getPasswordInputFilters() {
        return mPasswordInputFilters;
    }

    /**
     * Same contract as getConfirmPasswordText, applied to the new-password field.
     */
    @NonNull
    public String getPasswordText() {
        if (vh == null) {
            return "";
        }

        AppCompatEditText edText = vh.vPasswordEdit;

        if (edText == null) {
            return "";
        }

        Editable editable = edText.getText();

        return (editable == null ? "" : editable.toString().trim());
    }

    /**
     * Passes vNext as the anchor view, so vh must already be built.
     */
    public void hideSoftInputFromWindow() {
        InputMethodUtils.hideSoftInput(mFragmentActivity, vh.vNext);
    }

    @Override
    public void initData(@NonNull FragmentActivity activity, @NonNull Fragment fragment, @Nullable Bundle args) {
        // Throws on a null argument before any field is assigned, so the object is never left half
        // initialised.
        Objects.requireNonNull(activity);
        Objects.requireNonNull(fragment);

        mFragmentActivity = activity;
        mFragment = fragment;

        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        Logger3.debug("[" + TAG + "]initData, activity=[" + activity.getClass().getSimpleName()
                + "], fragment=[" + fragment.getClass().getSimpleName()
                + "], bundle=[" + (args != null ? args.toString() : "null")
                + "], accountInfo=[" + vmAccountLoginMaster.accountInfo
                + "], produceVerifyCode=[" + vmAccountLoginMaster.produceVerifyCode + "].");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // The callback is bound to owner's lifecycle and is removed when that owner is destroyed;
        // because it starts enabled, it handles the system back press in place of the activity's
        // default.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.debug(TAG + " onBackPressedDispatcher - operatePath: " + operatePath);
                // The keyboard is hidden before the page leaves, in the same order as the
                // on-screen back button.
                hideSoftInputFromWindow();
                onBackPressed();
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick vBack. operatePath: " + operatePath);
                hideSoftInputFromWindow();
                onBackPressed();
            }
        });

        vh.vPasswordEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed before the subclass sees it, so leading and trailing spaces
                // never count toward length checks.
                if (s != null) {
                    onPasswordEditChange(s.toString().trim());
                }
            }
        });

        vh.vConfirmPasswordEdit.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onConfirmPasswordEditChange(s.toString().trim());
                }
            }
        });

        vh.vPasswordVisible.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick vPasswordVisible. passwordVisible=[" + mPasswordVisible + "].");
                hideSoftInputFromWindow();

                // On the first tap the flag goes from false to true, the password becomes readable
                // and the icon switches to the visible eye; the cursor is then placed after the
                // last character.
                mPasswordVisible = !mPasswordVisible;
                EditTextInput.setPasswordVisible(vh.vPasswordEdit, mPasswordVisible);
                EditTextInput.moveCursorToEnd(vh.vPasswordEdit);
                vh.vPasswordVisible.setImageResource(mPasswordVisible ?
                        R.drawable.vector_ic_eye_gray_visible : R.drawable.vector_ic_eye_gray_invisible);
            }
        });

        vh.vConfirmPasswordVisible.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick vConfirmPasswordVisible. confirmPasswordVisible=[" + mConfirmPasswordVisible + "].");
                hideSoftInputFromWindow();
                mConfirmPasswordVisible = !mConfirmPasswordVisible;
                EditTextInput.setPasswordVisible(vh.vConfirmPasswordEdit, mConfirmPasswordVisible);
                EditTextInput.moveCursorToEnd(vh.vConfirmPasswordEdit);
                vh.vConfirmPasswordVisible.setImageResource(mConfirmPasswordVisible ?
                        R.drawable.vector_ic_eye_gray_visible : R.drawable.vector_ic_eye_gray_invisible);
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick vNext. operatePath: " + operatePath);
                hideSoftInputFromWindow();
                toNextEvent();
            }
        });
    }

    @Override
    public void onAfterInit() {
        // override
    }

    /**
     * Default back action; subclasses can override it to go somewhere other than the previous
     * fragment.
     */
    public void onBackPressed() {
        toBackFragment();
    }

    @Override
    public void onInitView() {
        // Without a root view, no view holder is built and the UI setup stops here.
        View view = mFragment.getView();
        if (view == null) {
            Logger3.error("[" + TAG + "]onInitView - Fragment.getView is null.");
            return;
        }

        vh = new VhLayoutAccountInputPassword(view);
        // The subclass sets up its UI first, then Next starts disabled; it is enabled only through
        // updateNextEnabled once a subclass judges the input.
        hideSoftInputFromWindow();
        updateDifferentUi();
        vh.vNext.setDisable();
    }

    public abstract void onConfirmPasswordEditChange(String confirmPassword);

    public abstract void onPasswordEditChange(String password);

    /**
     * Pops one step through the shared fragment helper; does nothing if initData has not stored an
     * activity.
     */
    public void toBackFragment() {
        if (mFragmentActivity == null) {
            return;
        }
        FragmentPresenterBase.sToBackFragment(mFragmentActivity.getSupportFragmentManager());
    }

    public abstract void toNextEvent();

    public abstract void updateDifferentUi();

    /**
     * true gives vNext its normal state and false its disabled state; subclasses call this from
     * their text-change handlers.
     */
    public void updateNextEnabled(boolean enable) {
        if (enable) {
            vh.vNext.setNormal();
        } else {
            vh.vNext.setDisable();
        }
    }

    /**
     * Returns to the fragment named fragmentName; subclasses pass a fragment class's simple name.
     */
    public void toBackFragment(@NonNull String fragmentName) {
        if (mFragmentActivity == null) {
            return;
        }
        FragmentPresenterBase.sToBackFragment(mFragmentActivity.getSupportFragmentManager(), fragmentName);
    }

    /**
     * Source-only int constants for operatePath, StepInputOldPsw = 0 and StepInputNewPsw = 1;
     * nothing at runtime rejects other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModifyPasswordStep {
        int StepInputOldPsw = 0;
        int StepInputNewPsw = 1;
    }
}
