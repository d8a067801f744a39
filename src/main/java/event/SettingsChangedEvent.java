package event;

import java.io.Serializable;

public class SettingsChangedEvent implements Serializable {

}
