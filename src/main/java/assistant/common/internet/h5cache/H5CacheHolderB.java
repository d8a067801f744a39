/*
 * Declares an empty final class with no fields or methods.
 */
package assistant.common.internet.h5cache;

public final class H5CacheHolderB {}
