package event;

import java.io.Serializable;

public class NativePopEvent implements Serializable {

}
