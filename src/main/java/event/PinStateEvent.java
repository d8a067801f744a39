/*
 * Serializable event saying whether something is pinned; the empty constructor leaves pinned
 * false.
 */
package event;

import java.io.Serializable;

public class PinStateEvent implements Serializable {
    public boolean pinned;

    public PinStateEvent() {
    }

    public PinStateEvent(boolean pinned) {
        this.pinned = pinned;
    }
}
