package me.allezo.util;

import org.bukkit.entity.Player;

public class Titles {

    // A null part is not sent, so the title and the subtitle can be sent on their own.
    public static void sendTitle(final Player player, final String title) {
        // The two-argument sendTitle uses the default fade timings.
        player.sendTitle(title, null);
    }

    public static void sendSubTitle(final Player player, final String subtitle) {
        player.sendTitle(null, subtitle);
    }
}
