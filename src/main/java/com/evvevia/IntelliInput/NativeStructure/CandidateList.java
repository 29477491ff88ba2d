/*
 * Parses a raw candidate-list buffer, given as bytes or as UTF-16 chars, into header counters and
 * a list of sanitized candidate strings. Both constructors read six little-endian 32-bit header
 * values, then a table of string offsets, then each zero-terminated string found at its offset.
 */
package com.evvevia.IntelliInput.NativeStructure;

import com.sun.jna.Native;
import com.evvevia.IntelliInput.IntelliInput;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * IMN_CHANGECANDIDATE 用のCandidateListの情報を保持する
 */
public class CandidateList {
	public final int dwSize;
	public final int dwStyle;
	public final int dwCount;
	public final int dwSelection;
	public final int dwPageStart;
	public final int dwPageSize;
	public final ArrayList<String> list;

	public CandidateList(byte[] in) {
		dwSize = toInt32(in, 0); // CANDIDATELISTのサイズ
		dwStyle = toInt32(in, 4); // リストのスタイル
		dwCount = toInt32(in, 8); // 候補の個数
		dwSelection = toInt32(in, 12); // 選択されている項目
		dwPageStart = toInt32(in, 16); // 表示を開始するページ
		dwPageSize = toInt32(in, 20); // 表示されるページの要素数

		list = new ArrayList<String>();
		// The offset table starts at byte 24 with one 4-byte entry per candidate, each a byte
		// offset from the buffer start; the third candidate's offset is read at 24 + 2*4 = 32.
		for (int cnt = 0; cnt < dwCount; cnt++) {
			try {
				int dwOffset = toInt32(in, (cnt * 4) + 24); // 候補の文字列
				int len;
				// Each candidate ends with one zero byte.
				for (len = 0; in[dwOffset + len] != '\0'; len++) {
				} // 文字列の長さ
				try {
					list.add(IntelliInput.Sanitizing(new String(Arrays.copyOfRange(in, dwOffset, dwOffset + len), "Windows-31J")));
				} catch (UnsupportedEncodingException iex) {
				}
			} catch (Exception ex) {
				// A bad offset or a missing terminator ends parsing here and keeps the candidates
				// already added; every final field was assigned before the loop, so the early
				// return is allowed.
				return; // 何かがおかしい
			}

		}
	}

	public CandidateList(char[] in) {
		dwSize = toInt32(in, 0); // CANDIDATELISTのサイズ
		dwStyle = toInt32(in, 2); // リストのスタイル
		dwCount = toInt32(in, 4); // 候補の個数
		dwSelection = toInt32(in, 6); // 選択されている項目
		dwPageStart = toInt32(in, 8); // 表示を開始するページ
		dwPageSize = toInt32(in, 10); // 表示されるページの要素数

		list = new ArrayList<String>();

		for (int cnt = 0; cnt < dwCount; cnt++) {
			try {
				// In the char form each int spans two chars, so the table starts at char 12 and
				// the stored byte offset is halved to a char index, e.g. byte 40 becomes char 20.
				int dwOffset = toInt32(in, (cnt * 2) + 12) / 2; // 候補の文字列
				int len;
				for (len = 0; in[dwOffset + len] != '\0'; len++) {
				} // 文字列の長さ
				list.add(IntelliInput.Sanitizing(Native.toString(Arrays.copyOfRange(in, dwOffset, dwOffset + len))));
			} catch (Exception ex) {
				return; // 何かがおかしい
			}
		}
	}

	private int byteToInt(byte[] data, int loc) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			ret = (ret << 4) + (data[loc + i] & 0xff);
		}
		return ret;
	}

	/**
	 * Little-endian: bytes {0x01, 0x02, 0, 0} give 0x0201 = 513.
	 */
	public static int toInt32(byte[] a, int index) {
		return ((a[index + 3] & 0xff) << 24) + ((a[index + 2] & 0xff) << 16) + ((a[index + 1] & 0xff) << 8) + (a[index] & 0xff);
	}

	public static int toInt32(char[] a, int index) {
		return (a[index + 1] << 16) + a[index];
	}
}
