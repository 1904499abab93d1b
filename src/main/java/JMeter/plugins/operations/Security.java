/*
 * Re-wraps a server session key: a PKCS#1 private-key step with the local key pair, hex-to-string
 * conversion, then a raw public-key step under the server modulus. The result can be signed
 * separately with the same private pair.
 */
package JMeter.plugins.operations;

import JMeter.plugins.utils.ApplicationStatics;

import com.netas.mgp.security.rsa.RsaPkcs1Operations;
import com.netas.mgp.security.rsa.RsaRawOperations;
import com.netas.mgp.utils.converters.ConverterHex;
import com.netas.mgp.utils.exceptions.ParametresException;

public class Security {
	public String getEncryptedSessionKey(String sessionKeyServer) throws ParametresException {
		// A 514-character key carries a two-character prefix; strip it
		if (sessionKeyServer.length() == 514)
			sessionKeyServer = sessionKeyServer.substring(2);
		String sessionKey = RsaPkcs1Operations.decryptPrivKey(
				ApplicationStatics.getPrivateModulus(),
				ApplicationStatics.getPrivateExponent(), sessionKeyServer);
		sessionKey = ConverterHex.hexStringtoString(sessionKey);
		return RsaRawOperations.rsaPubKeyOp(
				ApplicationStatics.getServerPublicModulus(),
				ApplicationStatics.getPublicExponent(), sessionKey);
	}

	public String getEncryptedSessionKeySign(String encryptedSessionKey) throws ParametresException {
		// Uses the same private modulus and exponent as the first step in getEncryptedSessionKey.
		return RsaPkcs1Operations.signVirtualSmardSdOp(
				ApplicationStatics.getPrivateModulus(),
				ApplicationStatics.getPrivateExponent(), encryptedSessionKey);
	}
}
