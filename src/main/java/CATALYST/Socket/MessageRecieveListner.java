/*
 * Callbacks MyTcp makes for messages, status changes and ping-based strength.
 */
package CATALYST.Socket;

public interface MessageRecieveListner
{
	public void MessageRecieved(MessageRecieveEvent event_data);
	public void ConnectionStatus(MessageRecieveEvent event_data);
	public void ConnectionStrength(MessageRecieveEvent event_data);
}
