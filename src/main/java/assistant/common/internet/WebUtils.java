/*
 * Final class with no members; it holds no web helpers.
 */
package assistant.common.internet;

public final class WebUtils {
}
