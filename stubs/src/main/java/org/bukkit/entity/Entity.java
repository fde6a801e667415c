// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;

public interface Entity {
	Location getLocation();
	boolean teleport(Location location);
	UUID getUniqueId();
}
