/*
 * Prepares the feedback page in two steps. First it restores the last saved feedback type, content
 * and email. If the email is missing, it uses the latest login name when that name is an email
 * account, and it publishes the result in liveDataFeedback. Second, on a background thread, it
 * picks one owned device at random, queries PwUDPUtil for that device's partner value and
 * publishes it in liveDataDevicePartner. That value starts at -1 and stays -1 when there is no
 * owned device or the query throws.
 */
package com.pw.app.ipcpro.viewmodel.common.feedback;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastFeedback;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.model.base.page.ModelPageFeedback;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.DataRepoFeedback;
import com.pw.sdk.android.util.PwUDPUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VmFeedback extends AndroidViewModel
{
    public LiveDataSetDirect<ModelPageFeedback> liveDataFeedback =
            new LiveDataSetDirect<>();
    
    public LiveDataSetDirect<Integer> liveDataDevicePartner =
            new LiveDataSetDirect<>();
    
    /***********************************************************************************************
     * method                   Annotation                           Description
     ----------------------------------------------------------------------------------------------
     * VmFeedback                  @constructor                         
     */
    public VmFeedback(@NonNull Application application)
    {
        super(application);
        final ModelPageFeedback pageFeedback = new ModelPageFeedback();
        // The repository is loaded from the application before get() reads the saved model; a null
        // model leaves the page model's defaults in place.
        DataRepoFeedback.getInstance().load(application);
        final ModelBizLastFeedback model = DataRepoFeedback.getInstance().get();
        if (null != model)
        {
            pageFeedback.setFeedbackType(model.getFeedbackType());
            pageFeedback.setFeedbackContent(model.getFeedbackContent());
            pageFeedback.setFeedbackEmail(model.getFeedbackEmail());
        }
        final String feedbackEmail = pageFeedback.getFeedbackEmail();
        // Only a missing or empty saved email is replaced, so a saved email always takes
        // precedence over the login name.
        if (null == feedbackEmail || feedbackEmail.isEmpty())
        {
            final String username = BizAccount.getLatestLoginUserName2();
            // A login name that is not an email account leaves the email field empty.
            if (PwSdkVerify.PwVerifyUser.isEmailAccount(username))
            {
                pageFeedback.setFeedbackEmail(username);
            }
        }
        liveDataFeedback.setValue(pageFeedback);
        // -1 is the starting value that observers see until the background query produces a
        // result.
        liveDataDevicePartner.setValueOrPost(-1, true);
        // The partner query runs through ThreadExecUtil so the constructor returns without waiting
        // for it.
        ThreadExecUtil.executeBackground("getDevicePartner", new Runnable()
        {
            @Override
            public void run()
            {
                getDevicePartner();
            }
        });
    }
    
    /**
     * Collects devices that are not shared, chooses one at random and queries its partner value by
     * MAC; every early return leaves the value at -1.
     */
    private void getDevicePartner()
    {
        List<PwDeviceBase> lstDev =
                DataRepoDevice.getInstance().getDeviceList();
        if (null == lstDev || lstDev.size() <= 0)
        {
            return;
        }
        List<PwDeviceBase> lstDevOwner = new ArrayList<>();
        for (PwDeviceBase base : lstDev)
        {
            // Shared devices are skipped, so only devices this account owns are candidates.
            if (!base.isShared())
            {
                lstDevOwner.add(base);
            }
        }
        if (lstDevOwner.size() <= 0)
        {
            return;
        }
        // nextInt(n) yields 0 to n-1; with three owned devices the index is 0, 1 or 2.
        int radomInt = new Random().nextInt(lstDevOwner.size());
        PwDeviceBase radomDevice = lstDevOwner.get(radomInt);
        Logger3.info("random device = " + radomDevice.toString());
        String mac = radomDevice.getMac();
        int nAppCfgVersion = BizAppUtil.versionToInt("8.12.0.6");
        String countryType = DataRepoCountryCode.getInstance().get();
        try
        {
            // Country code, device MAC, the constant 0xA5 and the integer form of the fixed
            // version string are passed as given; a successful result replaces the initial -1.
            int devicePartner = PwUDPUtil.getInstance().getPartnerByDeviceMac(countryType, mac, 0xA5, nAppCfgVersion);
            liveDataDevicePartner.setValueOrPost(devicePartner, true);
            Logger3.info("devicePartner==================" + devicePartner);
        }
        catch (Exception e)
        {
            // A failed query is only logged, and liveDataDevicePartner keeps -1.
            Logger3.error("checkDevicePartner has err,errdetail:" + e.getMessage());
        }
    }
}
