package app.error;

/**
 * Checked exception that carries only a message.
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = -8500822088036526862L;

	public CustomException(String message) {
		super(message);
	}
}
