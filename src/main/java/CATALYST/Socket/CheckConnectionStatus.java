/*
 * Watches a connection from a daemon thread that shares SocketStatus with MyTcp. After startup
 * pauses it sends SS.PingPongMessage each cycle, waits SS.PingPongOutDelay, then measures the time
 * since data last arrived. Too long a silence closes the socket and clears isConnected, which
 * makes MyTcp's run loop reconnect, and each measurement is also reported as strength.
 */
package CATALYST.Socket;

import java.util.Date;

public class CheckConnectionStatus extends Thread
{
	
    public int checknumber = 0 ;
    String sendmsg = "";
    private SocketStatus SS;
    private MyTcp tcp;
    /**
     * Volatile so that Dispose, called from another thread, is seen by the loop.
     */
    private volatile boolean Continue = true;
    

	public CheckConnectionStatus(SocketStatus SS, MyTcp tcp)
	{
		this.SS = SS;
		this.tcp = tcp;
		this.checknumber = 10;
		this.setDaemon(true);
		setName(SS.SocketName);
		
	}
	
	public int getCheckNumber()
	{
		return checknumber;
	}
	
	public void Dispose()
    {		
		Continue = false;
		// The interrupt cuts a sleep short; the loop's catch logs it, then sees Continue false and
		// exits.
		interrupt();
    }

	@Override
    public void run() 
    {
    	try
		{
    	  Thread.sleep(2000);
		  if(SS.MySock != null)
		  {
			  if(SS.isConnected)
			  {		
				  tcp.SendMsg(SS.PingPongMessage);
			  }
		  }

		  Thread.sleep(6000);
		  while (SS.isConnected && Continue)
		  {
			  try
			  {
				  if(SS.MySock != null)
				  {
					  if(SS.isConnected)
					  {	
						  tcp.SendMsg(SS.PingPongMessage);
						  Thread.sleep(SS.PingPongOutDelay);
						  
						  if(SS.LastMsgTime != null)
						  {	  
							  long msecs = new Date().getTime() - SS.LastMsgTime.getTime();
							 

							  // Whole seconds, truncated: a silence of 9,999 ms gives 9, so with
							  // PingPongInDelay 10000 the socket stays open until 10,000 ms.
							  int secs = (int) (msecs / 1000);

							  if(secs >= SS.PingPongInDelay/1000)
							  {
								  tcp.println(secs + "");
								  
								  SS.MySock.close(); 
								  System.out.println(SS.SocketName + " [CheckConnectionStatus] [run] Disconnecting now...");
								  SS.isConnected = false;
								  tcp._fireStatsEvent(Status.Reconnecting,"Connection with server has been lost!");
								  tcp.println("[CheckConnectionStatus] [run] Disconnecting now...");
							  }
								  							  
							  // Strength is the silence in ms, and zero or a negative value
							  // becomes 1.
							  if(msecs > 0)
							  	tcp._fireStrengthEvent(msecs);
							  else
							    tcp._fireStrengthEvent(1);
						  }
						  else
						  {
							  SS.MySock.close();
							  SS.isConnected = false;
							  tcp._fireStatsEvent(Status.Disconnected,"Connection with server has been lost!");
						  }
					  }
				  }
				    
				  checknumber += 3;
			  }
			  catch (Exception ee) 
			  {
				  tcp.println("[CheckConnectionStatus] [run] " + ee.toString());
			  }
		  }
		}
		catch (Exception ee) 
		{
		  tcp.println("[CheckConnectionStatus] [run] " + ee.toString());
		}
		
    }
}
