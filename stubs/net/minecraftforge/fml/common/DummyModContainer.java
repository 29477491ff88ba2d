// Stand-in for FML's DummyModContainer: its metadata and whether it is enabled.
package net.minecraftforge.fml.common;

import com.google.common.eventbus.EventBus;

public class DummyModContainer {

	private final ModMetadata md;

	/** What setEnabledState was last given. */
	public boolean enabled = true;

	public DummyModContainer(ModMetadata md) {
		this.md = md;
	}

	public ModMetadata getMetadata() {
		return md;
	}

	/**
	 * Stored here, while FML's DummyModContainer ignores this call.
	 */
	public void setEnabledState(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean registerBus(EventBus bus, LoadController controller) {
		return false;
	}
}
