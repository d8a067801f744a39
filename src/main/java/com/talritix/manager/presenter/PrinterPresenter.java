/*
 * Prints a waybill or a tag for an MMOrder, and each call returns a boolean result.
 */
package com.talritix.manager.presenter;

import com.talritix.manager.model.entity.MMOrder;

public interface PrinterPresenter {

    boolean printWaybill(MMOrder waybillInfo);

    boolean printTag(MMOrder waybillInfo);
}
