package com.evronor.tupVisionCh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evronor.gc.AsyncTask;
import com.evronor.gc.LocationService;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Application class named in the manifest. It is the program's
 * com.evronor.tupVision.activity.ApplicationActivity plus the members that only the older screens
 * of this package use: their service addresses, Flurry sessions, image helpers, the "pref"
 * account store and their account requests.
 */
public class ApplicationActivity extends com.evronor.tupVision.activity.ApplicationActivity {

	private static final String TAG = "ApplicationActivity";

	/** The key the older screens also pass to FlurryAgent directly. */
	private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	/** Service addresses of the older screens, read from the string resources by settingUrl(). */
	public String apiVersion1Url, apiVersion2Url, apiVersion3Url;
	public String tupProSms, tupEvent, tupQR, tupWebQR, tupWebPostQR;
	public String webUrl, eventwebUrl, clauseUrl, clauseUrl2, realCdn;

	/** The app name the service expects in the "app" field. */
	public String ko_AppString = "App_TupVision";

	/** The newest version and its update flag ("0" optional, else forced), from checkVersion(). */
	public String lastedVersion = "";
	public String updateFlag = "0";

	/** Notices older than this many days count as read. */
	public int limitDay = 7;
	public int noticeTotalValue = 0;
	/** Notice number to read state ("0" = read), copied into the "prefMap" preferences. */
	public Map<String, String> noticeMap = new HashMap<String, String>();

	/** The number entered for SMS verification, in E.164 form. */
	public String phoneNumberE = "";

	/** The hole map shown by the zoom screen, handed over by the hole screens. */
	public Bitmap zoomImage;

	/** The user's own round, kept by the score card for its follow-up screens. */
	public String myScore, myNickNm, myCharRoundId, myParCnt;

