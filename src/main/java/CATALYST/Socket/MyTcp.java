/*
 * Runs a TCP client on its own thread. Connect opens a socket to SS.ServerIP and SS.Port, falling
 * back to each address in SS.ServerIPList; run then reads raw chunks into Queue while connected
 * and calls Connect again when not, up to SS.ConnectAttempt times in a row. A DequeqeMessageThread
 * joins those chunks into messages split on SS.MessageParser and hands them to listeners. SendMsg
 * writes text, optionally encrypted, and WriteMessageIntoFile threads can log both directions.
 * SocketStatus SS is shared with CheckConnectionStatus, and either side setting isConnected false
 * triggers a reconnect; callers must start() this thread.
 */
package CATALYST.Socket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedDeque;

public class MyTcp extends Thread
{
	 StringBuffer messages = new StringBuffer();
    
    private BufferedInputStream				inputStream;
    private BufferedOutputStream 		    outputStream;
    private Socket							MySock;
    
    private String ServerIP;
    private int Port;
    private SocketStatus SS;
    private int ConnectAttemptCount = 0;
    private Security security;
    private CheckConnectionStatus CheckStatus = null;
    /**
     * True until the first Connect runs; that call skips the Reconnecting event and the random
     * wait that every later Connect does.
     */
    public boolean FirstAttempt = true;
    /**
     * Volatile because Dispose clears it from another thread; it stops run, the dequeue thread
     * and, once their queues are empty, the file writers.
     */
    public volatile boolean Continue = true;
    private String Version = "CATALYST Socket 1.5.4"; 
    /**
     * Only the first fallback-address attempt in this object's life bypasses proxies; every later
     * one uses the default Socket constructor.
     */
    private boolean isDirectChecked = false;
    /**
     * When true, SendMsg uses EncryptText and ReceiveMsg uses EncryptDecrypt.decrypt, and security
     * is not applied in either direction.
     */
    public boolean isEncrypt = false;
    /**
     * The tail of the last chunk after its final MessageParser character, kept until the rest
     * arrives.
     */
    String tempData = "";
    
    /**
     * Raw chunks from run, in arrival order, consumed by DequeqeMessageThread.
     */
    private final ConcurrentLinkedDeque<String> Queue = new ConcurrentLinkedDeque<String>();
    /**
     * Pending lines for the send and receive log files, each drained by its own
     * WriteMessageIntoFile thread.
     */
    private final ConcurrentLinkedDeque<String> SendQueue = new ConcurrentLinkedDeque<String>();
    private final ConcurrentLinkedDeque<String> ReceiveQueue = new ConcurrentLinkedDeque<String>();

    /**
     * Created on the first logged message and never replaced, so each direction has at most one
     * writer per object.
     */
    Thread SendQueueThread = null;
    Thread ReceivedQueueThread = null;
    
    String strDateFormat = "MMM dd, yyyy HH:mm:ss.SSS a"; 
    String strFileDateFormat = "MMM dd yyyy"; 

	/**
	 * Connects at once, before any listener can be added, so the status events this first Connect
	 * fires reach no one.
	 */
	public MyTcp()
	{
		this.SS = new SocketStatus();
		this.setDaemon(true);
		Connect();
		System.out.println(Version);
                
                Thread t = new Thread(new DequeqeMessageThread(SS.SocketName));
                t.setName(SS.SocketName + " DequeqeMessageThread");
                t.start();
                
                this.setName(SS.SocketName);
	}
	
	public MyTcp(SocketStatus SS)
	{
		this.SS = SS;
		// Forced false so that the first pass of run calls Connect.
		this.SS.isConnected = false;
		this.setDaemon(true);
		
		System.out.println(Version);
                
                Thread t = new Thread(new DequeqeMessageThread(SS.SocketName));
                t.setName(SS.SocketName + " DequeqeMessageThread");
                t.start();
		this.setName(SS.SocketName);
	}
	
	public MyTcp(SocketStatus SS, Security security)
	{
		this.SS = SS;
		this.SS.isConnected = false;
		this.security = security;
		this.setDaemon(true);
		
		System.out.println(Version);               
                
                Thread t = new Thread(new DequeqeMessageThread(SS.SocketName));
                t.setName(SS.SocketName + " DequeqeMessageThread");
                t.start();
                
		this.setName(SS.SocketName);
	}
	
