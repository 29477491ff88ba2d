// Stand-in for FML's LoadController, which a mod container is handed with its event bus.
package net.minecraftforge.fml.common;

public class LoadController {
}
