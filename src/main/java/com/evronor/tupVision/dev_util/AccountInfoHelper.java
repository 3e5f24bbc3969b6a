/*
 * Keeps user, session and game settings as single entries in two private SharedPreferences files.
 * The file "pref2" holds only guideData and the recordAnalysisInfo count, and "pref" holds every
 * other key. Each Put method opens the file by name, writes one key and commits. Its Get partner
 * reads the same key with a fixed default, so a value shows up only after its Put has run. Maps
 * and JSON objects are stored as JSON text and parsed back when read. RemoveAccountInfo wipes
 * "pref" except for permission and leaves "pref2" alone.
 */
package com.evronor.tupVision.dev_util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no state of its own. Every call fetches the
 * preferences file by name again, so callers need no setup order.
 */
public class AccountInfoHelper {

    /**
     * Stored as an int. RemoveAccountInfo is the one clear in this class that writes this value
     * back after clearing.
     */
    public static void PutPermission(Context context, int permission) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        // commit() writes to disk on the calling thread before it returns, so each setter here
        // blocks briefly while the file is saved.
        pref.edit().putInt("permission", permission).commit();
    }

    /**
     * Returns 0 when no permission has been stored, and also after a reset that found none.
     */
    public static int GetPermission(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getInt("permission", 0);
    }


    public static void PutUserId(Context context, String userId) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("userId", userId).commit();
    }

    /**
     * Returns an empty string rather than null when no id has been stored.
     */
    public static String GetUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("userId", "");
    }


    public static void PutUnionId(Context context, String unionId) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("unionId", unionId).commit();
    }

    public static String GetUnionId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("unionId", "");
    }


    /**
     * Stored as an int under profileFlag. GetProfileFlag returns 0 until this has run.
     */
    public static void PutProfileFlag(Context context, int profileFlag) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putInt("profileFlag", profileFlag).commit();
    }

    public static int GetProfileFlag(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getInt("profileFlag", 0);
    }


    /**
     * Turns the whole map into one JSON string under kakaoInfo and replaces any earlier map rather
     * than merging with it. For example, {nick=a} is stored as {"nick":"a"}.
     */
    public static void PutKakaoInfo(Context context, HashMap<String, String> kakaoInfoMap) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        JSONObject json = new JSONObject(kakaoInfoMap);
        String kakaoInfoStr = json.toString();
        pref.edit().putString("kakaoInfo", kakaoInfoStr).commit();
    }

    /**
     * Rebuilds the map saved by PutKakaoInfo. When the key is missing, the default "{}" parses to
     * an empty map. Entries whose JSON value is null are skipped, so {"id":"7","nick":null} gives
     * {id=7}. Values are cast to String. Any exception, whether from unparsable text or a failed
     * cast, is printed, and the method returns the entries read before it.
     */
    public static HashMap<String, String> GetKakaoInfo(Context context) {
        HashMap<String, String> kakaoInfoMap = new HashMap<>();
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        try {
            if (pref != null) {
                String kakaoInfoStr = pref.getString("kakaoInfo", new JSONObject().toString());
                JSONObject json = new JSONObject(kakaoInfoStr);
                Iterator<String> keysItr = json.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    if (!json.isNull(key)) {
                        String value = (String) json.get(key);
                        kakaoInfoMap.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kakaoInfoMap;
    }

    /**
     * Deletes only the kakaoInfo key; every other entry stays.
     */
    public static void RemoveKakaoInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().remove("kakaoInfo").commit();
    }

    /**
     * Stores userInfo.toString() as it is. A later call overwrites the whole object rather than
     * merging fields.
     */
    public static void PutAccountInfo(Context context, JSONObject userInfo) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        String usrInfoStr = userInfo.toString();
        pref.edit().putString("accountInfo", usrInfoStr).commit();
    }

    /**
     * Parses the stored text again on every call, so each caller gets its own JSONObject. Returns
     * an empty object when nothing is stored. If the stored text is not valid JSON, the
     * JSONException is printed and the method returns null.
     */
    public static JSONObject GetAccountInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        if (pref != null) {
            String accountInfo = pref.getString("accountInfo", new JSONObject().toString());
            JSONObject accountInfoJson = null;
            try {
                accountInfoJson = new JSONObject(accountInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return accountInfoJson;
        }
        return null;
    }


    /**
     * Resets the stored state by wiping every key in "pref", including the ids, token, thandi,
     * kakaoInfo, accountInfo, game settings and versions, and then writes permission back.
     * Permission is read before clear() because clear() removes it too. A stored permission of 2
     * comes back as 2, while one that was never set is written back as 0. "pref2" is a separate
     * file, so guideData and recordAnalysisInfo survive.
     */
    public static void RemoveAccountInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        int permission = pref.getInt("permission", 0);
        pref.edit().clear().commit();
        // The clear and the restore are separate commits, so for a moment the saved file has no
        // permission key.
        pref.edit().putInt("permission", permission).commit();
    }


    /**
     * The unit is kept as free text with "" as its default. Nothing here checks its value.
     */
    public static void PutUnit(Context context, String unit) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("unit", unit).commit();
    }

    public static String GetUnit(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("unit", "");
    }


    public static void PutLoginMode(Context context, String loginMode) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("loginMode", loginMode).commit();
    }

    public static String GetLoginMode(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("loginMode", "");
    }

    /**
     * Only stores the id it is given; nothing in this class generates it.
     */
    public static void PutAndroidUniqueId(Context context, String androidUniqueId) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("androidUniqueId", androidUniqueId).commit();
    }

    public static String GetAndroidUniqueId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("androidUniqueId", "");
    }

    public static void PutGameMode(Context context, String gameMode) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("gameMode", gameMode).commit();
    }

    public static String GetGameMode(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("gameMode", "");
    }


    /**
     * Written under its own key. RemoveAccountInfo clears it along with the rest of "pref".
     */
    public static void PutThandi(Context context, String thandi) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("thandi", thandi).commit();
    }

    public static String GetThandi(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        // Reads "thandi", not "token". The two are separate keys.
        return pref.getString("thandi", "");
    }


    /**
     * Stores the auth_token argument under the key "token". GetToken returns "" until this has run
     * or after RemoveAccountInfo.
     */
    public static void PutToken(Context context, String auth_token) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("token", auth_token).commit();
    }

    public static String GetToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("token", "");
    }


    /**
     * Saves the map as JSON under pushInfo, with the Integer values written as JSON numbers. For
     * example, {a=1, b=0} is stored as {"a":1,"b":0}.
     */
    public static void PutPushInfo(Context context, LinkedHashMap<String, Integer> PushMap) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        JSONObject json = new JSONObject(PushMap);
        String PushInfoStr = json.toString();
        pref.edit().putString("pushInfo", PushInfoStr).commit();
    }

    /**
     * Reads pushInfo back into a LinkedHashMap in the order that json.keys() returns the keys. A
     * missing key yields an empty map, and null entries are skipped. Any exception, from bad text
     * or from a value that does not cast to int, is printed, and the method returns the entries
     * gathered so far.
     */
    public static LinkedHashMap<String, Integer> GetPushInfo(Context context) {
        LinkedHashMap<String, Integer> PushMap = new LinkedHashMap<>();
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        try {
            if (pref != null) {
                String PushInfoStr = pref.getString("pushInfo", new JSONObject().toString());
                JSONObject json = new JSONObject(PushInfoStr);
                Iterator<String> keysItr = json.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    if (!json.isNull(key)) {
                        int value = (int) json.get(key);
                        PushMap.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PushMap;
    }


    /**
     * Point and cash are kept as text with "" as the default. Nothing here parses them as numbers.
     */
    public static void PutPoint(Context context, String point) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("point", point).commit();
    }

    public static String GetPoint(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("point", "");
    }

    public static void PutCash(Context context, String cash) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("cash", cash).commit();
    }

    public static String GetCash(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("cash", "");
    }

    /**
     * The key keeps the spelling storeProfileImag. The getter must use the same string or it will
     * read "".
     */
    public static void PutStoreProfileImag(Context context, String storeProfileImag) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("storeProfileImag", storeProfileImag).commit();
    }

    public static String GetStoreProfileImag(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("storeProfileImag", "");
    }


    public static void PutStoreItemId(Context context, String storeItemId) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("storeItemId", storeItemId).commit();
    }

    /**
     * Defaults to "0" and also turns the literal text "null" into "0". A stored "null" reads back
     * as "0", while "12" reads back unchanged.
     */
    public static String GetStoreItemId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        String storeItemId = pref.getString("storeItemId", "0");
        if (storeItemId == null || storeItemId.equals("null")) {
            storeItemId = "0";
        }
        return storeItemId;
    }


    /**
     * Unlike most keys, guideData lives in "pref2". RemoveAccountInfo never clears that file, so
     * the value survives that reset.
     */
    public static void PutguideData(Context context, String guideData) {
        SharedPreferences pref = context.getSharedPreferences("pref2", Activity.MODE_PRIVATE);
        pref.edit().putString("guideData", guideData).commit();
    }

    public static String GetguideData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref2", Activity.MODE_PRIVATE);
        return pref.getString("guideData", "");
    }


    public static void PutStorePopUpData(Context context, String storePopUp) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("storePopUp", storePopUp).commit();
    }

    /**
     * Defaults to "0" rather than "", so an unset pop-up value reads as "0".
     */
    public static String GetStorePopUpData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("storePopUp", "0");
    }


    public static void PutExistFlagData(Context context, String existFlag) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("existFlag", existFlag).commit();
    }

    /**
     * existFlag and appVersion are plain strings with "" as their default. No comparison or
     * parsing happens here.
     */
    public static String GetExistFlagData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("existFlag", "");
    }

    public static void PutAppVersionFlagData(Context context, String appVersion) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("appVersion", appVersion).commit();
    }

    public static String GetAppVersionFlagData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("appVersion", "");
    }

    public static void PutShakeFlagData(Context context, String shake) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("shake", shake).commit();
    }

    /**
     * Returns "true" when nothing has been stored, so the flag reads as "true" until another value
     * is written.
     */
    public static String GetShakeFlagData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("shake", "true");
    }


    /**
     * teeheight, teebox, islefthandedness and difficulty each default to "" when unset.
     */
    public static void PutTeeheight(Context context, String teeheight) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("teeheight", teeheight).commit();
    }

    public static String GetTeeheight(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("teeheight", "");
    }


    public static void PutTeebox(Context context, String teebox) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("teebox", teebox).commit();
    }

    public static String GetTeebox(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("teebox", "");
    }

    public static void PutIslefthandedness(Context context, String islefthandedness) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("islefthandedness", islefthandedness).commit();
    }

    public static String GetIslefthandedness(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("islefthandedness", "");
    }

    public static void PutDifficulty(Context context, String difficulty) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("difficulty", difficulty).commit();
    }

    /**
     * Reads the key "difficulty" that PutDifficulty writes, even though the method names differ.
     */
    public static String GetIsDifficulty(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("difficulty", "");
    }

    public static void PutballColor(Context context, String ballcolor) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("ballcolor", ballcolor).commit();
    }

    /**
     * ballcolor, ballDist and ballControl default to "0" rather than "".
     */
    public static String GetballColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("ballcolor", "0");
    }

    public static void PutballDist(Context context, String ballDist) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("ballDist", ballDist).commit();
    }

    public static String GetballDist(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("ballDist", "0");
    }

    public static void PutballControl(Context context, String ballControl) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("ballControl", ballControl).commit();
    }

    public static String GetballControl(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("ballControl", "0");
    }





    public static void PutKakaoConnetPopUpData(Context context, String kakaoConnet) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("kakaoConnet", kakaoConnet).commit();
    }

    /**
     * Defaults to "0" like the store pop-up flag.
     */
    public static String GetKakaoConnetPopUpData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("kakaoConnet", "0");
    }


    /**
     * The keys ending in 2 form a second, separate set (teeheight2, teebox2, islefthandedness2,
     * difficulty2, ballcolor2). Writing one set never changes the other.
     */
    public static void PutTeeheight2(Context context, String teeheight) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("teeheight2", teeheight).commit();
    }

    public static String GetTeeheight2(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("teeheight2", "");
    }


    public static void PutTeebox2(Context context, String teebox) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("teebox2", teebox).commit();
    }

    public static String GetTeebox2(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("teebox2", "");
    }

    public static void PutIslefthandedness2(Context context, String islefthandedness) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("islefthandedness2", islefthandedness).commit();
    }

    public static String GetIslefthandedness2(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("islefthandedness2", "");
    }

    public static void PutDifficulty2(Context context, String difficulty) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("difficulty2", difficulty).commit();
    }

    public static String GetIsDifficulty2(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("difficulty2", "");
    }

    public static void PutballColor2(Context context, String ballcolor) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("ballcolor2", ballcolor).commit();
    }

    /**
     * ballcolor2 defaults to "" while ballcolor defaults to "0", so the two read differently when
     * both are unset.
     */
    public static String GetballColor2(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("ballcolor2", "");
    }


    /**
     * The notice, event and competition versions are stored as strings with "" as their default.
     * No ordering or comparison is done here.
     */
    public static void PutNoticeVersion(Context context, String noticeVersion) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("noticeVersion", noticeVersion).commit();
    }


    public static String GetNoticeVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("noticeVersion", "");
    }


    public static void PutEventVersion(Context context, String eventVersion) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("eventVersion", eventVersion).commit();
    }


    public static String GetEventVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("eventVersion", "");
    }

    public static void PutCompetitionVersion(Context context, String competitionVersion) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        pref.edit().putString("competitionVersion", competitionVersion).commit();
    }

    public static String GetCompetitionVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        return pref.getString("competitionVersion", "");
    }


    /**
     * Stores the count in "pref2" under the key recordAnalysisInfo, whose name differs from the
     * method's. Because it lives in "pref2", it survives RemoveAccountInfo.
     */
    public static void PutShakeCount(Context context, int recordData) {
        SharedPreferences pref = context.getSharedPreferences("pref2", Activity.MODE_PRIVATE);
        pref.edit().putInt("recordAnalysisInfo", recordData).commit();
    }

    /**
     * Reads from "pref2", the same file that PutShakeCount writes, and returns 0 until a count has
     * been stored.
     */
    public static int GetShakeCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref2", Activity.MODE_PRIVATE);
        return pref.getInt("recordAnalysisInfo", 0);
    }


}
