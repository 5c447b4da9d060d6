// Stand-in for the virtual-app engine (a host SDK that cannot run here): a flag of the engine's server process.
package com.zenvolix.lib;

public final class ServerFlags {
    private static boolean flag;

    public static boolean get() {
        return flag;
    }

    public static void set(boolean value) {
        flag = value;
    }
}
