// Stand-in for Forge's config Property: one boolean value of a Configuration.
package net.minecraftforge.common.config;

import java.util.Properties;

public class Property {

	private final Properties values;
	private final String name;

	Property(Properties values, String name) {
		this.values = values;
		this.name = name;
	}

	/** The value, or defaultValue when it is not a boolean. */
	public boolean getBoolean(boolean defaultValue) {
		String value = values.getProperty(name);
		if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
			return Boolean.parseBoolean(value);
		}
		return defaultValue;
	}

	public void set(boolean value) {
		values.setProperty(name, Boolean.toString(value));
	}
}
