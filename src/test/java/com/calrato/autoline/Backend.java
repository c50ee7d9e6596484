package com.calrato.autoline;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import autoline.server.ReplacementServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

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
            // The server itself reads UriConstant, so the address is set before it starts.
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                System.setProperty("autoline.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
                free.close();
                server = ReplacementServer.start(free.getLocalPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Runs body while one endpoint fails: code 0 as a broken call (HTTP 500, the app's onError), any other
     * code as a reply {"code": code}. The endpoint's own handler is back afterwards.
     */
    static void failing(String url, int code, Runnable body) {
        ReplacementServer.Handler own = start().route(url, req -> {
            if (code == 0) {
                throw new IllegalStateException("endpoint down for the test");
            }
            throw new ReplacementServer.ApiError(code, "失败");
        });
        try {
            body.run();
        } finally {
            server.route(url, own);
        }
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads); fails after 5 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 5 s");
            }
            pause();
        }
    }

    /**
     * For each test's @After: runs the main looper for 300 ms so that replies still in flight land in
     * the test that asked for them, then dismisses the dialogs left showing (SingleLoginUtils' flag
     * resets on dismiss), so that nothing reaches the next test.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            pause();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
