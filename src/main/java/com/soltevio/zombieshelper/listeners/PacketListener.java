/*
 * Inserts a Netty handler into the client connection that sees each decoded packet before
 * Minecraft handles it. It keeps a server tick counter, marks a Zombies game as started on one
 * sound, and reports wins and losses to SessionTracker from title text. Packets are passed on
 * unchanged.
 */
package com.soltevio.zombieshelper.listeners;

import com.soltevio.zombieshelper.GameStateManager;
import com.soltevio.zombieshelper.session.SessionTracker;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.network.play.server.S29PacketSoundEffect;
import net.minecraft.network.play.server.S32PacketConfirmTransaction;
import net.minecraft.network.play.server.S45PacketTitle;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class PacketListener {

    /**
     * Shared static counter: replaced by each time update's value and advanced by one on
     * qualifying confirm-transaction packets in between.
     */
    public static long absoluteServerTicks = 0;

    @SubscribeEvent
    public void onConnect(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        Channel channel = event.manager.channel();
        if (channel != null) {
            ChannelPipeline pipeline = channel.pipeline();
            // Removing a handler of the same name first keeps a reconnect from failing, since
            // addBefore throws on a duplicate name.
            if (pipeline.get("zombieshelper_packet_handler") != null) {
                pipeline.remove("zombieshelper_packet_handler");
            }
            
            // Add directly before "packet_handler" so we intercept packets after decoding but before Minecraft processes them
            pipeline.addBefore("packet_handler", "zombieshelper_packet_handler", new ChannelDuplexHandler() {
                @Override
                public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                    // Runs on Netty's thread; handlePacketSync either runs in place or is queued,
                    // and channelRead continues without waiting for it.
                    if (Minecraft.func_71410_x().func_152345_ab()) {
                        handlePacketSync(msg);
                    } else {
                        // Queue on main thread to retain exact order of operations
                        Minecraft.func_71410_x().func_152344_a(() -> handlePacketSync(msg));
                    }
                    // Without forwarding, Minecraft would never see the packet.
                    super.channelRead(ctx, msg);
                }
            });
        }
    }

    private void handlePacketSync(Object msg) {
        if (msg instanceof S03PacketTimeUpdate) {
            absoluteServerTicks = ((S03PacketTimeUpdate) msg).func_149366_c();
        } else if (msg instanceof S32PacketConfirmTransaction) {
            if (((S32PacketConfirmTransaction) msg).func_148889_c() == 0) {
                absoluteServerTicks++;
            }
        } else if (msg instanceof S29PacketSoundEffect) {
            S29PacketSoundEffect packet = (S29PacketSoundEffect) msg;
            // The gameStarted guard makes this fire once per game even if the sound repeats;
            // outside a Zombies game it is ignored.
            if ("mob.wither.spawn".equals(packet.func_149212_c()) && GameStateManager.inZombiesGame && !GameStateManager.gameStarted) {
                GameStateManager.gameStarted = true;
                SessionTracker.get().onGameStart();
            }
        } else if (msg instanceof S45PacketTitle) {
            S45PacketTitle packet = (S45PacketTitle) msg;
            // Only TITLE-type packets with text are checked; other title actions are ignored.
            if (packet.func_179807_a() == S45PacketTitle.Type.TITLE && packet.func_179805_b() != null) {
                // Trimmed, then matched case-insensitively, so " you win! " counts; any other text
                // leaves the session untouched.
                String titleText = packet.func_179805_b().func_150260_c().trim();
                if (GameStateManager.inZombiesGame) {
                    if (isWin(titleText)) {
                        SessionTracker.get().onGameEnd(true);
                    } else if (isLoss(titleText)) {
                        SessionTracker.get().onGameEnd(false);
                    }
                }
            }
        }
    }

    /**
     * Five fixed phrases in different languages; any other wording is not recognised.
     */
    private boolean isWin(String title) {
        return title.equalsIgnoreCase("You Win!") || 
               title.equalsIgnoreCase("¡Has ganado!") || 
               title.equalsIgnoreCase("Vous avez gagné!") || 
               title.equalsIgnoreCase("Du gewinnst!") || 
               title.equalsIgnoreCase("승리했습니다!");
    }

    private boolean isLoss(String title) {
        return title.equalsIgnoreCase("Game Over!") || 
               title.equalsIgnoreCase("¡Fin del juego!") || 
               title.equalsIgnoreCase("Partie terminée!") || 
               title.equalsIgnoreCase("Das Spiel ist vorbei!") || 
               title.equalsIgnoreCase("게임 끝!");
    }
}
