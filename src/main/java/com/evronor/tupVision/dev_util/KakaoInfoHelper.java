/*
 * Signs a user in with a Kakao account and maps that account onto the app's own server account.
 * newRequestMe reads the Kakao profile and stores it through AccountInfoHelper, then posts
 * tv2_checkkakaoid. From the returned consolidation code and existFlag it opens a sign-up screen,
 * opens an inactive-account screen, or calls kakaoLogin. signMe2 registers a new account and on
 * success reaches kakaoLogin by most of its routes. kakaoLogin stores the returned account, fires
 * the push, agreement and token requests, may download and re-upload the profile image, and after
 * 500 ms opens either the cash web view or the main screen. Flags that signMe2 saves in fields are
 * read later by kakaoLogin, agree1 and agree2, so that state belongs to the instance that ran
 * signMe2.
 */
package com.evronor.tupVision.dev_util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.kakao.auth.ApiResponseCallback;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.OptionalBoolean;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.PeristalsisInfoActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.CashInfoWebView;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.InactiveKakaoAccountActivity;
import com.evronor.tupVision.dev_activity.SignKakaoActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written inside HTTP callbacks and read again in a main-looper Runnable posted by
 * kakaoLogin, with no locking, so two sign-in runs overlapping on one instance would share and
 * overwrite these values.
 */
public class KakaoInfoHelper {
    /**
     * Created fresh per instance; every stored value it reads or writes is keyed by the context
     * passed in.
     */
    private AccountInfoHelper accountInfoHelper;
    /**
     * Obtained through getInstance, so every request from every instance goes through the same
     * shared helper.
     */
    private HttpConnectionHelper httpConnectionHelper;

    private Context context;

    /**
     * Stays 0 until a successful signMe2 copies its kakaoFlag argument here; kakaoLogin downloads
     * and uploads the profile image only when this is 1 and the context's class is exactly
     * SignKakaoActivity.
     */
    private int signKakaoFlag = 0;

    /**
     * Setting names paired by index with pushValue in createMenu, so both arrays must keep the
     * same length and order, here six entries from notice to mission.
     */
    private String[] push = {"notice","event","shop","store","competition","mission"};
    /**
     * Each starts as "1" and is replaced by the server value in checkPush. Integer.valueOf throws
     * NumberFormatException on a non-numeric string, and the JSONException catch in checkPush does
     * not cover that exception.
     */
    private String push_notice = "1", push_event = "1", push_shop = "1", push_store = "1", push_competition = "1", push_mission = "1";
    /**
     * Evaluated at construction from the defaults above, giving {1,1,1,1,1,1}; checkPush builds a
     * new array instead of changing this one in place.
     */
    private int[]pushValue = {Integer.valueOf(push_notice),Integer.valueOf(push_event),Integer.valueOf(push_shop),Integer.valueOf(push_store),Integer.valueOf(push_competition),Integer.valueOf(push_mission)};
    /**
     * LinkedHashMap keeps insertion order, so after createMenu fills it the keys iterate in the
     * same order as the push array.
     */
    private LinkedHashMap<String, Integer> pushMap = new LinkedHashMap<>();

    /**
     * Filled with the stored Kakao id when signMe2 succeeds.
     */
    private String kakaoKeyid = "";

    /**
     * Both stay 0 unless a successful signMe2 copies isthirdFlag and ismarketingFlag here; agree1
     * sends thirdFlag as agreement type "1" and agree2 sends marketingFlag as type "2".
     */
    private int thirdFlag = 0, marketingFlag = 0;

    /**
     * Hold the raw consolidation JSON from the signMe2 response and its code and msg. When the
     * field comes back empty, code and msg keep their earlier values, but signMe2 checks the raw
     * string before it reads the code, so a stale code is not acted on.
     */
    private String resutlConsolidation = "", resutlConsolidation_code = "", resutlConsolidation_codeMsg = "", resutlConsolidation_codeData = "";
    private String resultCash = "", resultCash_code = "", resultCash_codeMsg = "", resultCash_codeData = "";
    /**
     * True only when the signMe2 response carries resultCash with code "1". The delayed Runnable
     * in kakaoLogin reads it to choose CashInfoWebView over ReNewMainActivity. When the key is
     * absent it keeps its previous value.
     */
    private boolean resultCashFlag = false;

    /**
     * Set from the tv2_checkkakaoid response in newRequestMe; kakaoLogin logs consolidation when
     * its own response has no consolidation key.
     */
    private String code = "", codeMsg = "", codeData = "", consolidation = "";
    /**
     * Set from the tv2_kakaologin response when its consolidation field is not empty.
     */
    private String LoginConsolidation = "", LoginCode = "", LoginCodeMsg = "";

