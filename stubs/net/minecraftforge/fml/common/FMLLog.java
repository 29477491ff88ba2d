// Stand-in for FML's log: prints each line.
package net.minecraftforge.fml.common;

public class FMLLog {

	public static void info(String format, Object... data) {
		System.out.println("[INFO] " + String.format(format, data));
	}

	public static void severe(String format, Object... data) {
		System.out.println("[SEVERE] " + String.format(format, data));
	}
}
