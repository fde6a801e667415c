// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.PluginInfo;

public abstract class JavaPlugin implements Plugin {
	private final PluginInfo info;
	private FileConfiguration config;
	private Logger logger;

	public JavaPlugin() {
		// Reads its data from the PluginInfo.PENDING thread-local, where Bukkit instead requires a
		// PluginClassLoader.
		info = PluginInfo.PENDING.get();
		if (info == null)
			throw new IllegalStateException("JavaPlugin must be created by the stand-in server's load()");
		info.plugin = this;
	}

	public final File getDataFolder() { return info.folder; }
	public final PluginDescriptionFile getDescription() { return info.desc; }
	public final Server getServer() { return info.server; }
	public final boolean isEnabled() { return info.enabled; }
	public String getName() { return info.desc.getName(); }
	public void onEnable() {}
	public void onDisable() {}

	/**
	 * Looks up only the lower-cased name, without Bukkit's fallback to the pluginname:command
	 * form.
	 */
	public PluginCommand getCommand(String name) { return info.commands.get(name.toLowerCase()); }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		File f = new File(getDataFolder(), "config.yml");
		config = f.exists() ? YamlConfiguration.loadConfiguration(f) : new YamlConfiguration();
		InputStream in = getResource("config.yml");
		if (in != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
	}

	public void saveDefaultConfig() {
		if (!new File(getDataFolder(), "config.yml").exists())
			saveResource("config.yml", false);
	}

	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getResource(resourcePath);
		if (in == null)
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		File f = new File(getDataFolder(), resourcePath);
		try (InputStream i = in) {
			if (f.exists() && !replace) {
				getLogger().warning("Could not save " + f.getName() + " to " + f + " because " + f.getName() + " already exists.");
				return;
			}
			f.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(i, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + f.getName() + " to " + f, e);
		}
	}

	public InputStream getResource(String filename) {
		try {
			URL u = info.loader.getResource(filename);
			if (u == null)
				return null;
			URLConnection c = u.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Sends records to the console sender rather than to the server logger, as Bukkit's
	 * PluginLogger does.
	 */
	public final synchronized Logger getLogger() {
		if (logger == null) {
			logger = Logger.getAnonymousLogger();
			logger.setUseParentHandlers(false);
			logger.addHandler(new Handler() {
				@Override
				public void publish(LogRecord r) {
					Level l = r.getLevel();
					info.server.getConsoleSender().sendMessage("[" + getName() + "] " + (l == Level.INFO ? "" : l + ": ") + new SimpleFormatter().formatMessage(r));
					if (r.getThrown() != null)
						r.getThrown().printStackTrace(info.out);
				}

				@Override
				public void flush() {}

				@Override
				public void close() {}
			});
		}
		return logger;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		// Takes the first loaded plugin that is an instance of clazz, subclasses included, whereas
		// Bukkit reads it from the class's own PluginClassLoader.
		for (PluginInfo i : PluginInfo.of(Bukkit.getServer()))
			if (clazz.isInstance(i.plugin))
				return clazz.cast(i.plugin);
		throw new IllegalArgumentException(clazz + " is not a plugin loaded by the server");
	}
}
