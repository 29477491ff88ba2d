// Stand-in for Minecraft 1.9.4's Gui: drawing a rectangle prints one line with where and what colour.
package net.minecraft.client.gui;

public class Gui {

	/** Fills the rectangle between two corners given in either order, as the game does. */
	public static void func_73734_a(int left, int top, int right, int bottom, int color) {
		System.out.println("rect " + Math.min(left, right) + " " + Math.min(top, bottom) + " "
				+ Math.max(left, right) + " " + Math.max(top, bottom) + " " + Integer.toHexString(color));
	}
}
