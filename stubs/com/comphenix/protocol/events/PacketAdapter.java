// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

	public final Iterable<? extends PacketType> types;

	/**
	 * Ignores priority and options, unlike ProtocolLib.
	 */
	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) {
		this.types = types;
	}
}
