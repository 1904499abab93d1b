/*
 * Holds process-wide RSA key material as hex strings and a shared map of client nodes, all in
 * static fields. Each field is read and replaced through a static getter and setter. Security
 * reads its keys from here on every call, so a setter changes the keys that later calls use.
 */
package JMeter.plugins.utils;

import com.netas.mgp.jwebsocket.core.ClientNode;

import java.util.TreeMap;

public class ApplicationStatics {
	
	/**
	 * Every field is static, so instances carry no state; constructing one only prints a marker
	 * line to standard output.
	 */
	public ApplicationStatics(){
		System.out.println("*****Application statics");
	}

	/**
	 * Hex string, paired with privateModulus for the decrypt and sign calls in Security.
	 */
	private static String privateExponent = "YOUR_PRIVATE_EXPONENT_HEX";
	// 2048 bits (unsigned hex number)
	private static String privateModulus = "ae7591e47f035ecc9f6856276e05d9cb7844094c4c3a6e165067020fb0b770e26430c9ff6044b374e2e74392436a31a48d62b0900d837bb7043949b748c836db6be0ab6bc6fdec8f44f28fdac552142964"
			+ "e4154506ae7d7906aafa4d9684285e49be44c6d81fe7c946302553076fc93f27af322f9ce6970d699c792556a2cd74c3029de9e0a05ece2d527cf9e4d0c131eeb0aca1584ff4380cbca81e4639c3"
			+ "5a506aecd90123be11a4257fbe6881a9b959f760f9dd2a406116d0db3a52160bef0e46bb2b1a5583e6a09bc11dd1767b8eddc1ac36e494735a7b9ff5466bdae7de06e12bd65ba9e6264cfd74db0"
			+ "237342b9929280a49035cf378022070e4346aef";
	/**
	 * Same hex digits as privateModulus, as both halves of an RSA key pair share one modulus; the
	 * separate setters let the two drift apart.
	 */
	private static String publicModulus = "ae7591e47f035ecc9f6856276e05d9cb7844094c4c3a6e165067020fb0b770e26430c9ff6044b374e2e74392436a31a48d62b0900d837bb7043949b748c836db6be0ab6bc6fdec8f44f28fdac552142964"
			+ "e4154506ae7d7906aafa4d9684285e49be44c6d81fe7c946302553076fc93f27af322f9ce6970d699c792556a2cd74c3029de9e0a05ece2d527cf9e4d0c131eeb0aca1584ff4380cbca81e4639c3"
			+ "5a506aecd90123be11a4257fbe6881a9b959f760f9dd2a406116d0db3a52160bef0e46bb2b1a5583e6a09bc11dd1767b8eddc1ac36e494735a7b9ff5466bdae7de06e12bd65ba9e6264cfd74db0"
			+ "237342b9929280a49035cf378022070e4346aef";

	/**
	 * Hex 10001, that is 65537; Security pairs it with serverPublicModulus, not with
	 * publicModulus.
	 */
	private static String publicExponent = "10001";

	private static String serverPublicModulus = "c5b673014ddcf0f270398c48e1c2eb6d96e4d554c724368a39c9f967766a60eb"
			+ "521b59c4e529964ffbf3458d2535b31949e32c0b51cbda5e47eb37a201e8586f5"
			+ "f9ce176bb13c26017d365d3ef4a2945978802b2d979505c211b46f15b89d6fb95"
			+ "dc173e6b25c227fa04c6ba66a293504a79e8eba1a09c5213016b355d27b22ce2"
			+ "d171ef6cb8dba51857ee656186279e53284a867be045c851e1e4ec0e47ed393e"
			+ "32bc87e9d05b36b0951473908d658f18760e377c6e43a448b7a9a59097af4981"
			+ "a534e24e06dc83eba9c343935df5700f8edfbacd9d9676fe9d478eb52dc732c1"
			+ "88cecd5bd28defb40c51569c8651ec7e4add78bd8c26543b979e6c68ed2aa3";
	
		
	public static String getPrivateExponent() {
		return privateExponent;
	}

	public static void setPrivateExponent(String privateExponent) {
		ApplicationStatics.privateExponent = privateExponent;
	}

	public static String getPrivateModulus() {
		return privateModulus;
	}

	public static void setPrivateModulus(String privateModulus) {
		ApplicationStatics.privateModulus = privateModulus;
	}

	public static String getPublicModulus() {
		return publicModulus;
	}

	public static void setPublicModulus(String publicModulus) {
		ApplicationStatics.publicModulus = publicModulus;
	}

	public static String getPublicExponent() {
		return publicExponent;
	}

	public static void setPublicExponent(String publicExponent) {
		ApplicationStatics.publicExponent = publicExponent;
	}

	public static String getServerPublicModulus() {
		return serverPublicModulus;
	}

	public static void setServerPublicModulus(String serverPublicModulus) {
		ApplicationStatics.serverPublicModulus = serverPublicModulus;
	}

	/**
	 * Sorted by String key. A TreeMap under natural ordering rejects null keys and is not
	 * synchronized, so threads sharing it must coordinate their access.
	 */
	private static TreeMap<String,ClientNode> activeClients = new TreeMap<String, ClientNode>();

	/**
	 * Returns the live map rather than a copy, so a caller's changes are seen by every other
	 * reader.
	 */
	public static TreeMap<String, ClientNode> getActiveClients() {
		return activeClients;
	}

	/**
	 * Replaces only the reference, so callers still holding the old map no longer affect what
	 * getActiveClients returns.
	 */
	public static void setActiveClients(TreeMap<String, ClientNode> activeClients) {
		ApplicationStatics.activeClients = activeClients;
	}

}
