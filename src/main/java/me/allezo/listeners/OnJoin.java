/*
 * On each join, replaces the join message and hides already vanished players from the newcomer.
 * Players who vanish later are hidden by other code.
 */
package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sets the join message from Join.Message and hides the vanished players from whoever joins.
 */
public class OnJoin implements Listener {

	private final Main plugin;

	public OnJoin(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// %player% is replaced by hand before the placeholder and colour pass, so a Join.Message
		// of "&7[+] %player%" gives "[+] joe" for joe.
		event.setJoinMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Join.Message").replace("%player%", p.getName()))));
		for (Player all : Bukkit.getOnlinePlayers()) {
			// vanishedPlayers is keyed by UUID, so each online player is looked up by getUniqueId.
			if (plugin.getUtilities().vanishedPlayers.contains(all.getUniqueId())) {
				p.hidePlayer(all);
			}
		}
	}
}
