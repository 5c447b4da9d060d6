// Stand-in for the virtual-app engine (a host SDK that cannot run here): the engine's server, which does not run here.
package com.zenvolix.lib;

public final class ServerHost {
    public static final ServerHost proxy = new ServerHost();

    /** Pauses the space's apps; there are none running here. */
    public void pause() {
    }
}
