// Stand-in of the Bukkit 1.8.8 server (stubs/), written for this project: not the real server.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginInfo {
	public static final ThreadLocal<PluginInfo> PENDING = new ThreadLocal<>();
	public final Server server;
	public final PrintStream out;
	public final PluginDescriptionFile desc;
	public final File folder;
	public final ClassLoader loader;
	public final Map<String, PluginCommand> commands;
	public JavaPlugin plugin;
	public volatile boolean enabled;

	PluginInfo(StandInServer s, PluginDescriptionFile d, ClassLoader l, Map<String, PluginCommand> c) {
		server = s;
		out = s.out;
		desc = d;
		folder = new File(s.folder, "plugins/" + d.getName());
		loader = l;
		commands = c;
	}

	public static List<PluginInfo> of(Server s) {
		return s instanceof StandInServer ? ((StandInServer) s).plugins : Collections.<PluginInfo>emptyList();
	}
}
