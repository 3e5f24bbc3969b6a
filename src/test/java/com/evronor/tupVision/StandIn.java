package com.evronor.tupVision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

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
                while (line != null && !line.contains("stand-in service")) {
                    line = out.readLine();
                }
                if (line == null) {
                    throw new IllegalStateException("stand-in did not start: " + line);
                }
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) { }
                    } catch (IOException ignored) { }
                });
                drain.setDaemon(true);
                drain.start();
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    server.destroy();
                    try {
                        server.waitFor();
                    } catch (InterruptedException ignored) { }
                }));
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

    /**
     * Signs an account of the stand-in's data in the way AccountLoginActivity does after tv2_applogin:
     * permission granted, id, token and the account's record stored on the device.
     */
    public static JSONObject signIn(Context context, String id, String password) {
        try {
            JSONObject answer = new JSONObject(post("/api", "mode=tv2_applogin&id=" + URLEncoder.encode(id, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")));
            JSONObject account = answer.getJSONObject("resultData");
            AccountInfoHelper.PutPermission(context, 1);
            AccountInfoHelper.PutUserId(context, id);
            AccountInfoHelper.PutToken(context, account.getString("token"));
            AccountInfoHelper.PutAccountInfo(context, account);
            AccountInfoHelper.PutLoginMode(context, "tupvision");
            return account;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the activities that the screens start, as the system would, until one of the wanted type shows. */
    public static Activity follow(Activity from, Class<? extends Activity> wanted, long millis) {
        final Activity[] current = {from};
        waitFor(() -> {
            Intent next = shadowOf(current[0]).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current[0] = Robolectric.buildActivity(type, next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return wanted.isInstance(current[0]);
        }, millis);
        return current[0];
    }

    /** Starts an activity as the system would and lets it settle. */
    public static <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Swaps the app's OkHttp client for one that shows each request's form body to {@code fails}; a request it
     * answers true for fails as with the network gone. Returns the app's own client, for the test to put back.
     */
    public static OkHttpClient watchForms(Predicate<String> fails) {
        OkHttpClient client = ReflectionHelpers.getField(HttpConnectionHelper.getInstance(), "client");
        ReflectionHelpers.setField(HttpConnectionHelper.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            if (fails.test(body.readUtf8())) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build());
        return client;
    }
}
