// Stand-in for ProtocolLib.
package com.comphenix.protocol.reflect;

public record StructureModifier<T>(T value) {

	/**
	 * Index ignored, unlike ProtocolLib.
	 */
	public T read(int fieldIndex) {
		return value;
	}
}
