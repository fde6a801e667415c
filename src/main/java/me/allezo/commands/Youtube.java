/*
 * Prints the configured YouTube lines to a player who runs the command, but only while
 * Commands.Youtube is on and the player holds the command permission. Lines come from
 * Messages.youtube in the messages file and get colour codes and placeholders for the sender.
 * Players without the permission get the shared permission message, with an optional sound and
 * titles.
 */
package me.allezo.commands;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Youtube implements CommandExecutor {

	private final Main plugin;

	public Youtube(final Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

		// Console senders get an error in the console, and false makes Bukkit show the usage text.
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
			return false;
		}

		Player p = (Player) sender;

		// With Commands.Youtube false nothing is sent.
		if (plugin.getConfig().getBoolean("Commands.Youtube")) {

			if (p.hasPermission("drum.command.youtube")) {
				FileConfiguration messages = plugin.getMessages();
				List<String> msg = messages.getStringList("Messages.youtube");

				// Unlike the other link commands, %player% is not replaced here, so lines only get
				// colours and placeholders. An empty or missing list sends nothing.
				for (String text : msg) {
					p.sendMessage(PlaceholderAPI.setPlaceholders(p, ChatColor.translateAlternateColorCodes('&', text)));
				}
			} else {
				p.sendMessage(PlaceholderAPI.setPlaceholders(p,
						Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
				if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
					Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
					// Titles are sent only when Sound.Active is true as well, because this check
					// sits inside the sound branch.
					if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
						// Send title & subTitle
						Titles.sendTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
						Titles.sendSubTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
						return true;
					}
				}
			}
		}
		return true;
	}
}
