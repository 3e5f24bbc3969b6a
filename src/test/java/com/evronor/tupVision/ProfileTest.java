/*
 * Tests the profile editing screens. Each test reaches SettingMyProfileActivity through row index
 * 1 of the settings list, acts on it, and then checks both the screen and the account returned by
 * a fresh login post, so saved values are checked where they are stored. The area and photo tests
 * start a child activity for a result and pass that result back by hand with receiveResult,
 * because Robolectric does not deliver results between activities. The photo test writes a real
 * JPEG where the capture intent asked, then compares the bytes the server returns with the file
 * the screen sent.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SettingAreaActivity;
import com.evronor.tupVision.dev_activity.SettingMyProfileActivity;
import com.evronor.tupVision.dev_activity.SettingMyProfileCaptureActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** My profile from the settings menu: nickname, active area, photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Row index 1 of setting_recycler is the profile row. The cast fails if follow returns another
     * screen.
     */
    private SettingMyProfileActivity openProfile() {
        SettingActivity menu = SettingsTest.openMenu(app, "golfer1");
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 1);
        return (SettingMyProfileActivity) StandIn.follow(menu, SettingMyProfileActivity.class, 5000);
    }

    /**
     * Logs in again through tv2_applogin and returns its resultData object. The id and password go
     * into the body unescaped, so they must not contain & or =.
     */
    private static JSONObject account(String id, String password) throws Exception {
        return new JSONObject(StandIn.post("/api", "mode=tv2_applogin&id=" + id + "&password=" + password)).getJSONObject("resultData");
    }

    private void submitNickname(SettingMyProfileActivity profile, String nickname) {
        ((EditText) profile.findViewById(R.id.profile_nick_edit)).setText(nickname);
        // Entering a nickname and tapping finish is the only way either nickname test submits a
        // change.
        profile.findViewById(R.id.profile_finish_button).performClick();
    }

    @Test
    public void takenNicknameIsRefused() throws Exception {
        SettingMyProfileActivity profile = openProfile();
        submitNickname(profile, "카카오버디");
        // A refused nickname shows setting_description_49, leaves the screen open, and leaves the
        // stored nickname unchanged.
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.setting_description_49).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!profile.isFinishing());
        assertEquals("버디헌터", account("golfer1", "pass1234").getString("nickNm"));
    }

    @Test
    public void changedNicknameIsSavedAndShownAgain() throws Exception {
        SettingMyProfileActivity profile = openProfile();
        submitNickname(profile, "홀인원");
        // An accepted nickname closes the profile screen, and the success toast is
        // setting_description_51.
        assertTrue(StandIn.waitFor(profile::isFinishing, 5000));
        assertEquals(app.getString(R.string.setting_description_51), ShadowToast.getTextOfLatestToast());
        assertEquals("홀인원", account("golfer1", "pass1234").getString("nickNm"));
        // back on the menu, which refreshes the stored account; the profile opened again shows the new name
        SettingActivity menu = SettingsTest.launchMenu();
        // The new name must reach the stored account before the profile is reopened, or the
        // reopened screen could show the old one.
        assertTrue(StandIn.waitFor(() -> AccountInfoHelper.GetAccountInfo(app).optString("nickNm").equals("홀인원"), 5000));
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 1);
        Activity again = StandIn.follow(menu, SettingMyProfileActivity.class, 5000);
        assertEquals("홀인원", ((TextView) again.findViewById(R.id.profile_name)).getText().toString());
    }

    @Test
    public void chosenAreaIsSavedAndShown() throws Exception {
        SettingMyProfileActivity profile = openProfile();
        profile.findViewById(R.id.area_layout).performClick();
        Intent pickArea = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SettingAreaActivity area = (SettingAreaActivity) StandIn.follow(profile, SettingAreaActivity.class, 5000);
        GridView grid = area.findViewById(R.id.area_gridView);
        // Clicks grid position 2 with item id 2. The expected area name comes from that position.
        grid.performItemClick(null, 2, 2);
        area.findViewById(R.id.finish_button).performClick();
        assertTrue(StandIn.waitFor(area::isFinishing, 5000));
        // Pairs the area screen's result intent with the original request, as the framework would
        // on return.
        shadowOf(profile).receiveResult(pickArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("경기도", ((TextView) profile.findViewById(R.id.profile_area_value)).getText().toString());
        assertEquals("경기도", account("golfer1", "pass1234").getString("activeAreaNm"));
    }

    @Test
    public void areaFinishedWithoutATapKeepsTheCheckedArea() throws Exception {
        JSONObject golfer1 = account("golfer1", "pass1234");
        // Sets the active area to 41 directly through the API. With no tap, finishing must keep
        // that area, which has the same name that position 2 gives in chosenAreaIsSavedAndShown.
        StandIn.post("/api", "mode=tv2_modify_activearea&accountid=" + golfer1.getString("accountId") + "&token=" + golfer1.getString("token") + "&activearea=41");
        SettingMyProfileActivity profile = openProfile();
        profile.findViewById(R.id.area_layout).performClick();
        SettingAreaActivity area = (SettingAreaActivity) StandIn.follow(profile, SettingAreaActivity.class, 5000);
        area.findViewById(R.id.finish_button).performClick();
        assertTrue(StandIn.waitFor(area::isFinishing, 5000));
        assertEquals("경기도", account("golfer1", "pass1234").getString("activeAreaNm"));
    }

    @Test
    public void cameraPhotoIsUploadedAndTheNewPictureShown() throws Exception {
        // The permissions are granted up front so the capture screen goes straight to the camera
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a camera activity so the capture intent resolves. Robolectric's package
        // manager starts with none.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        String before = account("golfer1", "pass1234").getString("profile");

        SettingMyProfileActivity profile = openProfile();
        profile.findViewById(R.id.profile_imageView).performClick();
        Intent openCapture = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SettingMyProfileCaptureActivity capture = (SettingMyProfileCaptureActivity) StandIn.follow(profile, SettingMyProfileCaptureActivity.class, 5000);
        capture.findViewById(R.id.camera_layout).performClick();
        Intent shoot = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // the camera app writes its picture where the screen asked
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.getPath().startsWith("/external_files/"));
        File photo = new File(app.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        // Writes a 400 by 300 black JPEG, standing in for the camera app's output.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result intent is empty because the picture is delivered through the file named in
        // EXTRA_OUTPUT.
        shadowOf(capture).receiveResult(shoot, Activity.RESULT_OK, new Intent());
        assertTrue(StandIn.waitFor(capture::isFinishing, 10000));

        String after = account("golfer1", "pass1234").getString("profile");
        assertTrue(after, !after.equals(before) && after.endsWith("/media/profile_1001_1.png"));
        // the new picture's address serves the photo that was sent
        File sent = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile.jpg");
        // Opens the returned address as a real URL. try-with-resources closes the stream even when
        // the assertion fails.
        try (InputStream served = new URL(after).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
        shadowOf(profile).receiveResult(openCapture, Activity.RESULT_OK, new Intent());
        // After the profile screen gets the capture result, the stored account must pick up the
        // new address.
        assertTrue(StandIn.waitFor(() -> AccountInfoHelper.GetAccountInfo(app).optString("profile").equals(after), 5000));
    }
}
