/*
 * Prints the configured website lines to a player who runs the command, but only while
 * Commands.Website is on and the player holds the command permission. Each line from
 * Messages.website in the messages file has %player% replaced with the sender's name, then colour
 * codes translated, then placeholders resolved for that player. Players without the permission get
 * the shared permission message, with an optional sound and titles.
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

public class Website implements CommandExecutor {

	private final Main plugin;

	public Website(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Console senders get an error in the console, and false makes Bukkit show the usage text.
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
			return false;
		}

		Player p = (Player) sender;

		// With Commands.Website false nothing is sent.
		if (plugin.getConfig().getBoolean("Commands.Website")) {
			if (p.hasPermission("drum.command.website")) {

				FileConfiguration messages = plugin.getMessages();
				List<String> message = messages.getStringList("Messages.website");

				// Each list entry is sent as one chat line, so an empty or missing list sends
				// nothing.
				for (String text : message) {
					p.sendMessage(PlaceholderAPI.setPlaceholders(p,
							ChatColor.translateAlternateColorCodes('&', text.replaceAll("%player%", p.getName()))));
				}
			} else {
				p.sendMessage(PlaceholderAPI.setPlaceholders(p,
						Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
				if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
					Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
					// The title and subtitle need both Sound.Active and Titles.Active, as this
					// check is nested in the sound check.
					if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
						// Send title & subTitle
						Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p,
								Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
						Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p,
								Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
						return true;
					}
				}
			}
		}
		return true;
	}
}
