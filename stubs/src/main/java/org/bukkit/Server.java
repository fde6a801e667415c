// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	String getName();
	String getVersion();
	Collection<? extends Player> getOnlinePlayers();
	int broadcastMessage(String message);
	Player getPlayer(String name);
	Player getPlayerExact(String name);
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	boolean getOnlineMode();
	ConsoleCommandSender getConsoleSender();
	ScoreboardManager getScoreboardManager();
	World getWorld(String name);
}
