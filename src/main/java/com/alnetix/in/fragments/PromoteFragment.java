/*
 * The screen shows the group's name at once, then fills the member count and list once the
 * group-details reply arrives. requestGroupDetails is a static helper shared with SendPromote: it
 * builds the request from the user and group ids held by Document and hands the member list to a
 * Members callback only when the server reports success. The invite and send-promotion buttons
 * only ask the OnClickHandler to switch the promote tab to sub-screen 1 or 3. MembersAdapter
 * displays the list it is given and never changes it.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.models.GroupContactsList;
import com.alnetix.in.models.GroupUserData;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group's home on the promote tab, shown once the user has a group. It shows the group's name
 * from Document's data and its members from group/request_group_details, and leads to inviting
 * contacts (sub-screen 1) or sending a promotion (sub-screen 3).
 */
@SuppressLint("ValidFragment")
public class PromoteFragment extends Fragment {

    View view;
    /**
     * Set only by the constructor; it is the only way this screen switches the promote tab's
     * sub-screen.
     */
    OnClickHandler onClickHandler;

    private HomeScreenActivity activity;
    private TextView groupName;
    private TextView membersCount;
    private RecyclerView membersRecycler;

    @SuppressLint("ValidFragment")
    public PromoteFragment(OnClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promote, container, false);
        activity = (HomeScreenActivity) getActivity();
        // Hides the activity's filter and notification icon while this screen is up; nothing here
        // shows them again.
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);

        groupName = view.findViewById(R.id.groupName);
        membersCount = view.findViewById(R.id.membersCount);
        membersRecycler = view.findViewById(R.id.membersRecycler);
        // The layout manager is set now, but the adapter only arrives in the details callback.
        membersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        membersRecycler.setItemAnimator(new DefaultItemAnimator());

        // The name comes from the configuration, or from CreateGroupDialog for a group made in this
        // session.
        groupName.setText(Document.getInstance().getData().getGroup_name());

        view.findViewById(R.id.inviteContacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHandler.setFragmentPlace(1, null);
            }
        });
        view.findViewById(R.id.sendPromotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHandler.setFragmentPlace(3, null);
            }
        });

        // Runs after onCreateView has returned, once the reply arrives; three members, for
        // example, give "3 member(s)". On any failure the count and list stay as the layout left
        // them.
        requestGroupDetails(this, members -> {
            membersCount.setText(members.size() + " member(s)");
            membersRecycler.setAdapter(new MembersAdapter(members));
        });
        return view;
    }

    /**
     * Takes the group's members that requestGroupDetails read from the answer.
     */
    interface Members {
        /**
         * Called only for a reply whose success flag is true, and always with a non-null list.
         */
        void setMembers(List<GroupContactsList> members);
    }

    /**
     * Asks for the user's group and reads {"success", "message", "data": GroupUserData}, handing
     * data.contactsList on; SendPromote asks the same for its recipients.
     */
    static void requestGroupDetails(Fragment fragment, Members members) {
        // Without a network only a toast is shown, and the callback never runs.
        if (AppUtil.isNetworkAvailable(fragment.getActivity())) {
            // The path ends in the user id and then the group id; user 12 in group 5 gives
            // ".../request_group_details/12/5".
            String url = "https://stalls.example/bms-api/public/api/group/request_group_details/" + Document.getInstance().getUser().getId() +
                    "/" + Document.getInstance().getData().getGroupid();
            // The null body makes this a plain GET.
            BmsRequest request = new BmsRequest(fragment.getActivity(), Request.Method.GET, url, (BmsResponse response) -> {
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        if (jsonObject.getBoolean("success")) {
                            GroupUserData groupUserData = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), GroupUserData.class);
                            // A missing contactsList becomes an empty list, so the caller shows "0
                            // member(s)" rather than failing.
                            members.setMembers(groupUserData.getContactsList() != null ? groupUserData.getContactsList() : new ArrayList<GroupContactsList>());
                        } else {
                            // A refusal shows the server's message, and the callback is not
                            // called.
                            AppUtil.showTextToast(fragment.getActivity(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; no toast is shown and the callback does
                        // not run.
                        e.printStackTrace();
                    }
                } else {
                    // Transport or HTTP failures show the response's error message.
                    AppUtil.showTextToast(fragment.getActivity(), response.getErrorMessage());
                }
            }, null);
            NetworkManager.getInstance(fragment.getActivity()).sendRequest(request);
        } else {
            AppUtil.showTextToast(fragment.getActivity(), fragment.getString(R.string.no_internet_connec));
        }
    }

    /**
     * One row_group_member per member: the name and the number.
     */
    private static class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MemberViewHolder> {

        /**
         * The caller's list is kept as given, so rows change only if that list changes and the
         * adapter is notified.
         */
        private final List<GroupContactsList> members;

        MembersAdapter(List<GroupContactsList> members) {
            this.members = members;
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_member, parent, false);
            return new MemberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            // Each row shows only the member's name and number.
            GroupContactsList member = members.get(position);
            holder.memberName.setText(member.getContactname());
            holder.memberNumber.setText(member.getContactnumber());
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        static class MemberViewHolder extends RecyclerView.ViewHolder {
            TextView memberName;
            TextView memberNumber;

            MemberViewHolder(View itemView) {
                super(itemView);
                memberName = itemView.findViewById(R.id.memberName);
                memberNumber = itemView.findViewById(R.id.memberNumber);
            }
        }
    }
}
