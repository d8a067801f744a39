/*
 * Serializable event saying whether a copy succeeded; the no-argument constructor leaves success
 * false.
 */
package event;

import java.io.Serializable;

public class CopyResultEvent implements Serializable {
    public boolean success;

    public CopyResultEvent() {
    }

    public CopyResultEvent(boolean success) {
        this.success = success;
    }
}
