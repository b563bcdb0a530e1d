/*
 * Holds one process-wide set of keys. An Encrypter built from /public.key encrypts outgoing text,
 * and a DES key generated on first use decrypts incoming base64 text. MyTcp sends getKeyText right
 * after connecting so the peer can encrypt its replies.
 */
package CATALYST.Socket;

import CATALYST.Security.Encrypter;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptDecrypt {
	
	private Encrypter Encr = null;
	private Cipher dcipher;
	private SecretKey key;
	private static EncryptDecrypt instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, so the DES key
	 * stays fixed for the life of the process.
	 */
	public static EncryptDecrypt getInstance() {
		if (instance == null) {
			instance = new EncryptDecrypt();
		}
		return instance;
	}
	
	private EncryptDecrypt()
	{
		try
		{
			Encr = new Encrypter("/public.key");

			key = KeyGenerator.getInstance("DES").generateKey();
			

			dcipher = Cipher.getInstance("DES");
			dcipher.init(Cipher.DECRYPT_MODE, key);
		}
		catch (Exception e) 
		{
			// On failure the error is printed and unset fields stay null, so later decrypt or
			// getKeyText calls throw NullPointerException.
			e.printStackTrace();
		}
	}
	
	public byte[] decrypt(String str) {
		try {
			// Decode base64 to get bytes
			byte[] dec = Base64.getMimeDecoder().decode(str);

			// Decrypt
			return dcipher.doFinal(dec);

		} catch (javax.crypto.BadPaddingException | IllegalBlockSizeException
				| IllegalArgumentException e) {
		}
		// Returns null for bad base64, or for ciphertext that fails the padding or block-size
		// checks.
		return null;
	}
	
	
	//The DES key of decrypt as base64 text, for the server to encrypt its replies with
	public String getKeyText() {
		return Base64.getEncoder().encodeToString(key.getEncoded());
	}
	
	public String EncryptText(String txt) {
		try {
			return Encr.rsaEncrypt(txt);
		} catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException ex) {
			throw new IllegalStateException(ex);
		}
	}

}
