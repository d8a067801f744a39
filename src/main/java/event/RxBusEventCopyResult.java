package event;

import java.io.Serializable;

public class RxBusEventCopyResult implements Serializable {
    public RxBusEventCopyResult() {
    }

    public RxBusEventCopyResult(boolean arg0) {
        // FILL
    }
}
