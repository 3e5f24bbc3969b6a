/*
 * Supplies pages to a pager: position 0 builds a score contents fragment and position 1 builds a
 * swing contents fragment. Each fragment is created new when the pager asks for it. The page count
 * comes only from the constructor argument.
 */
package com.evronor.tupVision.dev_adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evronor.tupVision.dev_activity.ScoreContentsFragment;
import com.evronor.tupVision.dev_activity.SwingContentsFragment;

public class ContentsAdapter extends FragmentStatePagerAdapter {

    int pageNum;

    public ContentsAdapter(FragmentManager fm, int pageNum) {
        super(fm);
        this.pageNum = pageNum;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when it has to create a page, so returning a fresh
        // instance on each call is expected.
        switch(position) {
            case 0:
                ScoreContentsFragment scoreContentsFragment = new ScoreContentsFragment();
                return scoreContentsFragment;

            case 1:
                SwingContentsFragment swingContentsFragment = new SwingContentsFragment();
                return swingContentsFragment;
        }

        return null;
    }

    @Override
    public int getCount() {
        return this.pageNum;
    }
}
