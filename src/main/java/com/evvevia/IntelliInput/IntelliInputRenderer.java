/*
 * Draws an IME candidate popup beside the text being composed, and adds colour-palette buttons to
 * a screen's button list; both methods are static and share only the code tables at the end.
 * renderCandidateList works in order: it finds the page holding the current selection, decides
 * whether the box goes below or above the input, finds the x position where the composition
 * starts, sizes the box to the widest candidate on that page, then draws the border, the
 * background, the highlight and the entries.
 */
package com.evvevia.IntelliInput;

import com.evvevia.IntelliInput.NativeStructure.CandidateList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;

public class IntelliInputRenderer {

	private static final int DEFAULT_PAGE_SIZE = 3;

	/*
	 * 
	 * left, top は Displayの左上からの座標 bottom, top を Textboxの表示位置に使う
	 * 下に収まる場合は下に表示 収まらず上に収まる場合は上に表示
	 */

	/**
	 * CandidateListの表示
	 * 
	 * @param gui
	 *            ...描画するためのGuiScreen
	 * @param fontRenderer
	 *            ...文字用のFontRenderer
	 * @param candidateList
	 *            ...CandidateList
	 * @param text
	 *            ...現在入力されている文字を含む文字列
	 * @param left
	 *            ...ディスプレイの左上を基準とした座標
	 * @param top
	 *            ...ディスプレイの左上を基準とした座標
	 * @param bottom
	 *            ...ディスプレイの左上を基準とした座標
	 * @param isDark
	 *            ...黒い色の文字か
	 * @param size
	 *            ...候補として表示する数
	 */
	public static void renderCandidateList(Gui gui, FontRenderer fontRenderer,
			CandidateList candidateList, String text, int left, int top,
			int bottom, boolean isDark, int size) {
		// PAGE_SIZE is both the number of rows drawn and the divisor for paging, so a size of 0
		// throws ArithmeticException once dwSelection is non-zero.
		final int PAGE_SIZE = size;

		// h is the vertical limit the popup must stay under; it is compared against bottom and top
		// below.
		final int h = Minecraft.func_71410_x().field_71462_r.field_146295_m;

		// The box is always a full page tall, even on a last page with fewer candidates; for
		// example, a line height of 9 and a size of 3 give 27.
		final int needHeight = fontRenderer.field_78288_b * PAGE_SIZE;

		int page;
		if (candidateList.dwSelection == 0) {
			page = 0;
		} else {
			// Integer division maps the selection to its page: with size 3, selection 7 gives page
			// 2, which covers indices 6 to 8 and highlights row 1.
			page = candidateList.dwSelection / (PAGE_SIZE);
		}

		int StartLocation;

		// ToolTipが下方向:true 上方向:false
		boolean isBottomRender;

		// Below is preferred when it fits under h, above is used only if there is room above top,
		// and if neither fits it falls back to below. For example, with needHeight 27, h 240,
		// bottom 230 and top 218: 257 is not under 240 and 191 is not negative, so the box goes
		// above.
		if (bottom + needHeight < h) {
			isBottomRender = true;
		} else if (top - needHeight >= 0) {
			isBottomRender = false;
		} else {
			isBottomRender = true;
		}

		if (isDark) {
			// 入力中の文字が下線か確認
			int line = -1;
			StartLocation = text.length();
			// The text is wrapped at width 116 and searched from the last line upward for the last
			// underline marker, so the popup follows the wrapped line that holds the composition.
			List<String> lines = fontRenderer.func_78271_c(text, 116);

			// After the line offset is added below, top sits one line below the start of the
			// chosen line.
			top += fontRenderer.field_78288_b;
			// 入力中文字の位置を調べる
			for (int i = lines.size() - 1; i >= 0; i--) {

				int markerIndex = lines.get(i).lastIndexOf("§8§n");
				if (markerIndex == -1) {
					if (i == 0) {
						// When no line has the marker, the last line is used and the popup starts
						// at its end.
						line = lines.size() - 1;
						text = lines.get(line);
						StartLocation = text.length();
						top += line * fontRenderer.field_78288_b;
					}
					continue;
				}
				line = i;
				StartLocation = markerIndex;
				text = lines.get(line);
				top += line * fontRenderer.field_78288_b;
				break;
			}
			// In this mode the box anchors to the same edge whether it is drawn below or above.
			bottom = top;

			// これで下線の位置が取れる
		} else {
			// Without wrapping, the last white underline marker in the whole text marks where the
			// composition starts; if there is none, the popup starts after the text.
			int grayLoc = text.lastIndexOf("§f§n");
			StartLocation = (grayLoc == -1 ? text.length() : grayLoc);
		}

		// 文字列のスタート地点を決定
		left += fontRenderer.func_78256_a(text.substring(0, StartLocation));
		int needWidth = 0;
		int width;
		int index;
		final int maxLen = candidateList.list.size();

		// 必要な横幅を計測
		for (int i = 0; i < PAGE_SIZE; i++) {
			// Width is measured only over the current page's candidates, stopping at the end of
			// the list.
			index = page * PAGE_SIZE + i;
			if (index >= maxLen)
				break;
			width = fontRenderer.func_78256_a(candidateList.list.get(index));
			if (width > needWidth) {
				needWidth = width;
			}
		}

		if (isBottomRender) {
			// 枠線
			Gui.func_73734_a(left, bottom, left + needWidth + 2, bottom
					+ needHeight + 1, 0xFFA0A0A0);
			// 背景
			Gui.func_73734_a(left + 1, bottom + 1, left + needWidth, bottom
					+ needHeight, 0xFFFFFFFF);

			for (int i = 0; i < PAGE_SIZE; i++) {
				index = page * PAGE_SIZE + i;
				if (index >= maxLen) {
					// Running out of candidates ends the whole method, so a short last page leaves
					// empty rows inside the full-height box.
					return;
				}
				// The selected row gets a coloured band behind its text, one line height tall.
				if (candidateList.dwSelection == index) {
					Gui.func_73734_a(left + 1, bottom + 1 + i
							* fontRenderer.field_78288_b, left + needWidth,
							(bottom + 1 + ((i + 1) * fontRenderer.field_78288_b)),
							0xFFCBE8F6);
				}
				fontRenderer.func_78276_b(
						candidateList.list.get(page * PAGE_SIZE + i), left + 1,
						bottom + 1 + i * fontRenderer.field_78288_b, 0);
			}
		} else {

			// When drawn upward, the rectangles span from top up to needHeight plus 3 above it,
			// with the y arguments given bottom-first.
			Gui.func_73734_a(left, top, left + needWidth + 2, top - needHeight
					- 3, 0xFFA0A0A0);
			Gui.func_73734_a(left + 1, top - 1, left + needWidth, top
					- needHeight - 2, 0xFFFFFFFF);
			for (int i = 0; i < PAGE_SIZE; i++) {
				index = page * PAGE_SIZE + i;
				if (index >= maxLen) {
					return;
				}
				if (candidateList.dwSelection == index) {
					Gui.func_73734_a(left + 1, top - 1
							+ (-(PAGE_SIZE - 1) + i) * fontRenderer.field_78288_b,
							left + needWidth,
							(top - 1 + -(PAGE_SIZE - i)
									* fontRenderer.field_78288_b), 0xFFCBE8F6);
				}
				// Rows stack upward with row 0 highest: with top 100, line height 9 and size 3,
				// row 0 draws at y 72 and row 2 at y 90.
				fontRenderer.func_78276_b(
						candidateList.list.get(page * PAGE_SIZE + i), left + 1,
						top - 1 + -(PAGE_SIZE - i) * fontRenderer.field_78288_b,
						0);

			}
		}
	}

