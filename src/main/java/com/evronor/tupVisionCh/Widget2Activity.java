/*
 * Home-screen widget provider whose button launches either the QR screen or the splash screen,
 * depending on a stored widget flag. onUpdate reads the "widget" int from the "pref" preferences
 * and rebuilds the body_widget2 view, with a matching click intent, for each given widget ID.
 * updateWidget sends a broadcast with CLICK_ACTION2. onReceive catches that action, collects every
 * instance ID of this provider and reruns onUpdate, so a change to the flag reaches all placed
 * widgets; other actions go to the base class.
 */
package com.evronor.tupVisionCh;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class Widget2Activity extends AppWidgetProvider {
	private Intent intent;
	private RemoteViews remoteView;
	private PendingIntent pendingIntent;
	private SharedPreferences pref;
	private int widgetId;
	private int widgetLoginResult;
	private static final String CLICK_ACTION2 = "com.evronor.tupVision.logout";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		for (int i = 0; i < appWidgetIds.length; i++) {
			widgetId = appWidgetIds[i];
			// A flag of 1 targets QRCode; 0, which is the default when the key is absent, or any
			// other value targets SplashActivity with notice_intent_flag set to splash.
			widgetLoginResult = pref.getInt("widget", 0);

			if(widgetLoginResult == 1){
				intent = new Intent(context, QRCode.class);
			}else{
				intent = new Intent(context, SplashActivity.class);
				intent.putExtra("notice_intent_flag", "splash");
			}

			// With request code 0, intents for the same target share one PendingIntent, and
			// FLAG_UPDATE_CURRENT refreshes its extras instead of keeping stale ones.
			pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteView = new RemoteViews(context.getPackageName(),
					R.layout.body_widget2);

			remoteView.setOnClickPendingIntent(R.id.widgetBtn, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteView);
		}
	}

	static void updateWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		Intent intent = new Intent();
		intent.setAction(CLICK_ACTION2);
		context.sendBroadcast(intent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CLICK_ACTION2.equals(intent.getAction())) {
			widgetLoginResult = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("widget", 0);

			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			// 해당 Application Widget provider의 모든 instance의 ID를 가져온다.
			ComponentName cn = new ComponentName(context, Widget2Activity.class);
			// Every placed instance is refreshed, not only the one that might have triggered the
			// broadcast.
			int[] mAppWidgetIds = mgr.getAppWidgetIds(cn);

			onUpdate(context, mgr, mAppWidgetIds);
		} else
			super.onReceive(context, intent);
	}
}
