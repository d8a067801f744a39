/*
 * Declares an empty final class with no declared members.
 */
package com.talritix.assistant.components.print;

public final class ViewIds {}
