/*
 * Reads the advertising ID by binding to the advertising ID service in Google Play services and
 * making one synchronous binder call. fetchAdvertisingId binds with an AdServiceConnection and
 * blocks until onServiceConnected puts the binder in the connection's queue. It then uses the
 * in-process interface if the binder offers one, or else a Proxy that marshals the call by hand.
 * After a successful bind the service is always unbound, and every failure yields an empty string.
 */
package analytics.events;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AdIdFetcher {

    public static String fetchAdvertisingId(Context context) {
        AdvertisingIdService service = null;
        AdServiceConnection adConn = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        // When bindService returns false, nothing was bound, and the method returns an empty
        // string without unbinding.
        if (context.bindService(intent, adConn, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder binder = adConn.awaitBinder();
                if (binder != null) {
                    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // queryLocalInterface returns an object only when the service is in the same
                    // process; otherwise the call goes over the binder through Proxy.
                    service = iface != null && iface instanceof AdvertisingIdService
                            ? (AdvertisingIdService) iface
                            : new AdvertisingIdService.Stub.Proxy(binder);
                }
                // Any exception here, including an interrupted wait or a remote failure, is turned
                // into an empty string by the catch below.
                return service.getId();
            } catch (Exception e) {
                return "";
            } finally {
                // Runs after both the return and the catch, so the connection is released whether
                // the ID was read or the attempt failed.
                context.unbindService(adConn);
            }
        }
        return "";
    }

    public interface AdvertisingIdService extends IInterface {
        abstract class Stub extends Binder implements AdvertisingIdService {
            public static final int FLAG_NONE = 0;

            public static class Proxy implements AdvertisingIdService {
                public IBinder remote;

                public Proxy(IBinder remote) {
                    this.remote = remote;
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }

                @Override
                public String getId() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        // Flags 0 make this a two-way call that waits for the reply; readException
                        // rethrows any exception the service wrote before the string result is
                        // read.
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }
        }

        String getId() throws RemoteException;
    }

    public static class AdServiceConnection implements ServiceConnection {
        public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        /**
         * Lets a connection be waited on only once; a second awaitBinder call throws
         * IllegalStateException.
         */
        public boolean bound = false;

        public IBinder awaitBinder() throws InterruptedException {
            if (bound) throw new IllegalStateException();
            bound = true;
            // take has no timeout, so the caller blocks until onServiceConnected delivers a
            // binder.
            return binders.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Hands the binder to the thread blocked in awaitBinder; the queue is unbounded,
                // so put does not wait for space.
                binders.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

}
