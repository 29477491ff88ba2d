package com.evvevia.IntelliInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.jna.platform.win32.WinDef;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class WindowProcTest {

	private FakeWindows fake;
	private final RedirectWindowProc proc = new RedirectWindowProc();

	@Before
	public void setUp() {
		fake = FakeWindows.install();
		IntelliInput.sanitizing = true;
	}

	private void send(int msg, long wParam, long lParam) {
		proc.callback(fake.window, msg, new WinDef.WPARAM(wParam), new WinDef.LPARAM(lParam));
	}

	@Test
	public void compositionIsHeldThenCommittedAsCharsThroughThePreviousProcedure() {
		send(269, 0, 0);
		fake.composition = "か§な";
		send(271, 0, 0x8);
		assertEquals("かな", IntelliInput.composition);

		fake.result = "漢\u0001字";
		send(271, 0, 0x800);
		assertEquals(Arrays.asList("prev 1111 258 " + (int) '漢' + " 1", "prev 1111 258 " + (int) '字' + " 1"),
				fake.calls);
		assertEquals("", IntelliInput.composition);

		fake.composition = "あ";
		send(271, 0, 0x8);
		send(271, 0, 0);
		assertEquals("", IntelliInput.composition);
	}

	@Test
	public void candidateListOpensChangesAndCloses() {
		fake.candidates = FakeWindows.wideCandidates(1, "一", "二");
		send(642, 5, 0);
		assertEquals(Arrays.asList("一", "二"), IntelliInput.candidateList.list);
		fake.candidates = FakeWindows.wideCandidates(0, "三");
		send(642, 3, 0);
		assertEquals(Arrays.asList("三"), IntelliInput.candidateList.list);
		send(642, 4, 0);
		assertNull(IntelliInput.candidateList);
	}

	@Test
	public void setContextDropsTheCandidateWindowFlagsAndOtherMessagesGoOn() {
		send(641, 1, 0xC000000FL);
		send(0x100, 65, 7);
		assertEquals(Arrays.asList("def 641 c0000000", "prev 1111 256 65 7"), fake.calls);
	}

	@Test
	public void sanitizingDropsWhatTheGameRefusesOnlyWhileOn() {
		assertEquals("ab漢", IntelliInput.Sanitizing("a§\u0000\n\u007Fb漢"));
		IntelliInput.sanitizing = false;
		assertEquals("a§\nb", IntelliInput.Sanitizing("a§\nb"));
	}
}
