// Stand-in for FML 1.8.9's FMLInitializationEvent: the lifecycle event in which mods register.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
