/*
 * JNA mapping of a native point whose X and Y coordinates are NativeLong, sized like the
 * platform's C long.
 */
package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * ポイントをあらわすPOINTクラスの代替
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class POINTAPI extends Structure {

	/**
	 * x座標
	 */
	public NativeLong X;
	/**
	 * y座標
	 */
	public NativeLong Y;

	/*
	 * (非 Javadoc)
	 *
	 * @see com.sun.jna.Structure#getFieldOrder()
	 */
	@Override
	protected List getFieldOrder() {
		// Native layout order is X first, then Y.
		return Arrays.asList("X", "Y");
	}
}
