/*
 * Serializable type with no fields or methods, so an instance holds no data.
 */
package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class SfhSugBean implements Serializable {

}
