// Stand-in for Minecraft 1.8.9's VertexFormat: only which attributes a vertex carries besides its
// position, which is all WorldRenderer needs to draw it.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    public final boolean hasColor;
    public final boolean hasTex;

    public VertexFormat(boolean hasColor, boolean hasTex) {
        this.hasColor = hasColor;
        this.hasTex = hasTex;
    }
}
