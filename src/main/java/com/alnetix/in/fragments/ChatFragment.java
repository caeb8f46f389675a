/*
 * Shows the user's conversations in two sections, read once from the shared Document. Events the
 * user created appear in a horizontal list, and other chats in a vertical list. initView sets up
 * both RecyclerViews and picks a layout code from which lists are non-null, then setUpViews shows
 * the matching sections and attaches adapters. Only null is tested, so a non-null but empty list
 * still gets its section.
 */
package com.alnetix.in.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.HorizantalDeviceListAdapter;
import com.alnetix.in.adapters.VerticalEventListAdapter;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.Document;

import java.util.List;

public class ChatFragment extends Fragment {

    View view;
    private HomeScreenActivity activity;
    private LinearLayout linearNoConversations, mainLayout, chatLayout1, chatLayout2;
    private RecyclerView recyclerView1, recyclerView2;
    List<Datum> listOfEventsCreatedByUser;
    List<OtherChatData> listOfOtherChats;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_conversation_main, container, false);
        // Fetched before initView, which reads both lists to choose the layout.
        listOfEventsCreatedByUser = Document.getInstance().getListOfEventsCreatedByUser();
        listOfOtherChats = Document.getInstance().getListOfOtherChats();
        initView();
        // The cast requires HomeScreenActivity as host; its filter and notification icons are
        // hidden for this screen.
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        return view;
    }

    private void initView() {
        mainLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
        chatLayout1 = (LinearLayout) view.findViewById(R.id.layout1);
        chatLayout2 = (LinearLayout) view.findViewById(R.id.layout2);
        linearNoConversations = (LinearLayout) view.findViewById(R.id.linearNoConversations);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view1);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);

        recyclerView1.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Events the user created scroll sideways in recyclerView1.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // Vertical scrolling is turned off for this manager, so recyclerView2 does not scroll by
        // itself.
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(layoutManager3);

        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(layoutManager3);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());

        // Code 0 means both lists exist, 1 means only created events, 2 means only other chats,
        // and 3 means neither. For example, created events present and other chats null gives 1.
        if (listOfOtherChats != null && listOfEventsCreatedByUser != null) {
            setUpViews(0);
        } else if (listOfEventsCreatedByUser != null) {
            setUpViews(1);
        } else if (listOfOtherChats != null) {
            setUpViews(2);
        } else {
            setUpViews(3);
        }
    }

    /**
     * Each code sets all four containers, so the result does not depend on earlier calls. A code
     * outside 0 to 3 changes nothing.
     */
    private void setUpViews(int code) {
        if (code == 0) {
            mainLayout.setVisibility(View.VISIBLE);
            linearNoConversations.setVisibility(View.GONE);
            chatLayout1.setVisibility(View.VISIBLE);
            chatLayout2.setVisibility(View.VISIBLE);
            HorizantalDeviceListAdapter horizantalDeviceListAdapter = new HorizantalDeviceListAdapter(getActivity(), listOfEventsCreatedByUser);
            recyclerView1.setAdapter(horizantalDeviceListAdapter);
            VerticalEventListAdapter verticalEventListAdapter = new VerticalEventListAdapter(getActivity(), listOfOtherChats);
            recyclerView2.setAdapter(verticalEventListAdapter);
        } else if (code == 1) {
            mainLayout.setVisibility(View.VISIBLE);
            linearNoConversations.setVisibility(View.GONE);
            chatLayout1.setVisibility(View.VISIBLE);
            chatLayout2.setVisibility(View.GONE);
            HorizantalDeviceListAdapter horizantalDeviceListAdapter = new HorizantalDeviceListAdapter(getActivity(), listOfEventsCreatedByUser);
            recyclerView1.setAdapter(horizantalDeviceListAdapter);

        } else if (code == 2) {
            mainLayout.setVisibility(View.VISIBLE);
            linearNoConversations.setVisibility(View.GONE);
            chatLayout1.setVisibility(View.GONE);
            chatLayout2.setVisibility(View.VISIBLE);
            VerticalEventListAdapter verticalEventListAdapter = new VerticalEventListAdapter(getActivity(), listOfOtherChats);
            recyclerView2.setAdapter(verticalEventListAdapter);
        } else if (code == 3) {
            // Code 3 hides both sections and the whole main layout, and shows only the
            // no-conversations placeholder.
            mainLayout.setVisibility(View.GONE);
            linearNoConversations.setVisibility(View.VISIBLE);
            chatLayout1.setVisibility(View.GONE);
            chatLayout2.setVisibility(View.GONE);
        }
    }
}
