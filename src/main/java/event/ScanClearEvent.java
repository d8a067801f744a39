/*
 * Serializable marker event with no fields.
 */
package event;

import java.io.Serializable;

public class ScanClearEvent implements Serializable {

}
