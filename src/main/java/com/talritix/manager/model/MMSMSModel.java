/*
 * Contract for SMS work: history by phone and token, confirming and checking entered numbers, and
 * truck-record suggestions and phone extraction by type and batch. The history and suggestion
 * calls answer through list listeners, and the rest through info listeners.
 */
package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

public interface MMSMSModel {

    public void fetchSMSHistory(String phone, String token, MMListListener listener);

    public void confirmSMS(String num, String pass, String inputNumber, String numberType, String orderNum, MMInfoListener listener);

    public void checkSMS(String num, String inputNumber, MMInfoListener listener);

    void truckRecordSug(String type, String batch, MMListListener listener);

    void abstractPhone(String type, String batch, MMInfoListener listener);
}
