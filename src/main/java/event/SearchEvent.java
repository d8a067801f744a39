/*
 * Serializable event carrying a batch number string, null until assigned.
 */
package event;

import java.io.Serializable;

public class SearchEvent implements Serializable {
    public String batchNumber;

    public String getBatchNumber() {
        return batchNumber;
    }
}
