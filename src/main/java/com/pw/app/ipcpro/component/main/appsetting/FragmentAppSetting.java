/*
 * App settings tab fragment, created through newInstance, that passes its visibility hint changes
 * on to its presenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log.LogUtil;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSetting;

public class FragmentAppSetting extends FragmentWithPresenter
{
    private static final String TAG = "FragmentAppSetting";

    private PresenterAppSetting presenter;

    /**
     * Attaches an empty arguments Bundle, so later getArguments() calls return a Bundle rather
     * than null.
     */
    public static FragmentAppSetting newInstance()
    {
        LogUtil.info("[FragmentAppSetting] newInstance()");
        Bundle args = new Bundle();
        FragmentAppSetting fragment = new FragmentAppSetting();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The hint can arrive before the presenter exists. In that case only the base class records it
     * and the presenter is not told.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null)
        {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }
}
