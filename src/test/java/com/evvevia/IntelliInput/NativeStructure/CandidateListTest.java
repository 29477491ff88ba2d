/*
 * Builds candidate lists with FakeWindows, in UTF-16 as chars and in Windows-31J as bytes, and
 * checks the header fields and strings that CandidateList parses, including a list whose second
 * offset points far outside it.
 */
package com.evvevia.IntelliInput.NativeStructure;

import static org.junit.Assert.assertEquals;

import com.evvevia.IntelliInput.FakeWindows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class CandidateListTest {

	private static void assertList(CandidateList list, int count, int selection, String... candidates) {
		assertEquals(Arrays.asList(count, selection, 0, count), Arrays.asList(list.dwCount, list.dwSelection,
				list.dwPageStart, list.dwPageSize));
		assertEquals(Arrays.asList(candidates), list.list);
	}

	@Test
	public void wideAndAnsiListsGiveTheirHeaderAndEachCandidate() {
		char[] chars = FakeWindows.wideCandidates(2, "漢字", "感じ", "幹事");
		CandidateList wide = new CandidateList(chars);
		assertEquals(2 * chars.length, wide.dwSize);
		assertList(wide, 3, 2, "漢字", "感じ", "幹事");
		assertList(new CandidateList(FakeWindows.candidateBytes("Windows-31J", 1, "AB", "CD", "漢字")), 3, 1,
				"AB", "CD", "漢字");
	}

	@Test
	public void aBadOffsetKeepsTheCandidatesBefore() {
		byte[] ansi = FakeWindows.candidateBytes("Windows-31J", 0, "AB", "CD");
		// Byte 28 holds the second offset; 5000 lies past the 38-byte list, so only "AB" is read.
		ByteBuffer.wrap(ansi).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 5000);
		assertList(new CandidateList(ansi), 2, 0, "AB");
		char[] wide = FakeWindows.wideCandidates(0, "AB", "CD");
		// Char 14 is the low half of that same offset, bytes 28 and 29.
		wide[14] = 5000;
		assertList(new CandidateList(wide), 2, 0, "AB");
	}
}
