package app.naming;

import static org.junit.Assert.assertEquals;

import com.ipc360home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every screen finds its view holder and layout by the name of its activity or presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PackageNameUtilTest {

    /** Only the simple names of these two are read. */
    static class PresenterStartUp {
    }

    static class ActivityStartUp {
    }

    static class PresenterNoSuchPage {
    }

    @Test
    public void activityAndPresenterMapToTheirViewHolderAndLayout() {
        assertEquals("com.pw.app.ipcpro.viewholder.VhStartUp",
                PackageNameUtil.getViewHolderName(ActivityStartUp.class));
        assertEquals(R.layout.layout_page_start_up, PackageNameUtil.getLayoutRes(PresenterStartUp.class));
    }

    @Test
    public void aScreenWithoutViewHolderHasNoLayout() {
        assertEquals(0, PackageNameUtil.getLayoutRes(PresenterNoSuchPage.class));
    }
}
