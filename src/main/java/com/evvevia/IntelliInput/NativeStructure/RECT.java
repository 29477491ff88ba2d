package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 矩形をあらわすRECTクラスの代替
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class RECT extends Structure {

	// NativeLong is 32 bits on Windows even in a 64-bit JVM, matching RECT's LONG members.
	public NativeLong left;
	public NativeLong top;
	public NativeLong right;
	public NativeLong bottom;

	@Override
	protected List getFieldOrder() {
		// The names must match the field names exactly, in the native member order.
		return Arrays.asList("left", "top", "right", "bottom");
	}
}
