/*
 * Presents an explanation page chosen by the explainType fragment argument. onInitView builds the
 * view holder from the fragment's view. For type 0 it fills a title and a five-line body, and any
 * other type blanks both fields. The back button returns to the previous fragment.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountExplain;

public class PresenterAccountExplainPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountExplainPage";
    
    //region 变量
    
    VhLayoutAccountExplain vh;
    
    //endregion 变量
    //region 参数
    
    int explainType = 0;
    
    //endregion 参数
    //region 初始化加载
    
    @Override
    public void initData(Fragment fragment) {
        // With no arguments, or no "explainType" key, explainType stays 0, so the
        // verification-code explanation is shown.
        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            explainType = bundle.getInt("explainType");
        }
        
        Logger3.debug(TAG + " initData - explainType: " + explainType);
    }
    
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }
    
    @Override
    public void initViewEvent() {
        // vh must already be assigned by onInitView when this runs, otherwise setting the listener
        // fails on null.
        super.initViewEvent();
        
        // 返回上一页
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });
    }
    
    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        View view = mFragment.getView();
        // When there is no view, vh stays unassigned.
        if (view == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        
        // 初始化 View Holder
        vh = new VhLayoutAccountExplain(view);
        
        // 更新UI界面
        if (explainType == 0) {
            vh.vExplainTitle.setText(R.string.str_sign_up_notReceive_title);
            // The five strings are joined with newlines, with no trailing newline.
            String text =
                    ResourceUtils.readString(mFragmentActivity, R.string.str_no_verify_code_explain_1)
                            + "\n" + ResourceUtils.readString(mFragmentActivity, R.string.str_no_verify_code_explain_2)
                            + "\n" + ResourceUtils.readString(mFragmentActivity, R.string.str_no_verify_code_explain_3)
                            + "\n" + ResourceUtils.readString(mFragmentActivity, R.string.str_no_verify_code_explain_4)
                            + "\n" + ResourceUtils.readString(mFragmentActivity, R.string.str_no_verify_code_explain_5);
            vh.vExplainContext.setText(text);
            
        } else {
            // Any nonzero type clears both texts.
            vh.vExplainTitle.setText("");
            vh.vExplainContext.setText("");
        }
    }
    
    //endregion 初始化加载
}
