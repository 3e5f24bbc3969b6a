/*
 * Lets the user replace their profile photo from the camera, the gallery or their Kakao profile
 * image, then uploads it as a multipart POST. Camera and gallery each pass a runtime permission
 * check, launch an external activity and come back through onActivityResult, where the image is
 * turned upright, shrunk and rewritten as profile.jpg. The Kakao path forces a fresh login,
 * fetches the user on session open, then downloads the image into that same profile.jpg on a
 * background task that uploads it. A 2xx upload reply finishes the activity with RESULT_OK.
 */
package com.evronor.tupVision.dev_activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingMyProfileCaptureActivity extends BaseAppCompatActivity {

    /**
     * Request codes that let onActivityResult tell a camera result (100) from a gallery result
     * (200); any other code is only handed to the Kakao session.
     */
    private final static int REQUEST_CAPTURE_IMAGE = 100;
    private final static int REQUEST_TAKE_IMAGE = 200;

    private ConstraintLayout content_layout;
    private ConstraintLayout camera_layout;
    private ConstraintLayout gallery_layout;
    private ConstraintLayout kakao_layout;
    private LoginButton kakao_login;
    private SessionCallback callback;
    /**
     * Set when Kakao permission is granted and cleared after the image download ends, whether it
     * succeeded or not; while false, a fetched Kakao user is neither stored nor has its image
     * downloaded.
     */
    private boolean kakaoFlag = false;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private String kakaoConnectFlag;                //카카오 계정 연동 Flag

    /**
     * Temp file that the camera app writes into; it must survive until onActivityResult reads its
     * path for REQUEST_CAPTURE_IMAGE.
     */
    private File cameraFile = null;

    /**
     * Set just before the login button is clicked and cleared on the first opened session, so an
     * implicit session open at startup does not trigger a user fetch.
     */
    private boolean kakaoLoginFlag = false;         //카카오 로그인 중인지 체크하기 위한 Flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Title and layout id are handed to the base class before super.onCreate; the views looked
        // up below are only searched after super.onCreate has run.
        setTitle(getString(R.string.setting_profile_edit));
        setContentResID(R.layout.layout_setting_capture);

        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The back button reports RESULT_OK with an empty intent, the same result a
                // successful upload gives.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        setSupportActionBar(toolbar);

        kakaoConnectFlag = getIntent().getStringExtra("kakaoConnectFlag");

        // The callback is registered before checkAndImplicitOpen so it is in place if a cached
        // session opens right away; onDestroy removes it again.
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();

        content_layout = (ConstraintLayout) findViewById(R.id.content_layout);

        camera_layout = (ConstraintLayout) findViewById(R.id.camera_layout);
        gallery_layout = (ConstraintLayout) findViewById(R.id.gallery_layout);
        kakao_layout = (ConstraintLayout) findViewById(R.id.kakao_layout);

        kakao_login = (LoginButton) findViewById(R.id.kakao_login);

        // Only the exact string "1" shows the Kakao option; any other value hides it.
        if (kakaoConnectFlag.equals("1")){
            kakao_layout.setVisibility(View.VISIBLE);
        } else {
            kakao_layout.setVisibility(View.GONE);
        }

        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationActivity.getMainApplicationContext().setButtonEvent("profile_photoB");

                // Below API 21 (Lollipop) the camera is not offered at all and only a toast is
                // shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Toast.makeText (getApplication (), "OS 버전5.0 미만은 카메라를 지원하지 않습니다.", Toast.LENGTH_SHORT).show ();
                } else {
                    // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE granted before
                    // openCamera runs; a denial only shows the library's denied message.
                    TedPermission.with (SettingMyProfileCaptureActivity.this)
                            .setPermissionListener (carmeraPermissionlistener)
                            .setDeniedMessage ( "사진 권한을 허용해야 카메라를 사용할 수 있습니다." )
                            .setPermissions ( Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check ();
                }

            }
        });

        gallery_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationActivity.getMainApplicationContext().setButtonEvent("profile_myphotoB");

                TedPermission.with (SettingMyProfileCaptureActivity.this)
                        .setPermissionListener (galleryPermissionlistener)
                        .setDeniedMessage ( "읽기 권한을 허용해야 카카오프로필을 사용할 수 있습니다." )
                        .setPermissions ( Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check ();

            }
        });

        kakao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationActivity.getMainApplicationContext().setButtonEvent("profile_kakaoB");

                TedPermission.with (SettingMyProfileCaptureActivity.this)
                        .setPermissionListener (kakaoPermissionlistener)
                        .setDeniedMessage ( "저장 권한을 허용해야 카카오프로필을 사용할 수 있습니다." )
                        .setPermissions ( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check ();

            }
        });

    }

    @Override
    public boolean _onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        ApplicationActivity.getMainApplicationContext().setButtonEvent("profile_backB");

        finish();
        return true;
    }

    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("profile_backB");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image handling runs only on RESULT_OK, so a cancelled camera or gallery leaves
        // everything unchanged; the Kakao session still sees every result below.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CAPTURE_IMAGE) {
                // The camera wrote its photo into cameraFile, so its absolute path is read
                // straight from the field set in openCamera.
                uploadFile(rotateBitmapImage(cameraFile.getAbsolutePath()));
            } else if (requestCode == REQUEST_TAKE_IMAGE) {
                // The gallery returns a content Uri, which is resolved to a file path so EXIF data
                // can be read from it.
                String filePath = getFilePathFromContentUri(data.getData());
                uploadFile(rotateBitmapImage(filePath));
            }
        }

        // Lets the Kakao SDK consume its own login result; when it does, super.onActivityResult is
        // skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 카메라 실행
    private void openCamera() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE nothing is launched and the click has
        // no effect.
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            try {
                cameraFile = createImageFile();
                if (cameraFile != null) {
                    // The authority must be the package name plus ".provider" to match the
                    // FileProvider the camera app is given write access through.
                    Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", cameraFile);
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(pictureIntent, REQUEST_CAPTURE_IMAGE);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    // 갤러리 실행
    private void openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the external images collection; the result Uri comes back in onActivityResult
        // under REQUEST_TAKE_IMAGE.
        intent.setType("vnd.android.cursor.dir/image");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_TAKE_IMAGE);
    }

    // 이미지 파일 생성
    private File createImageFile() throws IOException {
        File mediaDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each call makes a new uniquely named profile_*.jpg in the app's own Pictures directory,
        // so an earlier capture is never overwritten.
        File photo = File.createTempFile("profile_",".jpg", mediaDir);
        photo.deleteOnExit();
        return photo;
    }

    // 사진 회전 처리, 4분의1 압축
    private File rotateBitmapImage(String photoPath){

        //Read the EXIF data
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Determine the correct rotation
        int rotation = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_NORMAL;

        Bitmap rotatedBitmap;
        // Only the three plain rotations are corrected; flipped or transposed EXIF values are
        // decoded as they are.
        switch (rotation){
            case ExifInterface.ORIENTATION_ROTATE_90 :
                rotatedBitmap = rotateImage(BitmapFactory.decodeFile(photoPath), 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180 :
                rotatedBitmap = rotateImage(BitmapFactory.decodeFile(photoPath), 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270 :
                rotatedBitmap = rotateImage(BitmapFactory.decodeFile(photoPath), 270);
                break;
            case ExifInterface.ORIENTATION_NORMAL :
            default:
                rotatedBitmap = BitmapFactory.decodeFile(photoPath);
        }
        try {
            // Each side is cut to a quarter by integer division, so a 4032x3024 photo becomes
            // 1008x756, one sixteenth of the pixels.
            rotatedBitmap = Bitmap.createScaledBitmap(
                    rotatedBitmap,
                    rotatedBitmap.getWidth() /4 ,
                    rotatedBitmap.getHeight() /4,
                    false);

            // Always the same profile.jpg, so each call replaces the previous output;
            // ImageDownload writes to this same path.
            String path_temp = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/profile.jpg";
            File file = new File(path_temp);
            file.createNewFile();

            FileOutputStream fo = new FileOutputStream(file);
            // Re-encodes at JPEG quality 80; the returned file is what uploadFile sends.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
            fo.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 이미지 회전 유틸
    private Bitmap rotateImage(Bitmap source, float angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Passing the rotation matrix to createBitmap yields a new bitmap whose width and height
        // are swapped for 90 and 270 degrees; filtering smooths the result.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // Content Provider 로 부터 절대 경로를 획득
    private String getFilePathFromContentUri(Uri selectedImageUri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // Asks only for the DATA column, which holds the file path of the picked image.
        Cursor c = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        try {
            int column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read, since a single picked Uri points to one image.
            c.moveToFirst();
            return c.getString(column_index);
        } finally {
            // The cursor is closed in finally so it is released even when the column lookup
            // throws.
            c.close();
        }
    }

    /**
     * Receives session events for the current Kakao session registered in onCreate; it acts only
     * when a login was started from kakaoPermissionlistener.
     */
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            // 로그인 성공
            if (kakaoLoginFlag){
                kakaoLoginFlag = false;
                kakao_user_info();
            }

        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // 로그인 실패
            if (exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : " + exception);
            }
        }

    }

    // 카메라 권한
    PermissionListener carmeraPermissionlistener = new PermissionListener () {

        @Override
        public void onPermissionGranted() {
            openCamera();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }

    };

    // 갤러리 읽기 권한
    PermissionListener galleryPermissionlistener = new PermissionListener () {

        @Override
        public void onPermissionGranted() {
            openGallery();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }

    };

    // 카카오 권한처리 (저장)
    PermissionListener kakaoPermissionlistener = new PermissionListener () {

        @Override
        public void onPermissionGranted() {

            // Arms the store-and-download step in kakao_user_info for this one login.
            kakaoFlag = true;

            // Closing an already open session makes the login button start a new login, so
            // onSessionOpened fires again and carries on the flow.
            if (Session.getCurrentSession().isOpened()) {
                Session.getCurrentSession().close();
            }

            kakaoLoginFlag = true;

            // Triggers the SDK login programmatically; its result returns through onActivityResult
            // and then SessionCallback.onSessionOpened.
            kakao_login.performClick();

        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }

    };

    //kakao 개인 정보 요청
    private void kakao_user_info(){

        List<String> keys = new ArrayList<>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("properties.thumbnail_image");
        keys.add("kakao_account.email");
        keys.add("kakao_account.age_range");
        keys.add("kakao_account.birthday");
        keys.add("kakao_account.gender");

        // The fetched user comes back asynchronously in one of the callbacks below; failures and
        // closed sessions are only logged.
        UserManagement.getInstance().me(null, new MeV2ResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.i("debugLog", "onFailure : " + errorResult);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog","onSessionClosed : " + errorResult);
            }

            @Override
            public void onSuccess(MeV2Response result) {

                HashMap<String, String> kakaoInfoMap = new HashMap<>();

                // The numeric user id is stored as a string so the map holds only strings.
                kakaoInfoMap.put("id", String.valueOf(result.getId()));

                // Nickname
                kakaoInfoMap.put("nickName", result.getNickname());

                // Email address
                kakaoInfoMap.put("email", result.getKakaoAccount().getEmail());

                if (result.getProfileImagePath() != null){
                    kakaoInfoMap.put("profileImagePath", result.getProfileImagePath());
                }

                // When both paths exist the thumbnail path replaces the profile image path under
                // the same key, so the map keeps the thumbnail.
                if (result.getThumbnailImagePath() != null){
                    kakaoInfoMap.put("profileImagePath", result.getThumbnailImagePath());
                }

                try {
                    Log.i("log", "profileImagePath : " + result.getProfileImagePath() + " / " + kakaoInfoMap);
                } catch (Exception e){

                }

                try {
                    Log.i("log", "profileImagePath : " + result.getThumbnailImagePath() + " / " + kakaoInfoMap);
                } catch (Exception e){

                }

                // kakaoFlag is checked again here because the session can open without a login
                // started from this screen.
                if (kakaoFlag){
                    accountInfoHelper.PutKakaoInfo(SettingMyProfileCaptureActivity.this, kakaoInfoMap);

                    if (result.getProfileImagePath() != null){
                        // The download uses the full profile image path, not the thumbnail kept in
                        // the map.
                        new ImageDownload().execute(result.getProfileImagePath());
                    } else {
                        Toast.makeText (SettingMyProfileCaptureActivity.this, "카카오톡 프로필 이미지를 불러올수 없습니다.", Toast.LENGTH_SHORT).show ();
                    }
                }

            }

        });
    }

    // 이미지 kakaoProfileImage 저장
    private class ImageDownload extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String fileUrl = params[0];
            // Writes to the same profile.jpg that rotateBitmapImage produces, so the upload below
            // sends the freshly downloaded image.
            String path_temp = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/profile.jpg";

            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL imgUrl = new URL(fileUrl);
                conn = (HttpURLConnection) imgUrl.openConnection();
                int len = conn.getContentLength();
                // content length is -1 when the server does not send it
                byte[] tmpByte = new byte[len > 0 ? len : 8192];

                is = conn.getInputStream();
                File file = new File(path_temp);
                fos = new FileOutputStream(file);

                for (;;) {
                    int count = is.read(tmpByte);

                    // read returns -1 at end of stream, which ends the copy loop.
                    if (count <= 0) {
                        break;
                    }

                    fos.write(tmpByte, 0, count);
                }

                is.close();
                fos.close();
                conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
                // On any download error the flag is cleared and null is returned, so no upload is
                // attempted.
                kakaoFlag = false;
                return null;
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
                if (conn != null) conn.disconnect();
            }

            // Cleared on success too, so a later session open does not repeat the download.
            kakaoFlag = false;

            // The upload starts here on the background thread; uploadFile posts its UI work with
            // runOnUiThread for that reason.
            uploadFile(new File(path_temp));

            return path_temp;
        }

        @Override
        protected void onPostExecute(String obj) {
            super.onPostExecute(obj);
        }
    }

    private void uploadFile(final File file){

        // uploadFile can be called from the AsyncTask's worker thread, so showing the loading bar
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingBar.make(content_layout).show();
            }
        });

        JSONObject account_info = AccountInfoHelper.GetAccountInfo(this);
        String accountid = null;
        try {
            // The account id comes from the stored account JSON; if the key is missing a
            // JSONException skips the request and is only printed.
            accountid = account_info.getString("accountId");

            Request request;

            // A "CN" country code selects the tp_modifyprofile mode and the SMS URL; every other
            // code uses tv2_modifyprofile and the service URL. Both send the same accountid and
            // profileimg parts.
            if (ApplicationActivity.countryCode.equals("CN")) {
                RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mode", "tp_modifyprofile")
                    .addFormDataPart("accountid", accountid)
                    .addFormDataPart("profileimg", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

                request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(body)
                    .build();

            } else {
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("mode", "tv2_modifyprofile")
                        .addFormDataPart("accountid", accountid)
                        .addFormDataPart("profileimg", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), file))
                        .build();

                request = new Request.Builder()
                        .url(ApplicationActivity.getServiceUrl())
                        .post(body)
                        .build();
            }

            httpConnectionHelper.requestHttp(request, new Callback () {

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingBar.cancel ( content_layout );
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success is read before the response is closed; closing releases the
                    // connection, and only the boolean is carried to the UI thread.
                    final boolean success = response.isSuccessful();
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingBar.cancel ( content_layout );

                            // A non-2xx reply only hides the loading bar; the activity finishes
                            // with RESULT_OK only when the upload succeeded.
                            if (!success) {
                                return;
                            }

                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Reports this screen as "profile" each time it returns to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "profile", null);

    }

    @Override
    protected void onDestroy() {
        // Undoes the addCallback from onCreate so the current Kakao session no longer calls into
        // this finished activity.
        Session.getCurrentSession().removeCallback(callback);
        super.onDestroy();
    }

}
