package me.allezo.listeners;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Blocks breaking, placing, picking up and dropping as set in blockevents.yml, unless the player
 * holds the matching drum.bypass permission.
 */
public class BlockEvents implements Listener {

	private final Main plugin;

	public BlockEvents(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		block(event, event.getPlayer(), "Break", true);
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		block(event, event.getPlayer(), "Place", true);
	}

	// A pickup fires every tick while the item is near, so it sends no message.
	@EventHandler
	public void onPickup(PlayerPickupItemEvent event) {
		block(event, event.getPlayer(), "Pickup", false);
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		block(event, event.getPlayer(), "Drop", true);
	}

	/**
	 * key names both the switch and the bypass node: "Pickup" reads BlockEvents.Pickup and needs
	 * drum.bypass.pickup.
	 */
	private void block(Cancellable event, Player p, String key, boolean message) {
		// A false or missing switch allows the action for everyone, bypass or not.
		if (plugin.getBlockEvents().getBoolean("BlockEvents." + key) && !p.hasPermission("drum.bypass." + key.toLowerCase())) {
			event.setCancelled(true);
			if (message) {
				// All four events share the one BlockEvents.Message.
				p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getBlockEvents().getString("BlockEvents.Message"))));
			}
		}
	}
}
