/*
 * Walks the app from its launcher activity through each activity the screens start, for at most
 * eight hops, printing every screen's visible texts and finally drawing the last one into a PNG.
 * start() resets the StandIn service, grants runtime permissions and optionally stores a signed-in
 * account before building the launcher activity. Each built activity goes through show(), which
 * lets the main looper and answers from other threads settle and then gathers texts with the
 * recursive collect(). save() renders the last activity's decor view into a bitmap. The
 * Robolectric application and main looper, driven through StandIn.waitFor, are the only shared
 * state.
 */
package com.evronor.tupVision;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README: ./start.sh): the host's part only. It starts the stand-in service, launches the manifest's
 * launcher activity as the system would, starts each activity the program asks for, answers the system's permission
 * prompt with "allow" and, on the first-run permission screen, presses its button as the user would. It prints every
 * screen that shows with its texts and saves a screenshot of the last one as target/screen.png.
 * -Dstart.account=ID -Dstart.password=PW first stores that account as an earlier sign-in would have.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Must come first, so the service is listening and its data is reloaded before any sign-in
        // or screen posts to it.
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        // These are granted before any activity exists, so permission checks made while a screen
        // is created already see them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // When the property is absent, the empty default skips the sign-in, and the walk starts
        // with no stored account.
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            StandIn.signIn(app, account, System.getProperty("start.password", ""));
        }

        // The launcher is resolved as the home screen would resolve it, by ACTION_MAIN plus
        // CATEGORY_LAUNCHER within this package. Only the first match is used, and get(0) throws
        // if the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Naming the class makes the intent explicit, so the built activity receives the same
        // intent it would get at a real launch.
        main.setClassName(app, launchers.get(0).activityInfo.name);

        Activity current = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        show(current);
        // A fixed limit of eight transitions stops screens that keep starting each other from
        // running forever. For example, splash then permission then sign-in uses two steps.
        for (int step = 0; step < 8; step++) {
            // The lambda can only capture effectively final locals, so the activity is copied into
            // shown, and the found intent comes back through a one-element array.
            Activity shown = current;
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the intent is stored inside
            // the condition. After an 8 second time-out next[0] stays null and the walk ends.
            StandIn.waitFor(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null, 8000);
            // An intent without a component cannot be built into an activity here, so it also ends
            // the walk.
            if (next[0] == null || next[0].getComponent() == null) {
                break;
            }
            current = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                    .setup().get();
            show(current);
            View finish = current.findViewById(R.id.finish_button);
            // The click happens only when the screen is a PermissionActivity and the view exists.
            // The activity this click starts is picked up by the next loop step.
            if (current instanceof com.evronor.tupVision.dev_activity.PermissionActivity && finish != null) {
                finish.performClick();
            }
        }
        // Saves whichever activity was current when the loop ended, either by break or after the
        // eighth step.
        save(current, new File("target/screen.png"));
    }

    private static void show(Activity activity) {
        // A condition that never holds makes waitFor just pump the main looper for 1.5 s of wall
        // time, so answers arriving on other threads get applied.
        StandIn.waitFor(() -> false, 1500);
        // idleFor then moves the looper clock ahead by two seconds, which runs messages posted
        // with a delay without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view returns before its children are reached, so everything under an invisible
        // or gone parent is left out of the printed texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels are included, while views
        // with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("size " + root.getWidth() + "x" + root.getHeight());
        // createBitmap throws on a zero width or height, so an unlaid-out decor view still yields
        // a blank 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ on a clean tree. The result is ignored because mkdirs also returns false
        // when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file.getAbsolutePath());
    }
}
