/*
 * A confirm-or-cancel dialog whose message embeds a country name given through setCountryName
 * before it is shown. The name is saved with the instance state and read back after recreation.
 * onViewCreated then formats it into the region tip string.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

public class DialogPromptSelectCountry extends DialogConfirmOrCancel {
    private String countryName;
    public static final String KEY_COUNTRY_NAME = "region_name";

    public static DialogPromptSelectCountry getInstance() {
        return new DialogPromptSelectCountry();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Without this, the name set by the caller would be lost when the dialog is recreated.
        outState.putString(KEY_COUNTRY_NAME, countryName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // A name already set on this instance wins over the saved one.
            if (countryName == null) {
                countryName = savedInstanceState.getString(KEY_COUNTRY_NAME);
            }
        }
        vh.vContent.setText(mFragmentActivity.getString(R.string.str_tip_select_region, countryName));
    }

    public DialogPromptSelectCountry setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }
}
