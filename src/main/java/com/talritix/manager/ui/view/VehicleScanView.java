package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMCarBatchByNumber;

/**
 * 发车时扫描 的接口
 */

public interface VehicleScanView {
    void setNetworkError(String errorInfo);

    void scanSuccess(MMCarBatchByNumber batch);
}
