/*
 * Runnable that captures a store, a context and a payload when constructed and, when run, passes
 * the context, that context's own package name and the payload's data to a static utility call.
 */
package app.pushtask;

import app.message.PushPayload;

import android.content.Context;

import com.vivo.push.util.A540C_2;

public final class PackageReportTask implements Runnable {

    public final PushCacheStore store;
    public final Context context;
    public final PushPayload payload;

    public PackageReportTask(PushCacheStore store, Context context, PushPayload payload) {
        this.store = store;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void run() {
        A540C_2.A5408(context, context.getPackageName(), payload.getData());
    }
}
