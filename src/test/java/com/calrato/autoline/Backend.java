package com.calrato.autoline;

import autoline.server.ReplacementServer;

/**
 * The replacement server for the tests: one per test sandbox, on a free loopback port. The app reads
 * its address from the "autoline.server" property when UriConstant is first loaded, so start() must
 * run before the app touches UriConstant (a test class's static initializer does).
 */
final class Backend {
    private static ReplacementServer server;

    private Backend() {}

    static synchronized ReplacementServer start() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("autoline.server", server.base);
        }
        return server;
    }
}
