package talritix.update;

/**
 * Follows one update check started with a mode through UpdateManager.setListener: onStart when the
 * check starts, onSelect when it is settled (no update, or the user answered the prompt), onEnd last.
 */
public interface UpdateListener {
    void onStart(int mode);

    void onSelect(int mode);

    void onEnd(int mode);
}
