// Stand-in for Forge 1.8.9's ClientChatReceivedEvent: posted for each chat packet before it is shown.
package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class ClientChatReceivedEvent extends Event {
    public IChatComponent message;
    /** 0 chat, 1 system, 2 action bar. */
    public final byte type;

    public ClientChatReceivedEvent(byte type, IChatComponent message) {
        this.type = type;
        this.message = message;
    }
}
