/*
 * Adds nothing to ReNewMainActivity, and onCreate only passes through, so all behaviour comes from
 * the parent activity.
 */
package com.evronor.tupVision.activity;

import android.os.Bundle;

public class HomeActivity extends ReNewMainActivity {
    @SuppressWarnings("unused")
    private ApplicationActivity App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
