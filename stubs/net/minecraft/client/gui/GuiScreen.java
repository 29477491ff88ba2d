// Stand-in for Minecraft 1.9.4's GuiScreen: its size.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {

	/** Width. */
	public int field_146294_l;

	/** Height. */
	public int field_146295_m;
}
