// Stand-in for ProtocolLib.
package com.comphenix.protocol.wrappers;

public class WrappedServerPing {

	public Iterable<? extends WrappedGameProfile> players;

	public void setPlayers(Iterable<? extends WrappedGameProfile> profiles) {
		players = profiles;
	}
}
