package talritix.mprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The print service's interface (MPService), used by MPrinter in the same process.
 */
public interface IMPService extends IInterface {

    String DESCRIPTOR = "talritix.mprint.IMPService";

    int connect(int printer, int port, String address) throws RemoteException;

    void close(int printer, String address) throws RemoteException;

    int queryMode(int printer, String address) throws RemoteException;

    int getPrinterState(int printer, String address) throws RemoteException;

    int sendCommand(int printer, String address, String bytesStr) throws RemoteException;

    int printData(int printer, int port, String address, int tpl) throws RemoteException;

    String getPrinterInfo(int printer, String address) throws RemoteException;

    /**
     * The service side: a local binder that carries the implementation.
     */
    abstract class IMPServiceStub extends Binder implements IMPService {
        public IMPServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Stub {
        public static IMPService asInterface(IBinder binder) {
            return binder == null ? null : (IMPService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
