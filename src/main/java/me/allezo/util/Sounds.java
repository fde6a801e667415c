/*
 * Parses a semicolon-separated sound setting and plays it to one player at their own location. A
 * bad setting is reported on the console instead, using the plugin name stored by the constructor.
 */
package me.allezo.util;

import me.allezo.Main;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {
    public static Main plugin;

    public Sounds(final Main plugin) {
        Sounds.plugin = plugin;
    }
    
    // Expects the config value as "SOUND;volume;pitch"
    public static String add(final Player player, final String config) {
        final String[] sep = config.split(";");
        try {
            final Sound sound = Sound.valueOf(sep[0]);
            // Volume must be a whole number: "1.5" throws NumberFormatException, which is an
            // IllegalArgumentException and so is logged.
            final int volumen = Integer.parseInt(sep[1]);
            final float pitch = Float.parseFloat(sep[2]);
            player.playSound(player.getLocation(), sound, volumen, pitch);
        }
        catch (IllegalArgumentException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
            Bukkit.getConsoleSender().sendMessage(Colors.colour(Sounds.plugin.name + "&bError, &asound in the config &bis invalid"));
        }
        // The setting is returned unchanged, whether or not a sound played.
        return config;
    }
}
