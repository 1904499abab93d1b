// Plays the server's part of the session-key exchange against the library.
// After the build: java -cp target/classes:stubs/target/classes example/ServerSide.java
import JMeter.plugins.operations.Security;
import JMeter.plugins.utils.ApplicationStatics;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.util.HexFormat;
import javax.crypto.Cipher;

public class ServerSide {
	/**
	 * The three ApplicationStatics setters run before any Security call, the same order the test
	 * keeps in its setKeys step; the server's own steps below use the JDK directly.
	 */
	public static void main(String[] args) throws Exception {
		HexFormat hex = HexFormat.of();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048); // exponent 65537, the library's publicExponent
		// The client pair stands for the keys the library holds, and the server pair for the party
		// that the session key is handed on to.
		KeyPair client = generator.generateKeyPair(), server = generator.generateKeyPair();
		RSAPrivateKey clientKey = (RSAPrivateKey) client.getPrivate(), serverKey = (RSAPrivateKey) server.getPrivate();
		// Keys go in as hex from toString(16), without leading zeros. The client's private half is
		// what the unwrapping and signing checked below depend on. Only the server's modulus is
		// set, because its public exponent is the fixed 65537.
		ApplicationStatics.setPrivateModulus(clientKey.getModulus().toString(16));
		ApplicationStatics.setPrivateExponent(clientKey.getPrivateExponent().toString(16));
		ApplicationStatics.setServerPublicModulus(serverKey.getModulus().toString(16));

		// Sixteen bytes written as 32 hex digits. It is the ASCII of these digits, 32 bytes, that
		// gets wrapped, and the leading 0f is why the recovery below pads to 32 digits.
		String sessionKey = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, client.getPublic());
		// PKCS#1 encryption with the client's public key, as the server would send it. A 2048-bit
		// key gives 256 bytes, so 512 hex digits.
		String wrapped = hex.formatHex(cipher.doFinal(sessionKey.getBytes(StandardCharsets.US_ASCII)));

		Security security = new Security();
		String encrypted = security.getEncryptedSessionKey(wrapped);
		String signature = security.getEncryptedSessionKeySign(encrypted);
		System.out.println("session key sent:       " + sessionKey);
		System.out.println("encrypted session key:  " + encrypted);
		System.out.println("signature:              " + signature);

		// A plain modPow with the server's private exponent undoes an unpadded RSA encryption
		// under the server's key, which is the form the test asserts getEncryptedSessionKey
		// returns.
		BigInteger recovered = new BigInteger(encrypted, 16).modPow(serverKey.getPrivateExponent(), serverKey.getModulus());
		// %032x puts back the leading zeros that the number drops: 0f1e... would otherwise print
		// as f1e..., which has only 31 digits.
		System.out.println("session key recovered:  " + String.format("%032x", recovered));
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(client.getPublic());
		// The signature covers the bytes that the encrypted hex stands for, not its characters,
		// and is checked against the client's public key.
		verifier.update(hex.parseHex(encrypted));
		System.out.println("signature verifies:     " + verifier.verify(hex.parseHex(signature)));
	}
}
