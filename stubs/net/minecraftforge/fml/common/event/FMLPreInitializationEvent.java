// Stand-in for FML 1.8.9's FMLPreInitializationEvent: the first lifecycle event a mod receives.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
