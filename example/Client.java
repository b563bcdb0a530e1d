// Example caller of the library: connects, sends two messages and prints the replies.
// Run: java -cp target/classes example/Client.java HOST PORT [--encrypt]
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import CATALYST.Socket.MessageRecieveEvent;
import CATALYST.Socket.MessageRecieveListner;
import CATALYST.Socket.MyTcp;
import CATALYST.Socket.SocketStatus;
import CATALYST.Socket.Status;

public class Client
{
	public static void main(String[] args) throws Exception
	{
		// The listener callbacks run on the client's threads, so blocking queues hand replies and
		// status events over to the main thread, which waits on them.
		LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		LinkedBlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();

		SocketStatus ss = new SocketStatus();
		ss.ServerIP = args[0];
		ss.Port = Integer.parseInt(args[1]);
		ss.MessageParser = "*";

		MyTcp tcp = new MyTcp(ss);
		// Encryption is on only when a third argument is exactly "--encrypt". The length check
		// comes first, so a run with two arguments never reads a missing element.
		tcp.isEncrypt = args.length > 2 && args[2].equals("--encrypt");
		tcp.addListener(new MessageRecieveListner()
		{
			public void MessageRecieved(MessageRecieveEvent event_data)
			{
				System.out.println("Message: " + event_data.getmessage());
				replies.add(event_data.getmessage());
			}

			public void ConnectionStatus(MessageRecieveEvent event_data)
			{
				System.out.println("Status: " + event_data.getConnectionStatus() + " " + event_data.getmessage());
				statuses.add(event_data.getConnectionStatus());
			}

			public void ConnectionStrength(MessageRecieveEvent event_data)
			{
				System.out.println("Strength: " + event_data.getStrength());
			}
		});
		tcp.start();

		// The loop takes status events until one is Active, skipping others such as Reconnecting.
		// A null from poll means 10 seconds passed with no event; that, or Disconnected, ends the
		// process with exit code 1.
		for (Status status = statuses.poll(10, TimeUnit.SECONDS); status != Status.Active; status = statuses.poll(10, TimeUnit.SECONDS))
		{
			if (status == null || status == Status.Disconnected)
			{
				System.out.println("Not connected");
				System.exit(1);
			}
		}
		// The loop waits up to 10 seconds for one reply after each message. A missing reply prints
		// "No reply" but does not stop the next send.
		for (String[] message : new String[][] { { "BUY", "INFY", "100" }, { "SELL", "TCS", "50" } })
		{
			tcp.SendMessage(message);
			if (replies.poll(10, TimeUnit.SECONDS) == null)
				System.out.println("No reply");
		}
		// System.exit ends the process even if a thread started by the client is still running
		// after Dispose.
		tcp.Dispose();
		System.exit(0);
	}
}
