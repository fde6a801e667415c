// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration() {
		opts = new YamlConfigurationOptions();
	}

	@Override
	public YamlConfigurationOptions options() { return (YamlConfigurationOptions) opts; }

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(file);
		} catch (Exception e) {
			// Reports a missing file too, which Bukkit passes over silently.
			System.err.println("Cannot load " + file + ": " + e);
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.read(reader);
		} catch (Exception e) {
			System.err.println("Cannot load configuration from stream: " + e);
		}
		return c;
	}
}
