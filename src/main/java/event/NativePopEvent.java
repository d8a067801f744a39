/*
 * Serializable event with a private popped flag that is written through setPopped.
 */
package event;

import java.io.Serializable;

public class NativePopEvent implements Serializable {

    private boolean popped;

    public void setPopped(boolean popped) {
        this.popped = popped;
    }
}
