/*
 * Carries one of three payloads to listener callbacks: message text, a Status with text and
 * optional exception text, or a strength value. Any field a constructor doesn't set keeps its
 * default of "", a null status or 0.
 */
package CATALYST.Socket;

import java.util.EventObject;

public class MessageRecieveEvent extends EventObject
{
	private int rownumber = -1;
	
	private String event_str = "";
	private Status status_;
	private long strength_ = 0;
	private String exception_ = "";
	
	public MessageRecieveEvent(Object source, String msg)
	{
		super(source);		
		event_str = msg;
	}
	
	public MessageRecieveEvent(Object source, Status status, String msg)
	{
		super(source);		
		event_str = msg;
		status_ = status;
	}
	
	public MessageRecieveEvent(Object source, Status status, String msg, String exception)
	{
		super(source);		
		event_str = msg;
		status_ = status;
		exception_ = exception;
	}

	/**
	 * Used for ping timings; getmessage returns "" for these.
	 */
	public MessageRecieveEvent(Object source, long strength)
	{
		super(source);
		strength_ = strength;
	}
	
	public String getmessage()
	{
		return event_str;
	}
	
	public String getexception()
	{
		return exception_;
	}

	public Status getConnectionStatus()
	{
		return status_;
	}
	public long getStrength()
	{
		return strength_;
	}
	
}
