package events;

import java.io.Serializable;

public class ExceptionDetailEvent implements Serializable {

}
