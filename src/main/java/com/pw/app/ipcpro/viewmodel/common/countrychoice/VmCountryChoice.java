/*
 * Loads the country list for the currently stored country code once, while the view model is being
 * built, and publishes it through countryData. Nothing in the class reloads it, so observers get
 * the list as it stood when the view model was created.
 */
package com.pw.app.ipcpro.viewmodel.common.countrychoice;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calviza.lib_common_base.base.model.base.item.CountryInfo;
import com.calviza.lib_common_base.base.repo.DataRepoCountry;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

public class VmCountryChoice extends AndroidViewModel
{
    private final static String TAG = "VmCountryChoice";
    
    /**
     * Receives its only value from the constructor.
     */
    public final LiveDataSetDirect<List<CountryInfo>> countryData =
            new LiveDataSetDirect<>();
    
    
    /***********************************************************************************************
     * method                   Annotation                           Description
     ----------------------------------------------------------------------------------------------
     * VmCountryChoice                  @constructor                         
     */
    public VmCountryChoice(@NonNull Application application)
    {
        super(application);
        // The stored country code is read first because DataRepoCountry.getData uses it to look up
        // the list.
        final String curCode = DataRepoCountryCode.getInstance().get();
        final List<CountryInfo> list = DataRepoCountry.getInstance()
                .getData(curCode);
        countryData.postValue(list);
        // sizeOrZero lets the log line report a size even when the repository returned no list.
        Logger3.info("[" + TAG + "]" + "VmCountryChoice() code=[" + curCode + "], list size = [" + ListUtils.sizeOrZero(list) + "].");
    }
    
}
