package com.talritix.assistant.model.entity.user;

import java.io.Serializable;

/**
 * Declares nothing; the implicit no-argument constructor creates a marker known only by type.
 */
public class RxBusEventSelectRole implements Serializable {

}
