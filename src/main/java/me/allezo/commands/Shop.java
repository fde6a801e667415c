/*
 * Shows the shop text to a player for /shop. When the Commands.Shop toggle in the main config is
 * on and the player has drum.command.shop, each line of the Messages.shop list in the messages
 * file is sent with the player's name, colours and placeholders filled in. Without the permission
 * the configured denial message, sound and title are sent, and console senders are refused.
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

public class Shop implements CommandExecutor{

    private final Main plugin;

    public Shop(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            return false;
        }

        Player p = (Player) sender;

        // When the Commands.Shop toggle is off, nothing is sent.
        if(plugin.getConfig().getBoolean("Commands.Shop")){
            if(p.hasPermission("drum.command.shop")){

                FileConfiguration messages = plugin.getMessages();
                // getStringList gives an empty list when the key is missing, in which case nothing
                // is sent and no error is shown.
                List<String> message = messages.getStringList("Messages.shop");

                for (String text : message) {
                    // %player% is replaced before the & codes are translated and before
                    // PlaceholderAPI runs. A line "&aHi %player%" therefore reaches a player named
                    // Steve as a green "Hi Steve".
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, ChatColor.translateAlternateColorCodes('&',text.replaceAll("%player%", p.getName()))));
                }
            }else{
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                        Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                        Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                        return true;
                    }
                }
            }
        }
        // Every player path, including the toggle-off and permission-denied paths, returns true,
        // so Bukkit never prints the usage text to players.
        return true;
    }
}
