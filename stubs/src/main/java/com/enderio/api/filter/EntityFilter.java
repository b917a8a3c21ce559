// Stand-in for Ender IO's entity filter type: a filter that tests entities.
package com.enderio.api.filter;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

public interface EntityFilter extends ResourceFilter, Predicate<Entity> {
}