	/** The Baidu location client of the map screen. */
	public LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		settingUrl();
		// Until checkVersion() answers, the installed version counts as the newest one.
		lastedVersion = version;

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		locationService = new LocationService(getApplicationContext());
	}

	/** Reads the service addresses from the string resources. */
	public void settingUrl() {
		apiVersion1Url = getString(R.string.apiVersion1Url);
		apiVersion2Url = getString(R.string.apiVersion2Url);
		apiVersion3Url = getString(R.string.apiVersion3Url);
		tupProSms = getString(R.string.tupProSms);
		tupEvent = getString(R.string.tupEvent);
		tupQR = getString(R.string.tupQR);
		tupWebQR = getString(R.string.tupWebQR);
		tupWebPostQR = getString(R.string.tupWebPostQR);
		webUrl = getString(R.string.webUrl);
		eventwebUrl = getString(R.string.eventwebUrl);
		clauseUrl = getString(R.string.clauseUrl);
		clauseUrl2 = getString(R.string.clauseUrl2);
		realCdn = getString(R.string.realCdn);
	}

	/**
	 * Asks the service for the newest version (mode tv2_checkappversion) and fills lastedVersion
	 * and updateFlag. It blocks, so call it off the main thread. A failed request leaves both as
	 * they were.
	 */
	public void checkVersion() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mode", "tv2_checkappversion");
		params.put("app", ko_AppString);
		params.put("os", "android");
		params.put("version", version);
		try {
			JSONObject result = new JSONObject(sendHttp(params, getServiceUrl()));
			if (result.getString("resultMessage").equals("Success")) {
				JSONObject resultData = new JSONObject(result.getString("resultData"));
				lastedVersion = resultData.getString("lastedVersion");
				updateFlag = resultData.optString("updateFlag", "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ---------------------------------------------------------------- analytics */

	public void startFlurry(Context context) {
		FlurryAgent.onStartSession(context, FLURRY_API_KEY);
	}

	public void endFlurry(Context context) {
		FlurryAgent.onEndSession(context);
	}

	/* ---------------------------------------------------------------- dialogs */

	/**
	 * Offers a retry of the failed request on the given screen; the other button closes every
	 * activity. Callable from any thread.
	 */
	public void showRetryDialog(final Activity activity, final Runnable retry) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
					.setTitle(getString(R.string.connection_failed))
					.setMessage(getString(R.string.connection_failed_message))
					.setPositiveButton(getString(R.string.connection_failed_btn1), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							retry.run();
						}
					})
					.setNegativeButton(getString(R.string.connection_failed_btn2), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							allFinishActivity(null);
						}
					})
					.show();
			}
		});
	}

	/* ---------------------------------------------------------------- units */

	/** Converts pixels to density-independent pixels for this screen: 30 gives 10 at 3x. */
	public int pxToDp(int px, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	public double yard2meter(double yard) {
		return yard * 0.9144;
	}

	/* ---------------------------------------------------------------- images */

	/** Options for list and detail images: cached in memory and on disk. */
	public DisplayImageOptions GetImageLoaderConfiguration(Context context) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** The same options for profile pictures, drawn as circles. */
	public DisplayImageOptions GetRoundImageLoaderConfiguration(Context context) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/** The user's own profile picture, kept in the app's files as profile.jpg. */
	private File getProfileFile() {
		return new File(getFilesDir(), "profile.jpg");
	}

	/**
	 * Shows the user's saved profile picture: type 1 as a circle (profile headers), any other type
	 * as it is. Without a saved picture the view keeps its current image.
	 */
	public void LoadUserImage(RecyclingImageView view, Context context, int type) {
		File file = getProfileFile();
		if (!file.isFile()) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			return;
		}
		if (type == 1) {
			view.setImageDrawable(getRoundedCornerBitmapDrawable(context, bitmap));
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * A copy of the bitmap with corners rounded by half its shorter side, so a square picture
	 * becomes a circle. A null bitmap gives null.
	 */
	public Drawable getRoundedCornerBitmapDrawable(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return new BitmapDrawable(context.getResources(), output);
	}

	public void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** Drops the image loader's memory cache; the disk cache stays. */
	public void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** Deletes a folder of the app's cache ("/replyCache/") with everything in it. */
	public void trimCache(Context context, String dirName) {
		deleteRecursively(new File(context.getCacheDir(), dirName));
	}

	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * A new, empty file for a camera or crop result, in the external cache when there is one (so
	 * the camera app can write it), else the internal cache.
	 */
	public Uri createCacheFile() {
		File dir = getExternalCacheDir();
		if (dir == null) {
			dir = getCacheDir();
		}
		File file = new File(dir, "tmp_" + System.currentTimeMillis() + ".jpg");
		return Uri.fromFile(file);
	}

	/** Writes the bitmap as JPEG at the given quality (0-100) to the uri. */
	public void BitmapSaveToFileCach(Context context, Uri uri, Bitmap bitmap, int quality) {
		OutputStream out = null;
		try {
			out = context.getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes the capture file of GetFilePath(). */
	public void FilePathDelete() {
		new File(GetFilePath()).delete();
	}

	/* ---------------------------------------------------------------- account store */

	/**
	 * Stores the logged-in account in the "pref" preferences under the keys the older screens
	 * read. The four game settings are stored as ints (a value that is no number gives 0) and the
	 * handicap as "loginHandi".
	 */
	public void saveUser(String userId, String activeFlag, String accountId, String token, String nicknm,
			String gender, String profile, String nicknameAutoFlag, String teetype, String teeheight,
			String handtype, String difficulty, String ballcolor, String handicap,
			String openProfileFlag, String openRoundFlag) {
		SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
		editor.putString("user_id", userId);
		editor.putString("activeFlag", activeFlag);
		editor.putString("accountId", accountId);
		editor.putString("token", token);
		editor.putString("nicknm", nicknm);
		editor.putString("gender", gender);
		editor.putString("profile", profile);
		editor.putString("nicknameAutoFlag", nicknameAutoFlag);
		editor.putInt("teetype", toInt(teetype));
		editor.putInt("teeheight", toInt(teeheight));
		editor.putInt("handtype", toInt(handtype));
		editor.putInt("difficulty", toInt(difficulty));
		editor.putString("ballcolor", ballcolor);
		editor.putString("loginHandi", handicap);
		editor.putString("openProfileFlag", openProfileFlag);
		editor.putString("openRoundFlag", openRoundFlag);
		editor.commit();
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/* ---------------------------------------------------------------- account requests */

	/**
	 * Registers the Baidu push channel id with the service for this account (mode
	 * tp_registappkey). It blocks; the answer is only logged.
	 */
	public void BaiduSend(String accountId, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mode", "tp_registappkey");
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("appversion", version);
		params.put("os", "android");
		params.put("appkey", regId == null ? "" : regId);
		Log.i(TAG, "BaiduSend : " + sendHttp(params, apiVersion1Url));
	}

	/**
	 * Sends the number of recent rounds the user's statistics cover (mode tp_setroundcnt). It
	 * blocks; the answer is only logged.
	 */
	public void sendDate(String roundCount, String accountId, String token, Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mode", "tp_setroundcnt");
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("setroundcnt", roundCount);
		Log.i(TAG, "sendDate : " + sendHttp(params, apiVersion1Url));
	}

	/**
	 * Which sections have something new for the account (mode tp_newiconcheck): for type "top"
	 * {top}, for "more" {scorecard, swingmovie, competition, friend, event, course, shop, notice},
	 * each "1" or "0". Returns the resultData text; it blocks. A failed request gives "".
	 */
	public String NewIconCheck(String accountId, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mode", "tp_newiconcheck");
		params.put("accountid", accountId);
		params.put("type", type);
		try {
			JSONObject result = new JSONObject(sendHttp(params, apiVersion1Url));
			if (result.getString("resultMessage").equals("Success")) {
				return result.getString("resultData");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Downloads the account's profile picture into profile.jpg, or deletes that file when the
	 * account has none ("", "null"). It blocks.
	 */
	public void getProfileSave(String profileUrl) {
		File file = getProfileFile();
		if (DataNullCheck(profileUrl)) {
			file.delete();
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(profileUrl).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Uploads profile.jpg as the account's profile picture (multipart mode tp_modifyprofile, file
	 * field profileimg). It blocks; the answer is only logged.
	 */
	public void photoUpload(String accountId) {
		File file = getProfileFile();
		if (!file.isFile()) {
			return;
		}
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(apiVersion1Url);
		try {
			post.setEntity(MultipartEntityBuilder.create()
					.addTextBody("mode", "tp_modifyprofile")
					.addTextBody("accountid", accountId)
					.addBinaryBody("profileimg", file, ContentType.create("image/jpeg"), "profile.jpg")
					.build());
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				Log.i(TAG, "photoUpload : " + EntityUtils.toString(entity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Makes the Kakao profile picture the account's picture: download, then upload. It blocks. */
	public void kakaoProfileUpload(String accountId, String profileImageUrl) {
		getProfileSave(profileImageUrl);
		photoUpload(accountId);
	}

	/** The device's own phone number, or "" when it is unknown or not permitted. */
	public String getMyPhoneNumber() {
		try {
			TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String number = telephony.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Friend sync: sends the phone numbers in the address book, except those of friends the user
	 * cut (kept in "pref_cut_phone"), so the service adds their accounts as friends (mode
	 * tv_sync_friend, numbers comma-separated). On success the time is kept as
	 * "friend_synchronizing_time" for the friend settings screen.
	 */
	public class phoneTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
			Set<String> cut = new LinkedHashSet<String>();
			for (String key : getSharedPreferences("pref_cut_phone", MODE_PRIVATE).getAll().keySet()) {
				cut.add(key.replaceAll("[^0-9]", ""));
			}

			StringBuilder numbers = new StringBuilder();
			for (String number : readContactNumbers()) {
				if (cut.contains(number)) {
					continue;
				}
				if (numbers.length() > 0) {
					numbers.append(',');
				}
				numbers.append(number);
			}

			HashMap<String, String> request = new HashMap<String, String>();
			request.put("mode", "tv_sync_friend");
			request.put("accountid", pref.getString("accountId", ""));
			request.put("phonenumbers", numbers.toString());
			return sendHttp(request, apiVersion3Url);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (new JSONObject(result).getString("resultMessage").equals("Success")) {
					SimpleDateFormat day = new SimpleDateFormat("MM월 dd일 a hh:mm");
					getSharedPreferences("pref", MODE_PRIVATE).edit()
							.putString("friend_synchronizing_time", day.format(new Date())).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Distinct phone numbers of the address book, digits only; none without the permission. */
	private Set<String> readContactNumbers() {
		Set<String> numbers = new LinkedHashSet<String>();
		if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return numbers;
		}
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return numbers;
		}
		try {
			while (cursor.moveToNext()) {
				String number = cursor.getString(0);
				if (number != null) {
					number = number.replaceAll("[^0-9]", "");
					if (number.length() > 0) {
						numbers.add(number);
					}
				}
			}
		} finally {
			cursor.close();
		}
		return numbers;
	}
}
