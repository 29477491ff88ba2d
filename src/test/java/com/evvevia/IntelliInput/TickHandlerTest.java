/*
 * Runs TickHandler.run directly against FakeWindows, with one registered field at a time, and
 * reads the fake's log to see whether the IME was switched and the window hooked again.
 */
package com.evvevia.IntelliInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiEditSign;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class TickHandlerTest {

	private FakeWindows fake;

	@Before
	public void setUp() {
		fake = FakeWindows.install();
		IntelliInput.inputFields.clear();
		// Repeat events stay on, because with them off, ticks turn the IME off even for a sign.
		Keyboard.enableRepeatEvents(true);
	}

	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			TickHandler.run();
		}
	}

	/** What the IME did over a few ticks with only this field registered, starting from the given state. */
	private String imeWith(Object field, boolean on) {
		// Forces the opposite state first, as Enable and Disable do nothing when already in that
		// state; clearing the log afterwards leaves only the ticks' switches.
		if (on) {
			IntelliInput.EnableIME();
		} else {
			IntelliInput.DisableIME();
		}
		IntelliInput.inputFields.clear();
		IntelliInput.inputFields.add(field);
		fake.calls.clear();
		// Thirty ticks still give one entry: the IME is switched once, not on every tick.
		ticks(30);
		return fake.calls.toString();
	}

	@Test
	public void usableFieldsTurnTheImeOnOnce() {
		GuiTextField focused = new GuiTextField();
		focused.func_146195_b(true);
		assertEquals("[IME on]", imeWith(focused, false));
		assertEquals("[IME on]", imeWith(new GuiEditSign(), false));
		assertEquals("[IME on]", imeWith(new GuiScreenBook(true), false));
	}

	@Test
	public void unusableFieldsOrRepeatOffTurnTheImeOff() {
		GuiTextField hidden = new GuiTextField();
		hidden.func_146195_b(true);
		hidden.func_146189_e(false);
		assertEquals("[IME off]", imeWith(new GuiTextField(), true));
		assertEquals("[IME off]", imeWith(hidden, true));
		assertEquals("[IME off]", imeWith(new GuiScreenBook(false), true));
		Keyboard.enableRepeatEvents(false);
		assertEquals("[IME off]", imeWith(new GuiEditSign(), true));
		assertEquals(Collections.emptyList(), IntelliInput.inputFields);
	}

	@Test
	public void everyTwentiethTickRehooksAWindowThatIsNoLongerOurs() {
		IntelliInput.SearchhWnd();
		assertEquals(Collections.emptyList(), fake.calls);

		fake.wndProc = 0x3333;
		int ticks = 0;
		// The counter's phase after earlier tests is unknown, so this waits up to 20 ticks for a
		// check; then 19 ticks pass without a hook and the 20th hooks.
		while (!fake.calls.contains("hook") && ticks++ < 20) {
			TickHandler.run();
		}
		assertTrue(ticks <= 20);
		fake.calls.clear();
		fake.wndProc = 0x3333;
		ticks(19);
		assertFalse(fake.calls.contains("hook"));
		ticks(1);
		assertEquals(1, Collections.frequency(fake.calls, "hook"));
		// prevWndProc is set only on the 64-bit path, so this assumes a 64-bit JVM.
		assertEquals(0x3333, RedirectWindowProc.prevWndProc.longValue());
	}
}
