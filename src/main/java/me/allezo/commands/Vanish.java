/*
 * Toggles vanish for the sender or, given a name argument, for another online player, through the
 * VanishUtil that Main provides. Vanished state is read from utilities.vanishedPlayers by UUID,
 * and vanishPlayer or unvanishPlayer is called to flip it. With no arguments the command needs
 * drum.vanish.use. With any arguments it needs drum.vanish.others, and only args[0] is read.
 * Replies come from the Vanish section of the config, with %on_off% and %prefix% filled in.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;
import me.allezo.util.VanishUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {

	/**
	 * The one VanishUtil that Main holds, shared with the join listener.
	 */
	VanishUtil utilities;

	private final Main plugin;

	public Vanish(Main plugin) {
		this.plugin = plugin;
		// The utility is fetched once here, so Main must already hold it when this command is
		// built.
		this.utilities = plugin.getUtilities();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Console senders get an error in the console, and false makes Bukkit show the usage text.
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
			return false;
		}
		Player p = (Player) sender;

		if (args.length == 0) {
			if (p.hasPermission("drum.vanish.use")) {
				// A UUID present in the set means the player is vanished, so this run unvanishes
				// them; otherwise it vanishes them.
				boolean isVanish = false;
				if (utilities.vanishedPlayers.contains(p.getUniqueId()))
					isVanish = true;

				if (!isVanish) {
					utilities.vanishPlayer(p);
					String mode = plugin.getConfig().getString("Vanish.Enabled");
					p.sendMessage(Colors.colour(plugin.getConfig().getString("Vanish.Set").replace("%on_off%", mode)
							.replace("%prefix%", plugin.name)));
				} else {
					utilities.unvanishPlayer(p);
					String mode = plugin.getConfig().getString("Vanish.Disabled");
					p.sendMessage(Colors.colour(plugin.getConfig().getString("Vanish.Set").replace("%on_off%", mode)
							.replace("%prefix%", plugin.name)));
				}
			} else {
				// Without permission the sender gets the permission message, then a sound if
				// Sound.Active is true. Titles follow only if Titles.Active is also true.
				p.sendMessage(PlaceholderAPI.setPlaceholders(p,
						Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
				if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
					Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
					if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {

						Titles.sendTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
						Titles.sendSubTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
						return true;
					}
				}
				return true;
			}
		} else {
			if (p.hasPermission("drum.vanish.others")) {
				// getPlayerExact returns only an online player whose name matches; null leads to
				// the Vanish.Offline reply.
				Player t = Bukkit.getPlayerExact(args[0]);
				if (t == null) {
					p.sendMessage(
							Colors.colour(plugin.getConfig().getString("Vanish.Offline").replaceAll("%prefix%", plugin.name)));
					return true;
				}
				boolean isVanish = false;
				if (utilities.vanishedPlayers.contains(t.getUniqueId()))
					isVanish = true;

				if (!isVanish) {
					utilities.vanishPlayer(t);
					String mode = plugin.getConfig().getString("Vanish.Enabled");
					// %prefix% is replaced after Colors.colour here, so plugin.name goes in as
					// held, while %target% and %on_off% are coloured with the rest. The sender is
					// told through Vanish.Others and the target through Vanish.Set.
					p.sendMessage(
							Colors.colour(plugin.getConfig().getString("Vanish.Others").replaceAll("%target%", t.getName())
									.replaceAll("%on_off%", mode)).replaceAll("%prefix%", plugin.name));
					t.sendMessage(Colors.colour(plugin.getConfig().getString("Vanish.Set").replace("%on_off%", mode)
							.replace("%prefix%", plugin.name)));
				} else {
					utilities.unvanishPlayer(t);
					String mode = plugin.getConfig().getString("Vanish.Disabled");
					p.sendMessage(
							Colors.colour(plugin.getConfig().getString("Vanish.Others").replaceAll("%target%", t.getName())
									.replaceAll("%on_off%", mode)).replaceAll("%prefix%", plugin.name));
					t.sendMessage(Colors.colour(plugin.getConfig().getString("Vanish.Set").replace("%on_off%", mode)
							.replace("%prefix%", plugin.name)));
				}
			} else {
				p.sendMessage(PlaceholderAPI.setPlaceholders(p,
						Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
				if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
					Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
					if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {

						Titles.sendTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
						Titles.sendSubTitle(p,
								PlaceholderAPI.setPlaceholders(p,
										Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
						return true;
					}
				}
				return true;
			}
		}
		// Reached after a toggle; every path with a player sender returns true.
		return true;
	}
}
