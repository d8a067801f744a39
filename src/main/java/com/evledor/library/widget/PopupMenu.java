/*
 * Declares an empty public class with no fields or methods.
 */
package com.evledor.library.widget;

public class PopupMenu {
}
