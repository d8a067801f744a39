/*
 * Empty class with no fields or methods, so instances carry only Object's default behavior.
 */
package com.talritix.assistant.components.abnormal.model.entity;

public class BlankEntity {
}
