/*
 * Empty base class with no fields or methods of its own.
 */
package com.talritix.manager.model.impl.base;

public class MMModelImpl {
}
