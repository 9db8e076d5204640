// Stand-in for ProtocolLib.
package com.comphenix.protocol;

import java.util.*;

import com.comphenix.protocol.events.*;

public class ProtocolLibrary {

	static final List<PacketAdapter> listeners = new ArrayList<>();
	static final ProtocolManager manager = new ProtocolManager() {
		public void addPacketListener(PacketListener listener) {
			listeners.add((PacketAdapter) listener);
		}

		// Calls matching listeners directly; ProtocolLib sends to a player.
		public void sendServerPacket(PacketContainer packet) {
			for (PacketAdapter listener : listeners)
				for (PacketType type : listener.types)
					if (type == packet.type())
						listener.onPacketSending(new PacketEvent(packet));
		}
	};

	public static ProtocolManager getProtocolManager() {
		return manager;
	}
}
