/*
 * Declares an empty final class in the location service package.
 */
package com.talritix.assistant.components.location.service;

public final class LocationServiceStub {
}
