/*
 * Records the player's current location as the server spawn for /setspawn. World, coordinates, yaw
 * and pitch are written as separate keys under Spawn in the spawn file held by Main, and the file
 * is saved at once. Spawn reads these same keys back, so the key names in both classes have to
 * match. Non-players are refused with a console error. A player without drum.command.setspawn gets
 * the configured permission message, sound and title instead.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor{


    private final Main plugin;
    public SetSpawn(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            return false;
        }

        Player jugador = (Player) sender;

        if(jugador.hasPermission("drum.command.setspawn")){

            // Yaw and pitch are kept so that the teleport in Spawn restores the facing direction
            // as well as the position.
            Location l = jugador.getLocation();
            double x = l.getX();
            double y = l.getY();
            double z = l.getZ();
            String world = l.getWorld().getName();
            float yaw = l.getYaw();
            float pitch = l.getPitch();
            FileConfiguration spawn = plugin.getSpawn();
            // Each value gets its own key, unlike the antivoid location in Principal, which packs
            // all of them into one semicolon-separated string. Spawn checks only Spawn.X before
            // reading the rest, so all six are written here together.
            spawn.set("Spawn.X", x);
            spawn.set("Spawn.Y", y);
            spawn.set("Spawn.Z", z);
            spawn.set("Spawn.World", world);
            spawn.set("Spawn.Yaw", yaw);
            spawn.set("Spawn.Pitch", pitch);
            // The set calls above only change the configuration in memory, and this save writes
            // them to the spawn file.
            plugin.saveSpawn();
            jugador.sendMessage(plugin.name + Colors.colour(" &aSpawn set correctly").replace("%prefix%", plugin.name));
            return true;

        }else{
            jugador.sendMessage(PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
            if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                Sounds.add(jugador, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                // As in Principal, titles need both the sound and the title toggle on.
                if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                    Titles.sendTitle(jugador, PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                    Titles.sendSubTitle(jugador, PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                    return true;
                }
                return true;
            }else{
                return true;
            }
        }
    }
}
