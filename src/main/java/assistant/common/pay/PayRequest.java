package assistant.common.pay;

import java.io.Serializable;

/**
 * One payment to start: the pay type and the order fields the payment channel needs
 * (WeChat app pay, Alipay order string, or a web pay page).
 */
public class PayRequest implements Serializable {
    public int payType;
    public String payExtra;
    public String appId;
    public String partnerId;
    public String prePayId;
    public String nonceStr;
    public String timestamp;
    public String packageX;
    public String sign;
    public String signString;
    public String signType;
    public String title;
    public String url;
}
