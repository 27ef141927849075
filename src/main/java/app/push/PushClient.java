/*
 * Holds one process-wide set of push components, reached through getInstance() and built together
 * on the first init call from a single Context. init wraps a state store in a cache store that is
 * shared by the adapter and the dispatcher, and also creates a task runner, a router and a config
 * store. Until init has run with a non-null context, every getter returns null, so callers must
 * initialize first.
 */
package app.push;

import app.adapter.PushAdapter;
import app.config.ConfigStore;
import app.message.PushDispatcher;
import app.pushtask.MessageRouter;
import app.pushtask.PushCacheStore;

import android.content.Context;

import com.vivo.push.k;
import com.vivo.push.restructure.a.a.A5403;
import com.vivo.push.restructure.b.b;
import com.vivo.push.restructure.c.a_2;
import com.vivo.push.util.A5422_2;

public final class PushClient {

    public Context context;
    public b router;
    public k dispatcher;
    public a_2 pushAdapter;
    public ConfigStore configStore;
    public A5403 taskRunner;
    public com.vivo.push.restructure.b.a_2 cacheStore;

    /**
     * The nested holder's static field is created when the holder class is first loaded, which
     * getInstance() triggers.
     */
    public static final class InstanceHolder {
        public static PushClient INSTANCE = new PushClient();
    }

    public static PushClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public PushClient() {
    }

    // Only the first non-null context initializes the client.
    public final synchronized void init(Context context) {
        if (context == null) return;
        if (this.context == null) {
            this.context = context;

            A5422_2 stateStore = new A5422_2(context);
            PushCacheStore pushCacheStore = new PushCacheStore(stateStore);
            cacheStore = pushCacheStore;
            pushAdapter = new PushAdapter(pushCacheStore);
            taskRunner = new A5403();
            router = new MessageRouter();
            configStore = new ConfigStore(context);
            // Created last so it receives the cache store assigned above; getCacheStore()
            // re-enters the lock this synchronized init already holds.
            dispatcher = new PushDispatcher(
                    configStore,
                    getCacheStore()
            );
        }
    }

    public final synchronized Context getContext() {
        return context;
    }
    public final a_2 getPushAdapter() { return pushAdapter; }
    public final A5403 getTaskRunner() { return taskRunner; }
    public final synchronized com.vivo.push.restructure.b.a_2 getCacheStore() { return cacheStore; }
    public final b getRouter() { return router; }
    public final ConfigStore getConfigStore() { return configStore; }
    public final k getDispatcher() { return dispatcher; }
}
