package app.model2;

/**
 * visible stays false with the no-argument constructor and has no setter.
 */
public class Config {

	public String name;
	public String label;
	private boolean visible;

	public Config() {}

	public boolean getVisible() {
		return visible;
	}

	public Config(boolean visible) {
		this.visible = visible;
	}
}
