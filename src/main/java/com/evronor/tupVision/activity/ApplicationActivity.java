package com.evronor.tupVision.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.RecyclingBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Application of the app. Screens cast getApplicationContext() to it, and static callers
 * reach the running instance through getMainApplicationContext().
 *
 * The manifest names the subclass com.evronor.tupVisionCh.ApplicationActivity, which adds the
 * members that only the older screens use; this class holds what the program uses.
 */
public class ApplicationActivity extends Application {

    private static final String TAG = "ApplicationActivity";

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private static ApplicationActivity mainApplication;

    /**
     * The device's country as an upper-case ISO code ("KR", "CN", "US"...). "CN" switches the
     * screens to the Chinese service (SMS URL, yards, Baidu map); any other value keeps the
     * standard one.
     */
    public static String countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);

    /** Set when the server's notice, event or competition version differs from the stored one. */
    public static boolean isNoticeBadge = false;
    public static boolean isEventBadge = false;
    public static boolean isCompetitionBadge = false;

    /** The latest versions from the server's noticelist; stored once the user has seen them. */
    public static String noticeVersion = "";
    public static String eventViersion = "";
    public static String competitionVersion = "";

    /** uptimeMillis of the last accepted click, for screens that drop double taps. */
    public static long lastClickTime = 0;

    /** The push registration token (FCM, or the Baidu channel id in the older screens). */
    public String regId = "";

    /** This app's versionName, filled by appVersion(). */
    public String version = "";

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Screens opened by the older part of the app, so they can all be closed at once (logout,
     * exit). Only touched from the main thread.
     */
    private final ArrayList<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        appVersion();
        // Dialogs show SimpleDraweeViews before any screen has set up Fresco.
        Fresco.initialize(this);
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static ApplicationActivity getMainApplicationContext() {
        return mainApplication;
    }

    /* ---------------------------------------------------------------- service addresses */

    /** The service that answers every tv2_* mode. */
    public static String getServiceUrl() {
        return mainApplication.getString(R.string.serviceUrl);
    }

    /** The SMS service: verification codes and the Chinese (tp_*) twins of the service modes. */
    public static String getSmsUrl() {
        return mainApplication.getString(R.string.smsUrl);
    }

    /** The community service: the notice list of the Chinese package. */
    public String getCommUrl() {
        return getString(R.string.commUrl);
    }

    /* ---------------------------------------------------------------- intents */

    /**
     * For moving to a screen that may already be open: the screens above it are closed and the
     * open one is brought back instead of stacking a second copy.
     */
    public static void setIntentBackFlag(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * For a fresh start (login, logout, account change): every open screen is closed and the
     * target starts a new task.
     */
    public static void setIntentClearFlag(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /* ---------------------------------------------------------------- small helpers */

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void closeKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Groups the digits by thousands: 1234567 gives "1,234,567". */
    public static String toNumFormat(int num) {
        return new DecimalFormat("#,###").format(num);
    }

    /**
     * True when the text holds only letters (Hangul, Latin, CJK) and digits, the characters a
     * name or nickname may use; any space or symbol gives false.
     */
    public static boolean checkString(String str) {
        return str.matches("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ\\u4e00-\\u9fa5]*$");
    }

    /**
     * The administrative code of a province or metropolitan city named as on the area screen
     * ("서울특별시" gives 11). "선택안함" (none) and any unknown name give 0.
     */
    public static int areaCode(String area) {
        if (area == null) {
            return 0;
        }
        switch (area) {
            case "서울특별시": return 11;
            case "부산광역시": return 26;
            case "대구광역시": return 27;
            case "인천광역시": return 28;
            case "광주광역시": return 29;
            case "대전광역시": return 30;
            case "울산광역시": return 31;
            case "세종특별자치시": return 36;
            case "경기도": return 41;
            case "강원도": return 42;
            case "충청북도": return 43;
            case "충청남도": return 44;
            case "전라북도": return 45;
            case "전라남도": return 46;
            case "경상북도": return 47;
            case "경상남도": return 48;
            case "제주특별자치도": return 50;
            default: return 0;
        }
    }

    /** The app's versionName ("1.2.3"), or "" if the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Refreshes the version field from the package. */
    public void appVersion() {
        version = getAppVersion(this);
    }

    /** Converts density-independent pixels to pixels for this screen: 10 gives 30 at 3x. */
    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public double meter2yard(double meter) {
        return meter * 1.0936133;
    }

    /**
     * Null, "", "null", "{}" and "[]" all count as no data and give true.
     */
    public boolean DataNullCheck(String data) {
        return data == null || data.equals("") || data.equals("null") || data.equals("{}") || data.equals("[]");
    }

    /**
     * Sets a ListView inside a scroll view to the full height of its rows plus dividers, so every
     * row shows. A list without an adapter is left unchanged.
     */
    public void getListViewSize(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            item.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was, in the largest whole unit: "3 일 전",
     * "5 시간 전", "12 분 전", "40 초 전". A time under a second ago, in the future or unparsable
     * gives "".
     */
    public String relativeDate(String date) {
        String printStr = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date beginDate = formatter.parse(date);
            long diffMs = Calendar.getInstance().getTimeInMillis() - beginDate.getTime();

            if (diffMs / (1000L * 60 * 60 * 24) > 0) {
                printStr = (diffMs / (1000L * 60 * 60 * 24)) + " 일 전";
            } else if (diffMs / (1000L * 60 * 60) > 0) {
                printStr = (diffMs / (1000L * 60 * 60)) + " 시간 전";
            } else if (diffMs / (1000L * 60) > 0) {
                printStr = (diffMs / (1000L * 60)) + " 분 전";
            } else if (diffMs / 1000L > 0) {
                printStr = (diffMs / 1000L) + " 초 전";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return printStr;
    }

    /**
     * The day of a "yyyy-MM-dd HH:mm:ss" time as "yyyy-MM-dd", used as a list's date header.
     * Throws when the text does not parse; callers then show no header.
     */
    public String getparsedDate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        Date d = sdf.parse(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(d);
    }

    /* ---------------------------------------------------------------- activity list */

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every listed screen except the given one (null finishes them all) and empties the
     * list; the kept screen stays listed.
     */
    public void allFinishActivity(Activity except) {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
        if (except != null) {
            activityList.add(except);
        }
    }

    /**
     * Closes the rest of the app around the given screen, which finishes itself (exit on double
     * back, leaving after an unlink).
     */
    public void finishActivity(Activity activity) {
        allFinishActivity(activity);
        activityList.remove(activity);
    }

    /* ---------------------------------------------------------------- analytics */

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /** Records a tap on the named button ("menu_noticeB", "setup_backB"...). */
    public void setButtonEvent(String buttonName) {
        Log.i(TAG, "button : " + buttonName);
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", buttonName);
            firebaseAnalytics.logEvent("button", bundle);
        }
    }

    /** Records the screen now shown under the given name. Call it from the main thread. */
    public void setCurrentEvent(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen : " + screenName);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);
        }
    }

    /* ---------------------------------------------------------------- network */

    /**
     * Posts the fields as a UTF-8 form and returns the answer's body. It blocks, so call it off the
     * main thread. A network error gives "", which callers' JSON parsing then rejects.
     */
    public String sendHttp(HashMap<String, String> params, String url) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                form.append('=');
                form.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Downloads an image (GET) and wraps it in a drawable. It blocks, so call it off the main
     * thread. A network error or data that is no image gives null.
     */
    public RecyclingBitmapDrawable getBitmapFromURL(String src) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(src).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            return new RecyclingBitmapDrawable(null, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Registers this device's push token with the service for the stored account (mode
     * tv2_registappkey). The answer is only logged.
     */
    public void FcmTask() {
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";
        try {
            accountId = accountInfo.getString("accountId");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_registappkey")
                .add("accountid", accountId)
                .add("appversion", getAppVersion(this))
                .add("os", "android")
                .add("appkey", regId == null ? "" : regId)
                .add("devicekey", AccountInfoHelper.GetAndroidUniqueId(this))
                .build();
        Request request = new Request.Builder().url(getServiceUrl()).post(formBody).build();
        HttpConnectionHelper.getInstance().requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "FcmTask : " + response.body().string());
            }
        });
    }

    /**
     * Logs in again with the stored token (mode tv2_tokenlogin, by Kakao key in Kakao mode, else by
     * id) and stores the fresh account data on success, so screens read the current points and
     * flags. Runs in the background; failures leave the stored account as it was.
     */
    public void login() {
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);
        String token = "";
        String kakaokeyid = "";
        try {
            token = accountInfo.getString("token");
            kakaokeyid = accountInfo.optString("kakaokeyid", "");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        FormBody.Builder body = new FormBody.Builder().add("mode", "tv2_tokenlogin");
        if (AccountInfoHelper.GetLoginMode(this).equals("kakao")) {
            body.add("kakaokeyid", kakaokeyid);
        } else {
            body.add("id", AccountInfoHelper.GetUserId(this));
        }
        body.add("token", token);

        Request request = new Request.Builder().url(getServiceUrl()).post(body.build()).build();
        HttpConnectionHelper.getInstance().requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    if (result.getString("resultMessage").equals("Success")) {
                        JSONObject resultData = new JSONObject(result.getString("resultData"));
                        AccountInfoHelper.PutAccountInfo(ApplicationActivity.this, resultData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* ---------------------------------------------------------------- files */

    /**
     * The folder for images the app writes and shares: the app's external Pictures folder when
     * there is external storage, else its internal files folder.
     */
    protected File getImageDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Path of the single capture file that screens write before sharing or cropping. */
    public String GetFilePath() {
        return new File(getImageDir(), "capture.png").getAbsolutePath();
    }

    /**
     * Path of the score card image written for sharing. It has no extension because the share
     * screen also uses it as the prefix of saved copies ("<path>_yyyyMMdd_HHmmss.png").
     */
    public String GetTmpScoreCardFilePath() {
        return new File(getImageDir(), "tmp_scorecard").getAbsolutePath();
    }
}
