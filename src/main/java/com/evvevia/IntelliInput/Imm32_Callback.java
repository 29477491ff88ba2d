package com.evvevia.IntelliInput;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * JNA binding to imm32. UNICODE_OPTIONS binds string-related calls to their wide-character
 * variants, so the buffers hold UTF-16 chars and their lengths are counted in bytes.
 */
public interface Imm32_Callback extends StdCallLibrary {

	/**
	 * The library is loaded when this interface is first used, and that fails on systems without
	 * imm32.
	 */
	final Imm32_Callback INSTANCE = (Imm32_Callback) Native.loadLibrary(
			"imm32", Imm32_Callback.class, W32APIOptions.UNICODE_OPTIONS);

	/**
	 * @return ウィンドウの入力コンテキスト
	 */
	WinNT.HANDLE ImmGetContext(WinDef.HWND hWnd);

	/**
	 * Every context from ImmGetContext is released through this, in a finally block in
	 * IntelliInput. The string and list calls below take and return sizes in bytes, so a char
	 * buffer needs half that many elements.
	 */
	boolean ImmReleaseContext(WinDef.HWND hWnd, WinNT.HANDLE hIMC);

	/**
	 * @param lpBuf
	 *            ...null with dwBufLen 0 asks for the size in bytes
	 * @return 書き込んだ(必要な)バイト数
	 */
	int ImmGetCompositionString(WinNT.HANDLE hIMC, int dwIndex, char[] lpBuf,
			int dwBufLen);

	/**
	 * @param lpCandList
	 *            ...null with dwBufLen 0 asks for the size in bytes
	 * @return 書き込んだ(必要な)バイト数
	 */
	int ImmGetCandidateList(WinNT.HANDLE hIMC, int dwIndex, char[] lpCandList,
			int dwBufLen);

	/**
	 * @return 以前に関連付けられていた入力コンテキスト
	 */
	WinNT.HANDLE ImmAssociateContext(WinDef.HWND hWnd, WinNT.HANDLE hIMC);
}
