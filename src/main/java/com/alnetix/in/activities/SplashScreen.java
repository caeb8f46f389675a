/*
 * Shows a splash screen that decides where the app goes next. A one-second CountDownTimer polls
 * for network access. A logged-in user is restored from saved JSON into Document, and the server
 * configuration is requested for the installed version code. onResponse stores that configuration
 * and a sorted city list. It then opens the home screen or profile entry, or shows an update
 * dialog first. Failed or unusable replies clear preferences and go to the app tour. Other errors
 * restart the timer, and onDestroy cancels whichever timer is current.
 */
package com.alnetix.in.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.models.BmsConfig;
import com.alnetix.in.models.City;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashScreen extends BaseActivity implements Response.Listener<BmsResponse>
{
	private NetworkManager mNetworkManager;
	/**
	 * Counts offline retries; since it only grows, the network toast appears just on the first
	 * failed check, even across later reconnects.
	 */
	private int loop = 0;
	private CountDownTimer timer;

	@Override
	protected void onCreate (final Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_splash);
		mNetworkManager = NetworkManager.getInstance (this.getApplicationContext());
		startTimer();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// startTimer replaces this field on each retry, so only the latest countdown is cancelled
		// here.
		timer.cancel();
	}

	private void startTimer()
	{
		// This is a one-shot, one-second countdown, and all routing happens in onFinish. Each
		// offline retry and each retryable failed config response restarts it, so polling repeats
		// about once a second until it gets through or onDestroy cancels it.
		timer = new CountDownTimer (1000, 1000)
		{

			@Override
			public void onTick (long millisUntilFinished)
			{
				TimeUnit.MILLISECONDS.toMinutes (millisUntilFinished);
				TimeUnit.MILLISECONDS.toSeconds (millisUntilFinished);
				TimeUnit.MINUTES.toSeconds (TimeUnit.MILLISECONDS.toMinutes (millisUntilFinished));
			}

			@Override
			public void onFinish()
			{
				if (AppUtil.isNetworkAvailable (SplashScreen.this))
				{
					if (PreferenceManager.isLogin (SplashScreen.this))
					{
						// The user's city is copied into both the user city and the temporary
						// city; launchHomeScreen may later override the temporary one with a saved
						// last city.
						UserModel userModel = new Gson().fromJson (PreferenceManager.getString (SplashScreen.this, "user_data"), UserModel.class);
						Document.getInstance().setUser (userModel.getUserStuff());
						Document.getInstance().setUserCity (userModel.getUserStuff().getCity());
						Document.getInstance().setTempCity (userModel.getUserStuff().getCity());
						// The reply arrives asynchronously in onResponse, because this activity is
						// passed as the request's listener.
						getConfig();
					}
					else
					{
						launchAppTour();
					}
				}
				else
				{
					// Show the offline toast only once, then keep retrying
					if (loop == 0)
						AppUtil.showIconTextToast (getApplicationContext(), getString (R.string.error_message_network_not_available));
					loop++;
					startTimer();
				}
			}
		}.start();
	}

	private void launchAppTour()
	{
		startActivity (new Intent (SplashScreen.this, AppTourActivity.class));
		SplashScreen.this.finish();
	}

	private void launchHomeScreen()
	{
		// A non-empty saved last_city takes priority over the profile city as the temporary city
		// shown on the home screen.
		if (PreferenceManager.getString (getApplicationContext(), "last_city") != null && !PreferenceManager.getString (getApplicationContext(), "last_city").equals (""))
			Document.getInstance().setTempCity (PreferenceManager.getString (getApplicationContext(), "last_city"));
		startActivity (new Intent (this, HomeScreenActivity.class));
		finish();
	}

	private void getConfig()
	{
		// Stays 0 if the package lookup throws, so the request then asks for the configuration for
		// version 0.
		int appVersion = 0;
		try
		{
			PackageInfo pinfo = this.getPackageManager().getPackageInfo (this.getPackageName(), 0);
			String versionName = pinfo.versionName;
			appVersion = pinfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String url = "https://stallbooking.example/bms-api/public/api/BMSConfiguration/GetConfiguration/" + String.valueOf (appVersion);
		BmsRequest request = new BmsRequest (SplashScreen.this, Request.Method.GET, url, SplashScreen.this, null);
		mNetworkManager.sendRequest (request);
	}

	@Override
	public void onResponse (final BmsResponse response)
	{
		try
		{
			if (response.isSuccess())
			{
				// Every branch below leaves the splash screen, except the retry at the end; each
				// failure branch clears all preferences, opens the app tour and toasts the
				// server's message.
				BmsConfig config = new Gson().fromJson (response.getResponseBody(), BmsConfig.class);
				if (config.getSuccess())
				{
					if (config.getData() != null)
					{
						Document.getInstance().setBmsConfig (config.getData());
						if (config.getData().getCities() != null)
						{
							List<String> citiesList = new ArrayList<> ();
							for (City c : config.getData().getCities())
							{
								citiesList.add (c.getName());
							}
							if (!citiesList.isEmpty())
							{
								// Sorting ignores case, so "delhi", "Agra" and "Chennai" are
								// stored as Agra, Chennai, delhi.
								Collections.sort (citiesList, new Comparator<String>()
								{
									@Override
									public int compare (String o1, String o2)
									{
										return o1.compareToIgnoreCase (o2);
									}
								});
								Document.getInstance().setCitiesList (citiesList);
							}
							// 0 means no update is needed, so routing continues at once; any other
							// value shows the update dialog.
							if (config.getData().getForceUpdate() == 0)
							{
								// A user with a non-empty city counts as having a complete profile
								// and goes home; otherwise profile entry collects the missing
								// details.
								if (Document.getInstance().getUser().getCity() != null && !Document.getInstance().getUser().getCity().equals (""))
									launchHomeScreen();
								else
								{
									startActivity (new Intent (SplashScreen.this, ProfileEnterActivity.class));
									finish();
								}
							}
							else
							{
								// The dialog's custom layout supplies the message, confirm and
								// skip views found below.
								final MaterialDialog dialog = new MaterialDialog.Builder (SplashScreen.this).customView (R.layout.version_dialog, false).build();
								View view = dialog.getCustomView();
								TextView tv_ok = (TextView) view.findViewById (R.id.okAy);
								TextView tv_skip = (TextView) view.findViewById (R.id.skip_id);
								TextView tv_text = (TextView) view.findViewById (R.id.matter_txt);
								tv_text.setTextColor (getResources().getColor (R.color.secondary_textcolor));
								// 1 = optional update (skippable), anything else = mandatory
								if (config.getData().getForceUpdate() == 1)
								{
									tv_text.setText ("New Features Added");
									tv_skip.setVisibility (View.VISIBLE);
								}
								else
								{
									tv_text.setText ("Must update");
									tv_skip.setVisibility (View.GONE);
								}

								tv_ok.setOnClickListener (new View.OnClickListener()
								{
									@Override
									public void onClick (View view)
									{
										// Opens the URI in the go_playstore string resource with
										// ACTION_VIEW and closes the splash, so a mandatory update
										// leaves no way into the app.
										startActivity (new Intent (Intent.ACTION_VIEW).setData (Uri.parse (getResources().getString (R.string.go_playstore))));
										dialog.dismiss();
										finish();
									}
								});

								tv_skip.setOnClickListener (new View.OnClickListener()
								{
									@Override
									public void onClick (View view)
									{
										// Skipping routes exactly as the no-update case does.
										if (Document.getInstance().getUser().getCity() != null && !Document.getInstance().getUser().getCity().equals (""))
											launchHomeScreen();
										else
										{
											Intent intent = new Intent (SplashScreen.this, ProfileEnterActivity.class);
											startActivity (intent);
											finish();
										}
									}
								});

								dialog.show();
							}
						}
						else
						{
							PreferenceManager.deleteAll (SplashScreen.this);
							launchAppTour();
							AppUtil.showTextToast (getApplicationContext(), config.getMessage());
						}
					}
					else
					{
						PreferenceManager.deleteAll (SplashScreen.this);
						launchAppTour();
						AppUtil.showTextToast (getApplicationContext(), config.getMessage());
					}
				}
				else
				{
					PreferenceManager.deleteAll (SplashScreen.this);
					launchAppTour();
					AppUtil.showTextToast (getApplicationContext(), config.getMessage());
				}
			}
			else
			{
				// Only this exact error text is treated as final, resetting the login and opening
				// the tour; any other error message restarts the one-second retry.
				if (response.getErrorMessage().equals ("Something went wrong."))
				{
					PreferenceManager.deleteAll (SplashScreen.this);
					launchAppTour();
				}
				else
					startTimer();
			}
		}
		catch (Exception e)
		{
		}
	}
}