    /**
     * Only updates SS; the new values take effect at the next Connect.
     */
    public void SetSerevrIPAndPort(String ServerIP, int Port) 
    {
    	SS.ServerIP = ServerIP;
    	SS.Port = Port;
    }
  
    /**
     * Closing the socket makes a read blocked in ReceiveMsg fail, and the cleared flags keep run
     * from reconnecting.
     */
    public void Dispose()
    {
    	try
    	{
    		Continue = false;
    		SS.isConnected = false;
    		if(MySock != null)
    		{
    			if(MySock.isConnected())
    				MySock.close();
    		}
    		MySock = null;
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
		}
    }
  
    public void run() 
    {
		try 
		{
		  // Each pass sleeps 100 ms, then either blocks in one read or makes one Connect call.
		  while(Continue)
		  {
			Thread.sleep(100);
			
			if(SS.isConnected)
			{				
				String fromServer = ReceiveMsg();
				
				if(fromServer.compareTo("") != 0)
                                    Queue.offerLast(fromServer);
				
				// Reset after every read, so ConnectAttempt limits consecutive failed Connect
				// calls. With 3, Connect runs at counts 0, 1 and 2, and the fourth pass fires
				// Disconnected and ends the thread.
				ConnectAttemptCount = 0;
			}
			else if(Continue)
			{
			  
			  if(ConnectAttemptCount >= SS.ConnectAttempt)
			  {
					_fireStatsEvent(Status.Disconnected,"Unable To Connect to server");
					println("run>>" + "Unable To Connect to server");
					return;
			  }
			  else
			  {
				println("run>>" + "Connection Attempt" + ConnectAttemptCount);
				ConnectAttemptCount++;
				Connect();
			  }
			}
		  }
		} 
		catch (Exception e) 
		{
			println("run>>" + e.toString());
		}
    }
 
