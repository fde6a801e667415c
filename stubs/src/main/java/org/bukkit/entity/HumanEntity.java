// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.entity;

import org.bukkit.GameMode;

public interface HumanEntity extends Entity {
	String getName();
	GameMode getGameMode();
	void setGameMode(GameMode mode);
}
