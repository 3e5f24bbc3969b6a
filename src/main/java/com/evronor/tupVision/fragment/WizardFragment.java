/*
 * Shows one page of a guide by inflating one of six guide layouts. It uses the CN set when
 * ApplicationActivity.countryCode equals "CN", and the default set otherwise. The page position is
 * stored in the arguments by the position constructor and read back in onCreateView. The page
 * choice follows the same rules as RecordFragment.
 */
package com.evronor.tupVision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;

public class WizardFragment extends Fragment {


    /**
     * Overwritten from the arguments on every onCreateView, so only the stored argument decides
     * the page.
     */
    int wizard_page_position;
    /**
     * The system rebuilds the page with this constructor and the saved arguments.
     */
    public WizardFragment() {
    }

    /**
     * Positions 0 to 5 map to guide pages 1 to 6, and any other value shows page one. The position
     * is also kept in the arguments, so a rebuilt page shows the same guide page.
     */
    public WizardFragment(int wizard_page_position) {
        this.wizard_page_position = wizard_page_position;
        Bundle args = new Bundle();
        args.putInt("wizard_page_position", wizard_page_position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layout_id = 0;
        // Taken from the arguments so a page rebuilt through the empty constructor keeps its
        // position. getArguments() is null unless arguments were set, and a missing key reads as
        // 0.
        wizard_page_position = getArguments().getInt("wizard_page_position");

        // countryCode must be non-null. The comparison is exact and case-sensitive, so only "CN"
        // selects the CN layouts.
        if (ApplicationActivity.countryCode.equals("CN")){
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
         layout_id = R.layout.guide_page1;
                // Position 3 picks guide_page4, while an unmatched value such as 9 leaves the
                // guide_page1 preset in place.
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

        // attachToRoot is false, so the returned view is not yet in the container; the caller adds
        // it.
        View view = inflater.inflate(layout_id, container, false);

        return view;
    }
}
