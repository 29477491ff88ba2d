/*
 * JNA mapping of a native structure with a style value, a position and a rectangle, usable through
 * a pointer or by value in native calls.
 */
package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * IMEの変換ウィンドウ情報を保持する
 */
public class COMPOSITIONFORM extends Structure {
	/**
	 * 種別
	 */
	public int dwStyle;

	/**
	 * 詳細情報
	 */
	public POINTAPI ptCurrentPos;

	/**
	 * 詳細情報
	 */
	public RECT rcArea;

	/*
	 * (非 Javadoc)
	 *
	 * @see com.sun.jna.Structure#getFieldOrder()
	 */
	@Override
	protected List<?> getFieldOrder() {
		// JNA lays the fields out in native memory in this order, so it must match the native
		// declaration.
		return Arrays.asList("dwStyle", "ptCurrentPos", "rcArea");
	}

	public COMPOSITIONFORM() {
	}

	public COMPOSITIONFORM(int dwStyle, POINTAPI ptCurrentPos, RECT rcArea) {
		this.dwStyle = dwStyle;
		this.ptCurrentPos = ptCurrentPos;
		this.rcArea = rcArea;
	}

	public static class ByReference extends COMPOSITIONFORM implements Structure.ByReference {
	}

	public static class ByValue extends COMPOSITIONFORM implements Structure.ByValue {
	}
}
