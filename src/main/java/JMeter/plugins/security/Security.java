/*
 * Re-encrypts a server-supplied hex session key from the client key pair to the server public key,
 * and signs a value with the client private key. Both methods read their keys from
 * ApplicationStatics on each call, so a setter called there changes the keys used from the next
 * call on.
 */
package JMeter.plugins.security;

import JMeter.plugins.utils.ApplicationStatics;

import com.netas.mgp.security.rsa.RsaPkcs1Operations;
import com.netas.mgp.security.rsa.RsaRawOperations;
import com.netas.mgp.utils.converters.ConverterHex;
import com.netas.mgp.utils.exceptions.ParametresException;

public class Security {
	
	public String getEncryptedSessionKey(String session_key_server) throws ParametresException{
		// a 514-character value carries a two-character prefix before the 256-byte hex block
		if((session_key_server.length() == 514))
			session_key_server = session_key_server.substring(2);
		String decrypted = RsaPkcs1Operations.decryptPrivKey(ApplicationStatics.getPrivateModulus(),
				ApplicationStatics.getPrivateExponent(), session_key_server);
		// The hex output of the decryption becomes a plain string before the server-key operation.
		decrypted = ConverterHex.hexStringtoString(decrypted);
		return RsaRawOperations.rsaPubKeyOp(ApplicationStatics.getServerPublicModulus(),
				ApplicationStatics.getPublicExponent(), decrypted); 
	}
	
	public String getEncryptedSessionKeySign(String encryptedSessionKey) throws ParametresException{
		return RsaPkcs1Operations.signVirtualSmardSdOp(ApplicationStatics.getPrivateModulus(),
				ApplicationStatics.getPrivateExponent(), encryptedSessionKey);
	}

}
