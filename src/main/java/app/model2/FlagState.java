/*
 * Mutable holder for a single enabled flag set at construction.
 */
package app.model2;

public class FlagState {
	public boolean enabled;
	public FlagState(boolean enabled) {
		this.enabled = enabled;
	}
}
