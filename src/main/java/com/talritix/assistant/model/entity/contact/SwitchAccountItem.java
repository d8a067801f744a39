/*
 * Declares no members, so an instance carries nothing but its type.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class SwitchAccountItem implements Serializable {

}
