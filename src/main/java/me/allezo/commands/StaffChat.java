/*
 * Toggles a per-player staff chat mode and sends chat from players in that mode to permitted
 * viewers instead of public chat. The command adds or removes the sender's name in the shared set
 * from Main.getPlayers(). onChat reads that same set on every chat message to decide whether to
 * cancel the message and send it on. Both parts read their texts from the plugin config on each
 * call, so config edits take effect without rebuilding this object.
 */
package me.allezo.commands;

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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChat implements CommandExecutor, Listener {

	private final Main plugin;

	public StaffChat(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String Label, String[] args) {
		// Console senders get an error in the server console, and returning false makes Bukkit
		// show the command's usage text.
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
			return false;
		}

		Player p = (Player) sender;

		if (args.length == 0) {
			if (p.hasPermission("drum.command.staffchat")) {

				// Each run flips the mode. A name already in the set is removed and
				// StaffChat.Disabled fills %on_off%. Otherwise the name is added and
				// StaffChat.Enabled fills it.
				if (Main.getPlayers().contains(p.getName())) {
					String mode = plugin.getConfig().getString("StaffChat.Disabled");
					Main.getPlayers().remove(p.getName());
					p.sendMessage(Colors.colour(
							plugin.getConfig().getString("StaffChat.Message").replaceAll("%on_off%", mode)));

				} else {
					String mode = plugin.getConfig().getString("StaffChat.Enabled");
					Main.getPlayers().add(p.getName());
					p.sendMessage(Colors.colour(
							plugin.getConfig().getString("StaffChat.Message").replaceAll("%on_off%", mode)));
				}
				return true;
			} else {
				// Without the permission the sender gets the permission message. The title and
				// subtitle are sent only when both Sound.Active and Titles.Active are true,
				// because the title check sits inside the sound check.
				p.sendMessage(PlaceholderAPI.setPlaceholders(p,
						Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
				if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
					Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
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
		// Also reached when arguments are given, in which case nothing is sent and no mode
		// changes.
		return true;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		String prefix = plugin.getConfig().getString("StaffChat.Prefix");
		Player player = event.getPlayer();
		// A player in staff chat mode never chats in public, even with no viewer online; the
		// sender sees their own line only if they also have the view permission.
		if (Main.getPlayers().contains(player.getName())) {
			event.setCancelled(true);
		}
		for (Player players : Bukkit.getOnlinePlayers()) {
			// The format is read and filled for each matching viewer, and placeholders are
			// resolved against the viewer rather than the sender. So "%prefix% %sender%:
			// %message%" can differ per viewer wherever it holds viewer-dependent placeholders.
			if (players.hasPermission("drum.view.staffchat") && Main.getPlayers().contains(player.getName())) {
				String format = plugin.getConfig().getString("StaffChat.Format");
				format = format.replaceAll("%sender%", player.getName());
				format = format.replaceAll("%prefix%", prefix);
				String line = PlaceholderAPI.setPlaceholders(players,
						ChatColor.translateAlternateColorCodes('&', format));
				// literal replacement after colours and placeholders, so chat text is kept as typed
				players.sendMessage(line.replace("%message%", event.getMessage()));
			}
		}
	}

}
