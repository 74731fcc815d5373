/*
 * Base chat entry that holds a type code and a network flag; the defaults of -1 and false stay
 * unless a constructor sets them.
 */
package com.fennovel.sdk.adapter.message;

public class ChatItem
{
    
    public int type = -1;
    public boolean connected = false;
    
    
    public ChatItem()
    {
    }
    
    public ChatItem(int type, boolean connected)
    {
        this.type = type;
        this.connected = connected;
    }
}
