/* Stand-in for OpenCms 5: the host's log, which every channel writes to standard error. */
package com.opencms.core;

public abstract class A_OpenCms {
    public static boolean isLogging(String channel) {
        return true;
    }

    public static void log(String channel, String message) {
        System.err.println(message);
    }
}