   /**
    * Tries SS.ServerIP first and, only if that fails, each address in SS.ServerIPList. On success
    * it sets SS.isConnected, opens fresh streams and replaces the ping checker. Errors while
    * connecting are logged rather than thrown.
    */
   public void Connect()
   {
	   try
	     {
    	  // Drops chunks and any partial message left from the old connection so they aren't
    	  // joined to the new stream.
    	  if (SS.isDoQueueEmptyOnConnect)
		   {
			   Queue.clear();
			   tempData = "";
		   }
    	  if(FirstAttempt) {
    		  FirstAttempt = false;
    	  }
    	  else
		   {
		    System.out.println("Trying to connect with " + SS.ServerIP + " on Port " + SS.Port );
		    _fireStatsEvent(Status.Reconnecting,"Trying to connect with " + SS.ServerIP);	    
	   	     Random generator = new Random();
			 // nextInt(3000) gives 0 to 2999, so the wait is 500 to 3499 ms.
			 long wait = generator.nextInt(3000) + 500;
			 Thread.sleep(wait);
	       }

	      // doPrivileged runs the socket creation with this code's own permissions when a security
	      // manager is present; any failure yields null instead of an exception.
	      MySock = (Socket)AccessController.doPrivileged(new PrivilegedAction() 
		  {
				@Override
				 public Object run() {
           try 
         {
	       return new Socket(SS.ServerIP,SS.Port);
         } catch (Exception e) {
        	   println("Connect>>" + e.toString());
               return null;
         }
        }
      });
      
      if (MySock != null) 
      {
        SS.isConnected = true;
        SS.MySock = MySock;
        inputStream = new BufferedInputStream(MySock.getInputStream());
        outputStream  = new BufferedOutputStream(MySock.getOutputStream());
        // The DES key text is the first thing sent, and SendMsg passes it through EncryptText like
        // any other message.
        if (isEncrypt)
        	SendMsg(EncryptDecrypt.getInstance().getKeyText());
        System.out.println("Connection established with "+ SS.ServerIP + " on Port " + SS.Port );
        _fireStatsEvent(Status.Active,"Connection established with " + SS.ServerIP);
        _fireStatsEvent(Status.NewIP,SS.ServerIP);
        
        if(SS.EnablePingPong)
        {	
        	// The old checker is stopped first so that only one pings this connection.
        	if(CheckStatus != null)
        	{       		
        		CheckStatus.Dispose();
        	}

        	// Reset so the new checker measures silence from now rather than from the old
        	// connection's last message.
        	SS.LastMsgTime = new Date();
			CheckStatus = new CheckConnectionStatus(SS, this);
			CheckStatus.setName(SS.SocketName + "Connection Status Thread");
			CheckStatus.start();        	
        }
      } 
      
    } catch (UnknownHostException e) {
      println("Connect>>" + e.toString());
    } catch (IOException e) {
      println("Connect>>" + e.toString());
    } catch (Exception e) {
    	println("Connect>>" + e.toString());
    }
    
	  //Try to connect with all ip's if u can't conenct with main ip
	
	int  ConnectToIPCount = 0;
	if(!SS.isConnected)
	{

		// One try per list entry per Connect call, in order, each using SS.Port after a 1 s pause;
		// the loop stops at the first success.
		while(!SS.isConnected && ConnectToIPCount < SS.ServerIPList.size())
		{
				String IP_ = SS.ServerIPList.get(ConnectToIPCount).toString();
				int Port_= SS.Port;
				
				println("Connect>>" + "Trying to connect with " + IP_ + " on Port " + Port_);
				System.out.println("Trying to connect with " + IP_ + " on Port " + Port_ );
				_fireStatsEvent(Status.Reconnecting,"Trying to connect with " + IP_);
				
				ConnectToIPCount = ConnectToIPCount + 1;
				
				//Connect with new IP
		   try
		   {
		   Thread.sleep(1000);
		   
			
		     MySock = (Socket)AccessController.doPrivileged(new PrivilegedAction() 
		      {
						@Override
						 public Object run() {
		       try 
		     {
		    	 if (!isDirectChecked) {
						isDirectChecked = true;
						// Proxy.NO_PROXY makes a direct connection and ignores any system proxy
						// settings.
						Socket tempSock = new Socket(Proxy.NO_PROXY);
						tempSock.connect(new InetSocketAddress(IP_, Port_));
						return tempSock;
		    	 }
		    	 else {
					return new Socket(IP_, Port_);
		    	 }
		      } catch (Exception e) {
		    	  println("Connect>>" + e.toString());
		          return null;
		      }
		    }
		  });
     
			
			  if (MySock != null) 
		      {
		        SS.MySock = MySock;
		    	SS.isConnected = true;
		        inputStream = new BufferedInputStream(MySock.getInputStream());
		        outputStream  = new BufferedOutputStream(MySock.getOutputStream());
		        if (isEncrypt)
		        	SendMsg(EncryptDecrypt.getInstance().getKeyText());
		        System.out.println("Connection established with "+ IP_ + " on port " + Port_ );
		        _fireStatsEvent(Status.Active,"Connection established with " + IP_);
		        _fireStatsEvent(Status.NewIP,IP_);
		        
		         if(SS.EnablePingPong)
		         {	
		         	if(CheckStatus != null)
		         	{
		        		CheckStatus.Dispose();
		         	}
		  
		        	SS.LastMsgTime = new Date();
					CheckStatus = new CheckConnectionStatus(SS, this);
					CheckStatus.setName(SS.SocketName + "Connection Status Thread");
					CheckStatus.start();        	
		         }	         
		      } 

		      
	         } catch (UnknownHostException e) {
	       println("Connect>>" + e.toString());
	     } catch (IOException e) {
	       println("Connect>>" + e.toString());
	     } catch (Exception e) {
	     	println("Connect>>" + e.toString());
	     }

	  }
		
	}
  }
  
  
  /**
   * Writes only when MySock exists and reports connected; otherwise nothing is written, but the
   * message is still logged when file logging is on.
   */
  public void SendMsg(String sendMsg) 
  {
	try
	{
	  println("SendMsg>>" + sendMsg);

	  if(MySock != null)
	  {
      if (MySock.isConnected()) {
        try {
        	byte[] bytes = null;
			// Uses EncryptText output when isEncrypt is set; otherwise it uses the text's bytes,
			// passed through security.Encrypting when security is set.
			if (isEncrypt)
				bytes = EncryptDecrypt.getInstance().EncryptText(sendMsg).getBytes();
			else {
				// getBytes uses the platform default charset, so both ends must agree on it.
				bytes = sendMsg.getBytes();
				if (security != null)
					bytes = security.Encrypting(bytes);
			}
			outputStream.write(bytes, 0, bytes.length);
			outputStream.flush();
        } catch (SocketException e) {
          if (MySock != null)
          {
        	  MySock.close();
          }
          // Marking the link disconnected lets run reconnect on its next pass.
          SS.isConnected = false;
          _fireStatsEvent(Status.Reconnecting,"Connection with server has been lost!");
          _fireStatsEvent(Status.UnableTosend,sendMsg,e.toString());
        } catch (SocketTimeoutException e) {
          if (MySock != null)
          {
        	  MySock.close();
          }
          SS.isConnected = false;          
          _fireStatsEvent(Status.Reconnecting,"Connection with server has been lost!");
          _fireStatsEvent(Status.UnableTosend,sendMsg,e.toString());
        } catch (Exception e) {
        	// Other failures only report UnableTosend, and the connection stays marked as
        	// connected.
        	println("SendMsg>>" + e.toString());
        	_fireStatsEvent(Status.UnableTosend,sendMsg,e.toString());
        }
      }
    }
    if (SS.isWriteLogIntoFile) {
		 SendQueue.offerLast(sendMsg);
			if (SendQueueThread == null) {
				// The date in the name is taken once, when the writer starts, so all later sends
				// from this object go to that file.
				String filePath = System.getProperty("user.home") + File.separator + "TradeCast" + File.separator + SS.HouseName + File.separator + SS.UserID + File.separator + new SimpleDateFormat(strFileDateFormat).format(new Date())  + " Send " + SS.SocketName + ".txt";
				SendQueueThread = new Thread(new WriteMessageIntoFile(filePath, SendQueue));
				SendQueueThread.setName("WriteFile: Send " + SS.SocketName);
				SendQueueThread.start();
			}
		}
	}
    catch (Exception e) 
	 {
	 	_fireStatsEvent(Status.Disconnected,"Unable To Connect to server");
	 }
  }
  
  
  public void SendMessage(String [] message)
  {
	 try
	 {
	   SendMsg(FormatMessage(message));
  	 }
  	 catch (Exception ex) 
  	 {
  		 System.out.println("SendMessage>>" + ex.toString());
  	 }
  }
  
