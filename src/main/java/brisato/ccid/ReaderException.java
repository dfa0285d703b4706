/*
 * Checked exception carrying only a message, thrown by Reader's constructor.
 */
package brisato.ccid;

/** Thrown when a reader cannot be set up for its card type. */
public class ReaderException extends Exception {

	public ReaderException(String message) {
		super(message);
	}
}
