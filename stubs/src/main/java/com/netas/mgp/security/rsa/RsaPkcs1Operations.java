// Stand-in for the outside library's class of the same name, which no registry serves: PKCS#1 v1.5
// RSA on hex strings with the JDK's Cipher and Signature.
package com.netas.mgp.security.rsa;

import com.netas.mgp.utils.exceptions.ParametresException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

import static com.netas.mgp.security.rsa.RsaRawOperations.*;

public class RsaPkcs1Operations {

	/**
	 * PKCS#1 v1.5 decryption (block type 2) with the private key; returns the message as hex.
	 */
	public static String decryptPrivKey(String modulus, String privateExponent, String data) throws ParametresException {
		BigInteger n = number("modulus", modulus);
		byte[] block = bytes(block(n, data), length(n));
		PrivateKey key = privateKey(n, privateExponent);
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return hex(cipher.doFinal(block));
		} catch (BadPaddingException e) {
			throw new ParametresException("padding does not check out");
		} catch (GeneralSecurityException e) {
			throw new ParametresException(e.toString());
		}
	}

	/**
	 * PKCS#1 v1.5 signature with SHA-256 over the bytes that the hex data stands for; returns it as hex.
	 */
	public static String signVirtualSmardSdOp(String modulus, String privateExponent, String data) throws ParametresException {
		byte[] message = bytes(number("data", data), (data.length() + 1) / 2);
		PrivateKey key = privateKey(number("modulus", modulus), privateExponent);
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(key);
			signature.update(message);
			return hex(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new ParametresException(e.toString());
		}
	}

	private static PrivateKey privateKey(BigInteger modulus, String privateExponent) throws ParametresException {
		try {
			return KeyFactory.getInstance("RSA").generatePrivate(
					new RSAPrivateKeySpec(modulus, number("private exponent", privateExponent)));
		} catch (GeneralSecurityException e) {
			throw new ParametresException(e.toString());
		}
	}
}
