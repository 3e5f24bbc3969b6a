/*
 * Home-screen widget provider for the body_widget layout whose single button opens QRCode when the
 * stored "widget" flag is 1 and SplashActivity otherwise. onUpdate rebuilds the view and click
 * intent for each widget ID it is given. updateWidget broadcasts CLICK_ACTION. onReceive answers
 * that broadcast by rerunning onUpdate over all of this provider's instance IDs, which applies the
 * current flag to every widget, and passes any other action to the base class.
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

public class WidgetActivity extends AppWidgetProvider {
	private Intent intent;
	private RemoteViews remoteView;
	private PendingIntent pendingIntent;
	private SharedPreferences pref;
	private int widgetId;
	private int widgetLoginResult;
	/**
	 * Holds the same action string as Widget2Activity's CLICK_ACTION2.
	 */
	private static final String CLICK_ACTION = "com.evronor.tupVision.logout";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		for (int i = 0; i < appWidgetIds.length; i++) {
			widgetId = appWidgetIds[i];
			// The flag is the same for every ID in one pass, so all instances get the same target;
			// a missing key counts as 0 and sends taps to the splash screen.
			widgetLoginResult = pref.getInt("widget", 0);

			if(widgetLoginResult == 1){
				intent = new Intent(context, QRCode.class);
			}else{
				intent = new Intent(context, SplashActivity.class);
				intent.putExtra("notice_intent_flag", "splash");
			}

			// FLAG_UPDATE_CURRENT keeps one PendingIntent per target activity and overwrites its
			// extras, so the splash intent carries the current notice_intent_flag.
			pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			remoteView = new RemoteViews(context.getPackageName(),
					R.layout.body_widget);

			remoteView.setOnClickPendingIntent(R.id.widgetBtn, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteView);
		}
	}

	static void updateWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		Intent intent = new Intent();
		intent.setAction(CLICK_ACTION);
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
		if (CLICK_ACTION.equals(intent.getAction())) {
			widgetLoginResult = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("widget", 0);

			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			// 해당 Application Widget provider의 모든 instance의 ID를 가져온다.
			ComponentName cn = new ComponentName(context, WidgetActivity.class);
			// Each instance of this provider is included, so a flag change reaches every placed
			// widget at once.
			int[] mAppWidgetIds = mgr.getAppWidgetIds(cn);

			onUpdate(context, mgr, mAppWidgetIds);
		} else
			super.onReceive(context, intent);
	}
}
