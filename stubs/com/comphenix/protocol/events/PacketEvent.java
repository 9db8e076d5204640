// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

public record PacketEvent(PacketContainer packet) {

	public PacketContainer getPacket() {
		return packet;
	}
}
