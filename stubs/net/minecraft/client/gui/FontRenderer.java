// Stand-in for Minecraft 1.9.4's FontRenderer: every character is 6 px wide and a formatting code
// (§ and the character after it) takes none. Drawing a string prints one line with where and what.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

	/** Line height. */
	public int field_78288_b = 9;

	/** Width in pixels. */
	public int func_78256_a(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '§') {
				i++;
			} else {
				width += 6;
			}
		}
		return width;
	}

	/** Wraps the text into lines no wider than width, formatting codes kept in the text. */
	public List<String> func_78271_c(String text, int width) {
		// Breaks at any character; the game prefers breaking at spaces.
		List<String> lines = new ArrayList<String>();
		int start = 0;
		for (int end = 0; end < text.length(); end++) {
			int next = text.charAt(end) == '§' ? Math.min(end + 2, text.length()) : end + 1;
			if (end > start && func_78256_a(text.substring(start, next)) > width) {
				lines.add(text.substring(start, end));
				start = end;
			}
			end = next - 1;
		}
		lines.add(text.substring(start));
		return lines;
	}

	/** Draws a string and gives the x where it ends. */
	public int func_78276_b(String text, int x, int y, int color) {
		System.out.println("text " + x + " " + y + " " + Integer.toHexString(color) + " " + text);
		return x + func_78256_a(text);
	}
}
