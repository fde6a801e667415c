/*
 * Mutes public chat for players without the bypass node while the AntiChat switch in config.yml is
 * on.
 */
package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * While AntiChat.Active is true, only players with drum.bypass.chat can chat.
 */
public class Chat implements Listener {

	private final Main plugin;

	public Chat(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		// getBoolean reads a missing AntiChat.Active as false, so chat stays open unless the key
		// is set.
		if (plugin.getConfig().getBoolean("AntiChat.Active") && !p.hasPermission("drum.bypass.chat")) {
			event.setCancelled(true);
			// Only the sender is told; cancelling means no one else sees the line.
			p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("AntiChat.Message"))));
		}
	}
}
