/*
 * Shows a bottom-anchored sheet where the user types a group name. On Next it posts the current
 * user's id and that name as JSON through NetworkManager. A progress dialog covers the wait and is
 * dismissed as soon as the response callback runs. When a successful response carries a user_data
 * object, its groupid and group_name are written into the shared Document data, the group's
 * last-updated marker is reset to "0", and the Close listener given to the constructor is called.
 */
package com.alnetix.in.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateGroupDialog extends DialogFragment
{
	AlertDialog alertDialog;
	/**
	 * Called only after the new group has been stored in Document. It stays null after the
	 * no-argument constructor.
	 */
	Close closeListener;
	private ImageView close_create;
	private AppCompatEditText grp_edit;
	private NetworkManager mNetworkManager;


	/**
	 * Used by the system when it re-creates the dialog, as after a rotation. Such a dialog has no
	 * listener.
	 */
	public CreateGroupDialog()
	{
	}

	public CreateGroupDialog(Close closeListener)
	{
		this.closeListener=closeListener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Must run in onCreate, because DialogFragment applies the style when it builds the
		// dialog, which happens before onCreateView.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.windowAnimations = R.style.DialogAnim;               // set animation for this dialog
		View view = inflater.inflate(R.layout.layout_create_name, container, false);
		// Fetched here rather than in onCreate. createGroup needs it, and createGroup is reachable
		// only from a click on the view inflated here.
		mNetworkManager = NetworkManager.getInstance(getActivity());
		getDialog().setCanceledOnTouchOutside(true);
		return view;
	}

	@Override
	public void onResume() {
		Window window = getDialog().getWindow();
		Point size = new Point();
		Display display = window.getWindowManager().getDefaultDisplay();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Full display width and three quarters of its height. For example, a 1080×1920 display
		// gives a 1080×1440 window pinned to the bottom. The layout is set before super.onResume.
		window.setLayout(width, (int) (height * 0.75));
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		super.onResume();
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{

		close_create = view.findViewById(R.id.close_name);
		grp_edit = view.findViewById(R.id.grp_edit);
		close_create.setOnClickListener(v -> dismiss());
		view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				createGroup();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

	}

	private void createGroup() {
		alertDialog = new MyDialog(getActivity(),
				"Please Wait..."
		).show();
		alertDialog.show();

		// The wait dialog is sized from dimension resources and centred, independent of this
		// sheet's bottom placement.
		alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		Map<String, String> map = new HashMap<>();
		// The body is a flat JSON object of two strings, such as userid "42" and groupname "Team".
		// The id is turned into a string because the map holds only strings.
		map.put("userid",String.valueOf(Document.getInstance().getUser().getId()));
		map.put("groupname",grp_edit.getText().toString());
		String json = new Gson().toJson(map);
		// Runs when the request completes. The wait dialog is dismissed first, so it closes on
		// success and failure alike.
		BmsRequest createGroupRequest = new BmsRequest(getActivity(), Request.Method.POST, "https://stalls.example/bms-api/public/api/group/create_group", response -> {

			try
			{
				alertDialog.dismiss();
				if (response.isSuccess()) {
					JSONObject jsonObject=new JSONObject(response.getResponseBody());
					if (jsonObject.has("user_data")){
						JSONObject data_object=jsonObject.getJSONObject("user_data");
						String groupid=data_object.getString("groupid");
						String group_name=data_object.getString("group_name");
						// groupid arrives as a string and is parsed to int. A non-numeric value
						// throws here and the catch below ends the callback before the listener is
						// called.
						Document.getInstance().getData().setGroupid(Integer.parseInt(groupid));
						Document.getInstance().getData().setGroup_name(group_name);
						Document.getInstance().getData().setGroup_last_updated("0");
						closeListener.close();
					}

				}
				else
				{
					if (response.getErrorMessage().equals(""))
					{

					}

				}
			} catch (Exception e) {


			}

		}, json);

		mNetworkManager.sendRequest(createGroupRequest);
	}


	private View.OnClickListener clickListener = new
	View.OnClickListener()

	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			}

		}
	};
	public interface Close
	{
		void close();
	}

}
