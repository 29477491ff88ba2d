/*
 * Registers a new IntelliInputModContainer on its own EventBus before each test, then posts init
 * events. Only a Windows client enables it. Enabling hooks the window, turns the IME off, reads
 * and rewrites config/IntelliInput.cfg, and handles render ticks from Forge's bus.
 */
package com.evvevia.IntelliInput.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvevia.IntelliInput.FakeWindows;
import com.evvevia.IntelliInput.IntelliInput;
import com.google.common.eventbus.EventBus;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import net.minecraft.client.gui.inventory.GuiEditSign;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ModContainerTest {

	/**
	 * Relative to the working directory; deleted before each test so no earlier run's settings
	 * leak in.
	 */
	private final File config = new File("config/IntelliInput.cfg");
	private final String osName = System.getProperty("os.name");
	private FakeWindows fake;
	private IntelliInputModContainer container;
	private EventBus bus;

	@Before
	public void setUp() {
		fake = FakeWindows.install();
		config.delete();
		container = new IntelliInputModContainer();
		bus = new EventBus();
		assertTrue(container.registerBus(bus, new LoadController()));
	}

	@After
	public void tearDown() {
		System.setProperty("os.name", osName);
		// sanitizing is static, and the second test sets it false through the config.
		IntelliInput.sanitizing = true;
	}

	@Test
	public void aServerOrAnotherSystemDisablesTheModAndSetsNothingUp() {
		// Windows is claimed here, so the server side alone keeps the mod off.
		System.setProperty("os.name", "Windows 10");
		bus.post(new FMLInitializationEvent(Side.SERVER));
		assertFalse(container.enabled);

		// The real system name must not start with Windows for this half to pass.
		System.setProperty("os.name", osName);
		container = new IntelliInputModContainer();
		container.registerBus(bus, new LoadController());
		bus.post(new FMLInitializationEvent(Side.CLIENT));
		assertFalse(container.enabled);
		assertEquals(Collections.emptyList(), fake.calls);
		assertFalse(config.exists());
	}

	@Test
	public void aWindowsClientHooksTheWindowReadsTheConfigAndRunsOnRenderTicks() throws Exception {
		config.getParentFile().mkdirs();
		try (Writer out = new FileWriter(config)) {
			out.write("fix.sanitizing=false\n");
		}
		System.setProperty("os.name", "Windows 10");
		// install already hooked the window; putting the game's procedure back makes init hook it
		// again.
		fake.wndProc = 0x1111; // the game's new window, not hooked yet
		bus.post(new FMLInitializationEvent(Side.CLIENT));
		assertTrue(container.enabled);
		assertEquals(Arrays.asList("hook", "IME off"), fake.calls);
		assertFalse(IntelliInput.sanitizing);
		Properties saved = new Properties();
		try (Reader in = new FileReader(config)) {
			saved.load(in);
		}
		assertEquals("false", saved.getProperty("fix.sanitizing"));
		// A key the file lacked is written back with its default, false.
		assertEquals("false", saved.getProperty("sign.LegacyLengthLimit"));

		Keyboard.enableRepeatEvents(true);
		IntelliInput.inputFields.add(new GuiEditSign());
		MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent());
		// Entries 0 and 1 are the init's hook and IME off, so the tick's switch comes third.
		assertEquals("IME on", fake.calls.get(2));
	}
}
