// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: an entity's base
// values and the modifiers added on top of them.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, Double> baseValues;
    private final Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();

    public AttributeMap(Map<Attribute, Double> baseValues) {
        this.baseValues = baseValues;
    }

    public void m_22178_(Multimap<Attribute, AttributeModifier> added) {
        modifiers.putAll(added);
    }

    public void m_22161_(Multimap<Attribute, AttributeModifier> removed) {
        removed.forEach(modifiers::remove);
    }

    // The base value plus the amount of every modifier on the attribute.
    public double getValue(Attribute attribute) {
        return baseValues.getOrDefault(attribute, 0.0)
                + modifiers.get(attribute).stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
