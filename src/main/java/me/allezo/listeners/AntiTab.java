/*
 * Cancels, through ProtocolLib, every received packet of the type it was built with whenever the
 * sending player lacks drum.bypass.blocker. register() wires it to client tab-complete packets,
 * while the public constructor also accepts any other type.
 */
package me.allezo.listeners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.allezo.Main;

import org.bukkit.plugin.Plugin;

/**
 * Cancels the tab-complete packets of players without drum.bypass.blocker, so they can not list
 * the server's commands.
 */
public class AntiTab extends PacketAdapter {

	private final Main plugin;

	public AntiTab(Main plugin, Plugin owner, PacketType type) {
		super(owner, type);
		this.plugin = plugin;
	}

	public static void register(Main plugin) {
		// The plugin passes itself both as the Main it keeps and as the owning Plugin that
		// ProtocolLib ties the listener to.
		ProtocolLibrary.getProtocolManager().addPacketListener(new AntiTab(plugin, plugin, PacketType.Play.Client.TAB_COMPLETE));
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
		if (!event.getPlayer().hasPermission("drum.bypass.blocker")) {
			event.setCancelled(true);
		}
	}
}
