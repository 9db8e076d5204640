// Stand-in for ProtocolLib.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public record PacketContainer(PacketType type, WrappedServerPing ping) {

	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<>(ping);
	}
}
