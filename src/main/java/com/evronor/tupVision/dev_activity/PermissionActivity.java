/*
 * Runs the permission step at first launch: for the com.evronor.tupVisionCh package it switches
 * the app locale to Chinese, then asks through TedPermission for storage and location permissions.
 * On grant it subscribes to the notice messaging topic, stores the Firebase token on the
 * application, fetches the advertising id in the background and arms the finish button. On denial
 * it shows a toast and closes. The finish button records the permission and goes to
 * ReNewMainActivity when a saved accountId is found, or to LoginActivity otherwise.
 */
package com.evronor.tupVision.dev_activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class PermissionActivity extends AppCompatActivity {

    private ApplicationActivity app;
    private AccountInfoHelper accountInfoHelper;

    private AppCompatButton finish_button;

    private String imei=null;
    private String imsi=null;
    private String macAddress=null;
    private String android_id=null;
    private String androidUnque=null;
    /**
     * Target of the finish button, chosen at click time from the saved account info.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is switched before setContentView, so the layout and strings below load in
        // Chinese. Both the base and the application resources are updated, so later getString
        // calls on either context agree.
        if(this.getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")){
            Locale locale =new Locale("zh");
            Locale.setDefault(locale);
            Configuration config1 = getBaseContext().getResources().getConfiguration();
            config1.locale =locale;
            getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config1,  getApplicationContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.layout_permission);
        app = (ApplicationActivity) getApplication();
        accountInfoHelper = new AccountInfoHelper();

        finish_button = (AppCompatButton) findViewById(R.id.finish_button);

        // No click listener is set on the finish button in this class until onPermissionGranted
        // runs.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Subscribes this device to the "notice" messaging topic.
                FirebaseMessaging.getInstance().subscribeToTopic("notice");

                // Copies the current Firebase instance token into the application's regId field.
                app.regId =  FirebaseInstanceId.getInstance().getToken();
                androidUnque();

                finish_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves 1 as the permission value before choosing where to go.
                        AccountInfoHelper.PutPermission(PermissionActivity.this, 1);
                        try {
                            // getString throws JSONException when accountId is absent, and the
                            // catch sends that case to LoginActivity, so both a missing id and a
                            // failed read end at login.
                            if(accountInfoHelper.GetAccountInfo(PermissionActivity.this).getString("accountId") != null) {
                                intent = new Intent(PermissionActivity.this, ReNewMainActivity.class);
                            } else {
                                intent = new Intent(PermissionActivity.this, LoginActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            intent = new Intent(PermissionActivity.this, LoginActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(PermissionActivity.this, getString(R.string.permission_src_appclose), Toast.LENGTH_LONG).show();
                finish();
            }
        };

        // check() shows the request and later calls onPermissionGranted or onPermissionDenied with
        // the result.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedTitle(getString(R.string.permission_src_dialog_agree_title))
                .setDeniedMessage(getString(R.string.permission_src_dialog_agree_body))
                .setGotoSettingButtonText(getString(R.string.permission_src_dialog_ok))
                .setPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .check();
    }

    /**
     * Fetches the advertising id on a background thread, because the Play services call blocks,
     * and saves it with AccountInfoHelper; nothing is done with the result on the UI thread.
     */
    public void androidUnque(){

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Any failure here leaves idInfo null; getId below then throws, the catch logs
                    // it and no id is stored.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String advertId = null;
                try{
                    advertId = idInfo.getId();
                    AccountInfoHelper.PutAndroidUniqueId(PermissionActivity.this, advertId);
                } catch (Exception e){
                    e.printStackTrace();
                }

                return advertId;
            }

            @Override
            protected void onPostExecute(String advertId) {
            }


        };
        task.execute();

    }



}
