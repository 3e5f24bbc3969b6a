package com.evronor.tupVision.dev_activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;

import java.util.Locale;

/**
 * Base of the plain screens (settings, sign-up steps, web views, records). It has the same API as
 * ReNewBaseAppCompatActivity without the drawer: the subclass sets its layout and title before
 * super.onCreate, and back handling goes through _onBackPressed and activity_finish.
 *
 * If the layout holds the shared back toolbar, its title view (toolbar_title) shows the title and
 * its back button (toolbar_back_btn) calls activity_finish. A subclass that sets its own listener
 * on that button afterwards replaces this one.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * The default of 0 is not a valid layout id, so setContentResID must replace it.
     */
    private int mContentViewResID = 0;
    private String mTitle = "";
    private TextView mTitleView;

    /**
     * Kept for API parity with ReNewBaseAppCompatActivity. These screens have no drawer, so the
     * value changes nothing.
     */
    private boolean dragMode = false;
    private boolean menuVisible = false;

    public void setContentResID(int contentResID) {
        mContentViewResID = contentResID;
    }

    /**
     * Usually called before super.onCreate; the title is shown once the layout is inflated. A
     * later call updates the toolbar title at once.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    /**
     * Shows or hides the toolbar's menu button (toolbar_menu) when the layout has one.
     */
    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    @Override
    protected void onStart() {
        // Repeats the locale override from onCreate, as ReNewBaseAppCompatActivity does, so a
        // restarted screen resolves its resources in the same language.
        applyPackageLocale();
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same language rule as ReNewBaseAppCompatActivity: the Chinese package shows Chinese
        // resources, forced before the layout is inflated.
        applyPackageLocale();

        super.onCreate(savedInstanceState);
        // The layout id must be set through setContentResID before this onCreate runs.
        setContentView(mContentViewResID);

        View titleView = findViewById(R.id.toolbar_title);
        if (titleView instanceof TextView) {
            mTitleView = (TextView) titleView;
            mTitleView.setText(mTitle);
        }

        View backButton = findViewById(R.id.toolbar_back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_finish();
                }
            });
        }

        View menuButton = findViewById(R.id.toolbar_menu);
        if (menuButton != null) {
            menuButton.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The layouts carry their own title view (toolbar_title), so the toolbar's built-in title,
     * which AppCompat would fill with the activity label, stays hidden.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void applyPackageLocale() {
        if (getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale newLocale = new Locale("zh");
            Locale.setDefault(newLocale);
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            configuration.locale = newLocale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(configuration, getApplicationContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Called by the toolbar's back button. Subclasses override it to log or set a result first.
     */
    public void activity_finish() {
        finish();
    }

    /**
     * A subclass can consume the back key by returning true from _onBackPressed; only a false
     * result finishes through the default handling.
     */
    @Override
    public void onBackPressed() {
        if (!_onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Subclasses override this to handle back themselves. Returning false keeps the default
     * behaviour.
     */
    public boolean _onBackPressed() {
        return false;
    }
}
