// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit;

// Declared with no members: only ProtocolLib's PacketEvent names it, which the AntiTab test mocks.
public interface OfflinePlayer {
}
