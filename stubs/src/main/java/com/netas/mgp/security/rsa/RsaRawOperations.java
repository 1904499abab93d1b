// Stand-in for the outside library's class of the same name, which no registry serves: raw RSA on
// hex strings with java.math.BigInteger.
package com.netas.mgp.security.rsa;

import com.netas.mgp.utils.exceptions.ParametresException;

import java.math.BigInteger;

public class RsaRawOperations {

	/**
	 * data^exponent mod modulus, as hex zero-padded to the modulus' length.
	 */
	public static String rsaPubKeyOp(String modulus, String exponent, String data) throws ParametresException {
		BigInteger n = number("modulus", modulus);
		BigInteger result = block(n, data).modPow(number("exponent", exponent), n);
		return hex(bytes(result, length(n)));
	}

	static BigInteger number(String name, String hex) throws ParametresException {
		if (hex == null || !hex.matches("[0-9a-fA-F]+"))
			throw new ParametresException(name + " is not hex");
		return new BigInteger(hex, 16);
	}

	/**
	 * The hex data as a number below the modulus.
	 */
	static BigInteger block(BigInteger modulus, String data) throws ParametresException {
		BigInteger value = number("data", data);
		if (value.compareTo(modulus) >= 0)
			throw new ParametresException("data does not fit the modulus");
		return value;
	}

	static int length(BigInteger modulus) {
		return (modulus.bitLength() + 7) / 8;
	}

	/**
	 * The value as exactly length bytes, big-endian; it must fit in them.
	 */
	static byte[] bytes(BigInteger value, int length) {
		byte[] raw = value.toByteArray(), out = new byte[length];
		int copied = Math.min(raw.length, length);
		System.arraycopy(raw, raw.length - copied, out, length - copied, copied);
		return out;
	}

	static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
