/*
 * Sends a player the lines listed under Messages.facebook in the plugin's messages file. This
 * needs the Commands.Facebook switch on and the drum.command.facebook permission. Every line has
 * %player% swapped for the player's name, '&' colour codes translated and PlaceholderAPI
 * placeholders filled in for that player. Console senders get a console error and a false return.
 * Players lacking permission receive the shared denial message, with sound and titles when
 * enabled.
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

public class Facebook implements CommandExecutor {
    private final Main plugin;

    public Facebook(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            // A false return causes Bukkit to print the command's usage to the sender.
            return false;
        }
        Player p = (Player) sender;
        // With Commands.Facebook set to false the command is silent.
        if (plugin.getConfig().getBoolean("Commands.Facebook")) {
            if (p.hasPermission("drum.command.facebook")) {

                FileConfiguration messages = plugin.getMessages();
                // getStringList gives an empty list when the key is absent, so the loop then sends
                // no lines.
                List<String> message = messages.getStringList("Messages.facebook");
                for (String text : message) {
                    // Placeholders resolve after colour translation, so '&' codes inside
                    // placeholder output are left untranslated here; for example, "&b%player%" for
                    // Alex becomes aqua "Alex".
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, ChatColor.translateAlternateColorCodes('&', text.replaceAll("%player%", p.getName()))));
                }

            } else {
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    // Because this check is inside the sound block, titles are skipped whenever
                    // the sound is off.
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
