// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: a named capability type.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {
}
