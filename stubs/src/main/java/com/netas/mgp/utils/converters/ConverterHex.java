// Stand-in for the outside library's class of the same name, which no registry serves.
package com.netas.mgp.utils.converters;

import com.netas.mgp.utils.exceptions.ParametresException;

public class ConverterHex {

	/**
	 * Every two hex digits become one character.
	 */
	public static String hexStringtoString(String hex) throws ParametresException {
		if (hex == null || !hex.matches("([0-9a-fA-F]{2})*"))
			throw new ParametresException("not hex: " + hex);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2)
			text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		return text.toString();
	}
}
