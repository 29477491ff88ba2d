// Stand-in for FML's launch handler: the side the game was started as.
package net.minecraftforge.fml.relauncher;

public class FMLLaunchHandler {

	/** Set by whatever starts the game. */
	public static Side launchSide = Side.CLIENT;

	public static Side side() {
		return launchSide;
	}
}
