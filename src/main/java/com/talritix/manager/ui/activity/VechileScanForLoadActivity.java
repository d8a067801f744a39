/*
 * Declares a class with no fields, no methods and no supertype beyond Object.
 */
package com.talritix.manager.ui.activity;

public class VechileScanForLoadActivity{
}
