// Stand-in for Minecraft 1.8.9's SimpleReloadableResourceManager: instead of resource packs it
// reads assets/<domain>/<path> from the classpath, where the mod jar puts its assets.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    @Override
    public IResource func_110536_a(ResourceLocation location) throws FileNotFoundException {
        InputStream in = SimpleReloadableResourceManager.class.getClassLoader()
                .getResourceAsStream("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
        if (in == null) throw new FileNotFoundException(location.toString());
        return () -> in;
    }
}
