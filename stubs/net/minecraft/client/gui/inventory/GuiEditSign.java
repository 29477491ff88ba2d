// Stand-in for Minecraft 1.9.4's sign editing screen.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public class GuiEditSign extends GuiScreen {
}
