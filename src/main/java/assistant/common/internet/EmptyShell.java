/*
 * Declares an empty final class that has no fields and no methods.
 */
package assistant.common.internet;

public final class EmptyShell {
}
