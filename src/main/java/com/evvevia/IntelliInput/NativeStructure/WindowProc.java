/*
 * JNA callback type with a window-procedure signature: window handle, message and two parameters.
 */
package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.Callback;
import com.sun.jna.platform.win32.WinDef;

public interface WindowProc extends Callback {

	public WinDef.LRESULT callback(WinDef.HWND hwnd, int uMsg, WinDef.WPARAM param, WinDef.LPARAM lParam);
}
