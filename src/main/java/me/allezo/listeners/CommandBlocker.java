package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Cancels the commands listed under CommandBlocker.Commands for players without
 * drum.bypass.blocker.
 */
public class CommandBlocker implements Listener {

	private final Main plugin;

	public CommandBlocker(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		// The command name is the first word, without its '/', in lower case.
		String command = event.getMessage().split(" ")[0].substring(1).toLowerCase();
		// Matching is exact after lower-casing, so list entries must be lower case and without
		// '/': "/PL x" matches "pl".
		if (plugin.getConfig().getStringList("CommandBlocker.Commands").contains(command) && !p.hasPermission("drum.bypass.blocker")) {
			// The list is read on every command, so edits apply without a new listener.
			event.setCancelled(true);
			p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("CommandBlocker.Message"))));
		}
	}
}
