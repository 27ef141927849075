/*
 * Album screen in which Back first leaves edit mode and only closes the activity when no edit is
 * in progress.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbum;

public class ActivityAppSettingAlbum extends ActivityWithPresenter
{
    public static final String CURRENT_POSITION = "currentPosition";
    PresenterAppSettingAlbum presenter;

    /**
     * Needs two presses to leave while editing: the first calls exitEdit(), the second finishes.
     * The presenter must be non-null.
     */
    @Override
    public void onBackPressed()
    {
        if (presenter.isEditable())
        {
            presenter.exitEdit();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
