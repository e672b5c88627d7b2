/*
 * Provides RSA helpers: sign makes a Base64 signature of UTF-8 text with a Base64 PKCS#8 private
 * key using SHA-256 or SHA-1, and encryptByPublicKey encrypts text with a Base64 X.509 public key
 * under PKCS#1 padding and returns Base64 with all whitespace removed. Both catch and print every
 * exception, returning null and the empty string respectively on failure.
 */
package com.dd373.zuhao.util.okUtil;

import android.util.Base64;

import com.dd373.zuhao.util.Base64Utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class RSA2Utils {
	private static final String DEFAULT_CHARSET = "UTF-8";
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	public static String sign(String content, String privateKey, boolean rsa2) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey));
			// Asks for the provider registered as BC; if it is absent, getInstance throws and sign
			// returns null.
			KeyFactory keyf =  KeyFactory.getInstance(ALGORITHM, "BC");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			// rsa2 true picks SHA256WithRSA and false picks SHA1WithRSA; the Signature itself
			// comes from the default providers, not BC.
			Signature signature = Signature
					.getInstance(getAlgorithms(rsa2));

			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));

			byte[] signed = signature.sign();

			return Base64Utils.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String encryptByPublicKey(String data,String PUBLIC_KEY) {
		String Msg="";
		byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);

		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);

		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");

			PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

			Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding caps the input at the key size in bytes minus 11, for example 245
			// bytes for a 2048-bit key; longer data throws and the method returns the empty
			// string. getBytes uses the platform charset.
			byte[] encryptedBytes = cipher.doFinal(data.getBytes());
			// DEFAULT inserts a line break every 76 characters, and replace strips these out.
			String encodeBase64 = Base64.encodeToString(encryptedBytes,Base64.DEFAULT);

			String a = replace(encodeBase64);
			a = a.replaceAll("\\\\","");

			return a;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Msg;
	}

	public static  String replace(String content) {
		if (content != null) {
			// The \s* alternative also matches empty runs, which replaceAll replaces with nothing,
			// so the net effect removes every whitespace character; null gives the empty string.
			Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
			Matcher matcher = pattern.matcher(content);
			content = matcher.replaceAll("");
		} else {
			content = "";
		}
		return content;
	}

	private static String getAlgorithms(boolean rsa2) {
		return rsa2 ? "SHA256WithRSA" : "SHA1WithRSA";
	}
}
