/*
 * Pairs a comName with a creaseSettleComid, the name AddMoveReq also uses.
 */
package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;

public class MovePointInfo implements Serializable {
    public String comName;
    public String creaseSettleComid;
}
