/*
 * Implements both callback interfaces so install can put it into IntelliInput's static user32 and
 * imm32 handles. Hooking overwrites wndProc, which the Get calls read back; the imm32 calls serve
 * composition, result and candidates, sized in bytes like the real calls. candidateBytes and
 * wideCandidates build candidate lists for the tests.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A fake user32 and imm32 with one window, handed to IntelliInput in place of the real ones. It
 * records what the mod asks of it in calls.
 */
public class FakeWindows implements User32_Callback, Imm32_Callback {

	/**
	 * Entries read "hook", "prev <procedure in hex> <msg> <wParam> <lParam>", "def <msg> <lParam
	 * in hex>", "IME on" or "IME off".
	 */
	public final List<String> calls = new ArrayList<String>();
	public final WinDef.HWND window = new WinDef.HWND(new Pointer(0x100));
	/** The window's procedure: the game's until the mod hooks it. */
	public long wndProc = 0x1111;
	public String composition = "";
	public String result = "";
	public char[] candidates = new char[0];
	private WinNT.HANDLE context = new WinNT.HANDLE(new Pointer(0x200));

	/** Installs this fake and hooks its window. */
	public static FakeWindows install() {
		FakeWindows fake = new FakeWindows();
		IntelliInput.user32_cb = fake;
		IntelliInput.imm32_cb = fake;
		// The fresh procedure differs from the hook's, so this hooks the window; clearing the log
		// afterwards hides that hook from the tests.
		IntelliInput.SearchhWnd();
		fake.calls.clear();
		return fake;
	}

	/** A candidate list as imm32 lays it out, in the charset's bytes, with each offset in bytes. */
	public static byte[] candidateBytes(String charset, int selection, String... list) {
		// String terminators are two zero bytes for UTF-16 and one otherwise, as for Windows-31J.
		int terminator = charset.startsWith("UTF-16") ? 2 : 1;
		ByteBuffer buf = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		// Header: the size, filled in later, then a style of 1, the count, the selection, a page
		// start of 0 and a page size equal to the count.
		buf.putInt(0).putInt(1).putInt(list.length).putInt(selection).putInt(0).putInt(list.length);
		// Strings start after the 24 header bytes and one 4-byte offset each: for "AB" and "CD" in
		// Windows-31J, "AB" sits at 32, "CD" at 35, and the total is 38.
		int offset = 24 + 4 * list.length;
		for (String s : list) {
			buf.putInt(offset);
			offset += s.getBytes(Charset.forName(charset)).length + terminator;
		}
		for (String s : list) {
			buf.put(s.getBytes(Charset.forName(charset))).put(new byte[terminator]);
		}
		buf.putInt(0, offset);
		byte[] out = new byte[offset];
		System.arraycopy(buf.array(), 0, out, 0, offset);
		return out;
	}

	public static char[] wideCandidates(int selection, String... list) {
		byte[] bytes = candidateBytes("UTF-16LE", selection, list);
		char[] chars = new char[bytes.length / 2];
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().get(chars);
		return chars;
	}

	private int hook(Callback proc) {
		calls.add("hook");
		long prev = wndProc;
		// The same callback always yields the same value, so a window hooked with IntelliInput's
		// one procedure compares equal to the value it remembered.
		wndProc = System.identityHashCode(proc);
		return (int) prev;
	}

	public int SetWindowLong(WinDef.HWND hWnd, int nIndex, Callback dwNewLong) {
		return hook(dwNewLong);
	}

	public int SetWindowLongPtr(WinDef.HWND hWnd, int nIndex, Callback dwNewLong) {
		return hook(dwNewLong);
	}

	public WinDef.LRESULT CallWindowProc(BaseTSD.LONG_PTR lpPrevWndFunc, WinDef.HWND hWnd, int Msg,
			WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		calls.add("prev " + Long.toHexString(lpPrevWndFunc.longValue()) + " " + Msg + " " + wParam.intValue()
				+ " " + lParam.longValue());
		return new WinDef.LRESULT(0);
	}

	public WinDef.LRESULT CallWindowProc(int lpPrevWndFunc, WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam,
			WinDef.LPARAM lParam) {
		return CallWindowProc(new BaseTSD.LONG_PTR(lpPrevWndFunc), hWnd, Msg, wParam, lParam);
	}

	public BaseTSD.LONG_PTR GetWindowLongPtr(WinDef.HWND hWnd, int nIndex) {
		return new BaseTSD.LONG_PTR(wndProc);
	}

	public int GetWindowLong(WinDef.HWND hWnd, int nIndex) {
		return (int) wndProc;
	}

	public WinDef.HWND SetActiveWindow(WinDef.HWND hWnd) {
		return null;
	}

	public WinDef.HWND GetForegroundWindow() {
		return window;
	}

	public int MapVirtualKeyA(int uCode, int uMapType) {
		return 0;
	}

	public WinDef.LRESULT DefWindowProc(WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		calls.add("def " + Msg + " " + Long.toHexString(lParam.longValue()));
		return new WinDef.LRESULT(0);
	}

	/**
	 * Always true, so only a changed wndProc makes checkHandler hook again.
	 */
	public boolean IsWindow(WinDef.HWND hWnd) {
		return true;
	}

	public WinNT.HANDLE ImmGetContext(WinDef.HWND hWnd) {
		return new WinNT.HANDLE(new Pointer(0x200));
	}

	public boolean ImmReleaseContext(WinDef.HWND hWnd, WinNT.HANDLE hIMC) {
		return true;
	}

	public int ImmGetCompositionString(WinNT.HANDLE hIMC, int dwIndex, char[] lpBuf, int dwBufLen) {
		// 0x800 is IntelliInput's GCS_RESULTSTR; every other index gets the composition.
		char[] text = (dwIndex == 0x800 ? result : composition).toCharArray();
		return copy(text, lpBuf, dwBufLen);
	}

	public int ImmGetCandidateList(WinNT.HANDLE hIMC, int dwIndex, char[] lpCandList, int dwBufLen) {
		return copy(candidates, lpCandList, dwBufLen);
	}

	/**
	 * Like imm32, returns the size in bytes and copies only when given a buffer: "かな" returns 4,
	 * and the second call then copies 2 chars.
	 */
	private static int copy(char[] from, char[] to, int bytes) {
		if (to != null) {
			System.arraycopy(from, 0, to, 0, bytes / 2);
		}
		return from.length * 2;
	}

	public WinNT.HANDLE ImmAssociateContext(WinDef.HWND hWnd, WinNT.HANDLE hIMC) {
		// Returns the context it held, which DisableIME keeps and EnableIME puts back.
		calls.add(hIMC == null ? "IME off" : "IME on");
		WinNT.HANDLE prev = context;
		context = hIMC;
		return prev;
	}
}
