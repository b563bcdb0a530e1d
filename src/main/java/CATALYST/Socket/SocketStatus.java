/*
 * Holds one connection's settings and live state as public fields with defaults, such as the
 * socket, server address list, connect attempt count and ping-pong settings. It has no logic of
 * its own, and FeedSocket does nothing.
 */
package CATALYST.Socket;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;

public class SocketStatus 
{
    public String SocketName = "SocketStatus";
    public Socket MySock;
    public String ServerIP;
    public String HouseName = "Catalyst";
    public String UserID = "Catalyst";
    public int Port;
    public boolean isConnected = false;
    public boolean isDoQueueEmptyOnConnect = false;
    public Date LastMsgTime = new Date();
    /**
     * A raw list, so elements of any object type can be stored.
     */
    public ArrayList ServerIPList = new ArrayList();
    public int ConnectAttempt = 15;
    public boolean Debug = false;
    public boolean EnablePingPong = false;
    public int PingPongInDelay = 30000;
    public int PingPongOutDelay = 10000;
    public String PingPongMessage  = ""; //is the pingpong is enable this message will be sent to other party
    public String MessageParser = "";
    public boolean isWriteLogIntoFile = false;

    public void FeedSocket()
    {

    }
}
