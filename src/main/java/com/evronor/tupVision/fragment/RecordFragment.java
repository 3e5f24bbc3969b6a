/*
 * Inflates one of six guide layouts for a paged guide. It picks the CN set when
 * ApplicationActivity.countryCode is exactly "CN" and the default set otherwise. The position that
 * chooses the page is read back from the arguments on each view creation.
 */
package com.evronor.tupVision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;

public class RecordFragment extends Fragment {

    int wizard_page_position;

    /**
     * The system rebuilds the page with this constructor and the saved arguments.
     */
    public RecordFragment() {
    }

    /**
     * Positions 0 to 5 map to guide pages 1 to 6. The position is also kept in the arguments, so a
     * rebuilt page shows the same guide page.
     */
    public RecordFragment(int wizard_page_position) {
        this.wizard_page_position = wizard_page_position;
        Bundle args = new Bundle();
        args.putInt("wizard_page_position", wizard_page_position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout_id = 0;
        // Read from the arguments, not the field, because an instance rebuilt through the empty
        // constructor starts with the field at 0. getArguments() is null unless arguments were
        // set; a missing key reads as 0.
        wizard_page_position = getArguments().getInt("wizard_page_position");

        // countryCode must be non-null. The match is case-sensitive, so "cn" gets the default set.
        if (ApplicationActivity.countryCode.equals("CN")){
            // The preset covers positions outside 0 to 5: position 7 matches no case and keeps
            // guide_page1_cn.
            layout_id = R.layout.guide_page1_cn;
            switch (wizard_page_position){
                case 0:
                    layout_id = R.layout.guide_page1_cn;
                    break;
                case 1:
                    layout_id = R.layout.guide_page2_cn;
                    break;
                case 2:
                    layout_id = R.layout.guide_page3_cn;
                    break;
                case 3:
                    layout_id = R.layout.guide_page4_cn;
                    break;
                case 4:
                    layout_id = R.layout.guide_page5_cn;
                    break;
                case 5:
                    layout_id = R.layout.guide_page6_cn;
                    break;
            }
        }else {
            // Same fallback for the default set: a position such as -1 keeps guide_page1.
            layout_id = R.layout.guide_page1;
            switch (wizard_page_position){
                case 0:
                    layout_id = R.layout.guide_page1;
                    break;
                case 1:
                    layout_id = R.layout.guide_page2;
                    break;
                case 2:
                    layout_id = R.layout.guide_page3;
                    break;
                case 3:
                    layout_id = R.layout.guide_page4;
                    break;
                case 4:
                    layout_id = R.layout.guide_page5;
                    break;
                case 5:
                    layout_id = R.layout.guide_page6;
                    break;
            }
        }

        // attachToRoot is false; the pager's container adds the view.
        View view = inflater.inflate(layout_id, container, false);

        return view;
    }
}
