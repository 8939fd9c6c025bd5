// Stand-in for FML 1.8.9's InputEvent: KeyInputEvent follows each keyboard event while no screen is open.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
