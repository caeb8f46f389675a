package com.alnetix.in.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnetix.in.fragments.CreateEventScreen1;
import com.alnetix.in.fragments.CreateEventScreen2;
import com.alnetix.in.fragments.CreateEventScreen3;
import com.alnetix.in.fragments.CreateEventScreen4;

/**
 * The four steps of the create-event wizard, in order. The default item ids (the positions) give
 * each page the tag "android:switcher:<pager id>:<position>" that CreateEventActWithFragments looks
 * the steps up by.
 */
public class CreateEventAdapter extends FragmentPagerAdapter {

    private static final int NUMBER_OF_STEPS = 4;

    public CreateEventAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CreateEventScreen1();
            case 1:
                return new CreateEventScreen2();
            case 2:
                return new CreateEventScreen3();
            default:
                return new CreateEventScreen4();
        }
    }

    @Override
    public int getCount() {
        return NUMBER_OF_STEPS;
    }
}
