/*
 * Fragment for the unregister-account page that adds only a factory method and a presenter field
 * to FragmentWithPresenter. It overrides no lifecycle methods.
 */
package com.pw.app.ipcpro.component.main.mine;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterUnregisterAccountPage;

public class FragmentUnregisterAccountPage extends FragmentWithPresenter {
	private static final String TAG = "FragmentUnregisterAccountPage";

	public static FragmentUnregisterAccountPage newInstance() {
		return new FragmentUnregisterAccountPage();
	}

    PresenterUnregisterAccountPage presenter;

}
