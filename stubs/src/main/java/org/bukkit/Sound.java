// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit;

public enum Sound {
	VILLAGER_NO
}