	/**
	 * CandidateListの表示(デフォルトPageSize:3)
	 * 
	 * @param gui
	 *            ...描画するためのGuiScreen
	 * @param fontRenderer
	 *            ...文字用のFontRenderer
	 * @param candidateList
	 *            ...CandidateList
	 * @param text
	 *            ...現在入力されている文字を含む文字列
	 * @param left
	 *            ...ディスプレイの左上を基準とした座標
	 * @param top
	 *            ...ディスプレイの左上を基準とした座標
	 * @param bottom
	 *            ...ディスプレイの左上を基準とした座標
	 * @param isDark
	 *            ...黒い色の文字か
	 */
	public static void renderCandidateList(Gui gui, FontRenderer fontRenderer,
			CandidateList candidateList, String text, int left, int top,
			int bottom, boolean isDark) {
		renderCandidateList(gui, fontRenderer, candidateList, text, left, top,
				bottom, isDark, DEFAULT_PAGE_SIZE);
	}

	private static int countStringInString(String target, String word) {
		// Counts occurrences by how much shorter target gets when every match is removed; "aXbXc"
		// with "X" gives (5-3)/1 = 2. word is treated as a regular expression.
		return (target.length() - target.replaceAll(word, "").length())
				/ word.length();
	}

	/**
	 * カラーパレット表示用
	 * 
	 * @param buttonList
	 *            ...ボタン用リスト
	 * @param isSign
	 *            ...看板 true、それ以外 false
	 */
	public static void renderColorPalette(int w, int h, Gui gui,
			List<GuiButton> buttonList, boolean isSign) {
		String outText;
		// Indices 0 to 15 show a coloured square, and later ones show the code letter itself in
		// white with that format applied.
		for (int i = 0; i < colorCodesStrings.length; i++) {
			if (i >= 16) {
				outText = "§f§" + colorCodesStrings[i] + colorCodesStrings[i];
			} else {
				outText = "§" + colorCodesStrings[i] + "■";
			}
			int xLocation;
			int yLocation;
			// The first ten buttons go in the left column at w-55 and the rest in the right column
			// at w-30, spaced 16 apart and shifted down 22 on signs. For example, i=12 lands at
			// (w-30, 42), or at y 64 on a sign.
			if (i >= 10) {
				xLocation = w - 30;
				yLocation = isSign ? 32 + (i - 10) * 16 : 10 + (i - 10) * 16;
			} else {
				xLocation = w - 55;
				yLocation = isSign ? 32 + i * 16 : 10 + i * 16;
			}
			// Button ids are 100 plus the index into colorCodesStrings, so the ids run from 100 to
			// 121.
			buttonList.add(new GuiButton(100 + i, xLocation,
					yLocation, 20, 16, outText));
		}
	}

	/**
	 * Format codes kept index-aligned with colorCodesInts; each array holds 22 entries.
	 */
	public final static String colorCodesStrings[] = { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "k", "l",
			"m", "n", "o", "r" };
	/**
	 * ARGB values, one per code; every entry from index 15 on is 0xFFFFFFFF.
	 */
	public final static int colorCodesInts[] = { 0xFF000000, 0xFF0000AA,
			0xFF00AA00, 0xFF00AAAA, 0xFFAA0000, 0xFFAA00AA, 0xFFFFAA00,
			0xFFAAAAAA, 0xFF555555, 0xFF5555FF, 0xFF55FF55, 0xFF55FFFF,
			0xFFFF5555, 0xFFFF55FF, 0xFFFFFF55, 0xFFFFFFFF, 0xFFFFFFFF,
			0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };

}
