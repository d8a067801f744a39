/*
 * Declares no fields or methods; it is only a serializable type.
 */
package com.talritix.assistant.model.entity.wh;

import java.io.Serializable;

public class WhQrCode implements Serializable {

}
