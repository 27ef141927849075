/*
 * Declares the country-choice screen, whose behaviour lives in its presenter, along with the
 * result code and the extra keys for an excluded country code and the chosen country code.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.countrychoice.PresenterCountryChoice;

public class ActivityCountryChoice extends ActivityWithPresenter {
    PresenterCountryChoice presenter;
    public static final int RESULT_SELECT_COUNTRY = 1;
    public static final String BUNDLE_KEY_EXCLUDE_COUNTRY_CODE = "key_exclude_country_code";
    public static final String RESULT_KEY_COUNTRY_CODE = "key_country_code";
}
