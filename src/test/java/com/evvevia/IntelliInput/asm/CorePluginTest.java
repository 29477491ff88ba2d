/*
 * Writes a jar holding only GuiTextField's class bytes, starts the core plugin by name as FML
 * does, hands it the jar, and checks its transformer. A listed class found in the jar gets the
 * jar's bytes, and a listed class missing from it keeps its own. Other classes, the server side
 * and other systems get back the very array passed in.
 */
package com.evvevia.IntelliInput.asm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evvevia.IntelliInput.IntelliInput;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CorePluginTest {

	private static final String TEXT_FIELD = "net.minecraft.client.gui.GuiTextField";
	private static final byte[] GAME = { 1, 2, 3 };
	/**
	 * GAME and MOD only need different contents; they are never loaded as classes.
	 */
	private static final byte[] MOD = { 4, 5 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final String osName = System.getProperty("os.name");
	private IClassTransformer transformer;

	@Before
	public void setUp() throws Exception {
		// IntelliInput loads user32 when it starts on Windows: start it before Windows is claimed.
		IntelliInput.isWindows();
		// os.name is set per test and restored in tearDown; the transformer checks it on each
		// call, as the Linux case shows.
		System.setProperty("os.name", "Windows 10");
		FMLLaunchHandler.launchSide = Side.CLIENT;

		File jar = folder.newFile("mod.jar");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			// Stored under the class's resource path, where the transformer finds the replacement
			// for TEXT_FIELD.
			out.putNextEntry(new ZipEntry("net/minecraft/client/gui/GuiTextField.class"));
			out.write(MOD);
		}
		IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(IntelliInputCorePlugin.class.getName()).newInstance();
		plugin.injectData(Collections.<String, Object> singletonMap("coremodLocation", jar));
		assertEquals(IntelliInputModContainer.class.getName(), plugin.getModContainerClass());
		transformer = (IClassTransformer) Class.forName(plugin.getASMTransformerClass()[0]).newInstance();
	}

	@After
	public void tearDown() {
		System.setProperty("os.name", osName);
		FMLLaunchHandler.launchSide = Side.CLIENT;
	}

	@Test
	public void aListedClassIsReplacedFromTheJarHandedIn() {
		assertArrayEquals(MOD, transformer.transform("bcd", TEXT_FIELD, GAME));
	}

	@Test
	public void aListedClassTheJarLacksKeepsItsBytes() {
		// Only equal contents are checked here, not the same array.
		assertArrayEquals(GAME, transformer.transform("bcf", "net.minecraft.client.gui.GuiScreenBook", GAME));
	}

	@Test
	public void unlistedClassesServersAndOtherSystemsAreLeftAlone() {
		assertSame(GAME, transformer.transform("abc", "net.minecraft.client.Minecraft", GAME));
		FMLLaunchHandler.launchSide = Side.SERVER;
		assertSame(GAME, transformer.transform("bcd", TEXT_FIELD, GAME));
		// The side is restored first, so only the system differs in the last case.
		FMLLaunchHandler.launchSide = Side.CLIENT;
		System.setProperty("os.name", "Linux");
		assertSame(GAME, transformer.transform("bcd", TEXT_FIELD, GAME));
	}
}
