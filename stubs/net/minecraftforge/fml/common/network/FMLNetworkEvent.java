// Stand-in for FML 1.8.9's FMLNetworkEvent: connection events that carry the NetworkManager.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.NetworkManager;
import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    public final NetworkManager manager;

    private FMLNetworkEvent(NetworkManager manager) {
        this.manager = manager;
    }

    /** Posted once the client-side connection to a server is established. */
    public static class ClientConnectedToServerEvent extends FMLNetworkEvent {
        public final String connectionType;

        public ClientConnectedToServerEvent(NetworkManager manager, String connectionType) {
            super(manager);
            this.connectionType = connectionType;
        }
    }
}
