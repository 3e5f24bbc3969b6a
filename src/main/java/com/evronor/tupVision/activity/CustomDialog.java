/*
 * Shows a caller-supplied adapter as a single-choice list in a full-screen translucent dialog with
 * no title bar, and gives the caller's click listener to its one button.
 */
package com.evronor.tupVision.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evronor.tupVision.R;

public class CustomDialog extends Dialog {
    private Button closeBt;

    private Activity activity;
    private ListAdapter listAdapter;
    private String title;
    private View.OnClickListener checkBtListener;

    public ListView listView;


    public CustomDialog(Activity activity, String title, ListAdapter listAdapter, View.OnClickListener checkBtListener) {
        super(activity,android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.title = title;
        this.listAdapter = listAdapter;
        this.checkBtListener = checkBtListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogmain);

        // Both views exist only after onCreate runs on first show. The dialog never dismisses
        // itself here, so the listener passed in decides what the button does, and it can read the
        // chosen row through the public listView.
        closeBt = findViewById(R.id.listview_bt);
        listView = findViewById(R.id.dialog_listview);


        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(listAdapter);
        closeBt.setOnClickListener(checkBtListener);


    }

}
