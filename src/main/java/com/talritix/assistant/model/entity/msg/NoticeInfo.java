/*
 * One notice with its id, alert text, message type and read flag, all strings.
 */
package com.talritix.assistant.model.entity.msg;

import java.io.Serializable;

public class NoticeInfo implements Serializable {
    public String alert;
    public String id;
    public String msgType;
    public String readFlag;

    public NoticeInfo() {
    }
}
