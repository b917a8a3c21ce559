// Stand-in for Ender IO's com.enderio.base.common.init.EIOCapabilities: the filter capability.
package com.enderio.base.common.init;

import com.enderio.api.filter.ResourceFilter;

import net.minecraftforge.common.capabilities.Capability;

public final class EIOCapabilities {
    public static final Capability<ResourceFilter> FILTER = new Capability<>("filter");

    private EIOCapabilities() {
    }
}