  /**
   * Frames fields for the server: {"A","B"} gives "MSG-CLIENT|A|B|*", an empty array gives
   * "MSG-CLIENT|*", and a null array is caught and returns "MSG-CLIENT|".
   */
  public String FormatMessage( String [] text)
  {
	String splitter = "|";
	StringBuffer tempString = new StringBuffer();
	try
	{
		tempString.append("MSG-CLIENT" + splitter );		
  
		for(int i=0;i<text.length;i++)
			tempString.append(text[i] + splitter );
  
		tempString.append("*");
	}
	catch (Exception ee) 
	{
		System.out.println("FormatMessage>>" + ee.toString());
	}
	
	return tempString.toString();
       
  }
  
  /**
   * Blocks for one read of up to 48552 bytes, so a result may hold part of a message or several.
   * Returns "" when nothing usable was read.
   */
  public String ReceiveMsg()
  {  
	String recvMsg = "";
	try {     
     byte[] buffer = new byte[48552];
     int recvsz = 0;
     if(MySock != null)
     {
     if(MySock.isConnected()) {
    	recvsz = inputStream.read(buffer, 0, buffer.length);
    	if (recvsz < 0)
    		throw new IOException("Connection closed by server");
    	if (recvsz > 0) 
    	{
          try {
            byte[] received = new byte[recvsz];
            System.arraycopy(buffer, 0, received, 0, received.length);
            // If decrypt returns null, new String(null) throws, and the inner catch reports the
            // raw bytes as UnableToReceive.
            if (isEncrypt)
            	received = EncryptDecrypt.getInstance().decrypt(new String(received));
            else if (security != null)
        	    received = security.Decrypting(received);
        	 recvMsg = new String(received);

    		 if(recvMsg.length() > 0)
    		 {
    			// CheckConnectionStatus measures silence from this timestamp.
    			SS.LastMsgTime = new Date();
    		 }
            
          } catch (Exception e) {
        	  println("ReceiveMsg>>" + e.toString());
        	  _fireStatsEvent(Status.UnableToReceive, new String(buffer, 0, recvsz), e.toString());
          }
        }
      }
      else
      {
        SS.isConnected = false;
      }
    }
    } catch (Exception e) {
          // Events fire only if the link was still marked connected, so a loss already handled
          // elsewhere isn't reported twice.
          if(SS.isConnected)
          {
        	_fireStatsEvent(Status.Disconnected,"Connection with server has been lost!");
        	_fireStatsEvent(Status.Reconnecting,"Connection with server has been lost!");
        	_fireStatsEvent(Status.UnableToReceive,"",e.toString());
          }
          println("ReceiveMsg>>>" + e.toString());
          SS.isConnected = false;
          try {
        	  MySock.close();
          } catch (Exception ex) {
          }
      }
    
    if (SS.isWriteLogIntoFile) {
		 ReceiveQueue.offerLast(recvMsg);
			if (ReceivedQueueThread == null) {
				String filePath = System.getProperty("user.home") + File.separator + "TradeCast" + File.separator + SS.HouseName + File.separator + SS.UserID + File.separator + new SimpleDateFormat(strFileDateFormat).format(new Date()) + " Received " + SS.SocketName + ".txt";
				ReceivedQueueThread = new Thread(new WriteMessageIntoFile(filePath, ReceiveQueue));
				ReceivedQueueThread.setName("WriteFile: Received " + SS.SocketName);
				ReceivedQueueThread.start();
			}
		}
    return recvMsg;
  }
  
  
  
  
  public void println(String msg)
  {
	if(SS.Debug)
	{
		System.out.println(SS.SocketName +  " ("+ new SimpleDateFormat("HH:mm:ss").format(new Date()) + ") " + msg);
	}	
  }
  
  
  /**
   * Both lists always hold the same listeners; strength events go through the second one.
   */
  private List _listeners = new ArrayList();
  private List _listenersStrength= new ArrayList();
  
