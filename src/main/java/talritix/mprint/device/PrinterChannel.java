package talritix.mprint.device;

/**
 * One transport to a printer (Bluetooth, USB or WiFi socket).
 */
abstract class PrinterChannel {

    ResultListener listener;

    abstract void open();

    abstract void close();

    /**
     * @return 0 when all bytes were sent, a negative status otherwise
     */
    abstract int write(byte[] bs);

    void notifyStatus(int status) {
        if (listener != null) {
            listener.onResult(status);
        }
    }
}
