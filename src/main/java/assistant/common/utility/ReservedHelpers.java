/*
 * Declares an empty final class that has no members.
 */
package assistant.common.utility;

public final class ReservedHelpers {
}
