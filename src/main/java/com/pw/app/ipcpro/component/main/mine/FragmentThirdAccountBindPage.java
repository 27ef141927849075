/*
 * Fragment for the third-account-bind page that adds only a factory method and a presenter field
 * to FragmentWithPresenter. It overrides no lifecycle methods.
 */
package com.pw.app.ipcpro.component.main.mine;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterThirdAccountBindPage;

public class FragmentThirdAccountBindPage extends FragmentWithPresenter {
	private static final String TAG = "FragmentThirdAccountBindPage";
	
	public static FragmentThirdAccountBindPage newInstance() {
		return new FragmentThirdAccountBindPage();
	}

    PresenterThirdAccountBindPage presenter;

}
