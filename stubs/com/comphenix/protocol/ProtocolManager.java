// Stand-in for ProtocolLib.
package com.comphenix.protocol;

import com.comphenix.protocol.events.*;

public interface ProtocolManager {

	void addPacketListener(PacketListener listener);

	void sendServerPacket(PacketContainer packet);
}
