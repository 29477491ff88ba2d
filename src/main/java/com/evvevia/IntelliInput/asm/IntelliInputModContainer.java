/*
 * Forge mod container that, on client initialization under Windows, prepares the game window's IME
 * state, loads two settings from a config file and hooks a per-frame handler. FML delivers the
 * initialization event through the bus given to registerBus. init then registers the container on
 * the Forge event bus, and that registration is what lets tickEvent receive render ticks. On a
 * server or a non-Windows system the mod disables itself and none of this happens.
 */
package com.evvevia.IntelliInput.asm;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.TickHandler;

import java.io.File;
import java.util.Arrays;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * IntelliInputのCoreMod空間からModを操作する実装
 */
public class IntelliInputModContainer extends DummyModContainer {

	public IntelliInputModContainer() {
		super(new ModMetadata());
		ModMetadata meta = getMetadata();
		meta.modId = "intelliinput";
		meta.name = "IntelliInput for 1.9.4";
		meta.version = "2.4";
		meta.authorList = Arrays.asList("ModAuthor");
		meta.description = "Minecraft上でIMM32に対応したIMEを利用可能にするMODです。IntelliInputは、Apache Software License version 2.0のJava Native Accessを利用しています。";
		meta.url = "http://mod-site.example/IntelliInput";
		meta.logoFile = "/IntelliInput2_logo.png";
	}

	@Override
	public boolean registerBus(EventBus bus, LoadController controller) {
		// Without this registration FML would never call init.
		bus.register(this);
		return true;
	}

	@Subscribe
	public void init(FMLInitializationEvent evt) {
		if (evt.getSide() == Side.SERVER) {
			setEnabledState(false);
			FMLLog.severe("[IntelliInput] IntelliInput is disabled. Don't install to Server!");
		} else {
			// Returning here skips the event-bus registration, so tickEvent never runs off
			// Windows.
			if (!IntelliInput.isWindows()) {
				setEnabledState(false);
				FMLLog.severe("[IntelliInput] IntelliInput is disabled. Works on Windows only!");
				return;
			}

			IntelliInput.SearchhWnd();

			IntelliInput.DisableIME();

			// イベントフック
			MinecraftForge.EVENT_BUS.register(this);

			Configuration config = new Configuration(new File(getMinecraftDir(), "config/IntelliInput.cfg"));
			Property sanitizing = config.get("fix", "sanitizing", true);
			IntelliInput.sanitizing = sanitizing.getBoolean(true);
			// Writing the value back makes the key appear in the saved file, with its default of
			// true when it was absent.
			sanitizing.set(IntelliInput.sanitizing);
			Property legacyLengthLimit = config.get("sign", "LegacyLengthLimit", false);
			IntelliInput.legacyLengthLimit = legacyLengthLimit.getBoolean(false);
			legacyLengthLimit.set(IntelliInput.legacyLengthLimit);
			config.save();
			FMLLog.info("-IntelliInput Initialization-");
		}
	}

	// 描画tickごとに処理を実行する
	@SubscribeEvent
	public void tickEvent(TickEvent.RenderTickEvent event)
	{
		TickHandler.run();
	}

	private File getMinecraftDir() {
		// Resolves against the process working directory, so the config path depends on where the
		// game was started.
		return new File(".");
	}
}
