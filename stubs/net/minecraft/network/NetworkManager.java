// Stand-in for Minecraft 1.8.9's NetworkManager: the channel's "packet_handler", which applies each
// packet on the main thread, as vanilla's play handler does.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import net.minecraft.client.Minecraft;

public class NetworkManager extends SimpleChannelInboundHandler<Packet> {
    private Channel field_150746_k;

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        field_150746_k = ctx.channel();
    }

    public Channel channel() {
        return field_150746_k;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, final Packet packet) {
        final Minecraft mc = Minecraft.func_71410_x();
        mc.func_152344_a(() -> packet.func_148833_a(mc));
    }
}
