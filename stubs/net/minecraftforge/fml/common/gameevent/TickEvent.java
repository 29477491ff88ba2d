// Stand-in for Forge's tick events: the render tick only.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class TickEvent extends Event {

	public static class RenderTickEvent extends TickEvent {
	}
}
