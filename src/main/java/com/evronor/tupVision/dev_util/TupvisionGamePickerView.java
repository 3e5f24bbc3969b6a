/*
 * Builds its whole view tree in code in the constructor and attaches it to the activity's
 * android.R.id.content only while shown. setPicker turns the items into strings with
 * String.valueOf and sets the wheel's range to 0..n-1, so the value reported on confirm is the
 * item's index in that list. The showing flag guards show and dismiss, so repeated calls change
 * nothing, and dismiss removes the root from whatever parent holds it.
 */
package com.evronor.tupVision.dev_util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evronor.tupVision.R;

import java.util.ArrayList;

/**
 * Options picker shown at the bottom of an activity: a bar with cancel, title and confirm over a
 * wheel of the items. Confirm hands the chosen index to the listener (the second and third
 * options are always 0, there is one wheel) and closes the picker; cancel closes it. Callers may
 * open it before they set the items, so the wheel follows setPicker and setSelectOptions while
 * showing.
 */
public class TupvisionGamePickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private Activity activity;
    private LinearLayout rootView;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnSubmit;
    private NumberPicker wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    private boolean showing = false;

    public TupvisionGamePickerView(Activity activity) {
        this.activity = activity;

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        // A clickable root consumes taps on its empty areas, so they do not reach the activity
        // views beneath the picker.
        rootView.setClickable(true);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        btnCancel = new Button(activity);
        btnCancel.setText(R.string.dialog_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTitle = new TextView(activity);
        tvTitle.setGravity(Gravity.CENTER);

        btnSubmit = new Button(activity);
        btnSubmit.setText(R.string.dialog_btn_confirm);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // getValue is the index into the list given to setPicker, because the
                    // displayed values map 0..n-1 onto the items in order.
                    optionsSelectListener.onOptionsSelect(wheelOptions.getValue(), 0, 0);
                }
                dismiss();
            }
        });

        topBar.addView(btnCancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the title take all the space left between the two buttons,
        // which keeps them at the edges.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelOptions = new NumberPicker(activity);
        // Blocking descendant focus keeps the NumberPicker's inner text field from taking focus
        // and opening the keyboard.
        wheelOptions.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A range of 0..0 until setPicker runs, so confirming before any items are set reports
        // index 0.
        wheelOptions.setMinValue(0);
        wheelOptions.setMaxValue(0);

        rootView.addView(topBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(wheelOptions, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The item texts are copied, so a caller may clear its list after a selection.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        String[] values = new String[optionsItems.size()];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf also accepts null, so a null item shows as the text null instead of
            // throwing.
            values[i] = String.valueOf(optionsItems.get(i));
        }

        // The displayed values must fit the range, so they are dropped before the range changes.
        wheelOptions.setDisplayedValues(null);
        wheelOptions.setMinValue(0);
        // Math.max keeps the range valid for an empty list: three items give 0..2, while zero
        // items give 0..0 with no displayed values, so the wheel shows the number 0.
        wheelOptions.setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) {
            wheelOptions.setDisplayedValues(values);
        }
    }

    public void setSelectOptions(int option1) {
        // Out-of-range indexes are ignored and the current selection stays; with three items, 3 or
        // -1 changes nothing.
        if (option1 >= wheelOptions.getMinValue() && option1 <= wheelOptions.getMaxValue()) {
            wheelOptions.setValue(option1);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setWrapSelectorWheel(cyclic);
    }

    public void setCustomFont(Typeface font) {
        tvTitle.setTypeface(font);
        btnCancel.setTypeface(font);
        btnSubmit.setTypeface(font);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Returned so callers can restyle the button; setting a new click listener on it replaces the
     * one that calls dismiss.
     */
    public View getBtnCancel() {
        return btnCancel;
    }

    public void show() {
        if (showing) {
            return;
        }
        // The activity's content FrameLayout hosts the picker, and Gravity.BOTTOM in the layout
        // params pins it to the bottom edge at its wrapped height.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(rootView, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // The parent is read from the root itself, so removal works whichever view holds it; if it
        // has none, only the flag is reset.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
