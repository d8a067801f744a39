/*
 * Serializable event carrying scanned content in a public string, which stays null until assigned.
 */
package event;

import java.io.Serializable;

public class ScanResultEvent implements Serializable {
    public String content;

    public String getContent() {
        return content;
    }
}
