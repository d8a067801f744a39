package talritix.update;

/**
 * The prompt that UpdateManager shows when the server offers a new version. The app's own dialog
 * (CustomUpdateDialog) implements it and is made by UpdateCallback.createDialog.
 */
public interface UpdateDialog {

    /** The user's answer to the prompt. */
    interface OnUpdateListener {
        void onCancel(UpdateDialog dialog, boolean ignore);

        void onConfirm(UpdateDialog dialog, boolean forceUpdate);
    }

    /** The listener UpdateManager hands to createDialog. */
    interface Listener extends OnUpdateListener {
    }

    void showUpdate(boolean forceUpdate);

    void showUpdate(boolean forceUpdate, int updateType);
}
