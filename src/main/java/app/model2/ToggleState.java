/*
 * Read-only holder for an enabled flag fixed at construction.
 */
package app.model2;

public class ToggleState {

	private boolean enabled;

	public ToggleState(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
