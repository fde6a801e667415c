// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit;

public enum Sound {
	CLICK, LEVEL_UP, NOTE_PLING, NOTE_BASS, ORB_PICKUP, VILLAGER_NO, VILLAGER_YES, ENDERMAN_TELEPORT
}
