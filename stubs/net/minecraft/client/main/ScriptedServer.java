// Stand-in for a server (Hypixel's Zombies lobby): joining creates the world and player and a Netty
// channel whose "packet_handler" is the NetworkManager, fires FML's connect event, then a server
// thread replays a script into the channel, one line at a time:
//   wait <ms> | chat <text> | title <text> | sound <name> | time <ticks> | transaction <windowId>
//   | sidebar <title> | <line> | <line> ...      (§ colour codes allowed; # starts a comment)
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.embedded.EmbeddedChannel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.network.play.server.S29PacketSoundEffect;
import net.minecraft.network.play.server.S32PacketConfirmTransaction;
import net.minecraft.network.play.server.S45PacketTitle;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class ScriptedServer {
    public static void join(Minecraft mc, File script) throws IOException {
        final List<String> lines = Files.readAllLines(script.toPath(), StandardCharsets.UTF_8);
        final WorldClient world = new WorldClient();
        mc.func_71403_a(world);
        final NetworkManager manager = new NetworkManager();
        // As vanilla's client bootstrap: an initializer puts the manager in as "packet_handler".
        final EmbeddedChannel channel = new EmbeddedChannel(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                ch.pipeline().addLast("packet_handler", manager);
            }
        });
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent(manager, "MODDED"));
        Thread server = new Thread(() -> {
            for (String line : lines) {
                try {
                    Packet packet = parse(line.trim(), world);
                    if (packet != null) channel.writeInbound(packet);
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    System.err.println("[Server] Bad script line '" + line + "': " + e);
                }
            }
        }, "Scripted server");
        server.setDaemon(true);
        server.start();
    }

    private static Packet parse(String line, WorldClient world) throws InterruptedException {
        if (line.isEmpty() || line.startsWith("#")) return null;
        int space = line.indexOf(' ');
        String cmd = space < 0 ? line : line.substring(0, space);
        String arg = space < 0 ? "" : line.substring(space + 1);
        switch (cmd) {
            case "wait":
                Thread.sleep(Long.parseLong(arg.trim()));
                return null;
            case "chat":
                return new S02PacketChat(new ChatComponentText(arg), (byte) 0);
            case "title":
                // A server sends a title's colour as the component's style (JSON), not as codes in its
                // text, so the codes written here are left out of the text.
                return new S45PacketTitle(S45PacketTitle.Type.TITLE, new ChatComponentText(EnumChatFormatting.func_110646_a(arg)));
            case "sound":
                return new S29PacketSoundEffect(arg.trim(), 0, 64, 0, 1.0f, 1.0f);
            case "time":
                long ticks = Long.parseLong(arg.trim());
                return new S03PacketTimeUpdate(ticks, ticks % 24000, true);
            case "transaction":
                return new S32PacketConfirmTransaction(Integer.parseInt(arg.trim()), (short) 0, true);
            case "sidebar":
                // Stands for the scoreboard packets (S3B/S3C/S3D/S3E) that build a sidebar.
                final String[] parts = arg.split("\\s*\\|\\s*");
                return mc -> world.func_96441_U().setSidebar(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            default:
                throw new IllegalArgumentException("unknown command " + cmd);
        }
    }
}
