/*
 * Serializable event that fixes at construction whether recreation is needed; needRecreate reads
 * the value back.
 */
package event;

import java.io.Serializable;

public class SettingsChangedEvent implements Serializable {

    private final boolean recreate;

    public SettingsChangedEvent(boolean recreate) {
        this.recreate = recreate;
    }

    public boolean needRecreate() {
        return recreate;
    }
}
