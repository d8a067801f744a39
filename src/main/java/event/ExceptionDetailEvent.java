/*
 * Serializable marker event with no fields or data.
 */
package event;

import java.io.Serializable;

public class ExceptionDetailEvent implements Serializable {
    public ExceptionDetailEvent() {
    }
}
