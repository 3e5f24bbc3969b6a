/*
 * Tests the two share screens under Robolectric. ShareActivityNew is reached from the share button
 * of a card in the home screen's pager; ShareActivity is started directly with a saved capture.
 * openShare finds the page dated 24. 05. 12 and taps its share button. sentImage unwraps an
 * ACTION_CHOOSER to its ACTION_SEND and decodes EXTRA_STREAM through the content resolver. install
 * registers a package with a launcher activity in the shadow package manager so share buttons can
 * find it. setUp clears FileProvider's static cache, then resets StandIn, grants permissions
 * including CAMERA and signs in golfer1.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ShareActivity;
import com.evronor.tupVision.activity.ShareActivityNew;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Sharing a score card: the home screen's share button (ShareActivityNew) and the capture share screen (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShareScoreCardTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of its first use for good, and every test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map of FileProvider, so it is reached by reflection. Once it
        // is cleared, the next lookup reads the roots for the current test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StandIn.signIn(app, "golfer1", "pass1234");
    }

    /** From the start: home, then the share button of the newest round's card in the score card pager. */
    private static ShareActivityNew openShare() {
        Activity main = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        ViewPager pager = main.findViewById(R.id.scrollView);
        // card is a one-element array so the lambda can store the page it finds.
        View[] card = {null};
        // Each pass scans every page the pager currently holds and keeps the last one showing the
        // date. It ends when one is found or the 10000 limit runs out.
        assertTrue(StandIn.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (text(page, R.id.home_socrecard_date).equals("24. 05. 12")) {
                    card[0] = page;
                }
            }
            return card[0] != null;
        }, 10000));
        card[0].findViewById(R.id.home_socrecard_sns_button).performClick();
        Activity shown = StandIn.follow(main, ShareActivityNew.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof ShareActivityNew);
        return (ShareActivityNew) shown;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP are sent, with no MOVE between them. A swipe from 400 to 100 moves 300
        // pixels left within 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    /** The file an ACTION_SEND chooser hands on, read back through the app's file provider. */
    private static Bitmap sentImage(Intent chooser) throws Exception {
        // The chooser and its inner intent must carry these exact actions. decodeStream returns
        // null if the stream is not an image, which the callers then hit when reading its size.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream));
    }

    @Test
    public void theChosenLayoutIsDrawnWithTheRoundAndSentAsAnImage() throws Exception {
        ShareActivityNew share = openShare();
        View card = share.findViewById(R.id.scoreCardView);
        // Layout C shows the round's total of 74.
        assertEquals("74", text(card, R.id.txtScoreTypeC));

        // a swipe to the left shows the next layout (D) with the round's out and in and the hole scores
        swipe(card.findViewById(R.id.layoutParent), 400, 100);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layoutTypeD).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.layoutTypeC).getVisibility());
        // Layout D splits that 74 into 38 and 36, the same out and in as the stroke detail screen
        // shows.
        assertEquals("38", text(card, R.id.txtScoreTypeDPre));
        assertEquals("36", text(card, R.id.txtScoreTypeDPost));
        assertEquals("+1", text(card, R.id.txtScoreTypeD2));

        share.findViewById(R.id.message_share_btn).performClick();
        // The condition is never true, so this call only serves as a 200 pause for the image to be
        // written; its result is ignored.
        StandIn.waitFor(() -> false, 200);
        File image = new File(((ApplicationActivity) share.getApplication()).GetTmpScoreCardFilePath());
        // The temporary score card file must exist and be non-empty.
        assertTrue(image.length() > 0);
        Bitmap sent = sentImage(shadowOf(share).getNextStartedActivity());
        // The shared bitmap has exactly the card view's width and height, so the card is drawn at
        // its laid-out size.
        assertEquals(card.getWidth(), sent.getWidth());
        assertEquals(card.getHeight(), sent.getHeight());
    }

    @Test
    public void saveWritesTheCardAsADatedImage() {
        ShareActivityNew share = openShare();
        File dir = new File(((ApplicationActivity) share.getApplication()).GetTmpScoreCardFilePath()).getParentFile();
        share.findViewById(R.id.btnDownload).performClick();
        // Only files in the temporary score card folder whose names match tmp_scorecard_, 8
        // digits, an underscore, 6 digits and .png are counted. Exactly one must exist, and it
        // must decode as an image.
        File[] saved = dir.listFiles((d, name) -> name.matches("tmp_scorecard_\\d{8}_\\d{6}\\.png"));
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    @Test
    public void coursePictureComesFromTheService() {
        ShareActivityNew share = openShare();
        share.findViewById(R.id.btnPhoto).performClick();
        // The course drawable arrives after the tap, so the test waits for it before checking that
        // its address is the service's media path.
        assertTrue(StandIn.waitFor(() -> share.getScoreCard().scorecard_ccDrawable != null, 10000));
        assertEquals(StandIn.BASE + "/media/cc_101.png", share.getScoreCard().scorecard_ccImage);
    }

    /** Makes `pkg` an installed app that has a launcher screen. */
    private void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity is added only if not already there, and the MAIN/LAUNCHER filter makes the
        // package show up as launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The capture share screen as RNM.captureBitmap starts it: a saved capture and the course name. */
    private ShareActivity openCaptureShare() throws Exception {
        // GetFilePath gives the path the capture is read from. A 60 by 40 PNG is written there,
        // and the width 60 is checked again once it reaches Instagram.
        String path = ((ApplicationActivity) app).GetFilePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ShareActivity.class).putExtra("bitmap", path).putExtra("courseName", "스카이72");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void captureShareHandsTheImageToInstagramKakaoTalkAndFacebook() throws Exception {
        // All three target apps are registered so that each share button finds its package.
        install("com.instagram.android");
        install("com.kakao.talk");
        install("com.facebook.katana");
        // the system starts the app's providers, among them the one that initializes the Facebook SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evronor.tupVisionCh.FacebookInitProvider");
        ShareActivity share = openCaptureShare();

        share.findViewById(R.id.insta_share_btn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // For Instagram the send intent is wrapped in a chooser, and its inner intent names the
        // Instagram package.
        assertEquals("com.instagram.android", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertEquals(60, sentImage(chooser).getWidth());

        share.findViewById(R.id.kakao_share_btn).performClick();
        // KakaoTalk's intent is taken from the application's queue, not the activity's. Its text
        // must carry the course name as a hashtag.
        Intent kakao = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, kakao.getAction());
        assertEquals("com.kakao.talk", kakao.getPackage());
        assertTrue(kakao.getStringExtra(Intent.EXTRA_TEXT), kakao.getStringExtra(Intent.EXTRA_TEXT).contains("#스카이72"));

        // Facebook's share dialog takes the photo; without a signature-checked Facebook app it answers
        // through its own screen that it cannot show it
        share.findViewById(R.id.facebook_share_btn).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingAppGetsTheNotInstalledNotice() throws Exception {
        // No target app is installed in this test.
        ShareActivity share = openCaptureShare();
        share.findViewById(R.id.facebook_share_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareActivity.NotInstallDialog);
        // The Facebook button shows NotInstallDialog and starts no activity.
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }
}
