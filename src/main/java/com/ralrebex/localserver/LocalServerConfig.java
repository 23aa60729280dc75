/*
 * Constants for reaching the local server over loopback; AppNode connects to SERVER_HOST on
 * SERVER_PORT.
 */
package com.ralrebex.localserver;

public class LocalServerConfig {
    public static final String SERVER_HOST = "127.0.0.1";
    public static final String PACKAGE_NAME = "com.ralrebex.localserver";
    /**
     * Resolves to "com.ralrebex.localserver.start".
     */
    public static final String ACTION_START = PACKAGE_NAME + ".start";

    public final static int SERVER_PORT = 16800;
    public final static int ALT_PORT = 26800;
}
