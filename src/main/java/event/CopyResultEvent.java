package event;

import java.io.Serializable;

public class CopyResultEvent implements Serializable {
    public CopyResultEvent() {
    }

    public CopyResultEvent(boolean arg0) {
        // FILL
    }
}
