/*
 * Hosts the account login flow in an activity with a fragment container. initData asks the view
 * model to initialise and finishes the activity if that fails, then reads the auto-login flag from
 * the intent. onInitView sets up the container and makes the login page the starting fragment.
 * onBack closes the activity when there is no fragment or the login page is showing, and otherwise
 * goes back one fragment.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.viewholder.VhAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;

public class PresenterAccountLoginMaster extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountLoginMaster";
    
    //region 变量
    
    VhAccountLoginMaster vh;
    VmAccountLoginMaster vm;
    
    //endregion 变量
    //region 初始化加载
    
    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Logger3.debug(TAG + " initData");
        
        // 初始化参数
        boolean initDataFlag = vm.initData(true);
        // On failure the activity finishes and the intent extra is never read.
        if (!initDataFlag) {
            Logger3.error(TAG + " [accountOperate]initData - vm initData false");
            mFragmentActivity.finish();
            return;
        }
        
        Intent intent = fragmentActivity.getIntent();
        // With no extras the flag keeps the view model's value; when extras exist but lack the
        // key, it is set to false.
        if (intent.getExtras() != null) {
            vm.isFromStartAutoLogin = fragmentActivity.getIntent().getBooleanExtra("isFromStartAutoLogin", false);
        }
    }
    
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }
    
    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }
    
    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }
    
    public void onBack() {
        Logger3.debug(TAG + " [accountOperate]onBack - start");
        
        Fragment currFragment = getCurrFragmentFromSetContainer();
        
        // An empty container closes the activity.
        if (currFragment == null) {
            // 关闭Activity
            mFragmentActivity.finish();
            return;
        }
        
        Logger3.debug(TAG + " [accountOperate]onBack - currFragment: " + currFragment);
        
        // The login page is the first page, so back from it closes the activity.
        if (currFragment instanceof FragmentAccountLoginPage) {
            // 关闭Activity
            mFragmentActivity.finish();
        } else {
            toBackFragment();
        }
    }
    
    @Override
    public void onInitView() {
        super.onInitView();
        Logger3.debug(TAG + " onInitView");
        
        // Fragment 起始页面
        setFragmentContainer(R.id.vFragmentContainer);
        // This runs before the add, so it cannot remove the instance being added next.
        toBackFragmentWithInclusive(FragmentAccountLoginPage.class.getSimpleName());
        addFragmentToSetContainer(FragmentAccountLoginPage.newInstance());
    }
    
    //endregion 初始化加载
}
