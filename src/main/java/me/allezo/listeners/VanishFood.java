package me.allezo.listeners;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

/**
 * Holds the food level of each vanished player, filled by VanishUtil, and keeps it from changing.
 */
public class VanishFood implements Listener {

	/**
	 * Static, so an entry holds until removed, and while it is there that player's food level
	 * cannot change.
	 */
	public static HashMap<UUID, Integer> foodlevel = new HashMap<>();

	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent event) {
		Integer level = foodlevel.get(event.getEntity().getUniqueId());
		// Players not in the map keep the normal food change.
		if (level != null) {
			event.setFoodLevel(level);
		}
	}
}
