/*
 * Serializable event with one public dismiss flag, false until set.
 */
package event;

import java.io.Serializable;

public class DismissEvent implements Serializable {
    public boolean dismiss;
}
