// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server s;

	private Bukkit() {
	}

	public static Server getServer() { return s; }
	/**
	 * Replaces any server already set, unlike Bukkit, which throws UnsupportedOperationException
	 * when a server is set a second time.
	 */
	public static void setServer(Server server) { s = server; }
	public static String getName() { return s.getName(); }
	public static String getVersion() { return s.getVersion(); }
	public static Collection<? extends Player> getOnlinePlayers() { return s.getOnlinePlayers(); }
	public static int broadcastMessage(String message) { return s.broadcastMessage(message); }
	public static Player getPlayer(String name) { return s.getPlayer(name); }
	public static Player getPlayerExact(String name) { return s.getPlayerExact(name); }
	public static PluginManager getPluginManager() { return s.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return s.getScheduler(); }
	public static boolean getOnlineMode() { return s.getOnlineMode(); }
	public static ConsoleCommandSender getConsoleSender() { return s.getConsoleSender(); }
	public static ScoreboardManager getScoreboardManager() { return s.getScoreboardManager(); }
}
