// Stand-in for Forge's Configuration: a properties file of category.key=value lines, read back when it
// exists.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

public class Configuration {

	private final File file;
	private final Properties values = new Properties();

	public Configuration(File file) {
		this.file = file;
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				values.load(in);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public Property get(String category, String key, boolean defaultValue) {
		String name = category + "." + key;
		if (values.getProperty(name) == null) {
			values.setProperty(name, Boolean.toString(defaultValue));
		}
		return new Property(values, name);
	}

	/**
	 * Writes plain java.util.Properties lines keyed category.key, unlike Forge, whose file groups
	 * typed keys inside braced category blocks.
	 */
	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			values.store(out, null);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
