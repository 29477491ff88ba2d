// Stand-in for Minecraft 1.9.4's game class: only the running game and its current screen.
package net.minecraft.client;

import net.minecraft.client.gui.GuiScreen;

public class Minecraft {

	/**
	 * Made at load in this stub; the game sets it when constructed.
	 */
	private static final Minecraft field_71432_P = new Minecraft();

	/** The screen shown now. */
	public GuiScreen field_71462_r;

	/** The running game. */
	public static Minecraft func_71410_x() {
		return field_71432_P;
	}
}