  /**
   * All add, remove and fire methods lock this object, so changes wait until delivery ends.
   * Callbacks run on whichever thread fires them.
   */
  public synchronized void addListener(MessageRecieveListner l) {
      _listeners.add(l);
      _listenersStrength.add(l);
  }
  
  public synchronized void removeListener(MessageRecieveListner l) {
      _listeners.remove(l);
      _listenersStrength.remove(l);
  }
  
  public synchronized int CountListener() {
    return _listeners.size();
  }
  
  private synchronized void _fireMessageEvent(String msg) {
      MessageRecieveEvent Msgevent =
               new MessageRecieveEvent(this, msg);
      Iterator listeners = _listeners.iterator();
      while( listeners.hasNext() ) {
          ((MessageRecieveListner) listeners.next()).MessageRecieved(Msgevent);
      }
      
  }
  
  
  
  public synchronized void _fireStatsEvent(Status status, String msg) {
	  
    MessageRecieveEvent Msgevent =  new MessageRecieveEvent(this, status, msg);
    Iterator listeners = _listeners.iterator();
    while( listeners.hasNext() ) {
        ((MessageRecieveListner) listeners.next()).ConnectionStatus(Msgevent);
    }
    
  }
  
  
  public synchronized void _fireStatsEvent(Status status, String msg,String excpetion) {
		  
	    MessageRecieveEvent Msgevent =  new MessageRecieveEvent(this, status, msg, excpetion);
	    Iterator listeners = _listeners.iterator();
	    while( listeners.hasNext() ) {
	        ((MessageRecieveListner) listeners.next()).ConnectionStatus(Msgevent);
	    }
	    
	  }
  
