// The example start: does Forge's part of loading the mod jar, on the stand-in game in stubs/.
// Arguments: the mod jar, then client (the default) or server.
package example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.Side;

import com.google.common.eventbus.EventBus;

public class Start {

	/**
	 * Reads the plugin name from the jar's manifest, runs each of the plugin's transformers over
	 * three game classes and reports which it changed, then starts its mod container with an init
	 * event and three render ticks.
	 */
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]);
		// Only an exact "server" selects the server side; any other second argument, or none,
		// gives the client.
		Side side = args.length > 1 && args[1].equals("server") ? Side.SERVER : Side.CLIENT;
		// Set first, because the transformer leaves classes alone on the server side.
		FMLLaunchHandler.launchSide = side;

		String pluginName;
		try (JarFile jf = new JarFile(jar)) {
			pluginName = jf.getManifest().getMainAttributes().getValue("FMLCorePlugin");
		}
		System.out.println("Core plugin: " + pluginName + " (" + side + ")");
		// Loaded by name from this class's loader, so the plugin must already be on the classpath;
		// the jar is read only for its manifest.
		IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(pluginName).newInstance();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("coremodLocation", jar);
		plugin.injectData(data);

		for (String transformerName : plugin.getASMTransformerClass()) {
			IClassTransformer transformer = (IClassTransformer) Class.forName(transformerName).newInstance();
			for (String name : new String[] { "net.minecraft.client.gui.GuiTextField",
					"net.minecraft.client.gui.GuiScreenBook", "net.minecraft.client.gui.inventory.GuiEditSign" }) {
				// For example, net.minecraft.client.gui.GuiTextField becomes
				// net/minecraft/client/gui/GuiTextField.class.
				byte[] bytes = read(name.replace('.', '/') + ".class");
				// The transformer gets a copy, so changes it makes in place cannot make the result
				// equal to the original bytes.
				boolean changed = !Arrays.equals(bytes, transformer.transform(name, name, bytes.clone()));
				System.out.println(name + ": " + (changed ? "changed" : "unchanged"));
			}
		}

		DummyModContainer container = (DummyModContainer) Class.forName(plugin.getModContainerClass()).newInstance();
		EventBus bus = new EventBus();
		// Registered before the init event is posted, or the container never sees that event.
		container.registerBus(bus, new LoadController());
		bus.post(new FMLInitializationEvent(side));
		for (int i = 0; i < 3; i++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent());
		}
		System.out.println("Mod enabled: " + container.enabled);
	}

	/**
	 * A missing resource gives a null stream, so the read then fails with an exception.
	 */
	private static byte[] read(String resource) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = Start.class.getClassLoader().getResourceAsStream(resource)) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		return out.toByteArray();
	}
}
