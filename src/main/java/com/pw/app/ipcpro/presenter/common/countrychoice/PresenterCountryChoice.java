/*
 * Lists countries in a searchable list and returns the one the user confirms to the calling
 * activity. initData loads the country repository and reads an optional code to hide. Each edit of
 * the search field filters the repository and posts the result to the view model, whose observer
 * drops the hidden code and replaces the adapter data. Tapping a row opens a confirmation dialog.
 * Confirming saves the code and finishes with result code 1. initViewEvent relies on onInitView
 * having already created the adapter it attaches its click listener to.
 */
package com.pw.app.ipcpro.presenter.common.countrychoice;

import app.convert.CollectUtil;
import app.log2.Logger3;
import textinput.SimpleTextWatcher;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calviza.lib_common_base.base.model.base.item.CountryInfo;
import com.calviza.lib_common_base.base.repo.DataRepoCountry;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.countrychoice.AdapterCountryChoice;
import com.pw.app.ipcpro.component.common.countrychoice.DialogPromptSelectCountry;
import com.pw.app.ipcpro.viewholder.VhCountryChoice;
import com.pw.app.ipcpro.viewmodel.common.countrychoice.VmCountryChoice;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PresenterCountryChoice extends AndroidPresenterBase  {
    private static final String TAG = "PresenterCountryChoice";

    VhCountryChoice vh;
    VmCountryChoice vm;
    AdapterCountryChoice adapter;

    /**
     * Read from "key_exclude_country_code" and matched ignoring case; null or empty hides nothing.
     */
    String excludeCountry;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // Loads the repository that the search filter reads from on each edit.
        DataRepoCountry.getInstance().load(activity.getApplicationContext(), true);

        if (activity.getIntent() != null) {
            excludeCountry = activity.getIntent().getStringExtra("key_exclude_country_code");
        }

        Logger3.info("PresenterCountryChoice initData, excludeCountry: " + excludeCountry);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vInputRegion.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    Logger3.info("[PresenterCountryChoice]afterTextChanged() return, s == null.");
                    return;
                }
                Logger3.info("[PresenterCountryChoice]afterTextChanged() s=[" + s + "].");
                // Every edit, clearing the field included, re-queries with the whole current text;
                // postValue hands the list to the observer on the main thread, and quick
                // successive posts may collapse to the latest one.
                List<CountryInfo> data = DataRepoCountry.getInstance().getFilterData(s.toString());
                vm.countryData.postValue(data);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list the observer last gave the adapter, so rows hidden by
                // the exclusion are not counted.
                CountryInfo countryInfo = (CountryInfo) adapter.getData().get(position);
                Logger3.info("PresenterCountryChoice setOnItemClickListener - initData, position: " + position +", countryInfo: " + countryInfo);
                // Captured here so the confirm handler can use them after the dialog closes.
                String countryCode = countryInfo.getCode();
                String countryName = countryInfo.getCountryName();

                DialogPromptSelectCountry.getInstance()
                        .setCountryName(countryName)
                        .setOnConfirmEvent(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Logger3.info("PresenterCountryChoice DialogPromptSelectCountry - setOnConfirmEvent, countryName: " + countryName);
                                // The chosen code is saved through the repository before the
                                // result is returned.
                                DataRepoCountryCode.getInstance().savePost(countryCode);


                                Intent intent = new Intent();
                                intent.putExtra("key_country_code", countryCode);
                                // The caller gets result code 1 with the code under
                                // "key_country_code".
                                ActivityLauncher.finishWithResult(mFragmentActivity, 1, intent);
                            }
                        })
                        .postShow(mFragmentActivity);

            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.countryData.observe(owner, new ObserverCheck<List<CountryInfo>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<CountryInfo> countryInfos) {
                // Example: excludeCountry "us" removes the entry whose code is "US"; null entries
                // are kept. The filter runs on every delivered list, so each search result is
                // filtered again.
                if (!TextUtils.isEmpty(excludeCountry)) {
                    countryInfos.removeIf(new Predicate<CountryInfo>() {
                        @Override
                        public boolean test(CountryInfo countryInfo) {
                            if (countryInfo != null) {
                                return CollectUtil.equalsIgnoreCaseNonNull(excludeCountry, countryInfo.getCode());
                            }
                            return false;
                        }
                    });
                }
                // Replaces all rows, so the adapter always shows exactly the latest filtered list.
                adapter.replaceData(countryInfos);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The list starts empty, and rows appear only when the view model delivers data.
        adapter = new AdapterCountryChoice(new  ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vListRegion, adapter);
        vh.vListRegion.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
    }
}
