/*
 * Shows a screen whose create-group button opens CreateGroupDialog, and hides the host
 * HomeScreenActivity's filter and notification icon. When the dialog calls back through close, the
 * fragment asks its OnClickHandler for place 1 with null and then dismisses the dialog.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.dialogs.CreateGroupDialog;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;

import java.util.List;

@SuppressLint("ValidFragment")
public class DummyPromote extends Fragment implements CreateGroupDialog.Close {
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private LinearLayout chatLayout2;
    private LinearLayout chatLayout1;

    CreateGroupDialog createGroupDialog;

    private LinearLayout mainLayout;
    private LinearLayout linearNoConversations;

    List<Datum> listOfEventsCreatedByUser;
    List<OtherChatData> listOfOtherChats;

    View view;
    OnClickHandler onClickHandler;

    private HomeScreenActivity activity;

    /**
     * Used when the system recreates the screen, e.g. after a rotation.
     */
    public DummyPromote() {
    }

    /**
     * The handler is kept only in a field, so an instance made through the no-argument constructor
     * has a null handler.
     */
    @SuppressLint("ValidFragment")
    public DummyPromote(OnClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_create_group, container, false);
        // The host must be a HomeScreenActivity, since its filter and notificationIcon views are
        // reached directly.
        activity= (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        // One dialog instance is created per view and passed this fragment so it can call close;
        // the button shows it with the tag createGroupIdea.
        createGroupDialog = new CreateGroupDialog(DummyPromote.this);
        view.findViewById(R.id.createGroupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                createGroupDialog.show(ft, "createGroupIdea");
            }
        });

        return view;
    }

    /**
     * Called by CreateGroupDialog. It switches place through the handler before dismissing the
     * dialog.
     */
    @Override
    public void close() {
        onClickHandler.setFragmentPlace(1,null);
        createGroupDialog.dismiss();
    }
}
