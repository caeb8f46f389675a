/*
 * Hosts a four-step event creation flow in a ViewPager and passes one Datum between the step
 * fragments. Each step calls a forward method (sendMsg, sendMsg2, sendMsg3) or a back method
 * (clickBack1 to clickBack3). The activity finds the neighbouring fragment through a tag of the
 * form "android:switcher:<pager id>:<position>", hands it the Datum and moves the pager one page.
 * The lookup depends on neighbouring pages still being attached, which the offscreen page limit
 * set in onCreate provides.
 */
package com.alnetix.in.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alnetix.in.R;
import com.alnetix.in.adapters.CreateEventAdapter;
import com.alnetix.in.fragments.CreateEventScreen1;
import com.alnetix.in.fragments.CreateEventScreen2;
import com.alnetix.in.fragments.CreateEventScreen3;
import com.alnetix.in.fragments.CreateEventScreen4;
import com.alnetix.in.models.Datum;
import com.alnetix.in.views.ExtendedViewPager;

public class CreateEventActWithFragments extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        CreateEventScreen1.SendDataToSecondFrag, CreateEventScreen2.SendDataToThirdFrag,
        CreateEventScreen3.SendDataToFourthFrag, CreateEventScreen4.ClickBackToThirdFrag,
        CreateEventScreen3.ClickBackToSecondFrag, CreateEventScreen2.ClickBackToFirstFrag {
    /**
     * Its current item is the step index, 0 to 3, and every forward or back tag is derived from
     * it.
     */
    private ExtendedViewPager pager;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_act_with_fragments);
        pager = (ExtendedViewPager) findViewById(R.id.viewPager);
        CreateEventAdapter mPagerAdapter = new CreateEventAdapter(getSupportFragmentManager());
        pager.setAdapter(mPagerAdapter);
        pager.setCurrentItem(0);
        // A limit of 4 keeps all four steps alive while paging, so findFragmentByTag can still
        // find a neighbour that is not on screen.
        pager.setOffscreenPageLimit(4);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void sendMsg(Datum datum) {
        // Example: on the first step the current item is 0, so the tag ends in ":1" and names the
        // second step; if no fragment has that tag, the pager does not move.
        String FragmentForFirstFragReciever = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() + 1);
        CreateEventScreen2 mFirstFragment =
                (CreateEventScreen2) getSupportFragmentManager().findFragmentByTag(FragmentForFirstFragReciever);
        if (mFirstFragment != null) {
            mFirstFragment.receiveFromFragmentOne(datum);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void sendMsg2(Datum datum) {
        // From step two (item 1) this builds a tag ending in ":2" for the third step.
        String FragmentForSecondFragReciever = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() + 1);
        CreateEventScreen3 mSecondFragment =
                (CreateEventScreen3) getSupportFragmentManager().findFragmentByTag(FragmentForSecondFragReciever);
        if (mSecondFragment != null) {
            mSecondFragment.receiveFromFragmentTwo(datum);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void sendMsg3(Datum datum) {
        // From step three (item 2) this builds a tag ending in ":3" for the fourth step.
        String FragmentForThirdFragReciever = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() + 1);
        CreateEventScreen4 mThirdFragment =
                (CreateEventScreen4) getSupportFragmentManager().findFragmentByTag(FragmentForThirdFragReciever);
        if (mThirdFragment != null) {
            mThirdFragment.receiveFromFragmentThree(datum);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void clickBack3(Datum datum) {
        // Back from the fourth step: item 3 gives a tag ending in ":2", the third step, which
        // receives the Datum before the pager moves back.
        String backTag = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() - 1);
        CreateEventScreen3 backFrag = (CreateEventScreen3) getSupportFragmentManager().findFragmentByTag(backTag);
        backFrag.receiveFromFragmentFour(datum);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    public void clickBack2(Datum datum) {
        // Back from the third step: item 2 gives a tag ending in ":1", the second step.
        String backTag = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() - 1);
        CreateEventScreen2 backFrag = (CreateEventScreen2) getSupportFragmentManager().findFragmentByTag(backTag);
        backFrag.receiveFromFragmentThree(datum);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    public void clickBack1(Datum datum) {
        // Back from the second step: item 1 gives a tag ending in ":0", the first step.
        String backTag = "android:switcher:" + R.id.viewPager + ":" + (pager.getCurrentItem() - 1);
        CreateEventScreen1 backFrag = (CreateEventScreen1) getSupportFragmentManager().findFragmentByTag(backTag);
        backFrag.receiveFromFragmentTwo(datum);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back on the first step closes the activity, pages 1 to 3 step back one page, and any
        // other position pops the back stack and finishes.
        if (pager.getCurrentItem() == 0) {
            finish();
        } else if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (pager.getCurrentItem() == 3) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            getSupportFragmentManager().popBackStack();
            finish();
        }

    }
}