    /**
     * The context is kept for the object's lifetime and is used to start every Intent, for each
     * AccountInfoHelper call, and for the external files directory in ImageDownload.
     */
    public KakaoInfoHelper(Context _context){
        context = _context;
        accountInfoHelper = new AccountInfoHelper();
        httpConnectionHelper = HttpConnectionHelper.getInstance();
    }

    /**
     * Asks the Kakao SDK to register the app user. Success, or a failure whose message is exactly
     * "already registered", continues in newRequestMe. newRequestMe calls back here when the
     * profile does not report signed up, so the two methods can hand control back and forth. Any
     * other failure is only logged and no screen is opened.
     */
    public void requestMe2() {
        UserManagement.getInstance().requestSignup(new ApiResponseCallback<Long>() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog", "onSessionClosed : " + errorResult);
            }

            @Override
            public void onNotSignedUp() {
            }

            @Override
            public void onSuccess(Long result) {
                newRequestMe();
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.i("debugLog", "requestSignup onFailure : " + errorResult);

                // The message is compared as an exact, case-sensitive string; any other wording
                // falls through to the error log and the flow ends here.
                if(errorResult.getErrorMessage().equals("already registered")) {
                    newRequestMe();
                }
                else {
                    Log.e("debugLog", "카카오 회원가입 실패  / " + errorResult);
                }
            }
        }, null);
    }

    /**
     * Fetches the Kakao profile, stores id, nickname, email and image path, then either goes back
     * to requestMe2 when the profile is not signed up, or asks the server whether that Kakao id
     * already has an account. It then routes on the answer to sign-up, a combine screen, an
     * inactive-account screen or kakaoLogin. Failure and closed-session results are only logged.
     */
    public void newRequestMe() {
            UserManagement.getInstance().me(null, new MeV2ResponseCallback() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    Log.i("debugLog", "onFailure : " + errorResult);
                }

                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    Log.i("debugLog", "onSessionClosed : " + errorResult);
                }

                @Override
                public void onSuccess(MeV2Response response) {
                    Log.i("debugLog", "onSuccess response : " + response);

                    // Keys written here (id, nickName, email, profileImagePath) are the ones
                    // signMe2 and kakaoLogin read back later. The numeric id is turned into text
                    // with String.valueOf.
                    final HashMap<String, String> kakaoInfoMap = new HashMap<>();
                    kakaoInfoMap.put("id", String.valueOf(response.getId()));
                    kakaoInfoMap.put("nickName", response.getNickname());
                    kakaoInfoMap.put("email", response.getKakaoAccount().getEmail());

                    // Left out when Kakao has no image, so a later get("profileImagePath") returns
                    // null and ImageDownload receives a null URL, which fails inside its try and
                    // skips the upload.
                    if(response.getProfileImagePath() != null) {
                        kakaoInfoMap.put("profileImagePath",response.getProfileImagePath());
                    }

                    Log.i("debugLog", "kakaoInfoMap" + kakaoInfoMap);

                    // Stored before the server check so that the map read back below, and later
                    // calls to signMe2, see this same profile.
                    accountInfoHelper.PutKakaoInfo(context, kakaoInfoMap);

                    Log.i("debugLog", "hasSignedUp : " + response.hasSignedUp() + " / " + OptionalBoolean.TRUE);

                    // OptionalBoolean is compared by identity; only TRUE continues to the server
                    // check, while FALSE and NONE both go back to requestMe2.
                    if(response.hasSignedUp() == OptionalBoolean.TRUE) {
                        // Read back from storage rather than reusing kakaoInfoMap; the code "1005"
                        // branch takes its id extras from this copy.
                        final HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(context);

                        RequestBody formBody = new FormBody.Builder()
                                .add("mode", "tv2_checkkakaoid")
                                .add("kakaokeyid", kakaoMap.get("id"))
                                .build();

                        Request request = new Request.Builder()
                                .url(ApplicationActivity.getServiceUrl())
                                .post(formBody)
                                .build();


                        httpConnectionHelper.requestHttp(request, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                JSONObject jsonObject = null;

                                try {
                                    // The body can be read once; it is turned straight into a
                                    // JSONObject, and any non-JSON body ends in the JSONException
                                    // catch.
                                    jsonObject = new JSONObject(response.body().string());

                                    // Any resultMessage other than "Success" is ignored with no
                                    // navigation and no log.
                                    if(jsonObject.getString("resultMessage").equals("Success")) {
                                        Log.i("log", "resultMessage" + jsonObject);

                                        // resultData arrives as a string that itself contains
                                        // JSON, so it is parsed a second time.
                                        final JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                                        // getString throws when existFlag is missing, which skips
                                        // both the routing and the notice-badge update below.
                                        final String existFlag = resultData.getString("existFlag");

                                        // Routing on the consolidation code and existFlag. Code
                                        // "1" with existFlag "0" opens the combine screen; code
                                        // "1" otherwise logs in. Code "1005" opens the inactive
                                        // Kakao screen. Any other code opens sign-up when
                                        // existFlag is "0" and logs in otherwise. For example,
                                        // code "7" with existFlag "1" calls kakaoLogin. A missing
                                        // or empty consolidation starts no screen at all.
                                        if(resultData.has("consolidation")) {
                                            consolidation = resultData.getString("consolidation");

                                            if(!DataNullCheck(consolidation)) {
                                                JSONObject Consolidationata = new JSONObject(consolidation);
                                                code = Consolidationata.getString("code");
                                                codeMsg = Consolidationata.getString("msg");

                                                if(code.equals("1")){
                                                    if(existFlag.equals("0")){
                                                        Log.i("debugLog", "회원체크 : 통합계정회원 O - 티업(카카오) X  " + codeMsg + " / " + kakaoInfoMap.get("id"));
                                                        SignKakaoCombine(kakaoInfoMap.get("nickName"), kakaoInfoMap.get("email"));

                                                    } else {
                                                        Log.i("debugLog", "회원체크 : 통합계정회원 O - 티업(카카오) O " + codeMsg + " / " + kakaoInfoMap.get("id") );
                                                        kakaoLogin(kakaoInfoMap);
                                                    }

                                                } else if(code.equals("1005")) {
                                                    Intent intent = new Intent(context, InactiveKakaoAccountActivity.class);
                                                    // This id extra is prefixed with "KaKa#", while
                                                    // signMe2 and kakaoLogin pass the bare Kakao id
                                                    // under the same key.
                                                    intent.putExtra("id", "KaKa#" + kakaoMap.get("id"));
                                                    intent.putExtra("kakaoid", kakaoMap.get("id"));
                                                    ApplicationActivity.setIntentClearFlag(intent);
                                                    context.startActivity(intent);

                                                } else {
                                                    if(existFlag.equals("0")) {
                                                        Log.i("debugLog", "회원체크 : 통합계정회원 X - 티업(kakao) X  " + codeMsg + " / " + kakaoInfoMap.get("id"));
                                                        SignKakaoInfo();
                                                    } else {
                                                        Log.i("debugLog", "회원체크 : 통합계정회원 X  -  티업(kakao) O  " + codeMsg + " / " + kakaoInfoMap.get("id"));
                                                        kakaoLogin(kakaoInfoMap);
                                                    }

                                                }
                                            } else {
                                                consolidation = "";
                                            }

                                        } else {
                                            consolidation = "";
                                        }

                                        // Compares the server's notice, event and competition
                                        // versions with the stored ones and raises a badge for
                                        // each that differs. For example, stored notice "3" and
                                        // server "4" sets isNoticeBadge true and noticeVersion
                                        // "4". The new versions go only into ApplicationActivity's
                                        // static fields, not into storage. This runs even after
                                        // navigation above has started. A missing key throws, and
                                        // the checks after it are skipped.
                                        if(resultData.has("noticelist")){
                                            if(DataNullCheck(resultData.getString("noticelist"))) {

                                            } else {
                                                String noticeList = resultData.getString("noticelist");
                                                JSONObject noticeObject = new JSONObject(noticeList);
                                                String noticeVersion = noticeObject.getString("notice");
                                                String noticeOldVersion = accountInfoHelper.GetNoticeVersion(context);
                                                if(noticeOldVersion.equals(noticeVersion)) {
                                                    ApplicationActivity.isNoticeBadge = false;
                                                } else {
                                                    ApplicationActivity.isNoticeBadge = true;
                                                }
                                                ApplicationActivity.noticeVersion = noticeVersion;

                                                String eventVersion = noticeObject.getString("event");
                                                String eventOldVersion = accountInfoHelper.GetEventVersion(context);
                                                if(eventOldVersion.equals(eventVersion)) {
                                                    ApplicationActivity.isEventBadge = false;
                                                } else {
                                                    ApplicationActivity.isEventBadge = true;
                                                }
                                                ApplicationActivity.eventViersion = eventVersion;

                                                String competitionVersion = noticeObject.getString("competition");
                                                String competitionOldVersion = accountInfoHelper.GetCompetitionVersion(context);
                                                if(competitionOldVersion.equals(competitionVersion)) {
                                                    ApplicationActivity.isCompetitionBadge = false;
                                                } else {
                                                    ApplicationActivity.isCompetitionBadge = true;
                                                }
                                                ApplicationActivity.competitionVersion = competitionVersion;
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // Profile not yet signed up, so the signup request runs again and comes
                        // back here on success.
                        requestMe2();
                    }
                }
            });
    }

    /**
     * Creates a server account for the stored Kakao id with the given profile fields. kakaoFlag,
     * isthirdFlag and ismarketingFlag are not sent here; they are saved in fields only after a
     * Success reply, for kakaoLogin and the agreement requests. snsFlag goes out under the form
     * name "smsflag".
     */
    public void signMe2(final String nick, final int gender, final int snsFlag, final String name, final String phone, final int kakaoFlag, final int isthirdFlag, final int ismarketingFlag) {

            final HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(context);
            String kakaoEmail = "";
            // An email that is missing, empty or the text "null" is sent as "", so a stored value
            // of "null" never reaches the form as a real address.
            if(kakaoMap.get("email") != null) {
                if(kakaoMap.get("email").equals("") || kakaoMap.get("email").equals("null")) {

                } else {
                    kakaoEmail = kakaoMap.get("email");
                }
            }

            RequestBody formBody = new FormBody.Builder()
                    .add("mode", "tv2_addaccountkakao_v2")
                    .add("kakaokeyid", String.valueOf(kakaoMap.get("id")))
                    .add("kakaoprofilenm",nick)
                    .add("gender",String.valueOf(gender))
                    .add("smsflag",String.valueOf(snsFlag))
                    .add("name",name)
                    .add("phonenumber",phone)
                    .add("kakaoemail",kakaoEmail)
                    .build();

            Request request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(formBody)
                    .build();


            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("debugLog", "signMe onFailure " + call);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(response.body().string());

                        // All flag copies and routing happen only on "Success"; other replies
                        // leave the fields untouched and open nothing.
                        if(jsonObject.getString("resultMessage").equals("Success")){

                            // Saved before routing, because kakaoLogin, which may run next, reads
                            // signKakaoFlag, and agree1 and agree2 read thirdFlag and
                            // marketingFlag.
                            signKakaoFlag = kakaoFlag;
                            kakaoKeyid = kakaoMap.get("id");
                            thirdFlag = isthirdFlag;
                            marketingFlag = ismarketingFlag;

                            JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));

                            if(resultData.has("resutlConsolidation")) {

                                // DataNullCheck treats "", "null", "{}" and "[]" as no
                                // consolidation; org.json's getString returns a JSON null as the
                                // text "null", which is why that literal is included.
                                if (DataNullCheck(resultData.getString("resutlConsolidation"))) {
                                    resutlConsolidation = "";
                                } else {
                                    resutlConsolidation = resultData.getString("resutlConsolidation");
                                    JSONObject resutConsolidationata = new JSONObject(resutlConsolidation);
                                    resutlConsolidation_code = resutConsolidationata.getString("code");
                                    resutlConsolidation_codeMsg = resutConsolidationata.getString("msg");
                                }

                                Log.i("debugLog", "resutlConsolidation_code : " + resutlConsolidation_code + " / " + resutlConsolidation_codeMsg);
                            } else {
                                resutlConsolidation = "";
                            }

                            if(resultData.has("resultCash")){
                                // An empty resultCash clears the flag, so the main screen is
                                // chosen after login.
                                if (DataNullCheck(resultData.getString("resultCash"))) {
                                    resultCash = "";
                                    resultCashFlag = false;
                                } else {
                                    resultCash = resultData.getString("resultCash");
                                    JSONObject resultCashData = new JSONObject(resultCash);
                                    resultCash_code = resultCashData.getString("code");
                                    resultCash_codeMsg = resultCashData.getString("msg");

                                    if(resultCash_code.equals("1")) {
                                        resultCashFlag = true;
                                    } else {
                                        resultCashFlag = false;
                                    }
                                }
                            } else {
                                // Only the raw string is cleared here; resultCashFlag keeps
                                // whatever an earlier call set.
                                resultCash = "";
                            }

                            // With no consolidation the new account logs in directly. Otherwise
                            // code "1" logs in, "1000" or "1003" logs out of Kakao, clears local
                            // account data and restarts at SplashActivity, and "1005" opens an
                            // inactive-account screen. Any other code opens nothing. For example,
                            // code "1003" ends on the splash screen.
                            if(resutlConsolidation != null && !resutlConsolidation.equals("") && !resutlConsolidation.equals("null")) {
                                if(resutlConsolidation_code.equals("1")) {

                                    kakaoLogin(kakaoMap);

                                } else if(resutlConsolidation_code.equals("1000") || resutlConsolidation_code.equals("1003")) {
                                    // The SDK logout does not touch local data, so
                                    // RemoveAccountInfo is needed next to drop the stored account
                                    // before the splash screen starts.
                                    logout();

                                    accountInfoHelper.RemoveAccountInfo(context);

                                    Intent intent = new Intent(context, SplashActivity.class);
                                    ApplicationActivity.setIntentClearFlag(intent);
                                    context.startActivity(intent);

                                } else if(resutlConsolidation_code.equals("1005")) {
                                    // Login mode is written as "kakao" just before it is read, so
                                    // the InactiveKakaoAccountActivity branch is taken whenever
                                    // AccountInfoHelper returns the value it was just given.
                                    accountInfoHelper.PutLoginMode(context,"kakao");

                                    if(accountInfoHelper.GetLoginMode(context).equals("kakao")) {
                                        Intent intent = new Intent(context, InactiveKakaoAccountActivity.class);
                                        intent.putExtra("id",kakaoMap.get("id"));
                                        intent.putExtra("kakaoid",kakaoMap.get("id"));
                                        ApplicationActivity.setIntentClearFlag(intent);
                                        context.startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(context, InactiveAccountActivity.class);
                                        intent.putExtra("id",kakaoMap.get("id"));
                                        intent.putExtra("kakaoid",kakaoMap.get("id"));
                                        ApplicationActivity.setIntentClearFlag(intent);
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                kakaoLogin(kakaoMap);
                            }

                            Log.i("log", "signMe2 resultCashFlag : " + resultCashFlag);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
    }

    /**
     * Logs out of the Kakao SDK session only; the completion callback does nothing, and callers
     * clear stored account info themselves.
     */
    public void logout() {
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
            }
        });
    }

    /**
     * Removes the app's link to the Kakao account; each outcome is only logged, and no local
     * account data or screen changes.
     */
    public void unlink() {
        UserManagement.getInstance().requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.d("debugLog", "카카오 연결해제 실패 : " +  errorResult);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.d("debugLog", "카카오 연결해제 세션닫힘 : " + errorResult);
            }

            @Override
            public void onNotSignedUp() {
                Log.d("debugLog", "카카오 연결이 안되어있음");
            }

            @Override
            public void onSuccess(Long userId) {
                Log.d("debugLog", "카카오 연결해제 성공.");
            }
        });
    }


    /**
     * Downloads the image at params[0] to profile.jpg in the app's external Pictures folder,
     * replacing any earlier file, then uploads it with uploadFile on the same background thread.
     * kakaoLogin starts it after a sign-up login; its pre and post hooks only call super.
     */
    private class ImageDownload extends AsyncTask<String,Integer,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String fileUrl = params[0]; // 이미지 경로
            // Every download uses this one file name, so each run overwrites the previous profile
            // image.
            String localPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .toString() + "/profile.jpg";
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL imgUrl = new URL(fileUrl);
                conn = (HttpURLConnection) imgUrl.openConnection();
                // Content length is -1 when the server does not send it; then an 8192-byte buffer
                // is used, otherwise one buffer of the full size, e.g. 20480 bytes for a 20 KB
                // image.
                int len = conn.getContentLength();
                byte[] tmpByte = new byte[len > 0 ? len : 8192];

                is = conn.getInputStream();
                File file = new File(localPath);
                fos = new FileOutputStream(file);


                // read returns -1 at end of stream; the buffer is never zero-length, so a 0 result
                // does not happen before the end.
                for (;;) {
                    int read = is.read(tmpByte);
                    if (read <= 0) {
                        break;
                    }
                    fos.write(tmpByte, 0 , read); // write
                }
                // Closing here means a failure while flushing the file lands in the catch and
                // skips the upload; finally closes again, which for these streams does nothing
                // more.
                is.close();
                fos.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                return localPath;
            } finally {
                closeQuietly(is);
                closeQuietly(fos);
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Reached only after a full download with no exception, so the file sent is complete.
            uploadFile(new File(localPath));

            return localPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    private void uploadFile(File file) {
        JSONObject object = accountInfoHelper.GetAccountInfo(context);
        try {
            String accountId = object.getString("accountId");

            Request request;

            if(ApplicationActivity.countryCode.equals("CN")) {
                RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("mode", "tp_modifyprofile")
                    .addFormDataPart("accountid",accountId)
                    .addFormDataPart("profileimg", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

                request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(formBody)
                    .build();
            }
            else {
                RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("mode", "tv2_modifyprofile")
                        .addFormDataPart("accountid",accountId)
                        .addFormDataPart("profileimg", "profile.jpg", RequestBody.create(MediaType.parse("image/*"), file))
                        .build();

                request = new Request.Builder()
                        .url(ApplicationActivity.getServiceUrl())
                        .post(formBody)
                        .build();
            }

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("debugLog", "response : " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i("debugLog", "uploadFile : " + response);
                    // The body is never read, so the response is closed here to free its
                    // connection.
                    response.close();

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this device's Firebase token with the server under mode tv2_registappkey, together
     * with app version, "android" and the device key.
     */
    public void FcmTask() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(context);
        String accountId = "";

        // The token lookup's value is not kept. If either key is missing, the exception is logged
        // and the request still goes out, with accountId "" when accountId itself was absent.
        try {
            accountId = jsonObject.getString("accountId");
            jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getToken returns null until Firebase has issued a token; in that case nothing is sent
        // and nothing here retries.
        String appKey = FirebaseInstanceId.getInstance().getToken();
        if (appKey == null) {
            return;
        }

        RequestBody formBody = new FormBody.Builder()
            .add("mode", "tv2_registappkey")
            .add("accountid",accountId)
            .add("appversion", ApplicationActivity.getAppVersion(context))
            .add("os","android")
            .add("appkey", appKey)
            .add("devicekey", accountInfoHelper.GetAndroidUniqueId(context))
            .build();

        Request request = new Request.Builder()
            .url(ApplicationActivity.getServiceUrl())
            .post(formBody)
            .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body().string());
                    // A successful reply is only logged; nothing is stored from it.
                    if(jsonObject.getString("resultMessage").equals("Success")){
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        Log.i("log", "resultData : " + resultData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the account's six push settings. On success it replaces the push strings, rebuilds
     * pushValue in push order, and hands them to createMenu.
     */
    public void checkPush() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(context);
        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");
            jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_pushsetting")
                .add("accountid",accountId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getString("resultMessage").equals("Success")){

                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        Log.i("log", "resultData : " + resultData);

                        // A missing key throws partway through, leaving the earlier strings
                        // updated but pushValue unchanged and createMenu not called.
                        push_notice = resultData.getString("notice");
                        push_event = resultData.getString("event");
                        push_shop = resultData.getString("shop");
                        push_store = resultData.getString("store");
                        push_competition = resultData.getString("competition");
                        push_mission = resultData.getString("mission");

                        // Element order must match the push array, since createMenu pairs the two
                        // by index.
                        pushValue = new int[]{Integer.valueOf(push_notice), Integer.valueOf(push_event), Integer.valueOf(push_shop), Integer.valueOf(push_store), Integer.valueOf(push_competition), Integer.valueOf(push_mission)};

                        // The server values are used only if nothing is stored yet; see
                        // createMenu.
                        createMenu();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the thirdFlag agreement as type "1". token and nickNm are read only as a check whose
     * failure is logged, and the request goes out either way.
     */
    private void agree1() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(context);
        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");
            jsonObject.getString("token");
            jsonObject.getString("nickNm");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_updateagreeinfo")
                .add("accountid",accountId)
                .add("type","1")
                .add("agreeflag",String.valueOf(thirdFlag))
                .build();
        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body().string());

                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        Log.i("debugLog", "agree : " + jsonObject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as agree1 but for type "2", carrying marketingFlag.
     */
    private void agree2() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(context);
        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");
            jsonObject.getString("token");
            jsonObject.getString("nickNm");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_updateagreeinfo")
                .add("accountid",accountId)
                .add("type","2")
                .add("agreeflag",String.valueOf(marketingFlag))
                .build();
        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body().string());

                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        Log.i("debugLog", "agree : " + jsonObject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With no stored push settings, it pairs each name in push with pushValue by index and saves
     * the map. For example, a server reply of notice "0" and the rest "1" stores {notice=0,
     * event=1, shop=1, store=1, competition=1, mission=1}. When settings are already stored, they
     * are loaded into pushMap instead, so locally saved values take precedence over what checkPush
     * just fetched.
     */
    private void createMenu() {
        if(accountInfoHelper.GetPushInfo(context).isEmpty()) {
            for(int i=0; i<push.length; i++) {
                pushMap.put(push[i], pushValue[i]);
            }
            accountInfoHelper.PutPushInfo(context, pushMap);
        }
        else {
            pushMap = accountInfoHelper.GetPushInfo(context);
        }
    }

    /**
     * Used when the Kakao id has no account. It marks the login mode as "kakao" first so the
     * sign-up screen finds it, then opens SignKakaoActivity with the back flag rather than the
     * clear flag.
     */
    private void SignKakaoInfo() {
        accountInfoHelper.PutLoginMode(context,"kakao");

        Intent intent = new Intent(context, SignKakaoActivity.class);
        ApplicationActivity.setIntentBackFlag(intent);
        context.startActivity(intent);
    }

    /**
     * Opens PeristalsisInfoActivity with the Kakao nickname and email under the extra keys
     * "kakaoNcikName" and "kakaoEmaeil"; the receiving screen must read those exact spellings.
     * CLEAR_TOP is added directly instead of through the ApplicationActivity helpers.
     */
    private void SignKakaoCombine(String kakaoNcikName, String kakaoEmail) {
        Log.i("debugLog", "SignKakaoCombineActivity : go");
        Log.i("debugLog", "kakaoNcikName : " + kakaoNcikName + " / " + kakaoEmail);

        Intent intent = new Intent(context, PeristalsisInfoActivity.class);
        intent.putExtra("kakaoNcikName", kakaoNcikName);
        intent.putExtra("kakaoEmaeil", kakaoEmail);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Logs in with the Kakao id through mode tv2_kakaologin and handles three replies. "Success"
     * stores the account and proceeds by consolidation code, "Asleep Account" opens an
     * inactive-account screen, and "Non-existent ID" opens sign-up. Any other reply is ignored.
     */
    private void kakaoLogin(final HashMap<String, String> kakaoMap) {
        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_kakaologin")
                .add("kakaokeyid", kakaoMap.get("id"))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response.body().string());
                    Log.i("log", "requestMe jsonObject : " + jsonObject);
                    String resultMessage = jsonObject.getString("resultMessage");

                    if(resultMessage.equals("Success")) {
                        final JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));

                        // Stored before the follow-up requests because FcmTask, checkPush, agree1
                        // and agree2 read accountId back from this stored account.
                        accountInfoHelper.PutAccountInfo(context, resultData);
                        accountInfoHelper.PutLoginMode(context,"kakao");
                        accountInfoHelper.PutUnit(context,"meter");

                        // An empty consolidation and code "1" follow the same path: follow-up
                        // requests, an optional image upload, then delayed navigation. "1000" or
                        // "1003" logs out, clears data and restarts at splash. "1005" opens an
                        // inactive screen, and other codes open nothing. A missing key only logs
                        // the field left by newRequestMe.
                        if(resultData.has("consolidation")) {

                            if(DataNullCheck(resultData.getString("consolidation"))) {
                                // The catch covers failures while the four requests are being
                                // built and queued, not errors inside their callbacks, which each
                                // handle their own.
                                try {
                                    FcmTask();
                                    checkPush();
                                    agree1();
                                    agree2();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // getClass is compared exactly, so a subclass of SignKakaoActivity
                                // does not match; signKakaoFlag is 1 only after signMe2 succeeded
                                // with kakaoFlag 1.
                                if(context.getClass() == SignKakaoActivity.class && signKakaoFlag == 1) {
                                    new ImageDownload().execute(kakaoMap.get("profileImagePath"));
                                }

                                // Navigation is posted to the main looper after 500 ms. The
                                // requests above are not awaited and may still be running when the
                                // next screen opens. resultCashFlag is read when the Runnable
                                // runs, not when it is posted.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(resultCashFlag) {
                                            Log.i("log", "login else resultCashFlag 1 " + resultCashFlag);
                                            Intent intent = new Intent(context, CashInfoWebView.class);
                                            ApplicationActivity.setIntentClearFlag(intent);
                                            context.startActivity(intent);
                                        } else {
                                            Log.i("log", "login else resultCashFlag 2 " + resultCashFlag);
                                            Intent intent = new Intent(context, ReNewMainActivity.class);
                                            ApplicationActivity.setIntentClearFlag(intent);
                                            context.startActivity(intent);
                                        }
                                    }
                                }, 500);

                            } else {
                                // The consolidation string holds JSON and is parsed again; a
                                // missing code or msg throws and skips the notice-badge update
                                // below.
                                LoginConsolidation = resultData.getString("consolidation");
                                JSONObject Consolidationata = new JSONObject(LoginConsolidation);
                                LoginCode = Consolidationata.getString("code");
                                LoginCodeMsg = Consolidationata.getString("msg");

                                // Same steps as the empty-consolidation branch above, so the two
                                // must be changed together.
                                if(LoginCode.equals("1")){

                                    try {
                                        FcmTask();
                                        checkPush();
                                        agree1();
                                        agree2();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if(context.getClass() == SignKakaoActivity.class && signKakaoFlag == 1) {
                                        new ImageDownload().execute(kakaoMap.get("profileImagePath"));
                                    }

                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(resultCashFlag) {
                                                Log.i("log", "login resultCashFlag 1 " + resultCashFlag);
                                                Intent intent = new Intent(context, CashInfoWebView.class);
                                                ApplicationActivity.setIntentClearFlag(intent);
                                                context.startActivity(intent);
                                            } else {
                                                Log.i("log", "login resultCashFlag 2 " + resultCashFlag);
                                                Intent intent = new Intent(context, ReNewMainActivity.class);
                                                ApplicationActivity.setIntentClearFlag(intent);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }, 500);

                                }  else if(LoginCode.equals("1000") || LoginCode.equals("1003")) {
                                    logout();

                                    accountInfoHelper.RemoveAccountInfo(context);

                                    Intent intent = new Intent(context, SplashActivity.class);
                                    ApplicationActivity.setIntentClearFlag(intent);
                                    context.startActivity(intent);

                                } else if(LoginCode.equals("1005")) {
                                    accountInfoHelper.PutLoginMode(context,"kakao");

                                    if(accountInfoHelper.GetLoginMode(context).equals("kakao")) {
                                        Intent intent = new Intent(context, InactiveKakaoAccountActivity.class);
                                        intent.putExtra("id",kakaoMap.get("id"));
                                        intent.putExtra("kakaoid",kakaoMap.get("id"));
                                        ApplicationActivity.setIntentClearFlag(intent);
                                        context.startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(context, InactiveAccountActivity.class);
                                        intent.putExtra("id",kakaoMap.get("id"));
                                        intent.putExtra("kakaoid",kakaoMap.get("id"));
                                        ApplicationActivity.setIntentClearFlag(intent);
                                        context.startActivity(intent);
                                    }

                                }
                            }

                        } else {
                            Log.i("log", "consolidation else " + consolidation);
                        }

                        // Same badge comparison as in newRequestMe, run on every "Success"
                        // whatever the consolidation outcome. For example, stored event "5" and
                        // server "5" clears isEventBadge and keeps eventViersion "5".
                        if(resultData.has("noticelist")){
                            if(DataNullCheck(resultData.getString("noticelist"))) {

                            } else {
                                String noticeList = resultData.getString("noticelist");
                                JSONObject noticeObject = new JSONObject(noticeList);
                                String noticeVersion = noticeObject.getString("notice");
                                String noticeOldVersion = accountInfoHelper.GetNoticeVersion(context);
                                if(noticeOldVersion.equals(noticeVersion)) {
                                    ApplicationActivity.isNoticeBadge = false;
                                } else {
                                    ApplicationActivity.isNoticeBadge = true;
                                }
                                ApplicationActivity.noticeVersion = noticeVersion;

                                String eventVersion = noticeObject.getString("event");
                                String eventOldVersion = accountInfoHelper.GetEventVersion(context);
                                if(eventOldVersion.equals(eventVersion)) {
                                    ApplicationActivity.isEventBadge = false;
                                } else {
                                    ApplicationActivity.isEventBadge = true;
                                }
                                ApplicationActivity.eventViersion = eventVersion;

                                String competitionVersion = noticeObject.getString("competition");
                                String competitionOldVersion = accountInfoHelper.GetCompetitionVersion(context);
                                if(competitionOldVersion.equals(competitionVersion)) {
                                    ApplicationActivity.isCompetitionBadge = false;
                                } else {
                                    ApplicationActivity.isCompetitionBadge = true;
                                }
                                ApplicationActivity.competitionVersion = competitionVersion;
                            }
                        }

                    } else if(resultMessage.equals("Asleep Account")) {
                        accountInfoHelper.PutLoginMode(context,"kakao");

                        if(accountInfoHelper.GetLoginMode(context).equals("kakao")) {
                            Intent intent = new Intent(context, InactiveKakaoAccountActivity.class);
                            intent.putExtra("id",kakaoMap.get("id"));
                            intent.putExtra("kakaoid",kakaoMap.get("id"));
                            ApplicationActivity.setIntentClearFlag(intent);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, InactiveAccountActivity.class);
                            intent.putExtra("id",kakaoMap.get("id"));
                            intent.putExtra("kakaoid",kakaoMap.get("id"));
                            ApplicationActivity.setIntentClearFlag(intent);
                            context.startActivity(intent);
                        }

                    } else if(resultMessage.equals("Non-existent ID")) {
                        accountInfoHelper.PutLoginMode(context,"kakao");

                        Intent intent = new Intent(context, SignKakaoActivity.class);
                        ApplicationActivity.setIntentBackFlag(intent);
                        context.startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null is ignored and an IOException is only logged, so finally blocks can close streams
     * without hiding the exception that sent control there.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for null, "", "null", "{}" and "[]", the forms the server uses for an empty
     * JSON field; "null" covers org.json returning a JSON null as that text. For example, "{}"
     * gives true and "{\"code\":\"1\"}" gives false. Whitespace is not trimmed, so " " counts as
     * data.
     */
    public boolean DataNullCheck(String data) {
        if(data == null || data.equals("") || data.equals("null") || data.equals("{}") || data.equals("[]")) {
            return true;
        }
        else {
            return false;
        }
    }
}
