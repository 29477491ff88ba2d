// Stand-in for Minecraft 1.9.4's GuiScreen: its height.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {

	/** Height. */
	public int field_146295_m;
}
