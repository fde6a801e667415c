/*
 * Tracks vanished players by UUID and hides or shows each one for every online player. While a
 * player is vanished, their food level is kept in VanishFood's shared map.
 */
package me.allezo.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.allezo.listeners.VanishFood;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VanishUtil {

    /**
     * Each UUID appears at most once, because vanishPlayer checks before adding.
     */
    public final List<UUID> vanishedPlayers = new ArrayList<>();

    /**
     * Hides the target from players online now; OnJoin hides it from anyone who joins later.
     */
    public void vanishPlayer(Player target) {

        if (!vanishedPlayers.contains(target.getUniqueId())) {
            vanishedPlayers.add(target.getUniqueId());
        }

        // The food level at vanish time replaces any earlier stored value for this UUID.
        VanishFood.foodlevel.remove(target.getUniqueId());
        VanishFood.foodlevel.put(target.getUniqueId(), target.getFoodLevel());

        for (Player all : Bukkit.getOnlinePlayers()) {
            all.hidePlayer(target);
        }
    }

    public void unvanishPlayer(Player target) {

        // A single remove is enough because the list never holds duplicates. Removing a UUID that
        // was never vanished changes nothing.
        vanishedPlayers.remove(target.getUniqueId());
        // The stored food level is discarded here, not applied back to the player.
        VanishFood.foodlevel.remove(target.getUniqueId());

        for (Player all : Bukkit.getOnlinePlayers()) {
            all.showPlayer(target);
        }
    }
}
