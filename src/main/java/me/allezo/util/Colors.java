/*
 * Turns '&'-prefixed color codes in a string into Bukkit chat color codes.
 */
package me.allezo.util;

import org.bukkit.ChatColor;

public class Colors
{
    public static String colour(final String m) {
        return ChatColor.translateAlternateColorCodes('&', m);
    }
}
