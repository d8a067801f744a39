/*
 * An empty serializable type: receivers tell this event apart from others by its class alone.
 */
package com.talritix.assistant.model.entity.netorder;

import java.io.Serializable;

public class NetOrderRefuseBusEvent implements Serializable {

}
