// Stand-in for Ender IO's com.enderio.api.filter.ResourceFilter: what a filter item provides.
package com.enderio.api.filter;

public interface ResourceFilter {
}
