/*
 * Holds result, msg and orderNum from a response, all as strings.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class OfflineCreateReponse implements Serializable {
    public String msg;
    public String orderNum;
    public String result;
}
