/*
 * Serializable copy-result event shaped like CopyResultEvent; the empty constructor leaves success
 * false.
 */
package event;

import java.io.Serializable;

public class RxBusEventCopyResult implements Serializable {
    public boolean success;

    public RxBusEventCopyResult() {
    }

    public RxBusEventCopyResult(boolean success) {
        this.success = success;
    }
}
