// Stand-in for Minecraft 1.9.4's book screen, with isBookIsUnsigned as the mod's replacement shows it.
package net.minecraft.client.gui;

public class GuiScreenBook extends GuiScreen {

	private final boolean bookIsUnsigned;

	public GuiScreenBook(boolean isUnsigned) {
		bookIsUnsigned = isUnsigned;
	}

	public boolean isBookIsUnsigned() {
		return bookIsUnsigned;
	}
}
