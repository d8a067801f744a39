package app.model2;

/**
 * visible stays false with the no-argument constructor and has no setter.
 */
public class Config {

	public String name;
	public String label;
	/** Who posted this config, e.g. "setting" for the web page's setting plugin. */
	public String source;
	private boolean visible;

	public Config() {}

	public boolean getVisible() {
		return visible;
	}

	public Config(boolean visible) {
		this.visible = visible;
	}
}
