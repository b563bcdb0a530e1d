/*
 * Reads an RSA public key once from a PEM resource on the classpath, then encrypts strings with
 * it. Each result is returned as base64 text. The constructor must succeed before rsaEncrypt can
 * be called, since the key field is set only there.
 */
package CATALYST.Security;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Encrypter {

	private PublicKey publicKey;

	//Loads the RSA public key (PEM) from the classpath resource
	public Encrypter(String keyResource) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		// getResourceAsStream resolves a name without a leading "/" relative to this class's
		// package. A missing resource gives null, so readAllBytes then throws
		// NullPointerException.
		try (InputStream in = Encrypter.class.getResourceAsStream(keyResource))
		{
			// The regex removes the BEGIN and END armour lines. The MIME decoder then skips the
			// line breaks left between the base64 lines.
			String pem = new String(in.readAllBytes(), "US-ASCII").replaceAll("-----[^-]*-----", "");
			// X509EncodedKeySpec expects the DER SubjectPublicKeyInfo form that standard
			// public-key PEM files hold.
			publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
		}
	}

	//RSA encrypts the text and returns the cipher text as base64 text
	public String rsaEncrypt(String txt) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException
	{
		// Plain "RSA" takes the provider's default mode and padding. A new Cipher per call means
		// calls share no cipher state.
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The whole UTF-8 text goes through one doFinal, so it must fit in a single RSA block. The
		// output is one modulus-sized block: for a 2048-bit key that is 256 bytes, or 344 base64
		// characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(txt.getBytes("UTF-8")));
	}
}
