/*
 * Checks the network page of the manual flow: the wired card is hidden along with its label, and
 * the 4G card accepts an id only as a 12-character MAC. The helper clicks the 4G card, fills the
 * id dialog it opens and confirms. A 10-character id is rejected with a "wrong format" toast and
 * leaves workFlowBind empty. A lower-case 12-character id moves the flow to state 43, with the MAC
 * upper-cased and marked as typed.
 */
package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** In the manual flow the network page offers 4G (not wired); a typed 4G id must be a 12-character MAC. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceNetworkTest {

    private FragmentActivity activity;

    private void type4gId(String id) throws InterruptedException {
        Thread.sleep(1000); // the card takes one click a second (ThrottleClickEventAbstract, wall clock)
        activity.findViewById(R.id.cvMode4g).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found among the activity's fragments by its type; if the card did not open
        // it, nothing is typed and the assertions that follow fail.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogConfirmOrCancelUuidExampleFor4g) {
                DialogConfirmOrCancelUuidExampleFor4g dialog = (DialogConfirmOrCancelUuidExampleFor4g) f;
                dialog.views.contentInput.setText(id);
                dialog.views.confirmButton.performClick();
            }
        }
        // Idled again so the confirm's result, a toast or a state change, is posted before the
        // caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTyped4gMacGoesToThe4gBind() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VmBind vm = new ViewModelProvider(activity).get(VmBind.class);
        vm.setBindFlow(1);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentBindDeviceNetwork()).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.cvModeWire).getVisibility());
        assertFalse(activity.findViewById(R.id.tvModeWire).isShown()); // the hidden card hides its label

        type4gId("A1B2C3D4E5");
        // The toast uses a custom layout, so its text is read from its vText view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.vText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_wrong_format), toast.getText().toString());
        assertNull(vm.workFlowBind.getValue());

        type4gId("a1b2c3d4e5f6");
        assertEquals(43, vm.workFlowBind.getValue().getState());
        assertEquals("A1B2C3D4E5F6", vm.getPw4GBindDevice().getMac());
        assertTrue(vm.getPw4GBindDevice().isInputMac());
    }
}
