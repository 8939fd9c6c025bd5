// Stand-in for Minecraft 1.8.9's ResourceLocation: a "domain:path" name of an asset.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String resourceName) {
        this(domainOf(resourceName), resourceName.substring(resourceName.indexOf(':') + 1));
    }

    public ResourceLocation(String resourceDomain, String resourcePath) {
        // As vanilla: the domain is lower-cased and defaults to minecraft, the path is kept as is.
        this.domain = resourceDomain == null || resourceDomain.isEmpty() ? "minecraft" : resourceDomain.toLowerCase();
        this.path = resourcePath;
    }

    // Vanilla only takes a domain when the colon is past index 1, so "a:b" stays in minecraft.
    private static String domainOf(String name) {
        int i = name.indexOf(':');
        return i > 1 ? name.substring(0, i) : null;
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && domain.equals(((ResourceLocation) o).domain)
                && path.equals(((ResourceLocation) o).path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }
}
