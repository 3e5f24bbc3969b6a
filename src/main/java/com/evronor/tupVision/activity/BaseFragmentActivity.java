/*
 * Builds a screen around a layout chosen by a subclass, adding a toolbar and a navigation drawer
 * that opens from the END edge. onCreate passes mContentViewResID to setContentView, and the
 * default of 0 is not a valid layout. So a subclass must call setContentResID before
 * super.onCreate. That layout must contain the toolbar, drawer_layout and nav_view views. The
 * toolbar icon, the back key and item selection all open or close the drawer.
 */
package com.evronor.tupVision.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.evronor.tupVision.R;

public  class BaseFragmentActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private RelativeLayout actionbar_layout;



    private DrawerLayout drawer;

    private int mContentViewResID = 0;

    public void setContentResID(int layoutResID){


        mContentViewResID  = layoutResID;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, or Android throws.
        supportRequestWindowFeature( Window.FEATURE_NO_TITLE );


        setContentView(mContentViewResID);




        getLayoutInflater().inflate(R.layout.actionbar, null);



        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // This listener replaces the toggle's own click handling, so the icon opens and closes the
        // END-side drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(Gravity.END)){
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);

                }
            }
        });

        // syncState draws the toolbar indicator so it matches the drawer's current open state.
        toggle.syncState();





        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



    }



    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it. The activity is left only when the drawer
        // is already closed.
        if(drawer.isDrawerOpen(Gravity.END)){
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();

        }
    }


    /**
     * The base version handles nothing and returns false. Subclasses can override it to return
     * true when they handle the press.
     */
    public boolean _onBackPressed(){


        return false;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The id is read but not used. Every item just closes the drawer, and returning true marks
        // the item as selected.
        item.getItemId();



        drawer.closeDrawer(Gravity.END);
        return true;
    }
}
