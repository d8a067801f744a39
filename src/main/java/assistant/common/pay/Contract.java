package assistant.common.pay;

import java.io.Serializable;

/** An agreement a payment mode asks the payer to accept, shown by its name. */
public class Contract implements Serializable {
    public String type;
    public String name;
}
