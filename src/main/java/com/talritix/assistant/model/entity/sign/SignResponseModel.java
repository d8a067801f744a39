/*
 * Outcome of a sign call: an int errCode that reads 0 when absent, an errMsg, per-item failures as
 * SignFailedDetail, and successIds as one string.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;
import java.util.ArrayList;

public class SignResponseModel implements Serializable {
    public int errCode;
    public String errMsg;
    public ArrayList<SignFailedDetail> failedDetail;
    public String successIds;

    public SignResponseModel() {
    }
}
