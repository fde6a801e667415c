// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {
	int getFoodLevel();
	void hidePlayer(Player player);
	void showPlayer(Player player);
	boolean canSee(Player player);
	void playSound(Location location, Sound sound, float volume, float pitch);
	boolean getAllowFlight();
	void setAllowFlight(boolean flight);
	boolean isFlying();
	void setFlying(boolean value);
	void sendTitle(String title, String subtitle);
	Scoreboard getScoreboard();
	void setScoreboard(Scoreboard scoreboard);
	void setPlayerListHeaderFooter(BaseComponent[] header, BaseComponent[] footer);
}
