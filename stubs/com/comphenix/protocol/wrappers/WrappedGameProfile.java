// Stand-in for ProtocolLib.
package com.comphenix.protocol.wrappers;

public record WrappedGameProfile(String id, String name) {

	public String getName() {
		return name;
	}
}
