// Stand-in for Minecraft 1.8.9's IResource: one opened asset.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {
    InputStream func_110527_b();
}
