// Stand-in for the trading server that CATALYST.Socket talks to, which is outside code and can't be had here.
// Run: java stubs/TradeServer.java PORT [PRIVATE_KEY_FILE]
// It listens on 127.0.0.1, takes several clients at once, prints what each sends and writes every chunk back as it came.
// Given the private key (stubs/private.key), it serves clients with isEncrypt set: it decrypts each RSA block, takes the
// first one of a connection as that client's DES key, and answers each other one with its text DES-encrypted in base64.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TradeServer
{
	public static void main(String[] args) throws Exception
	{
		ServerSocket server = Start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("TradeServer stand-in listening on " + server.getLocalSocketAddress());
	}

	//Listens on 127.0.0.1 (port 0: a free one) and serves each client on its own thread until the server socket is closed
	public static ServerSocket Start(int port, String keyFile) throws Exception
	{
		PrivateKey key = keyFile == null ? null : KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
				Base64.getMimeDecoder().decode(new String(Files.readAllBytes(Paths.get(keyFile)), "US-ASCII").replaceAll("-----[^-]*-----", ""))));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try
			{
				while (true)
				{
					Socket client = server.accept();
					new Thread(() -> Serve(client, key)).start();
				}
			}
			catch (IOException e)
			{
			}
		}).start();
		return server;
	}

	private static void Serve(Socket client, PrivateKey key)
	{
		try (client)
		{
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			if (key == null)
			{
				byte[] buffer = new byte[48552];
				int size;
				while ((size = in.read(buffer)) > 0)
				{
					System.out.println(client.getRemoteSocketAddress() + " sent: " + new String(buffer, 0, size));
					out.write(buffer, 0, size);
					out.flush();
				}
				return;
			}
			Cipher rsa = Cipher.getInstance("RSA");
			rsa.init(Cipher.DECRYPT_MODE, key);
			int size = ((((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8 + 2) / 3 * 4; //base64 length of one RSA block
			Cipher des = null;
			for (byte[] block = in.readNBytes(size); block.length == size; block = in.readNBytes(size))
			{
				byte[] text = rsa.doFinal(Base64.getDecoder().decode(block));
				if (des == null)
				{
					des = Cipher.getInstance("DES");
					des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(text), "DES"));
					System.out.println(client.getRemoteSocketAddress() + " sent its DES key");
				}
				else
				{
					System.out.println(client.getRemoteSocketAddress() + " sent: " + new String(text, "UTF-8"));
					out.write(Base64.getEncoder().encode(des.doFinal(text)));
					out.flush();
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(client.getRemoteSocketAddress() + ": " + e);
		}
	}
}
