package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    /**
     * asInterface returns the local object when the binder is in-process, and otherwise a proxy.
     */
    public static abstract class OpenIdStub extends Binder implements OpenIdService {
        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the token the proxy writes, so that both sides agree on
            // the interface.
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

            /**
             * Arguments are written in the order pkgName, betaUri, urlPatter. The remote side must
             * read them in the same order.
             */
            public String queryIdentifier(String pkgName, String betaUri, String urlPatter) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(pkgName);
                    obtain.writeString(betaUri);
                    obtain.writeString(urlPatter);
                    // Flag 0 makes this a blocking two-way call: the reply Parcel is filled before
                    // transact returns.
                    this.binder.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote ahead of the result.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both Parcels go back to the pool even when the call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
