package com.evvevia.IntelliInput;

import com.sun.jna.Callback;
import com.sun.jna.LastErrorException;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * JNA binding to user32. UNICODE_OPTIONS binds string-related calls to their wide-character
 * variants.
 */
public interface User32_Callback extends StdCallLibrary {

	/**
	 * The library is loaded when this interface is first used, and that fails on systems without
	 * user32.
	 */
	final User32_Callback INSTANCE = (User32_Callback) Native.loadLibrary(
			"user32", User32_Callback.class, W32APIOptions.UNICODE_OPTIONS);

	/**
	 * @param hWnd
	 *            ...Window Handle
	 * @param nIndex
	 *            ...GWL_ + X86/X64に応じてPointer等
	 * @param dwNewLong
	 *            ...WindowProc
	 */
	int SetWindowLong(WinDef.HWND hWnd, int nIndex, Callback dwNewLong)
			throws LastErrorException;

	/**
	 * @param hWnd
	 *            ...Window Handle
	 * @param nIndex
	 *            ...GWL_
	 * @param dwNewLong
	 *            ...WindowProc
	 */
	int SetWindowLongPtr(WinDef.HWND hWnd, int nIndex, Callback dwNewLong)
			throws LastErrorException;

	/**
	 * @param lpPrevWndFunc
	 *            ...前のWindowProc
	 * @param hWnd
	 *            ...Window Handle
	 * @param Msg
	 *            ...Window Message
	 * @param wParam
	 *            ...Window MessageのWPARAM
	 * @param lParam
	 *            ...Window MessageのLPARAM
	 */
	WinDef.LRESULT CallWindowProc(BaseTSD.LONG_PTR lpPrevWndFunc,
			WinDef.HWND hWnd, int Msg, WinDef.WPARAM wParam,
			WinDef.LPARAM lParam) throws LastErrorException;

	/**
	 * @param lpPrevWndFunc
	 *            ...前のWindowProc
	 * @param hWnd
	 *            ...Window Handle
	 * @param Msg
	 *            ...Window Message
	 * @param wParam
	 *            ...Window MessageのWPARAM
	 * @param lParam
	 *            ...Window MessageのLPARAM
	 */
	WinDef.LRESULT CallWindowProc(int lpPrevWndFunc, WinDef.HWND hWnd,
			int Msg, WinDef.WPARAM wParam, WinDef.LPARAM lParam)
			throws LastErrorException;

	/**
	 * 
	 * @param hWnd
	 *            ...Window Handle
	 * @param nIndex
	 *            ...GWL_ + Long Windows等
	 */
	BaseTSD.LONG_PTR GetWindowLongPtr(WinDef.HWND hWnd, int nIndex);

	/**
	 * 32-bit user32 has no GetWindowLongPtr: this is its counterpart there.
	 */
	int GetWindowLong(WinDef.HWND hWnd, int nIndex);

	/**
	 * @param hWnd
	 *            ...Window Handle
	 */
	WinDef.HWND SetActiveWindow(WinDef.HWND hWnd);

	/**
	 * @return アクティブなウィンドウのハンドル
	 */
	WinDef.HWND GetForegroundWindow();

	/**
	 * The explicit A suffix selects the ANSI variant.
	 */
	int MapVirtualKeyA(int uCode, int uMapType);

	WinDef.LRESULT DefWindowProc(WinDef.HWND hWnd, int Msg,
			WinDef.WPARAM wParam, WinDef.LPARAM lParam);

	boolean IsWindow(WinDef.HWND hWnd);

}
