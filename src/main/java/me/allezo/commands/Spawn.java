/*
 * Teleports the player to the spawn saved by SetSpawn for /spawn, rebuilding a Location from the
 * Spawn keys of the spawn file held by Main. Spawn.X serves as the marker that a spawn exists.
 * When it is absent, or the saved world is not loaded, the player gets the Spawn.NoSpawn message
 * from the same file. No permission is checked here, and console senders are refused.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor{

    private final Main plugin;
    public Spawn(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)){
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            return false;
        }

        Player jugador = (Player) sender;
        FileConfiguration spawn = plugin.getSpawn();

        // Only Spawn.X is checked, and the other keys are read as if present because SetSpawn
        // writes all of them together.
        if(spawn.contains("Spawn.X")){

            // Values are read as strings and then parsed, so 12.5 stored by SetSpawn comes back as
            // "12.5" and then as the double 12.5. A non-numeric value would throw
            // NumberFormatException here.
            double x = Double.parseDouble(spawn.getString("Spawn.X"));
            double y = Double.parseDouble(spawn.getString("Spawn.Y"));
            double z = Double.parseDouble(spawn.getString("Spawn.Z"));
            float yaw = Float.parseFloat(spawn.getString("Spawn.Yaw"));
            float pitch = Float.parseFloat(spawn.getString("Spawn.Pitch"));
            // Returns null when the named world is not loaded; the player then gets the NoSpawn
            // message instead of a teleport to a null world.
            World world = plugin.getServer().getWorld(spawn.getString("Spawn.World"));
            if(world == null){
                jugador.sendMessage(PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getSpawn().getString("Spawn.NoSpawn"))));
                return true;
            }
            Location l = new Location(world, x, y, z, yaw, pitch);
            jugador.teleport(l);
            // The plugin name replaces %prefix% in Spawn.Message before colours and placeholders
            // are applied. The NoSpawn messages get no such replacement.
            jugador.sendMessage(PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getSpawn().getString("Spawn.Message").replace("%prefix%", plugin.name))));
        }else{
            jugador.sendMessage(PlaceholderAPI.setPlaceholders(jugador, Colors.colour(plugin.getSpawn().getString("Spawn.NoSpawn"))));
        }
        return true;
    }
}
