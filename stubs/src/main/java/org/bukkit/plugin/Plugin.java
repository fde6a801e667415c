// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	File getDataFolder();
	PluginDescriptionFile getDescription();
	FileConfiguration getConfig();
	InputStream getResource(String filename);
	void saveDefaultConfig();
	void saveResource(String resourcePath, boolean replace);
	void reloadConfig();
	Server getServer();
	boolean isEnabled();
	void onEnable();
	void onDisable();
	Logger getLogger();
	String getName();
}
