// Stand-in of PlaceholderAPI (stubs/), written for this project: not the real plugin.
package me.clip.placeholderapi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		if (text == null)
			return null;
		if (player != null)
			text = text.replace("%player_name%", player.getName());
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
