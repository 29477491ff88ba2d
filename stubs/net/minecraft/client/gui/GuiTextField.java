// Stand-in for Minecraft 1.9.4's GuiTextField: whether it is focused and visible.
package net.minecraft.client.gui;

public class GuiTextField {

	private boolean field_146213_o;
	private boolean field_146215_s = true;

	/** Focused. */
	public boolean func_146206_l() {
		return field_146213_o;
	}

	public void func_146195_b(boolean focused) {
		field_146213_o = focused;
	}

	/** Visible. */
	public boolean func_146176_q() {
		return field_146215_s;
	}

	public void func_146189_e(boolean visible) {
		field_146215_s = visible;
	}
}
