/*
 * Serializable event with a public recreate flag, false until set, read through isRecreate.
 */
package events;

import java.io.Serializable;

public class EventRecreate implements Serializable {
    public boolean recreate;

    public boolean isRecreate() {
        return recreate;
    }
}
