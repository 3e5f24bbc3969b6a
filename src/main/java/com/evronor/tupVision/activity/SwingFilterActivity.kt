/*
 * Shows three groups of text buttons, lets the user pick one option in each, and returns the three
 * picks to the screen that launched it. onCreate copies the starting picks from the launch extras
 * "filter1", "filter2" and "filter3" into the three fields and paints each group through its
 * setFilterNView method. After that, every button click overwrites one field and repaints that
 * whole group, so the fields are the single source of truth shared by the click listeners and the
 * result. The OK button packs the current fields into a result Intent under the same three keys,
 * sets RESULT_OK and finishes; the toolbar back button only finishes.
 */
package com.evronor.tupVision.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.evronor.tupVision.R

/**
 * Holds no state beyond the three selection fields, so a recreated activity starts again from the
 * launch extras rather than from the user's unsaved clicks.
 */
class SwingFilterActivity : AppCompatActivity() {

    /**
     * Chosen option of the first group, meant to be 1 to 3; the initial 1 is always replaced in
     * onCreate by the value from the extras.
     */
    var selectFilter1: Int = 1
    /**
     * Chosen option of the second group, meant to be 1 to 6, matching the six buttons filter2_1 to
     * filter2_6.
     */
    var selectFilter2: Int = 1
    /**
     * Chosen option of the third group, meant to be 1 to 3, matching filter3_1 to filter3_3.
     */
    var selectFilter3: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or every lookup returns null
        // and the chained calls throw.
        setContentView(R.layout.activity_swing_filter)

        // The launching Intent must carry extras; if it has none the activity throws here during
        // onCreate and never shows.
        val bundle = intent.extras ?: throw NullPointerException()

        // Bundle.getInt returns 0 for a missing key, and 0 matches no branch in setFilter1View, so
        // no button in that group is highlighted and 0 is returned unless the user clicks one.
        selectFilter1 = bundle.getInt("filter1")
        selectFilter2 = bundle.getInt("filter2")
        selectFilter3 = bundle.getInt("filter3")

        // The title and back button live inside the included toolbar layout, so they are looked up
        // through that container view.
        findViewById<View>(R.id.inflate_backtoolbar).findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(R.string.swing_video_2_title)
        // Finishing without setResult leaves the activity's result at RESULT_CANCELED with no
        // data, so the caller keeps its old filter values.
        findViewById<View>(R.id.inflate_backtoolbar).findViewById<RelativeLayout>(R.id.toolbar_back_btn).setOnClickListener {
            finish()
        }

        // Painting runs after the extras are read so the highlighted buttons match the incoming
        // values; for example filter2 = 4 lights filter2_4 and greys the other five.
        setFilter1View(selectFilter1)
        setFilter2View(selectFilter2)
        setFilter3View(selectFilter3)

        // Each listener writes the field first and then repaints the whole group from it, which
        // keeps exactly one button highlighted per group and keeps the field and the screen in
        // step.
        findViewById<TextView>(R.id.filter1_1).setOnClickListener {
            selectFilter1 = 1
            setFilter1View(selectFilter1)
        }
        findViewById<TextView>(R.id.filter1_2).setOnClickListener {
            selectFilter1 = 2
            setFilter1View(selectFilter1)
        }
        findViewById<TextView>(R.id.filter1_3).setOnClickListener {
            selectFilter1 = 3
            setFilter1View(selectFilter1)
        }



        // Second group has six buttons, so its listeners assign 1 through 6; a new button here
        // needs both a listener and a new branch in setFilter2View.
        findViewById<TextView>(R.id.filter2_1).setOnClickListener {
            selectFilter2 = 1
            setFilter2View(selectFilter2)
        }
        findViewById<TextView>(R.id.filter2_2).setOnClickListener {
            selectFilter2 = 2
            setFilter2View(selectFilter2)
        }
        findViewById<TextView>(R.id.filter2_3).setOnClickListener {
            selectFilter2 = 3
            setFilter2View(selectFilter2)
        }
        findViewById<TextView>(R.id.filter2_4).setOnClickListener {
            selectFilter2 = 4
            setFilter2View(selectFilter2)
        }
        findViewById<TextView>(R.id.filter2_5).setOnClickListener {
            selectFilter2 = 5
            setFilter2View(selectFilter2)
        }
        findViewById<TextView>(R.id.filter2_6).setOnClickListener {
            selectFilter2 = 6
            setFilter2View(selectFilter2)
        }


