package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;

public class MoveOrderInfo implements Serializable {
    public String od_link_id;
}
