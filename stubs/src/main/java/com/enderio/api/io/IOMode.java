// Stand-in for Ender IO's com.enderio.api.io.IOMode: what a machine side does.
package com.enderio.api.io;

public enum IOMode {
    NONE,
    PUSH,
    PULL,
    BOTH
}
