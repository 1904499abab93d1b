// Stand-in for the outside library's class of the same name, which no registry serves.
package com.netas.mgp.utils.exceptions;

/**
 * Thrown for a value that is not hex, data that does not fit the modulus, or a padding that does
 * not check out.
 */
public class ParametresException extends Exception {

	public ParametresException(String message) {
		super(message);
	}
}
