/*
 * Holds upOdLinkIds as one string, not as a list.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class TransAcceptInfo implements Serializable {
    public String upOdLinkIds;
}
