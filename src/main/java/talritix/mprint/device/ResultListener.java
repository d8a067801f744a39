package talritix.mprint.device;

/**
 * Receives a channel's status codes (MPCnst.PRINTER_STATUS_*).
 */
interface ResultListener {
    void onResult(int status);
}
