package event;

import java.io.Serializable;

public class PinStateEvent implements Serializable {
    public PinStateEvent() {
    }

    public PinStateEvent(boolean arg0) {
        // FILL
    }
}
