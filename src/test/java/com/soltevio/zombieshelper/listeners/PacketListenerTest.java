/*
 * Feeds server packets through an EmbeddedChannel whose pipeline holds a NetworkManager under
 * "packet_handler". It posts the connect event first, so the mod attaches to that pipeline, then
 * checks how GameStateManager, SessionTracker and the server tick counter respond. Order matters:
 * the wither sound starts a game only after the Zombies sidebar is set and a tick has run, and
 * only TITLE-type titles count as results. The finally block clears the sidebar, the session and
 * the counter, so later tests begin outside a game.
 */
package com.soltevio.zombieshelper.listeners;

import static org.junit.jupiter.api.Assertions.*;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.TestGame;
import com.soltevio.zombieshelper.session.SessionTracker;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.client.Minecraft;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.network.play.server.S29PacketSoundEffect;
import net.minecraft.network.play.server.S32PacketConfirmTransaction;
import net.minecraft.network.play.server.S45PacketTitle;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.junit.jupiter.api.Test;

class PacketListenerTest {

    static S29PacketSoundEffect wither() {
        return new S29PacketSoundEffect("mob.wither.spawn", 0, 64, 0, 1f, 1f);
    }

    static S45PacketTitle title(S45PacketTitle.Type type, String text) {
        return new S45PacketTitle(type, new ChatComponentText(text));
    }

    @Test
    void startWinLossAndTicksFromPackets() throws Exception {
        Minecraft mc = TestGame.start();
        SessionTracker session = SessionTracker.get();
        session.reset();
        EmbeddedChannel channel = new EmbeddedChannel(new ChannelInboundHandlerAdapter());
        NetworkManager manager = new NetworkManager();
        // addFirst puts the manager ahead of the plain adapter, so each packet written with
        // writeInbound passes through it first.
        channel.pipeline().addFirst("packet_handler", manager);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent(manager, "MODDED"));
        try {
            // Outside a Zombies game the sound starts nothing
            channel.writeInbound(wither());
            assertFalse(GameStateManager.gameStarted);

            mc.field_71441_e.func_96441_U().setSidebar("§e§lZOMBIES", "§fMap: §aDead End");
            mc.func_71407_l();
            // Inside a Zombies game the wither sound starts the game; the zombie sound written
            // after it is not expected to undo that.
            channel.writeInbound(wither(), new S29PacketSoundEffect("mob.zombie.say", 0, 64, 0, 1f, 1f));
            assertTrue(GameStateManager.gameStarted);
            // A second wither sound during a running game must not count another game, so games
            // stays at 1.
            channel.writeInbound(wither());
            assertEquals(1, session.getGames());

            // "You Win!" as a subtitle and an unrelated "Round 2" title change neither the win nor
            // the loss count.
            channel.writeInbound(title(S45PacketTitle.Type.SUBTITLE, "You Win!"),
                    title(S45PacketTitle.Type.TITLE, "Round 2"));
            assertEquals(0, session.getWins() + session.getLosses());
            // The "You Win!" title adds a win, and " Game Over! " adds a loss despite its
            // surrounding spaces.
            channel.writeInbound(title(S45PacketTitle.Type.TITLE, "You Win!"),
                    title(S45PacketTitle.Type.TITLE, " Game Over! "));
            assertEquals(1, session.getWins());
            assertEquals(1, session.getLosses());

            // A time update sets the counter; only window 0 transactions advance it
            channel.writeInbound(new S03PacketTimeUpdate(5000L, 1000L, true),
                    new S32PacketConfirmTransaction(0, (short) -1, false),
                    new S32PacketConfirmTransaction(2, (short) 1, true));
            // The time update sets the counter to its first value, 5000; the window-0 transaction
            // adds one to reach 5001, and the window-2 one is ignored.
            assertEquals(5001L, PacketListener.absoluteServerTicks);
        } finally {
            mc.field_71441_e.func_96441_U().setSidebar(null);
            mc.func_71407_l();
            session.reset();
            PacketListener.absoluteServerTicks = 0;
        }
    }
}
