/*
 * Window procedure that takes a window's IME messages, hands them to IntelliInput's handlers, and
 * forwards everything else to the procedure it replaced. The earlier procedure is held in one of
 * two static fields, and callPrevWndProc picks whichever one is set.
 */
package com.evvevia.IntelliInput;

import com.sun.jna.platform.win32.BaseTSD;
import com.sun.jna.platform.win32.WinDef;
import com.evvevia.IntelliInput.NativeStructure.WindowProc;

public class RedirectWindowProc implements WindowProc {

	/**
	 * callPrevWndProc uses prevWndProc when it is non-null and otherwise unboxes
	 * prevWndProcInteger, so one of the two must be set before any message is forwarded.
	 */
	static BaseTSD.LONG_PTR prevWndProc;
	static Integer prevWndProcInteger = null;

	/**
	 * WindowProcCallback Instance
	 */
	@Override
	public WinDef.LRESULT callback(WinDef.HWND hWnd, int Msg,
			WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		try {
			// Start, char and composition messages return 0 and never reach the previous
			// procedure; end-composition and notify messages fall through and are still forwarded.
			if (Msg == 269) {
				// WM_IME_STARTCOMPOSITION
				IntelliInput.OnIMEStartComposition(wParam, lParam);
				return new WinDef.LRESULT(0L);
			} else if (Msg == 646) {
				// WM_IME_CHAR
				return new WinDef.LRESULT(0L);
			} else if (Msg == 271) {
				// WM_IME_COMPOSITION
				if ((lParam.longValue() & IntelliInput.GCS_RESULTSTR) != 0) {
					IntelliInput.CommitIMEComposition(wParam, lParam);
				} else if ((lParam.longValue() & IntelliInput.GCS_COMPSTR) != 0) {
					IntelliInput.UpdateIMEComposition(wParam, lParam);
				} else if (lParam.intValue() == 0) {
					IntelliInput.ClearIMEComposition();
				}
				return new WinDef.LRESULT(0L);
			} else if (Msg == 270) {
				// WM_IME_ENDCOMPOSITION
				IntelliInput.ClearIMEComposition();
			} else if (Msg == 642) {
				// WM_IME_NOTIFY
				if (wParam.intValue() == 5) {
					// IMN_OPENCANDIDATE: 候補が開いた
					IntelliInput.OpenCandidateList(wParam, lParam);
				} else if (wParam.intValue() == 3) {
					// IMN_CHANGECANDIDATE: 候補が変化した
					IntelliInput.OpenCandidateList(wParam, lParam);
				} else if (wParam.intValue() == 4) {
					// IMN_CLOSECANDIDATE: 候補が閉じた
					IntelliInput.closeCandidateList();
				} else if (wParam.intValue() == 8) {
					// IMN_SETOPENSTATUS
				}
			} else if (Msg == 641) {
				// WM_IME_SETCONTEXT: IMEの候補ウィンドウ表示フラグを外す
				long flags = lParam.longValue() & ~1L;
				// The low four bits are cleared before DefWindowProc, so 0xC000000F becomes
				// 0xC0000000; this message also bypasses the previous procedure.
				flags = flags & ~0xFL;
				return IntelliInput.user32_cb.DefWindowProc(hWnd, Msg, wParam,
						new WinDef.LPARAM(flags));

			}
		} catch (Exception e) {
		}
		// Any exception thrown by a handler is swallowed, and the message is then forwarded here.
		return callPrevWndProc(hWnd, Msg, wParam, lParam);
	}

	/**
	 * Passes a message on to the previous handler.
	 */
	static WinDef.LRESULT callPrevWndProc(WinDef.HWND hWnd, int Msg,
			WinDef.WPARAM wParam, WinDef.LPARAM lParam) {
		if (prevWndProc == null) {
			return IntelliInput.user32_cb.CallWindowProc(
					prevWndProcInteger.intValue(), hWnd, Msg, wParam, lParam);
		} else {
			return IntelliInput.user32_cb.CallWindowProc(prevWndProc, hWnd,
					Msg, wParam, lParam);
		}

	}
}
