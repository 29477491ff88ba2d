/*
 * Names the mod's transformer and mod container for FML by class name, and keeps the jar file that
 * FML hands to injectData so the transformer can read replacement classes from it.
 */
package com.evvevia.IntelliInput.asm;

import java.io.File;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * FMLがjarのManifest(FMLCorePlugin)から読み込むCoreMod
 */
public class IntelliInputCorePlugin implements IFMLLoadingPlugin {

	/**
	 * The mod jar, which IntelliInputTransformer reads the replacement classes from.
	 */
	public static File location;

	@Override
	public String[] getASMTransformerClass() {
		return new String[] { IntelliInputTransformer.class.getName() };
	}

	@Override
	public String getModContainerClass() {
		return IntelliInputModContainer.class.getName();
	}

	@Override
	public String getSetupClass() {
		// null here means no setup class, and below, no access transformer.
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data) {
		location = (File) data.get("coremodLocation");
	}

	@Override
	public String getAccessTransformerClass() {
		return null;
	}
}
