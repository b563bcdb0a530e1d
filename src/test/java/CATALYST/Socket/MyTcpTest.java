package CATALYST.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;

import stubs.TradeServer;

public class MyTcpTest implements MessageRecieveListner
{
	@Rule
	public TestName name = new TestName();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Listener calls come from client threads, and these queues let the test thread block until
	 * they arrive.
	 */
	private final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> statuses = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> strengths = new LinkedBlockingQueue<String>();
	private final List<MyTcp> clients = new ArrayList<MyTcp>();
	private final List<AutoCloseable> peers = new ArrayList<AutoCloseable>();

	public void MessageRecieved(MessageRecieveEvent event_data)
	{
		messages.add(event_data.getmessage());
	}

	public void ConnectionStatus(MessageRecieveEvent event_data)
	{
		statuses.add(event_data.getConnectionStatus() + " " + event_data.getmessage());
	}

	public void ConnectionStrength(MessageRecieveEvent event_data)
	{
		strengths.add("" + event_data.getStrength());
	}

	@After
	public void Dispose() throws Exception
	{
		for (MyTcp tcp : clients)
			tcp.Dispose();
		for (AutoCloseable peer : peers)
			peer.close();
	}

	//the next event that starts with the text, skipping the others; fails after 15 s
	private static String Next(BlockingQueue<String> events, String start) throws InterruptedException
	{
		// The deadline is fixed once, so skipped events do not extend the wait. Once the time is
		// used up, poll returns null at once and the AssertionError follows.
		long end = System.currentTimeMillis() + 15000;
		for (String event; (event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
			if (event.startsWith(start))
				return event;
		throw new AssertionError("no event starting with: " + start);
	}

	//waits until the condition holds, for the given milliseconds at most
	private static void WaitFor(long millis, BooleanSupplier condition) throws InterruptedException
	{
		// The method returns quietly on timeout, so callers assert the condition themselves
		// afterwards.
		for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
			Thread.sleep(50);
	}

	private SocketStatus Status(int port)
	{
		SocketStatus ss = new SocketStatus();
		// The socket name is the test method name. CheckerThreads and the debug test both match on
		// it.
		ss.SocketName = name.getMethodName();
		ss.ServerIP = "127.0.0.1";
		ss.Port = port;
		return ss;
	}

	private MyTcp Start(MyTcp tcp)
	{
		clients.add(tcp);
		tcp.addListener(this);
		tcp.start();
		return tcp;
	}

	//a loopback peer whose bytes the test controls
	private ServerSocket Peer() throws Exception
	{
		// Port 0 picks a free port. The 15-second accept timeout makes Accept throw instead of
		// hanging when the client never connects.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		server.setSoTimeout(15000);
		peers.add(server);
		return server;
	}

	private Socket Accept(ServerSocket server) throws Exception
	{
		Socket socket = server.accept();
		socket.setSoTimeout(15000);
		peers.add(socket);
		return socket;
	}

	private int StandIn(String keyFile) throws Exception
	{
		ServerSocket server = TradeServer.Start(0, keyFile);
		peers.add(server);
		return server.getLocalPort();
	}

	private long CheckerThreads()
	{
		// The method counts live threads named after the test method plus "Connection Status
		// Thread".
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals(name.getMethodName() + "Connection Status Thread")).count();
	}

	//the text of the log file whose name ends with the given text, or "" while there is none
	private static String LogText(File folder, String end)
	{
		// listFiles gives null while the folder does not yet exist, which is treated the same as
		// no matching file.
		File[] files = folder.listFiles((dir, file) -> file.endsWith(end));
		try
		{
			return files == null || files.length == 0 ? "" : new String(Files.readAllBytes(files[0].toPath()));
		}
		catch (IOException e)
		{
			return "";
		}
	}

	@Test
	public void connectFiresActiveAndNewIP() throws Exception
	{
		Start(new MyTcp(Status(StandIn(null))));
		assertEquals("Active Connection established with 127.0.0.1", Next(statuses, ""));
		assertEquals("NewIP 127.0.0.1", Next(statuses, ""));
	}

	@Test
	public void addressSetByCallIsTheOneConnectedTo() throws Exception
	{
		MyTcp tcp = new MyTcp();
		tcp.SetSerevrIPAndPort("127.0.0.1", StandIn(null));
		Start(tcp);
		assertEquals("Active Connection established with 127.0.0.1", Next(statuses, "Active"));
	}

	@Test
	public void refusedMainAddressFallsBackToTheList() throws Exception
	{
		SocketStatus ss = Status(StandIn(null));
		ss.ServerIP = "127.0.0.2";
		ss.ServerIPList.add("127.0.0.1");
		Start(new MyTcp(ss));
		assertEquals("Reconnecting Trying to connect with 127.0.0.1", Next(statuses, ""));
		assertEquals("Active Connection established with 127.0.0.1", Next(statuses, ""));
		assertEquals("NewIP 127.0.0.1", Next(statuses, ""));
	}

	@Test
	public void nothingListeningGivesUpAfterConnectAttempt() throws Exception
	{
		ServerSocket closed = Peer();
		// Closing the server frees the port, so every connect attempt is refused.
		closed.close();
		SocketStatus ss = Status(closed.getLocalPort());
		ss.ConnectAttempt = 2;
		MyTcp tcp = Start(new MyTcp(ss));
		assertEquals("Reconnecting Trying to connect with 127.0.0.1", Next(statuses, ""));
		assertEquals("Disconnected Unable To Connect to server", Next(statuses, ""));
		tcp.join(5000);
		assertFalse(tcp.isAlive());
	}

	@Test
	public void lostConnectionReconnectsWithEmptyQueueAndOneChecker() throws Exception
	{
		ServerSocket server = Peer();
		SocketStatus ss = Status(server.getLocalPort());
		ss.MessageParser = "*";
		ss.isDoQueueEmptyOnConnect = true;
		ss.EnablePingPong = true;
		Start(new MyTcp(ss));
		Socket first = Accept(server);
		first.getOutputStream().write("ab*cd".getBytes());
		assertEquals("ab", Next(messages, ""));
		// A linger time of 0 makes close reset the connection rather than end it normally. The
		// unfinished "cd" is left in the client's buffer at that point.
		first.setSoLinger(true, 0);
		first.close();
		Next(statuses, "Reconnecting Connection with server has been lost!");
		Socket second = Accept(server);
		Next(statuses, "Active");
		second.getOutputStream().write("ef*".getBytes());
		// A lone "ef*" shows that the leftover "cd" was dropped on reconnect. Without
		// isDoQueueEmptyOnConnect, the chunk test below expects "cdef*" instead.
		assertEquals("ef*", Next(messages, ""));
		// The test expects reconnecting to leave exactly one status-checker thread, not one more
		// per connection.
		WaitFor(2000, () -> CheckerThreads() == 1);
		assertEquals(1, CheckerThreads());
		second.close();
		Next(statuses, "Reconnecting Connection with server has been lost!");
		Accept(server);
		Next(statuses, "Active");
	}

	@Test
	public void sendWritesTheTextAndTheFormattedMessage() throws Exception
	{
		ServerSocket server = Peer();
		MyTcp tcp = Start(new MyTcp(Status(server.getLocalPort())));
		InputStream in = Accept(server).getInputStream();
		Next(statuses, "Active");
		tcp.SendMsg("hello");
		assertEquals("hello", new String(in.readNBytes(5)));
		tcp.SendMessage(new String[] { "BUY", "100" });
		// The 20 bytes are "MSG-CLIENT", then each field after a "|", then a closing "|*".
		assertEquals("MSG-CLIENT|BUY|100|*", new String(in.readNBytes(20)));
	}

	@Test
	public void receivedChunksAreCutAndJoinedAtTheMessageParser() throws Exception
	{
		ServerSocket server = Peer();
		SocketStatus ss = Status(server.getLocalPort());
		ss.MessageParser = "*";
		Start(new MyTcp(ss));
		Socket socket = Accept(server);
		// Expected cuts: "ab*cd" yields "ab" and holds "cd"; "ef*" joins it into "cdef*"; "gh", a
		// pause, then "*ij" yields "gh"; "kl*" yields "ijkl*".
		socket.getOutputStream().write("ab*cd".getBytes());
		assertEquals("ab", Next(messages, ""));
		socket.getOutputStream().write("ef*".getBytes());
		assertEquals("cdef*", Next(messages, ""));
		socket.getOutputStream().write("gh".getBytes());
		Thread.sleep(300);
		socket.getOutputStream().write("*ij".getBytes());
		assertEquals("gh", Next(messages, ""));
		socket.getOutputStream().write("kl*".getBytes());
		assertEquals("ijkl*", Next(messages, ""));
	}

	@Test
	public void passwordSchemeXorsBothWaysAndRefusesAShortPassword() throws Exception
	{
		ServerSocket server = Peer();
		MyTcp tcp = Start(new MyTcp(Status(server.getLocalPort()), new Security("secret12")));
		Socket socket = Accept(server);
		Next(statuses, "Active");
		tcp.SendMsg("hello");
		// The bytes on the wire have the same length as the text but differ from it, and only the
		// same password turns them back.
		byte[] sent = socket.getInputStream().readNBytes(5);
		assertNotEquals("hello", new String(sent));
		assertEquals("hello", new String(new Security("secret12").Decrypting(sent)));
		socket.getOutputStream().write(new Security("secret12").Encrypting("reply".getBytes()));
		assertEquals("reply", Next(messages, ""));
		// A Security made without a password is expected to report each send and receive as an
		// UnableTosend or UnableToReceive event carrying the text.
		MyTcp noPassword = Start(new MyTcp(Status(server.getLocalPort()), new Security()));
		Socket other = Accept(server);
		Next(statuses, "Active");
		noPassword.SendMsg("hello");
		assertEquals("UnableTosend hello", Next(statuses, "UnableTosend"));
		other.getOutputStream().write("reply".getBytes());
		assertEquals("UnableToReceive reply", Next(statuses, "UnableToReceive"));
		try
		{
			new Security("secret1");
			fail("a password of 7 characters was taken");
		}
		catch (Exception e)
		{
			assertEquals("Encrypt/Decrypt password length should be between 8 to 16 character", e.getMessage());
		}
	}

	@Test
	public void encryptedModeRoundTripsThroughTheServerWithTheKey() throws Exception
	{
		MyTcp tcp = new MyTcp(Status(StandIn("stubs/private.key")));
		tcp.isEncrypt = true;
		Start(tcp);
		Next(statuses, "Active");
		tcp.SendMsg("MSG-CLIENT|BUY|100|*");
		assertEquals("MSG-CLIENT|BUY|100|*", Next(messages, ""));
		ServerSocket server = Peer();
		MyTcp split = new MyTcp(Status(server.getLocalPort()));
		split.isEncrypt = true;
		Start(split);
		Accept(server).getOutputStream().write("QUJDREVG".getBytes()); //the first 8 base64 characters of a DES-encrypted reply
		// The peer sends nothing more, so the test expects the client to report the partial text
		// rather than wait.
		assertEquals("UnableToReceive QUJDREVG", Next(statuses, "UnableToReceive"));
	}

	@Test
	public void pingPongClosesASilentLinkAndReconnects() throws Exception
	{
		ServerSocket server = Peer();
		SocketStatus ss = Status(server.getLocalPort());
		ss.EnablePingPong = true;
		ss.PingPongMessage = "PING";
		// The peer never answers the PING, so once these delays pass the client is expected to
		// drop the link, report a strength event and reconnect.
		ss.PingPongOutDelay = 500;
		ss.PingPongInDelay = 1000;
		Start(new MyTcp(ss));
		Socket first = Accept(server);
		assertEquals("PING", new String(first.getInputStream().readNBytes(4)));
		Next(statuses, "Reconnecting Connection with server has been lost!");
		assertNotNull(strengths.poll(15, TimeUnit.SECONDS));
		Accept(server);
		Next(statuses, "Active");
	}

	@Test
	public void logFilesHoldWhatWasSentAndReceived() throws Exception
	{
		String home = System.getProperty("user.home");
		// Pointing user.home at the temporary folder places the log files under
		// TradeCast/House/User inside it; the finally block restores the old value.
		System.setProperty("user.home", folder.getRoot().getPath());
		try
		{
			SocketStatus ss = Status(StandIn(null));
			ss.HouseName = "House";
			ss.UserID = "User";
			ss.isWriteLogIntoFile = true;
			MyTcp tcp = Start(new MyTcp(ss));
			Next(statuses, "Active");
			tcp.SendMsg("hello");
			assertEquals("hello", Next(messages, ""));
			File logs = new File(folder.getRoot(), "TradeCast" + File.separator + "House" + File.separator + "User");
			for (String kind : new String[] { " Send ", " Received " })
			{
				// Log files are matched by a name ending in " Send <name>.txt" or " Received
				// <name>.txt". WaitFor allows for a write that lands after the echo arrives.
				WaitFor(5000, () -> LogText(logs, kind + ss.SocketName + ".txt").endsWith(" = hello"));
				String text = LogText(logs, kind + ss.SocketName + ".txt");
				assertTrue(kind + "log: " + text, text.endsWith(" = hello"));
			}
		}
		finally
		{
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void debugPrintsEachStepWithTheSocketNameAndTime() throws Exception
	{
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output goes into a buffer with autoflush on. System.out is restored before the
		// assertion, so the failure message still prints normally.
		System.setOut(new PrintStream(printed, true));
		try
		{
			SocketStatus ss = Status(StandIn(null));
			ss.Debug = true;
			MyTcp tcp = Start(new MyTcp(ss));
			Next(statuses, "Active");
			tcp.SendMsg("hello");
		}
		finally
		{
			System.setOut(out);
		}
		// The pattern expects "<method> (hh:mm:ss) SendMsg>>hello" somewhere in the output; "(?s)"
		// lets ".*" cross line breaks.
		assertTrue(printed.toString(), printed.toString().matches("(?s).*" + name.getMethodName() + " \\(\\d\\d:\\d\\d:\\d\\d\\) SendMsg>>hello.*"));
	}

	@Test
	public void removedListenerGetsNoEvents() throws Exception
	{
		BlockingQueue<String> removed = new LinkedBlockingQueue<String>();
		MessageRecieveListner listener = new MessageRecieveListner()
		{
			public void MessageRecieved(MessageRecieveEvent event_data)
			{
				removed.add(event_data.getmessage());
			}

			public void ConnectionStatus(MessageRecieveEvent event_data)
			{
				removed.add(event_data.getmessage());
			}

			public void ConnectionStrength(MessageRecieveEvent event_data)
			{
			}
		};
		MyTcp tcp = new MyTcp(Status(StandIn(null)));
		tcp.addListener(listener);
		tcp.removeListener(listener);
		Start(tcp);
		// The one listener left is this test object, added by Start.
		assertEquals(1, tcp.CountListener());
		Next(statuses, "Active");
		tcp.SendMsg("hello");
		assertEquals("hello", Next(messages, ""));
		assertTrue(removed.isEmpty());
	}

	@Test
	public void disposeStopsTheClientAndClosesItsSocket() throws Exception
	{
		ServerSocket server = Peer();
		SocketStatus ss = Status(server.getLocalPort());
		MyTcp tcp = Start(new MyTcp(ss));
		OutputStream out = Accept(server).getOutputStream();
		// The writer sends an 'x' every 20 ms, for up to 20 seconds, so the client is busy
		// receiving when Dispose is called. Errors after the socket closes are ignored, and as a
		// daemon the thread cannot keep the JVM alive.
		Thread writer = new Thread(() -> {
			try
			{
				for (int i = 0; i < 1000; i++, Thread.sleep(20))
					out.write('x');
			}
			catch (Exception e)
			{
			}
		});
		writer.setDaemon(true);
		writer.start();
		Next(messages, "x");
		tcp.Dispose();
		tcp.join(5000);
		assertFalse(tcp.isAlive());
		// The client's socket is read back through the MySock field of the same SocketStatus.
		assertTrue(ss.MySock.isClosed());
	}
}
