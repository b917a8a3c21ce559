// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: an amount
// added to an attribute.
package net.minecraft.world.entity.ai.attributes;

public record AttributeModifier(String name, double amount) {
}
