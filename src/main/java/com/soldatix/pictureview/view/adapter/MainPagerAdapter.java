package com.soldatix.pictureview.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldatix.pictureview.view.base.PagedFragment;

import java.util.List;

/**
 * The main screen's tabs, one page per fragment given.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<PagedFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<PagedFragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
