/*
 * Pairs a list of WaybillInfo with failure entries of msg and number, reusing
 * UnloadResponse.FailedDetailBean.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class ScanSignResponse implements Serializable {
    public ArrayList<UnloadResponse.FailedDetailBean> failedDetail;
    public ArrayList<WaybillInfo> wayBillInfos;
}
