/*
 * Holds the outcome of one payment: channel, success flag and extra data, failed by default.
 */
package assistant.common.pay;

import java.io.Serializable;

/**
 * 某种支付方式的结果
 */
public class PayResult implements Serializable {
    public int payType = 0;
    public boolean isSuccess = false;
    public String payExtra = null;

    public PayResult() {}

    public PayResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
