/*
 * Runs once per call to enable the IME while key repeat is on and a usable input field is tracked,
 * and to disable it otherwise. It clears IntelliInput.inputFields when key repeat switches off,
 * and it calls checkHandler on every 20th call.
 */
package com.evvevia.IntelliInput;

import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiEditSign;

import org.lwjgl.input.Keyboard;

public class TickHandler {

	private static boolean prevRepeatEnabled = false;
	private static int count = 0;

	public static void run() {
		// 入力可能な欄があればIMEを有効にする
		if (Keyboard.areRepeatEventsEnabled()) {
			boolean isSwitch = false;
			// The first match wins: a GuiTextField that canTextboxInput accepts, any GuiEditSign,
			// or a GuiScreenBook that is still unsigned. Other entries are ignored.
			for (Object textbox : IntelliInput.inputFields) {
				if (textbox instanceof GuiTextField) {
					GuiTextField guiTextField = (GuiTextField) textbox;
					if (!IntelliInput.canTextboxInput(guiTextField)) {
						continue;
					}
					IntelliInput.EnableIME();
					isSwitch = true;
					break;
				} else if (textbox instanceof GuiEditSign) {
					IntelliInput.EnableIME();
					isSwitch = true;
					break;
				} else if (textbox instanceof GuiScreenBook) {
					GuiScreenBook guiScreenBook = (GuiScreenBook) textbox;
					if (!guiScreenBook.isBookIsUnsigned()) {
						continue;
					}
					IntelliInput.EnableIME();
					isSwitch = true;
					break;
				}
			}
			if (!isSwitch) {
				IntelliInput.DisableIME();
			}
		} else {
			IntelliInput.DisableIME();
		}
		// キーリピートの状態が切り替わったら
		if (Keyboard.areRepeatEventsEnabled() != prevRepeatEnabled) {
			// The fields are cleared only on the change from on to off, after this call's IME
			// decision has been made.
			if (prevRepeatEnabled) {
				IntelliInput.inputFields.clear();
			}
			prevRepeatEnabled = Keyboard.areRepeatEventsEnabled();
		}

		// 20回ごとにハンドラを確認
		count++;
		if (count % 20 == 0) {
			// Resetting count keeps it within 0 to 19.
			count = 0;
			IntelliInput.checkHandler();
		}
	}
}
