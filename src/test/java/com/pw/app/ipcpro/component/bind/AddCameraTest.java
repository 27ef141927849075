package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** "Add camera" opens the wizard on the region page for a first bind (and always in RU), else on the QR page; the region page's "Next" leads on to the QR page. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

    private ActivityBind host;

    private Fragment firstPage(String region) {
        DataRepoCountryCode.getInstance().post(region);
        ShadowLooper.idleMainLooper();
        host = Robolectric.buildActivity(ActivityBind.class).setup().get();
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().findFragmentById(R.id.vContainer);
    }

    @Test
    public void theFirstPageDependsOnRegionAndEarlierBinds() {
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        assertTrue(firstPage("US") instanceof FragmentBindSelectCountry);
        host.findViewById(R.id.vNext).performClick(); // the region page's "Next"
        ShadowLooper.idleMainLooper();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.vContainer) instanceof FragmentBindQrCode);
        assertTrue(firstPage("CN") instanceof FragmentBindQrCode);
        // a bound camera clears the flag (BizFlowBind.doAfterBind), in the wizard's application
        BizSpConfig.setBindSelectCountry(new ViewModelProvider(host).get(VmBind.class).getApplication(),
                AppClient.getInstance().getUserId(), false);
        assertTrue(firstPage("US") instanceof FragmentBindQrCode);
        assertTrue(firstPage("RU") instanceof FragmentBindSelectCountry);
    }
}
