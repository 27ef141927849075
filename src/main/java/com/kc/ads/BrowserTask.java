/*
 * Opens a URL through TaskRunner. When AppInstallChecker accepts the result, it notifies the proxy
 * that a deeplink started and starts a BrowserTask, which releases itself when onForeground fires.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class BrowserTask extends AdTaskBase {

    public BrowserTask(YoDataProxy proxy) {
        super(6, proxy);
    }

    @Override
    public final void onForeground() {
        this.release();
    }


    /**
     * Returns the raw open result whether or not it succeeded; with a null proxy the task still
     * starts but is never added to a proxy.
     */
    public static int launch(Context context, YoDataProxy proxy, String url) {
        int result = TaskRunner.openUrl(context, url);
        if (AppInstallChecker.isSuccess(result)) {
            Logger3.debug("YoTaskBrowser：调用操作成功， url=", url);

            if (proxy != null) {
                proxy.notifyDeeplinkStart();
            }

            BrowserTask task = new BrowserTask(proxy);
            task.start();

            if (proxy != null) {
                proxy.addAdRuntimeTask(task);
            }
        }
        return result;
    }

}
