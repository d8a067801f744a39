/*
 * Holder class whose nested listener interface receives one MMOrder through recv.
 */
package com.talritix.manager.presenter;

import com.talritix.manager.model.entity.MMOrder;

public class Waybill {

    public interface OnOrderRecvListener {
        void recv(MMOrder order);
    }

}
