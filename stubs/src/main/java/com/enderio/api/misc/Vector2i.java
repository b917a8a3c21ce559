// Stand-in for Ender IO's com.enderio.api.misc.Vector2i.
package com.enderio.api.misc;

public record Vector2i(int x, int y) {
}
