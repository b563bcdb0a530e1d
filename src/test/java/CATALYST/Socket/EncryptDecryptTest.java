package CATALYST.Socket;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class EncryptDecryptTest
{
	@Test
	public void encryptTextOpensWithThePrivateKeyInStubs() throws Exception
	{
		String pem = new String(Files.readAllBytes(Paths.get("stubs/private.key")), "US-ASCII").replaceAll("-----[^-]*-----", "");
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem))));
		String sent = EncryptDecrypt.getInstance().EncryptText("MSG-CLIENT|BUY|100|*");
		assertEquals("MSG-CLIENT|BUY|100|*", new String(cipher.doFinal(Base64.getDecoder().decode(sent)), "UTF-8"));
	}
}
