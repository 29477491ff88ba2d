/*
 * Draws the candidate popup and the colour palette through IntelliInputRenderer, with a screen 100
 * high set as the current one. The popup's drawing prints lines beginning "rect" or "text". The
 * popup helper captures these from System.out, and the tests compare them in full. The palette is
 * checked through the buttons it adds.
 */
package com.evvevia.IntelliInput;

import static org.junit.Assert.assertEquals;

import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.junit.Before;
import org.junit.Test;

public class RendererTest {

	private final GuiScreen screen = new GuiScreen();
	private final FontRenderer font = new FontRenderer();

	@Before
	public void setUp() {
		// With a height of 100, a popup that would reach below the screen is drawn above the text
		// instead, as in the second case of the first test.
		screen.field_146295_m = 100;
		Minecraft.func_71410_x().field_71462_r = screen;
	}

	/** What the stand-in game printed while the popup was drawn, a line each. */
	private List<String> popup(int selection, String text, int left, int top, int bottom, boolean isDark) {
		// Five candidates; the expectations show pages of three, so selection 4 is the second row
		// of the page holding "dddd" and "eeeeeeeeee".
		CandidateList list = new CandidateList(FakeWindows.wideCandidates(selection, "a", "bb", "ccc", "dddd",
				"eeeeeeeeee"));
		PrintStream out = System.out;
		ByteArrayOutputStream drawn = new ByteArrayOutputStream();
		System.setOut(new PrintStream(drawn));
		try {
			IntelliInputRenderer.renderCandidateList(screen, font, list, text, left, top, bottom, isDark);
		} finally {
			// Restored in finally, so a failing render does not leave System.out captured for
			// later tests.
			System.setOut(out);
		}
		return Arrays.asList(drawn.toString().split("\n"));
	}

	/**
	 * The popup's x follows the text before the §n marker, or the end of the text: 22 for "xy" and
	 * 28 for "abc", both with left 10. The case below spans 30 to 58 from bottom 30, and the case
	 * above ends at top 60.
	 */
	@Test
	public void thePopupShowsTheSelectedPageBelowOrAboveAsWideAsItsCandidates() {
		// Below the text, page 0 with "bb" selected; "dddd" on the next page is not measured.
		assertEquals(Arrays.asList("rect 22 30 42 58 ffa0a0a0", "rect 23 31 40 57 ffffffff", "text 23 31 0 a",
				"rect 23 40 40 49 ffcbe8f6", "text 23 40 0 bb", "text 23 49 0 ccc"),
				popup(1, "xy§f§nab", 10, 20, 30, false));
		// No room below: above the text, the short last page with its second row selected.
		assertEquals(Arrays.asList("rect 28 30 90 60 ffa0a0a0", "rect 29 31 88 59 ffffffff", "text 29 32 0 dddd",
				"rect 29 41 88 50 ffcbe8f6", "text 29 41 0 eeeeeeeeee"), popup(4, "abc", 10, 60, 80, false));
	}

	@Test
	public void theDarkStyleStartsAtTheMarkerLineOfTheWrappedText() {
		String line = "xxxxxxxxxxxxxxxxxxx";
		// The marker sits 6 characters into the second 116 px line.
		assertEquals("rect 46 28 66 56 ffa0a0a0", popup(0, line + "xxxxxx§8§nab", 10, 10, 0, true).get(0));
		// No marker: the end of the last line.
		assertEquals("rect 28 28 48 56 ffa0a0a0", popup(0, line + "xxx", 10, 10, 0, true).get(0));
	}

	@Test
	public void thePaletteHasTwoColumnsOfColoursThenFormatCodes() {
		List<GuiButton> buttons = new ArrayList<GuiButton>();
		// Light then dark, each adding 22 buttons; ids restart at 100, so index 34 is the dark
		// set's id 112.
		IntelliInputRenderer.renderColorPalette(200, 100, screen, buttons, false);
		IntelliInputRenderer.renderColorPalette(200, 100, screen, buttons, true);
		assertEquals(44, buttons.size());
		assertButton(buttons.get(0), 100, 145, 10, "§0■");
		assertButton(buttons.get(9), 109, 145, 154, "§9■");
		assertButton(buttons.get(16), 116, 170, 106, "§f§kk");
		assertButton(buttons.get(21), 121, 170, 186, "§f§rr");
		assertButton(buttons.get(22 + 12), 112, 170, 64, "§c■");
	}

	private static void assertButton(GuiButton button, int id, int x, int y, String text) {
		assertEquals(Arrays.asList(id, x, y, 20, 16, text), Arrays.<Object> asList(button.field_146127_k,
				button.field_146128_h, button.field_146129_i, button.field_146120_f, button.field_146121_g,
				button.field_146126_j));
	}
}
