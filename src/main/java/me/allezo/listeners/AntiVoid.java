/*
 * Checks every player move against the AntiVoid settings in antivoid.yml and teleports the player
 * to the stored point. The check only runs once a point has been saved.
 */
package me.allezo.listeners;

import me.allezo.Main;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Teleports a player who falls below AntiVoid.Height to the place /drum setvoid stored.
 */
public class AntiVoid implements Listener {

	private final Main plugin;

	public AntiVoid(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		FileConfiguration antivoid = plugin.getAntivoid();
		// The contains check keeps split from running on a missing string before any setvoid. The
		// move is judged by its destination, so the first step below the height triggers it: with
		// height 0, y 0 stays and y -1 teleports.
		if (event.getTo().getY() < antivoid.getInt("AntiVoid.Height") && antivoid.contains("AntiVoid.teleport-location")) {
			// Stored as world;x;y;z;yaw;pitch
			String[] loc = antivoid.getString("AntiVoid.teleport-location").split(";");
			// Each coordinate is parsed anew on every triggering move; yaw and pitch go in as
			// floats because Location needs them that way.
			event.getPlayer().teleport(new Location(plugin.getServer().getWorld(loc[0]), Double.parseDouble(loc[1]), Double.parseDouble(loc[2]),
					Double.parseDouble(loc[3]), Float.parseFloat(loc[4]), Float.parseFloat(loc[5])));
		}
	}
}