  public synchronized void _fireStrengthEvent(long Strength) {
	    
	   
		    MessageRecieveEvent Msgevent = new MessageRecieveEvent(this, Strength);
		    Iterator listeners = _listenersStrength.iterator();
		    while( listeners.hasNext() ) {
		        ((MessageRecieveListner) listeners.next()).ConnectionStrength(Msgevent);
		    }
		    
		  }
		  
  
  
  
  
  /**
   * Polls Queue while Continue is set and fires one MessageRecieved event per completed message.
   */
  private class DequeqeMessageThread implements Runnable
    {
        public DequeqeMessageThread(String name)
        {
            // setName here resolves to the enclosing MyTcp thread, not to this Runnable; each
            // constructor sets the name again afterwards.
            setName(name + " DequeqeMessageThread");
        }
        @Override
        public void run()
        {
            while (Continue)
            {
                try
                {
                    while (!Queue.isEmpty())
                    {
                        // trim strips leading and trailing whitespace, including line breaks, from
                        // each chunk before parsing.
                        String data = Queue.pollFirst().trim();
                        if (data != null) {
                            // MessageParser is treated as one character. With "#", chunk "A#B"
                            // fires "A" and keeps "B", then "C#" fires "BC#". A message ending a
                            // chunk keeps its delimiter, "A#B#C" fires "A#B" together, and a chunk
                            // that trims to empty passes the first test and flushes tempData.
                            if (SS.MessageParser.length() > 0) {
                                if (data.lastIndexOf(SS.MessageParser) == data.length() - 1) {
                                    _fireMessageEvent(tempData + data);
                                    tempData = "";
                                } else if (data.indexOf(SS.MessageParser) >= 0) {                                 
                                    String particalCompleteData = tempData + data.substring(0, data.lastIndexOf(SS.MessageParser));
                                    tempData = data.substring(data.lastIndexOf(SS.MessageParser) + 1);
                                    _fireMessageEvent(particalCompleteData);
                                    System.out.println("incomplete data");
                                } else {
                                    tempData += data;
                                }
                            } else {
                                // With no parser, every chunk is one message.
                                _fireMessageEvent(data);
                            }
                        }
                        // Waits 10 ms between chunks and 100 ms when idle.
                        Thread.sleep(10);
                    }
                    Thread.sleep(100);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    
    /**
     * Appends each queued non-blank entry to one log file; the constructor always replaces the
     * default fileName.
     */
    private class WriteMessageIntoFile implements Runnable {

        String fileName = "C:\\TradeCast\\log.txt";
        ConcurrentLinkedDeque<String> queue = new ConcurrentLinkedDeque<String>();
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat); 

        public WriteMessageIntoFile(String fileName, ConcurrentLinkedDeque<String> queue) {
            this.fileName = fileName;
            this.queue = queue;
        }

        @Override
        public void run() {
            FileWriter fileWriter = null;
            // Keeps running after Continue is cleared until its queue is empty, so pending lines
            // are still written.
            while (Continue || !queue.isEmpty()) {
                if (!queue.isEmpty()) {
                    String data = queue.pollFirst().trim();
                    if (data != null && data.trim().length() > 0) {
                        try {
                            // Opens the file in append mode for each entry and closes it in
                            // finally, so nothing stays open between entries.
                            if (fileWriter == null) {
                                File f = new File(fileName);
                                File parentDir = f.getParentFile();

                                if (!parentDir.exists()) {
                                    parentDir.mkdirs();
                                }
                                fileWriter = new FileWriter(f, true);
                            }
                            StringBuilder fileContent = new StringBuilder();
                            // Each entry begins on a new line as "<timestamp> = <data>", so a new
                            // file starts with an empty line.
                            fileContent.append(System.getProperty("line.separator")).append(sdf.format(new Date()) + " = ").append(data);

                            fileWriter.write(fileContent.toString());
                            fileWriter.flush();
                        } catch (IOException ex) {
                            ex.printStackTrace();                       
                        } finally {
                            try {
                                if (fileWriter != null)
                                    fileWriter.close();
                                fileWriter = null;
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
	
}
