package com.evronor.tupVision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** Test helper: runs the service stand-in (stubs/server) on this machine and drives the main looper while it answers. */
public final class StandIn {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static Process server;

    private StandIn() {
    }

    /** Starts the stand-in once per test run (unless one already listens), then reloads its data file. */
    public static synchronized void reset() {
        if (!listening()) {
            try {
                File dir = new File(System.getProperty("user.dir"));
                server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT))
                        .directory(dir).redirectErrorStream(true).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
                String line = out.readLine();
                if (line == null || !line.contains("stand-in service")) {
                    throw new IllegalStateException("stand-in did not start: " + line);
                }
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) { }
                    } catch (IOException ignored) { }
                });
                drain.setDaemon(true);
                drain.start();
                Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        post("/_reset", "");
    }

    /** Changes the stand-in's data for one test, e.g. {"database_down": true}. */
    public static void set(String json) {
        post("/_set", json);
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads); false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Starts an activity as the system would and lets it settle. */
    public static <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
