/*
 * Landing screen for event creation inside HomeScreenActivity, with two buttons. One starts
 * CreateEventActWithFragments; the other shows an EditEventsList dialog for the user's own events,
 * with this fragment as its target. close, from EditEventsList.SendRefCLose, removes that dialog
 * by the "updateStallsCount" tag it was shown under, so the tag in onClick and the tag in close
 * must match.
 */
package com.alnetix.in.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnetix.in.R;
import com.alnetix.in.activities.CreateEventActWithFragments;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.dialogs.EditEventsList;

public class B4CreateScreenFrag extends Fragment implements EditEventsList.SendRefCLose, View.OnClickListener {

    private HomeScreenActivity activity;
    private FrameLayout navigateCS;
    private FrameLayout navigateEE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public B4CreateScreenFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast means only HomeScreenActivity can host this fragment. Its filter and
        // notification icons are hidden while this screen is built.
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        return inflater.inflate(R.layout.activity_create_event_main_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigateCS = (FrameLayout) view.findViewById(R.id.createButton);
        navigateEE = (FrameLayout) view.findViewById(R.id.editButton);
        navigateCS.setOnClickListener(this);
        navigateEE.setOnClickListener(this);
    }

    @Override
    public void close() {
        FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("updateStallsCount");
        // If no fragment carries the tag, for example because the dialog was never shown, nothing
        // is committed.
        if (prev != null) {
            fragTransaction.remove(prev).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createButton:
                startActivity(new Intent(getActivity(), CreateEventActWithFragments.class));
                break;
            case R.id.editButton:
                FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                EditEventsList editEventsList = new EditEventsList(EditEventsList.UserAndFavEvents.USER);
                // This fragment, which implements SendRefCLose, becomes the dialog's target.
                editEventsList.setTargetFragment(B4CreateScreenFrag.this, 0);
                editEventsList.show(fragTransaction, "updateStallsCount");
                break;
        }
    }
}
