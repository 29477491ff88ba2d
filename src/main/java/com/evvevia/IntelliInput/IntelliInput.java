package com.evvevia.IntelliInput;

import com.evvevia.IntelliInput.NativeStructure.CandidateList;
import com.sun.jna.LastErrorException;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiTextField;
import net.minecraftforge.fml.common.FMLLog;

/**
 * Hooks the game window, switches the IME on and off, and keeps the composition and the candidate
 * list for the game's input screens to draw.
 */
public class IntelliInput {

	/**
	 * The index of the window procedure for Get/SetWindowLong and Get/SetWindowLongPtr.
	 */
	private static final int GWL_WNDPROC = -4;
	/**
	 * These are also the lParam flags of WM_IME_COMPOSITION that say which string changed.
	 */
	static final int GCS_COMPSTR = 0x8;
	static final int GCS_RESULTSTR = 0x800;
	private static final int WM_CHAR = 0x0102;

	/**
	 * user32 and imm32 are reached only through these, and neither is loaded off Windows.
	 */
	public static User32_Callback user32_cb = isWindows() ? User32_Callback.INSTANCE : null;
	public static Imm32_Callback imm32_cb = isWindows() ? Imm32_Callback.INSTANCE : null;

	/**
	 * GuiTextField, GuiEditSign and GuiScreenBook that the game's input screens register.
	 */
	public static List<Object> inputFields = new ArrayList<Object>();

	public static boolean sanitizing = true;
	public static boolean legacyLengthLimit = false;

	/** 入力中の文字列 */
	public static String composition = "";
	/** 表示中の候補、なければnull */
	public static CandidateList candidateList = null;

	private static WinDef.HWND hWnd;
	// The window keeps calling this, so it must stay reachable.
	private static final RedirectWindowProc windowProc = new RedirectWindowProc();
	/**
	 * The procedure value read back after hooking. checkHandler compares the window's current one
	 * against it.
	 */
	private static long ourWndProc;
	// The window starts with the IME on.
	private static boolean imeEnabled = true;
	private static WinNT.HANDLE savedContext;

	public static boolean isWindows() {
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	/**
	 * Hooks the foreground window, unless its procedure is already ours.
	 */
	public static void SearchhWnd() {
		WinDef.HWND found = user32_cb.GetForegroundWindow();
		if (found == null) {
			return;
		}
		// Hooking twice would store our own procedure as the previous one.
		if (wndProcOf(found) == ourWndProc) {
			hWnd = found;
			return;
		}
		try {
			if (Platform.is64Bit()) {
				// SetWindowLongPtr is bound here to return only an int, so the full 64-bit
				// previous procedure is read first. It is stored only after the hook succeeded.
				BaseTSD.LONG_PTR prev = user32_cb.GetWindowLongPtr(found, GWL_WNDPROC);
				user32_cb.SetWindowLongPtr(found, GWL_WNDPROC, windowProc);
				RedirectWindowProc.prevWndProc = prev;
			} else {
				RedirectWindowProc.prevWndProcInteger = user32_cb.SetWindowLong(found, GWL_WNDPROC, windowProc);
			}
		} catch (LastErrorException e) {
			FMLLog.severe("[IntelliInput] Hooking the window failed: " + e.getMessage());
			return;
		}
		hWnd = found;
		// This is read back from the window, because later checks compare against what the window
		// reports.
		ourWndProc = wndProcOf(found);
		// A new window has its own input context, with the IME on.
		imeEnabled = true;
		savedContext = null;
	}

	private static long wndProcOf(WinDef.HWND window) {
		return Platform.is64Bit() ? user32_cb.GetWindowLongPtr(window, GWL_WNDPROC).longValue()
				: user32_cb.GetWindowLong(window, GWL_WNDPROC);
	}

	/**
	 * The game recreates its window at times: hooks it again when it is gone or no longer ours.
	 */
	public static void checkHandler() {
		// The null check must come first: IsWindow and wndProcOf need a handle.
		if (hWnd == null || !user32_cb.IsWindow(hWnd) || wndProcOf(hWnd) != ourWndProc) {
			SearchhWnd();
		}
	}

	public static void DisableIME() {
		if (!imeEnabled) {
			return;
		}
		// A null context turns the IME off, and the returned context is kept for EnableIME. The
		// guard above keeps a second call from saving null over it.
		savedContext = imm32_cb.ImmAssociateContext(hWnd, null);
		imeEnabled = false;
		ClearIMEComposition();
	}

	public static void EnableIME() {
		if (imeEnabled) {
			return;
		}
		imm32_cb.ImmAssociateContext(hWnd, savedContext);
		imeEnabled = true;
	}

	public static boolean canTextboxInput(GuiTextField textField) {
		return textField.func_146206_l() && textField.func_146176_q();
	}

	/**
	 * Drops what the game refuses in typed text: §, control characters and DEL.
	 */
	public static String Sanitizing(String text) {
		if (!sanitizing) {
			return text;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c != '§' && c >= ' ' && c != 0x7F) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void OnIMEStartComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		composition = "";
	}

	public static void UpdateIMEComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		composition = readCompositionString(GCS_COMPSTR);
	}

	/**
	 * The window procedure swallows WM_IME_CHAR, so the result reaches the game as WM_CHAR.
	 */
	public static void CommitIMEComposition(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		for (char c : readCompositionString(GCS_RESULTSTR).toCharArray()) {
			// Each UTF-16 unit goes as its own WM_CHAR with a repeat count of 1, so a character
			// outside the BMP arrives as two surrogates.
			RedirectWindowProc.callPrevWndProc(hWnd, WM_CHAR, new WinDef.WPARAM(c), new WinDef.LPARAM(1));
		}
		composition = "";
	}

	public static void ClearIMEComposition() {
		composition = "";
		candidateList = null;
	}

	public static void OpenCandidateList(WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		WinNT.HANDLE himc = imm32_cb.ImmGetContext(hWnd);
		try {
			// A size of 0 or less leaves the previous candidateList as it was.
			int size = imm32_cb.ImmGetCandidateList(himc, 0, null, 0);
			if (size > 0) {
				// The size is in bytes, two per char: 20 bytes give a 10-char buffer.
				char[] buf = new char[size / 2];
				imm32_cb.ImmGetCandidateList(himc, 0, buf, size);
				candidateList = new CandidateList(buf);
			}
		} finally {
			imm32_cb.ImmReleaseContext(hWnd, himc);
		}
	}

	public static void closeCandidateList() {
		candidateList = null;
	}

	private static String readCompositionString(int index) {
		WinNT.HANDLE himc = imm32_cb.ImmGetContext(hWnd);
		try {
			int size = imm32_cb.ImmGetCompositionString(himc, index, null, 0);
			// A negative size is an IMM error code, and it is read as no text.
			if (size <= 0) {
				return "";
			}
			char[] buf = new char[size / 2];
			imm32_cb.ImmGetCompositionString(himc, index, buf, size);
			// Both the composition and the committed result are sanitized.
			return Sanitizing(new String(buf));
		} finally {
			imm32_cb.ImmReleaseContext(hWnd, himc);
		}
	}
}
