/*
 * Shows a player a multi-line text block stored under Messages.discord in the plugin's messages
 * file. It does so only when the Commands.Discord switch is on and the player has
 * drum.command.discord. Each line gets %player% substitution, '&' colour codes and PlaceholderAPI
 * placeholders. A console sender is refused with an error in the console. A player without the
 * permission gets the shared denial message, sound and titles.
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

public class Discord implements CommandExecutor {
    private final Main plugin;

    public Discord(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            // Returning false lets Bukkit reply with the command's usage text.
            return false;
        }
        Player p = (Player) sender;
        // When Commands.Discord is false the command does nothing.
        if (plugin.getConfig().getBoolean("Commands.Discord")) {
            if (p.hasPermission("drum.command.discord")) {

                FileConfiguration messages = plugin.getMessages();
                // The text comes from getMessages(), not getConfig(); a missing or empty list
                // yields an empty list, so nothing is sent.
                List<String> message = messages.getStringList("Messages.discord");
                for (String text : message) {
                    // Each line is processed in order: %player% first, then '&' codes, then
                    // PlaceholderAPI; for example, "&aHi %player%" sent to Steve arrives as green
                    // "Hi Steve".
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, ChatColor.translateAlternateColorCodes('&', text.replaceAll("%player%", p.getName()))));
                }

            } else {
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    // Titles also need the sound switch on, because this check is nested inside
                    // it.
                    if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
                        Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                        Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
