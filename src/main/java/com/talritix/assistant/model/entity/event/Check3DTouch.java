/*
 * Carries no data; an instance conveys meaning only through its type.
 */
package com.talritix.assistant.model.entity.event;

public class Check3DTouch {
}
