/*
 * Clears chat for all online players when a player runs the command: it broadcasts a run of blank
 * lines, then an announcement naming the sender. A console sender only gets an error in the
 * console. A player without the permission gets the configured denial message, plus an optional
 * sound and titles. All settings are read from the plugin's main config.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor {
    private final Main plugin;

    public ClearChat(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            // Returning false makes Bukkit send the command's usage text to the sender.
            return false;
        }
        Player p = (Player) sender;
        // With the Commands.ClearChat toggle off, nothing is sent.
        if (plugin.getConfig().getBoolean("Commands.ClearChat")) {
            if (sender.hasPermission("drum.command.clearchat")) {


                // 300 blank broadcasts scroll earlier messages out of each client's visible chat.
                for (int i = 0; i < 300; i++) {
                    Bukkit.broadcastMessage("");
                }

                // %player% is replaced with the sender's name first, then PlaceholderAPI resolves
                // any remaining placeholders against that same player.
                Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders(p, plugin.getConfig().getString("ClearChat.Message")
                        .replace("%player%", sender.getName())));
            } else {
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    // This check sits inside the sound check, so titles appear only when the sound
                    // is also active.
                    if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
                        Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                        Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                        return true;
                    }
                    return true;
                }
            }
        }
        return true;
    }
}
