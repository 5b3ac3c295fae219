// Stand-in for the install-referrer service client the attribution SDK reads: answers
// null at once when no referrer service is installed; otherwise binds and answers the binder.
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceClient {
    public interface Listener {
        void onResult(Object result);
    }

    private final Context context;

    public ServiceClient(Context context) {
        this.context = context;
    }

    public void startConnection(Listener listener) {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setPackage("com.android.vending");
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            listener.onResult(null);
            return;
        }
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                listener.onResult(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
