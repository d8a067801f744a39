/*
 * Pairs a branch string with its id; both stay null until assigned.
 */
package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class BranchInfo implements Serializable {
    public String branch;
    public String id;

    public BranchInfo() {
    }
}
