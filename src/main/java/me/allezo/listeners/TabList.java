/*
 * Sets each online player's tab-list header and footer on a repeating main-thread task. The
 * multi-line lists from tablist.yml are joined into one text.
 */
package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Sets every online player's tab list header and footer from tablist.yml, every TabList.Update
 * ticks.
 */
public class TabList {

	private final Main plugin;

	public TabList(Main plugin) {
		this.plugin = plugin;
	}

	public void tab() {
		// The lambda keeps this one configuration object. If the plugin swaps in a new one, this
		// task keeps reading the old one until tab() is called again.
		FileConfiguration tab = plugin.getTabList();
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			for (Player p : Bukkit.getOnlinePlayers()) {
				// Lines are joined with newlines before colouring. For example, ["&bAlleZo",
				// "Welcome, %player_name%"] becomes "AlleZo\nWelcome, joe" for joe.
				String header = PlaceholderAPI.setPlaceholders(p, Colors.colour(String.join("\n", tab.getStringList("TabList.Header"))));
				String footer = PlaceholderAPI.setPlaceholders(p, Colors.colour(String.join("\n", tab.getStringList("TabList.Footer"))));
				// fromLegacyText turns the § colour codes into chat components, which the
				// header/footer setter needs.
				p.setPlayerListHeaderFooter(TextComponent.fromLegacyText(header), TextComponent.fromLegacyText(footer));
			}
		}, 0, tab.getLong("TabList.Update"));
	}
}
