/*
 * Replaces the quit message with the configured Leave.Message for the leaving player.
 */
package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sets the quit message from Leave.Message.
 */
public class OnLeave implements Listener {

	private final Main plugin;

	public OnLeave(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// Works like the join message: %player% first, then colours and placeholders, so "[-]
		// %player%" gives "[-] bob".
		event.setQuitMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Leave.Message").replace("%player%", p.getName()))));
	}
}
