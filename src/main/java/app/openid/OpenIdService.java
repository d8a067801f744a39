/*
 * Binder interface for querying an identifier from a remote OpenID service. asInterface returns
 * the local object when the binder is in this process and implements the interface. Otherwise it
 * wraps the binder in a proxy whose queryIdentifier marshals three strings under the interface
 * token, sends transaction 1, and reads back a string.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdService {
        public static OpenIdService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            // The same descriptor is written as the interface token in queryIdentifier, so the two
            // must stay identical.
            IInterface query = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (query == null || !(query instanceof OpenIdService)) {
                return new OpenIdStub.OpenIdProxy(iBinder);
            }
            return (OpenIdService) query;
        }

        public static class OpenIdProxy implements OpenIdService {
            public IBinder binder;

            public OpenIdProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            public String queryIdentifier(String pkgName, String betaUri, String urlPatter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgName);
                    data.writeString(betaUri);
                    data.writeString(urlPatter);
                    // Transaction code 1 with flags 0 is a blocking call that waits for the remote
                    // reply.
                    this.binder.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels came from the Parcel pool and go back in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
