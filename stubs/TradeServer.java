// Stand-in for the trading server that CATALYST.Socket talks to, which is outside code and can't be had here.
// Run: java stubs/TradeServer.java PORT
// It listens on 127.0.0.1, takes several clients at once, prints what each sends and writes every chunk back as it came.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TradeServer
{
	public static void main(String[] args) throws Exception
	{
		ServerSocket server = Start(Integer.parseInt(args[0]));
		System.out.println("TradeServer stand-in listening on " + server.getLocalSocketAddress());
	}

	//Listens on 127.0.0.1 (port 0: a free one) and serves each client on its own thread until the server socket is closed
	public static ServerSocket Start(int port) throws IOException
	{
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try
			{
				while (true)
				{
					Socket client = server.accept();
					new Thread(() -> Serve(client)).start();
				}
			}
			catch (IOException e)
			{
			}
		}).start();
		return server;
	}

	private static void Serve(Socket client)
	{
		try (client)
		{
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			byte[] buffer = new byte[48552];
			int size;
			while ((size = in.read(buffer)) > 0)
			{
				System.out.println(client.getRemoteSocketAddress() + " sent: " + new String(buffer, 0, size));
				out.write(buffer, 0, size);
				out.flush();
			}
		}
		catch (IOException e)
		{
		}
	}
}
