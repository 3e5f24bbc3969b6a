package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.QREventWebView;
import com.evronor.tupVision.dev_activity.QRLoginEventWebActivity;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements
		SensorEventListener {

	/**
	 * Static, so it is shared by every instance. It is sent as authAccountId and in error logs.
	 */
	public static String accountId = "";
	private String machineCodeData;
	private String machineTypeData;
	private String shopCodeData;
	private String qr_result_msg;
	private String token = "";
	private String kakaokeyid = "";
	private String qrLoginId = "";
	private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
	private String serviceName = null; /* 플랫폼 정보 */

	/**
	 * Static and overwritten by each "E000" web QR response in either step.
	 */
	private static String PublicKey;


	/* 시뮬레이터 아이디 */
	private String simulatorid = null;
	private String randomkey = null;
	private String tuptype = null;

	/**
	 * Overwritten by each QRLoginTask response and read by GetDeviceInfo.
	 */
	private String errorCode = "Success";

	/* 에러 메시지 */
	private String errorWebCode = "Success";

	/* QR에서 내려온 이미지 이벤트 URL */
	private String qrimgUrl = null;
	/* QR에서 내려온 이벤트 URL */
	private String qreventUrl = null;
	/* QR에서 내려온 이벤트 Flag */
	private String qreventFlag = null;

	private String qr_gswing_msg = "";

	private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

	public String qrmsg = "";
	private String qrresult;

	/**
	 * China uses the SMS URL, and the mode depends on serviceName. Other countries always send
	 * "tv2_gamelogin" with kakaoid and servicenm to the service URL. In the China branch
	 * serviceName must be non-null before this runs.
	 */
	private void QRLoginTask() {
		Request request = null;
		if (ApplicationActivity.countryCode.equals("CN")) {
			RequestBody requestBody = null;
			if (serviceName.equals("tupvision")) {
				requestBody = new FormBody.Builder()
						.add("mode", "tp_gamelogin")
						.add("id", qrLoginId).add("simulator", simulatorid)
						.add("randkey", randomkey).build();
			} else
				requestBody = new FormBody.Builder()
						.add("mode", "tv2_gamelogin")
						.add("id", qrLoginId).add("simulator", simulatorid)
						.add("randkey", randomkey).build();
			request = new Request.Builder()
					.url(ApplicationActivity.getSmsUrl())
					.post(requestBody).build();
		} else {
			RequestBody requestBody = new FormBody.Builder()
					.add("mode", "tv2_gamelogin").add("id", qrLoginId)
					.add("kakaoid", kakaokeyid).add("simulator", simulatorid)
					.add("randkey", randomkey).add("servicenm", serviceName)
					.build();
			request = new Request.Builder()
					.url(ApplicationActivity.getServiceUrl())
					.post(requestBody).build();
		}
		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());
					// The value is discarded, but getString still throws when "resultMessage" is
					// missing, so such a response is dropped before any field or screen changes.
					jsonObject.getString("resultMessage");
					Log.i("log", "qr jsonObject : " + jsonObject);
					qr_result_msg = jsonObject.getString("resultCode");

					if (qr_result_msg.equals("E000")) {
						errorCode = "Success";
						JSONObject results = jsonObject
								.getJSONObject("resultData");
						qrimgUrl = results.getString("imgUrl");
						qreventUrl = results.getString("eventUrl");
						qreventFlag = results.getString("eventYn");
					} else {
						errorCode = jsonObject.getString("resultData");
						// Codes not listed here keep the raw "resultData" text, which is then
						// shown in the toast and sent in the error log.
						switch (errorCode) {
							case "-1":
								errorCode = "ID Not Valid -1";
								break;
							case "-2":
								errorCode = "simulcode Not valid -2";
								break;
							case "-3":
								errorCode = "random key error -3";
								break;
							case "-4":
								errorCode = "client not found -4";
								break;
							case "-5":
								errorCode = getString(R.string.main_home_qr_msg_5) + " -5";
								break;
							case "-6":
								errorCode = getString(R.string.main_home_qr_msg_5) + " -6";
								break;
							case "-7":
								errorCode = "randomkey different -7";
								break;
							case "-8":
								errorCode = "time out -8";
								break;
							case "-10":
								errorCode = "server not connect -10";
								break;
						}
					}

					// OkHttp runs this callback off the main thread, so toasts and startActivity
					// are posted to the UI thread. The runnable reads the fields at run time, not
					// the values set just above.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// getString returns the text "null" for a JSON null, so that string is
							// treated like an empty code.
							if (qr_result_msg != null && !qr_result_msg.equals("null") && !qr_result_msg.equals("")) {
								if (qr_result_msg.equals("E000")) {
									// For "tupvision2" the success toast always shows. For other
									// services it shows, and the event opens, only when tuptype is
									// non-empty.
									if (serviceName.equals("tupvision2")) {
										Toast.makeText(ReNewMainActivity.this,
												getString(R.string.main_home_qr_msg_1),
												Toast.LENGTH_LONG).show();
										// An event opens only when eventYn is "1". A non-empty
										// image URL opens the image event screen. Otherwise a
										// non-null event URL opens the plain event web view.
										if (qreventFlag.equals("1")) {
											if (qrimgUrl != null && qrimgUrl.length() > 0) {
												Intent intent = new Intent(ReNewMainActivity.this, QRLoginEventWebActivity.class);
												intent.putExtra("imgUrl", qrimgUrl);
												intent.putExtra("eventUrl", qreventUrl);
												intent.putExtra("eventFlag", qreventFlag);
												startActivity(intent);
												overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
											} else if (qreventUrl != null) {
												Intent intent = new Intent(ReNewMainActivity.this, QREventWebView.class);
												intent.putExtra("eventUrl", qreventUrl);
												startActivity(intent);
												overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
											}
										}
									} else {
										try {
											if (tuptype != null && !tuptype.equals("")) {
												Toast.makeText(ReNewMainActivity.this, getString(R.string.main_home_qr_msg_1), Toast.LENGTH_LONG).show();
												if (qreventFlag.equals("1")) {
													if (qrimgUrl != null && qrimgUrl.length() > 0) {
														Intent intent = new Intent(ReNewMainActivity.this, QRLoginEventWebActivity.class);
														intent.putExtra("imgUrl", qrimgUrl);
														intent.putExtra("eventUrl", qreventUrl);
														intent.putExtra("eventFlag", qreventFlag);
														startActivity(intent);
														overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
													} else if (qreventUrl != null) {
														Intent intent = new Intent(ReNewMainActivity.this, QREventWebView.class);
														intent.putExtra("eventUrl", qreventUrl);
														startActivity(intent);
														overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
													}
												}
											}
										} catch (Exception e) {
											Toast.makeText(ReNewMainActivity.this, e + "", Toast.LENGTH_LONG).show();
										}
									}
								}else if (qr_result_msg.equals("E104")) {
									// An already-logged-in result shows a message but sends no
									// error log.
									Toast.makeText(ReNewMainActivity.this, " 이미 로그인 되어 있습니다. ", Toast.LENGTH_LONG).show();
								}else {
									Toast.makeText(ReNewMainActivity.this,
											getString(R.string.main_home_qr_msg_4)
													+ "[ " + errorCode + " ]",
											Toast.LENGTH_LONG).show();
									// Every other failure code reports errorCode to the server.
									GetDeviceInfo();
								}
							} else {
								try {
									Toast.makeText(ReNewMainActivity.this,
											getString(R.string.main_home_qr_msg_4)
													+ "[ " + errorCode + " ]",
											Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									Toast.makeText(ReNewMainActivity.this, e + "", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Player id comes from the Kakao profile in Kakao mode, otherwise from the stored user id.
	 * playerCode is always "0".
	 */
	public void QRGswingLogin() {
		Request request = null;

		if (AccountInfoHelper.GetLoginMode(ReNewMainActivity.this).equals(
				"kakao")) {
			HashMap<String, String> item = AccountInfoHelper
					.GetKakaoInfo(ReNewMainActivity.this);
			RequestBody requestBody = new FormBody.Builder()
					.add("shopCode", shopCodeData)
					.add("machineCode", machineCodeData)
					.add("machineType", machineTypeData)
					.add("playerCode", "0").add("playerId", item.get("id"))
					.add("authAccountId", accountId).build();
			request = new Request.Builder()
					.url(getString(R.string.gswing_QRLoginUrl)).post(requestBody).build();
		} else {
			RequestBody requestBody = new FormBody.Builder()
					.add("shopCode", shopCodeData)
					.add("machineCode", machineCodeData)
					.add("machineType", machineTypeData)
					.add("playerCode", "0")
					.add("playerId",
							AccountInfoHelper
									.GetUserId(ReNewMainActivity.this))
					.add("authAccountId", accountId).build();
			request = new Request.Builder()
					.url(getString(R.string.gswing_QRLoginUrl)).post(requestBody).build();
		}

		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());
					qr_gswing_msg = jsonObject.getString("result");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (qr_gswing_msg.equals("-99")) {
								Toast.makeText(ReNewMainActivity.this,
										"프렌즈 스크린 G 게임 / 웹에서 최소 1번 로그인 후 이용가능",
										Toast.LENGTH_LONG).show();
							} else if (Integer.parseInt(qr_gswing_msg) > 0) {
								Toast.makeText(ReNewMainActivity.this,
										"프렌즈 스크린 G 로그인 성공",
										Toast.LENGTH_LONG).show();
								// Must run after qr_gswing_msg holds this response's result.
								QRGswingEventLogin();
							} else {
								Toast.makeText(ReNewMainActivity.this,
										"로그인 실패" + "[ " + qr_gswing_msg + " ]",
										Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 이벤트 URL 처리
	 */
	public void QRGswingEventLogin() {

		RequestBody requestBody = new FormBody.Builder()
				.add("mode", "tv2_eventqrlogincash").add("code", qr_gswing_msg).build();
		Request request = new Request.Builder()
				.url(ApplicationActivity.getServiceUrl())
				.post(requestBody).build();

		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());
					// Read only so a response without "resultMessage" fails into the JSONException
					// branch and nothing opens.
					jsonObject.getString("resultMessage");

					String result_code = jsonObject.getString("resultCode");
					if (result_code.equals("E000")) {
						JSONObject results = jsonObject
								.getJSONObject("resultData");

						final String gsinwg_qreventUrl = results
								.getString("eventUrl");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (gsinwg_qreventUrl.length() > 0) {
									Intent intent = new Intent(
											ReNewMainActivity.this,
											QREventWebView.class);
									intent.putExtra("eventUrl",
											gsinwg_qreventUrl);
									startActivity(intent);
									overridePendingTransition(
											R.anim.activityfadein,
											R.anim.splashfadeout);
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * First step of web QR login. It sends randomkey as qrdata, stores resultMessage in PublicKey
	 * on "E000", then builds appdata and calls QRWebLoginSendTask.
	 */
	private void QRWebLoginTask() {
		RequestBody requestBody = new FormBody.Builder().add("qrdata",
				randomkey).build();

		Request request = new Request.Builder()
				.url(getString(R.string.tupWebQR)).post(requestBody).build();

		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());
					qrmsg = jsonObject.getString("resultCode");

					if (qrmsg.equals("E000")) {
						errorWebCode = qrmsg;
						PublicKey = jsonObject.getString("resultMessage");
					} else {
						errorWebCode = qrmsg;
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (errorWebCode.equals("E000")) {
								try {
									String user_data;
									String token_data ;

									// Kakao mode encodes qrLoginId, other modes the stored user
									// id. Both encode the same token.
									if (AccountInfoHelper.GetLoginMode(
											ReNewMainActivity.this).equals(
											"kakao")) {
										// Base64 with NO_WRAP keeps each encoded part on one line,
										// so the "\n" joined in below is the only line break in
										// appdata and splits user from token.
										user_data = Base64.encodeToString(
												encode(qrLoginId),
												Base64.NO_WRAP);
										token_data = Base64.encodeToString(
												encode(token),
												Base64.NO_WRAP);
									} else {
										user_data = Base64
												.encodeToString(
														encode(AccountInfoHelper.GetUserId(ReNewMainActivity.this)),
														Base64.NO_WRAP);
										token_data = Base64.encodeToString(
												encode(token),
												Base64.NO_WRAP);
									}

									if (!user_data.equals("")
											&& !token_data.equals("")) {
										// appdata is two lines: the encoded user id, then the
										// encoded token.
										qrresult = user_data + "\n"
												+ token_data;
										QRWebLoginSendTask();
									} else {
										Toast.makeText(
												ReNewMainActivity.this,
												getString(R.string.main_home_qr_msg_18)
														+ " ["
														+ errorWebCode + " ]",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else if (errorWebCode.equals("E104"))  {
								Toast.makeText(
										ReNewMainActivity.this,
										getString(R.string.main_home_qr_msg_19),
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										ReNewMainActivity.this,
										getString(R.string.main_home_qr_msg_18)
												+ " ["
												+ errorWebCode + " ]",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Second step. It sends the same randomkey with appdata, and on "E000" PublicKey is
	 * overwritten again.
	 */
	private void QRWebLoginSendTask() {
		RequestBody requestBody = new FormBody.Builder().add("qrdata", randomkey)
				.add("appdata", qrresult).build();

		Request request = new Request.Builder()
				.url(getString(R.string.tupWebPostQR)).post(requestBody).build();

		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());

					qrmsg = jsonObject.getString("resultCode");

					if (qrmsg.equals("E000")) {
						errorWebCode = qrmsg;
						PublicKey = jsonObject.getString("resultMessage");
					} else {
						errorWebCode = qrmsg;
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (errorWebCode.equals("E000")) {
								Toast.makeText(
										ReNewMainActivity.this,
										getString(R.string.main_home_qr_msg_17),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										ReNewMainActivity.this,
										getString(R.string.main_home_qr_msg_16)
												+ " ["
												+ errorWebCode + " ]",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends errorCode with the device and OS version to the server error log. The response changes
	 * nothing on screen.
	 */
	private void GetDeviceInfo() {
		final Date date = new Date();
		// The pattern gives a 19-character local time on a 24-hour clock, in the device's default
		// time zone.
		SimpleDateFormat CurTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String NowDate = CurTimeFormat.format(date);

		RequestBody requestBody = new FormBody.Builder()
				.add("mode", "tv2_qrerrorlog").add("accountid", accountId)
				.add("device", Build.DEVICE).add("osversion", Build.VERSION.RELEASE)
				.add("errormsg", errorCode).add("logtime", NowDate)
				.add("app", "App_TupVision").build();

		Request request = new Request.Builder()
				.url(ApplicationActivity.getServiceUrl())
				.post(requestBody).build();

		httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					JSONObject jsonObject = new JSONObject(response.body()
							.string());
					final String result_message = jsonObject
							.getString("resultMessage");

					if (result_message.equals("Success")) {
						// Result unused; the call only makes a "Success" response without
						// "resultData" throw.
						jsonObject.getJSONObject("resultData");
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The argument is read as dp and the result is pixels, truncated toward zero. With density
	 * 2.75, 10 gives 27.
	 */
	public int pxToDp2(int px, Context ctx) {
		Resources r = ctx.getResources();
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, r.getDisplayMetrics());
		return dp;
	}

	/**
	 * Returns null when there is no active network.
	 */
	private NetworkInfo getNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager)this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo;
	}

	/**
	 * Returns null when the key is absent, or when getString throws, after printing the stack
	 * trace.
	 */
	public String getJsonString(JSONObject json, String key) {

		String outValue = null;

		if (json.has(key)) {
			try {
				outValue = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return outValue;
	}
}
