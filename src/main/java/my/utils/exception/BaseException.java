/*
 * Unchecked base exception that adds only a fixed serialization version identifier.
 */
package my.utils.exception;

public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