        // Third group works like the first, with values 1 to 3.
        findViewById<TextView>(R.id.filter3_1).setOnClickListener {
            selectFilter3 = 1
            setFilter3View(selectFilter3)
        }
        findViewById<TextView>(R.id.filter3_2).setOnClickListener {
            selectFilter3 = 2
            setFilter3View(selectFilter3)
        }
        findViewById<TextView>(R.id.filter3_3).setOnClickListener {
            selectFilter3 = 3
            setFilter3View(selectFilter3)
        }

        // Only this button sends data back; the values returned are whatever the fields hold at
        // the moment of the click, including an untouched 0 from missing extras.
        findViewById<TextView>(R.id.filter_ok).setOnClickListener {
            val resultIntent = Intent()

            // This local bundle shadows the incoming one, and it uses the same key names so the
            // caller can read the result the same way it built the request.
            val bundle = Bundle()
            bundle.putInt("filter1", selectFilter1)
            bundle.putInt("filter2", selectFilter2)
            bundle.putInt("filter3", selectFilter3)
            resultIntent.putExtras(bundle)

            // setResult must be called before finish so the result is delivered with RESULT_OK.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }


    /**
     * Restyles all three first-group buttons from one value: the selected button gets the
     * input_blue_box background with white text and the other two get input_box_line2 with grey
     * text. Every button is set in each branch, so a previous highlight is always cleared. A value
     * outside 1 to 3 matches no branch and leaves every button as it was.
     */
    fun setFilter1View(filterValue: Int) {
        if(filterValue ==1) {
            // Value 1 lights filter1_1; the next four lines reset filter1_2 and filter1_3 to the
            // unselected style.
            findViewById<TextView>(R.id.filter1_1).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter1_1).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter1_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter1_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_3).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==2) {
            // Value 2 lights only the middle button, filter1_2, and resets the buttons on either
            // side.
            findViewById<TextView>(R.id.filter1_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter1_2).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter1_2).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter1_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_3).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==3) {
            // Value 3 lights filter1_3 and resets the first two buttons.
            findViewById<TextView>(R.id.filter1_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter1_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter1_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter1_3).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter1_3).setTextColor(android.graphics.Color.parseColor("#ffffff"))
        }
    }

    /**
     * Same scheme as setFilter1View for six buttons: each branch writes all twelve background and
     * colour settings, with exactly one button blue. A value outside 1 to 6 changes nothing.
     */
    fun setFilter2View(filterValue: Int) {
        if(filterValue ==1) {
            // Value 1 lights filter2_1; the remaining five buttons get the outlined background and
            // grey text.
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==2) {
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 2 lights filter2_2 and greys buttons 1 and 3 to 6.
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==3) {
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 3 lights filter2_3 and greys the other five.
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==4) {
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 4 lights filter2_4 and greys the other five.
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==5) {
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 5 lights filter2_5 and greys the other five.
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==6) {
            findViewById<TextView>(R.id.filter2_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_3).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_4).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_4).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter2_5).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter2_5).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 6 lights the last button, filter2_6, after the first five are greyed above.
            findViewById<TextView>(R.id.filter2_6).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter2_6).setTextColor(android.graphics.Color.parseColor("#ffffff"))
        }
    }

    /**
     * Same scheme as setFilter1View for the third group's three buttons; values other than 1, 2 or
     * 3 leave the group unchanged.
     */
    fun setFilter3View(filterValue: Int) {
        if(filterValue ==1) {
            // Value 1 lights filter3_1 and resets filter3_2 and filter3_3.
            findViewById<TextView>(R.id.filter3_1).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter3_1).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter3_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter3_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_3).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==2) {
            findViewById<TextView>(R.id.filter3_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 2 lights filter3_2 and resets its two neighbours.
            findViewById<TextView>(R.id.filter3_2).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter3_2).setTextColor(android.graphics.Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.filter3_3).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_3).setTextColor(android.graphics.Color.parseColor("#777777"))
        }else if(filterValue ==3) {
            findViewById<TextView>(R.id.filter3_1).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_1).setTextColor(android.graphics.Color.parseColor("#777777"))
            findViewById<TextView>(R.id.filter3_2).setBackgroundResource(R.drawable.input_box_line2)
            findViewById<TextView>(R.id.filter3_2).setTextColor(android.graphics.Color.parseColor("#777777"))
            // Value 3 lights filter3_3, after filter3_1 and filter3_2 are reset above.
            findViewById<TextView>(R.id.filter3_3).setBackgroundResource(R.drawable.input_blue_box)
            findViewById<TextView>(R.id.filter3_3).setTextColor(android.graphics.Color.parseColor("#ffffff"))
        }
    }
}
