/*
 * Makes sure a setting page has its data for the current device. If the repository already holds a
 * finished get task whose result has state 3, it returns at once. Otherwise it requests the task
 * again, shows a modal progress dialog, and blocks on the task's future on a background thread.
 * The dialog then closes, and the activity finishes with a toast when the result is null or has
 * state 2. Any other state leaves the page open.
 */
package calvevel;

import app.log.LogUtil;
import app.log2.Logger3;
import app.state.ModelStateRememberLast;
import threading.ThreadExecUtil;

import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 页面流程控制
 */
public class CalveVel {

    /**
     * 设置页面依赖的数据加载，如果已获取成功则不继续加载
     * <p>
     * 注意: 加载时显示加载框
     *
     * @param activity    Activity
     * @param settingType 数据类型
     */
    public static void loadSettingOrFinish(FragmentActivity activity, int settingType) {
        // The id is read once and captured by the background Runnable, so both phases use the same
        // device even if the repository's device changes later.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        Future task = RepoDeviceSettings.getSingle(deviceId).getGetTask(settingType);
        // Only a task that is already done is read here, so get does not block the calling thread.
        if (task != null && task.isDone()) {
            Object data = null;
            try {
                // On any caught exception, data stays null and the code falls through to issue a
                // new request.
                data = task.get();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (CancellationException cancellationException) {
                LogUtil.info("Future is cancel.");
            }
            // 获取不为空并且是成功的状态，表示前页面已经拉取成功，无需继续走
            if (data != null && ((ModelStateRememberLast) data).getState() == 3) {
                return;
            }
        }

        // 发送
        RepoDeviceSettings.getSingle(deviceId).requestGetTask(settingType);

        // 显示加载框
        DialogProgressModal.getInstance().postShow(activity);

        // 等待回应
        ThreadExecUtil.executeBackground("PW-WAIT-" + settingType, new Runnable() {
            @Override
            public void run() {

                Future task = RepoDeviceSettings.getSingle(deviceId).getGetTask(settingType);
                // With no task to wait on, only the dialog closes; the activity is not finished.
                if (task == null) {
                    DialogProgressModal.getInstance().postClose(); // 关闭加载框
                    return;
                }

                Object data = null;
                try {
                    // Blocks this background thread until the task completes; exceptions leave
                    // data null, which is handled as a failure below.
                    data = task.get();
                } catch (ExecutionException executionException) {
                    executionException.printStackTrace();
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                } catch (CancellationException cancellationException) {
                    LogUtil.info("Future is cancel.");
                }

                // The dialog closes before the result is checked, so it closes on every path past
                // this point.
                DialogProgressModal.getInstance().postClose(); // 关闭加载框

                if (data == null) {
                    Logger3.warnFormat("CalveVel: dev(%d) result is null, finish Activity.", deviceId);
                    activity.finish();
                    ToastUtils.showToastRes(activity, R.string.str_failed_get_data);
                    return;
                }

                int state = ((ModelStateRememberLast) data).getState();
                // Only state 2 counts as failure here. For example, state 3 or 0 returns normally
                // and the page stays open.
                if (state == 2) {
                    Logger3.warnFormat("CalveVel: dev(%d) STATE_FAILED is null, finish Activity.", deviceId);
                    activity.finish();
                    ToastUtils.showToastRes(activity, R.string.str_failed_get_data);
                    return;
                }
            }
        });
    }
}
