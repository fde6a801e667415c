// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.command;

public abstract class Command {
	private final String usage;

	protected Command(String name, String usage) {
		this.usage = usage == null ? "/" + name : usage;
	}

	public String getUsage() { return usage; }
}
