// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	boolean copy;
	String header;

	FileConfigurationOptions() {
	}

	public boolean copyDefaults() { return copy; }

	public FileConfigurationOptions copyDefaults(boolean value) {
		copy = value;
		return this;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
