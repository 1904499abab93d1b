/*
 * Generates a client and a server RSA key pair once, installs them through the ApplicationStatics
 * setters, and then plays the server against each of the two Security classes. Both go through
 * handOverAndSign: a PKCS#1-wrapped session key is given to the encrypt step, the result is opened
 * with the server's private key, and the signature on it is verified with the client's public key.
 * The keys live in static state shared by all tests, so setKeys must run first. The placeholder
 * test swaps in the exponent that was held before setKeys, expects a ParametresException naming
 * the exponent, and then puts the client exponent back.
 */
package JMeter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import JMeter.plugins.utils.ApplicationStatics;
import com.netas.mgp.utils.exceptions.ParametresException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.util.HexFormat;
import javax.crypto.Cipher;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The session-key exchange as a test plan runs it, with keys set through the ApplicationStatics
 * setters; this test plays the server.
 */
public class SecurityTest {

	/**
	 * Lets the methods of either Security class be passed as method references, with apply allowed
	 * to throw the ParametresException those methods declare.
	 */
	interface Step {
		String apply(String value) throws ParametresException;
	}

	private static final HexFormat HEX = HexFormat.of();
	private static final String SESSION_KEY = "00112233445566778899aabbccddeeff";
	/**
	 * Read before the setter in setKeys overwrites it, so the placeholder test can swap it back
	 * in.
	 */
	private static String shippedExponent;
	private static KeyPair client, server;

	@BeforeClass
	public static void setKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		client = generator.generateKeyPair();
		server = generator.generateKeyPair();
		RSAPrivateKey clientKey = (RSAPrivateKey) client.getPrivate();
		// Must come before setPrivateExponent, or the shipped value would be lost.
		shippedExponent = ApplicationStatics.getPrivateExponent();
		ApplicationStatics.setPrivateModulus(clientKey.getModulus().toString(16));
		ApplicationStatics.setPrivateExponent(clientKey.getPrivateExponent().toString(16));
		ApplicationStatics.setServerPublicModulus(((RSAPrivateKey) server.getPrivate()).getModulus().toString(16));
	}

	/** The server's wrapping of the session key with the client's public key, as hex. */
	private static String wrappedSessionKey() throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, client.getPublic());
		// PKCS#1 padding is random, so each call gives a different ciphertext for the same session
		// key.
		return HEX.formatHex(cipher.doFinal(SESSION_KEY.getBytes(StandardCharsets.US_ASCII)));
	}

	private static void handOverAndSign(Step encrypt, Step sign) throws Exception {
		// encrypted starts as null only for definite assignment. The loop always runs twice, and
		// its last value, from the prefixed input, is the one that gets signed.
		String wrapped = wrappedSessionKey(), encrypted = null;
		RSAPrivateKey serverKey = (RSAPrivateKey) server.getPrivate();
		// The second value is the same ciphertext with a 01 byte in front, and both must recover
		// the session key. As a number the prefixed value is 2^2048 plus the ciphertext, which is
		// above any 2048-bit modulus, so it is not itself a valid RSA block.
		for (String value : new String[] {wrapped, "01" + wrapped}) {
			encrypted = encrypt.apply(value);
			// Raw RSA decryption with no padding to strip, because the encrypt step is expected to
			// return an unpadded encryption under the server's key.
			BigInteger recovered = new BigInteger(encrypted, 16).modPow(serverKey.getPrivateExponent(), serverKey.getModulus());
			// Compared as numbers because SESSION_KEY starts with 00: the recovered value has no
			// leading zero byte, so 00112233... comes back as the number 112233..., which is 30
			// hex digits.
			assertEquals(new BigInteger(SESSION_KEY, 16), recovered);
		}
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(client.getPublic());
		verifier.update(HEX.parseHex(encrypted));
		// Verifying with the client's public key checks that the sign step used the client's
		// private key from ApplicationStatics, over the bytes of the encrypted hex.
		assertTrue(verifier.verify(HEX.parseHex(sign.apply(encrypted))));
	}

	@Test
	public void operationsSecurityHandsOverAndSignsTheSessionKey() throws Exception {
		JMeter.plugins.operations.Security security = new JMeter.plugins.operations.Security();
		handOverAndSign(security::getEncryptedSessionKey, security::getEncryptedSessionKeySign);
	}

	@Test
	public void securitySecurityHandsOverAndSignsTheSessionKey() throws Exception {
		JMeter.plugins.security.Security security = new JMeter.plugins.security.Security();
		handOverAndSign(security::getEncryptedSessionKey, security::getEncryptedSessionKeySign);
	}

	@Test
	public void theShippedPlaceholderExponentEndsInParametresException() throws Exception {
		// Both are taken before the swap: the client exponent so it can be restored, and the
		// wrapped key so that only the library call sits inside assertThrows.
		String exponent = ApplicationStatics.getPrivateExponent(), wrapped = wrappedSessionKey();
		ApplicationStatics.setPrivateExponent(shippedExponent);
		try {
			ParametresException e = assertThrows(ParametresException.class,
					() -> new JMeter.plugins.operations.Security().getEncryptedSessionKey(wrapped));
			assertTrue(e.getMessage().contains("exponent"));
		} finally {
			// Restored in finally so the client exponent is back even when an assertion fails,
			// whatever order JUnit runs the tests in.
			ApplicationStatics.setPrivateExponent(exponent);
		}
	}
}
