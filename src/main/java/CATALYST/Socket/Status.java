package CATALYST.Socket;

public enum Status
{
    Active,             //Connection is alive
    Reconnecting,       //Connection is getting reconnect
    Disconnected,       //Connection is disconnected, it should be deleted
    NewIP,              //Report to user when it get new IP
    UnableTosend,       // Unable to send message
    UnableToReceive     // Unable to Receive message
}
