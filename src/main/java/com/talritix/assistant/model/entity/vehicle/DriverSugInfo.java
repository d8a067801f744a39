package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class DriverSugInfo implements Serializable {

}
