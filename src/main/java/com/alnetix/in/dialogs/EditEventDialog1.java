/*
 * Lets the user edit an event's name, the first line of its venue, and its start and end date and
 * time in a bottom sheet, then hands the changed Datum to the hosting activity. newInstance stores
 * the event in a static field, and the dialog mutates that same object. onViewCreated splits the
 * event's from/to strings (yyyy-MM-dd'T'HH:mm:ss) into display text and into
 * fromDate/fromTime/toDate/toTime parts. The date and time pickers update those parts and check
 * their order. Submit checks each field in turn and then rejoins each part pair as date + "T" +
 * time.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnetix.in.R;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.Venue;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.AlneTixUtils;
import com.alnetix.in.util.Validator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("SimpleDateFormat")
public class EditEventDialog1 extends DialogFragment implements View.OnClickListener
{
	private AppCompatEditText et_eventName, et_venueAddr;
	private LinearLayout close;
	private AppCompatTextView eventNameError, venueAddrError;
	private AppCompatTextView fromdate1, fromDate2, to1, to2;
	private RelativeLayout EditScreen1Submit;
	/**
	 * Static so newInstance can set it before the fragment exists. Every instance reads and edits
	 * this one object.
	 */
	private static Datum event;

	private SendEditedDetails sendEditedDetails;


	public static EditEventDialog1 newInstance(Datum datum)
	{
		EditEventDialog1 fragment = new EditEventDialog1();
		event = datum;
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.DialogAnim;                         // set animation for this dialog
		View view = inflater.inflate(R.layout.edit_screen1, container, false);
		getDialog().setCanceledOnTouchOutside(true);
		return view;
	}

	@Override
	public void onResume()
	{
		Window window = getDialog().getWindow();
		Point size = new Point();
		Display display = window.getWindowManager().getDefaultDisplay();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		window.setLayout(width, (int) (height * 0.75));
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		super.onResume();
	}

	/**
	 * sdf1 renders display times such as "02 30 PM", sdf2 display dates as "dd MM yyyy", and sdf4
	 * stored times as "HH:mm:ss". fromDate/toDate hold "yyyy-MM-dd" parts, and every part stays
	 * null until known, which is what submit checks.
	 */
	private DateFormat sdf1, sdf2, sdf4;
	String fromDate, toDate;
	String fromTime = null, toTime = null;
	private AppCompatTextView fromDateEdit, toDateEdit, toTimeEdit, fromTimeEdit;
	private DateFormat formatter;
	private String start_dateString, end_dateString;
	private Date start_date, end_date;

	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{


		sdf4 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
		// These begin as the event's raw strings and are replaced when a date is picked. Submit
		// only requires them to be non-null.
		start_dateString = event.getFromTime();
		end_dateString = event.getToTime();
		sdf1 = new SimpleDateFormat("hh mm a", Locale.ENGLISH);
		sdf2 = new SimpleDateFormat("dd MM yyyy", Locale.ENGLISH);
		formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

		eventNameError = v.findViewById(R.id.eventNameError);
		venueAddrError = v.findViewById(R.id.venueAddrError);
		fromDateEdit = v.findViewById(R.id.fromDateEdit);
		toDateEdit = v.findViewById(R.id.toDateEdit);
		toTimeEdit = v.findViewById(R.id.toTimeEdit);
		fromTimeEdit = v.findViewById(R.id.fromTimeEdit);
		et_eventName = v.findViewById(R.id.et_eventName);
		et_venueAddr = v.findViewById(R.id.et_venueAddr);
		et_venueAddr.addTextChangedListener(new GenericTextWatcher(et_venueAddr));
		et_eventName.addTextChangedListener(new GenericTextWatcher(et_eventName));

		EditScreen1Submit = v.findViewById(R.id.EditScreen1Submit);
		close = v.findViewById(R.id.close1);
		fromdate1 = v.findViewById(R.id.fromdate1);
		fromDate2 = v.findViewById(R.id.fromDate2);
		to1 = v.findViewById(R.id.to1);
		to2 = v.findViewById(R.id.to2);
		fromDateEdit.setOnClickListener(this);
		fromTimeEdit.setOnClickListener(this);
		toTimeEdit.setOnClickListener(this);
		toDateEdit.setOnClickListener(this);
		close.setOnClickListener(this);
		EditScreen1Submit.setOnClickListener(this);


		if (event.getFromTime() != null)
		{
			try
			{
				// For example, a from string ending in T14:30:00 shows "02 30 PM" and stores
				// fromTime "14:30:00".
				start_date = formatter.parse(start_dateString);
				fromDateEdit.setText(sdf2.format(start_date));
				fromTimeEdit.setText(sdf1.format(start_date));
				SimpleDateFormat ft = new SimpleDateFormat("HH:mm:ss");
				SimpleDateFormat ftd = new SimpleDateFormat("yyyy-MM-dd");
				fromTime = ft.format(start_date);
				fromDate = ftd.format(start_date);
				// The end is parsed only after the start parsed. On a ParseException, the parts
				// not yet reached stay null, and submit's checks then ask for them.
				if (event.getToTime() != null)
				{
					end_date = formatter.parse(end_dateString);
					toDateEdit.setText(sdf2.format(end_date));
					toTimeEdit.setText(sdf1.format(end_date));
					toDate = ftd.format(end_date);
					toTime = ft.format(end_date);
				}
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		if (event.getEventName() != null)
			et_eventName.setText(event.getEventName());

		if (event.getVenue() != null)
			et_venueAddr.setText(event.getVenue().getFirstLine());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// The host activity must implement SendEditedDetails. Otherwise this cast throws and
			// the outer catch ends the click with nothing done.
			sendEditedDetails = (SendEditedDetails) getActivity();
			switch (v.getId())
			{
				case R.id.fromDateEdit:
					// The start picker checks picks against the end string. An empty string tells
					// it there is no end to compare with.
					if (end_dateString != null)
					{
						setStartDatePicker(getContext(), end_dateString);
					} else
						setStartDatePicker(getContext(), "");
					break;
				case R.id.fromTimeEdit:
					setStartTimePicker(getContext());
					break;
				case R.id.toDateEdit:
					// The end picker opens only once a start date is known, because its minimum
					// date comes from the start.
					if (start_date != null)
						setEndDatePicker(getContext());
					break;
				case R.id.toTimeEdit:
					setEndTimePicker(getContext());
					break;
				case R.id.EditScreen1Submit:
					// Checks run in order: name, venue, start date, end date, start time, end
					// time. Only the first missing item gets a message.
					if (TextUtils.isEmpty(et_eventName.getText().toString()))
					{
						Validator.setInputFocusNdInputMethod(et_eventName, Objects.requireNonNull(getActivity()));
						eventNameError.setVisibility(View.VISIBLE);
					} else if (TextUtils.isEmpty(et_venueAddr.getText().toString()))
					{
						Validator.setInputFocusNdInputMethod(et_venueAddr, Objects.requireNonNull(getActivity()));
						venueAddrError.setVisibility(View.VISIBLE);
					} else if (start_dateString == null)
					{
						AppUtil.showTextToast(getContext(), getString(R.string.please_select_start_date));
					} else if (end_dateString == null)
					{
						AppUtil.showTextToast(getContext(), getString(R.string.please_select_end_date));
					} else if (fromTime == null)
					{
						AppUtil.showTextToast(getContext(), getString(R.string.please_select_start_time));
					} else if (toTime == null)
					{
						AppUtil.showTextToast(getContext(), getString(R.string.please_select_end_time));
					} else
					{
						event.setEventName(et_eventName.getText().toString());
						// Only the first line is edited; the venue's city, type and other fields stay.
						Venue v1 = event.getVenue() != null ? event.getVenue() : new Venue();
						v1.setFirstLine(et_venueAddr.getText().toString());
						event.setVenue(v1);

						// Joins date and time with "T", the same shape formatter parses when the
						// dialog opens.
						event.setFromTime(fromDate + "T" + fromTime);
						event.setToTime(toDate + "T" + toTime);
						sendEditedDetails.sendEditedDetails(event);

					}
					break;
				case R.id.close1:
					dismiss();
					break;
			}
		} catch (Exception ignored)
		{

		}
	}

	private void setStartTimePicker(Context context)
	{
		Calendar now = Calendar.getInstance();
		// Opens at the current hour, minute 0, in 12-hour mode. Only hour and minute are set, so
		// the stored seconds are those of the clock when the picker opened.
		TimePickerDialog timePickerDialog = new TimePickerDialog(context,
				(view, hourOfDay, minute) ->
				{
					now.set(Calendar.HOUR_OF_DAY, hourOfDay);
					now.set(Calendar.MINUTE, minute);
					//non formatted time
					SimpleDateFormat ft = new SimpleDateFormat("HH:mm:ss");
					fromTime = ft.format(now.getTime());

					try
					{
						//formatted time
						Date date = now.getTime();
						String output = sdf1.format(date);
						fromTimeEdit.setText(output);

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}, now.get(Calendar.HOUR_OF_DAY), 0, false);
		timePickerDialog.show();
	}

	private void setEndTimePicker(Context context)
	{
		Calendar now = Calendar.getInstance();
		TimePickerDialog timePickerDialog = new TimePickerDialog(context,
				(view, hourOfDay, minute) ->
				{
					now.set(Calendar.HOUR_OF_DAY, hourOfDay);
					now.set(Calendar.MINUTE, minute);

					// Picking an end time also rewrites the event's from string out of the current
					// parts.
					event.setFromTime(fromDate + "T" + fromTime);


					// Only when this helper returns 1 is the end time also checked against
					// fromTime by time of day. Any other result accepts the pick directly.
					String Time_difference = AlneTixUtils.get_count_of_days(fromDate + "T" + fromTime, toDate + "T" + sdf4.format(now.getTime()));


					if (Integer.parseInt(Time_difference) == 1)
					{
						// For example, fromTime "14:00:00" with an end of "13:00:00" is refused
						// and the label resets to the placeholder. An end of "15:30:00" gives
						// "5400000" and is accepted.
						Time_difference = getTimeDifference(fromTime, sdf4.format(now.getTime()));
						// getTimeDifference returns "-1" when the end time of day is
						// earlier than fromTime.
						if (Integer.parseInt(Time_difference) >= 0)
						{
							toTime = sdf4.format(now.getTime());
							event.setToTime(toDate + "T" + toTime);
							toTimeEdit.setText(sdf1.format(now.getTime()));
						} else
						{
							AppUtil.showTextToast(getActivity(), "Please select time in Order of AM to PM");
							toTimeEdit.setText(getString(R.string.hh_am));
						}
					} else
					{
						toTime = sdf4.format(now.getTime());
						event.setToTime(toDate + "T" + toTime);
						toTimeEdit.setText(sdf1.format(now.getTime()));
					}


				}, now.get(Calendar.HOUR_OF_DAY), 0, false);
		timePickerDialog.show();
	}

	private void setEndDatePicker(Context context)
	{
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		int mMonth = c.get(Calendar.MONTH); // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
		DatePickerDialog datePickerDialog;

		datePickerDialog = new DatePickerDialog(context,
				(view, year, monthOfYear, dayOfMonth) ->
				{
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, monthOfYear);
					c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					try
					{
						// c keeps the current time of day because only year, month and day were
						// set. Picking today therefore gives a diff of about 65320 and passes,
						// while any earlier day is negative.
						long todayMilisec = c.getTime().getTime();

						long current = System.currentTimeMillis() - 65320L;

						long diff = todayMilisec - current;

						if (diff >= 0)
						{
							SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
							String compreDate = day.format(c.getTime());
							// With no start date stored, the pick changes nothing.
							if (start_dateString != null && !TextUtils.isEmpty(start_dateString))
							{
								// Parsing with the day-only pattern reads just the leading
								// yyyy-MM-dd of the full start string. A zero difference means the
								// end falls on the same calendar day as the start.
								if ((day.parse(compreDate).getTime() - day.parse(start_dateString).getTime()) == 0)
								{
									toDateEdit.setText(sdf2.format(c.getTime()));
									end_dateString = formatter.format(c.getTime());
									toDate = day.format(c.getTime());

									// On the same day, the existing end time is checked again so
									// it does not precede the start time.
									String diff1 = AlneTixUtils.get_count_of_days(fromDate + "T" + fromTime, toDate + "T" + toTime);
									if (Integer.parseInt(diff1) == 1)
									{
										// The candidate end time here is c's time of day, which is
										// the clock time when the picker was opened.
										diff1 = getTimeDifference(fromTime, sdf4.format(c.getTime()));
										if (Integer.parseInt(diff1) >= 0)
										{
											toTime = sdf4.format(c.getTime());
											event.setToTime(toDate + "T" + toTime);
											toTimeEdit.setText(sdf1.format(c.getTime()));
										} else
										{
											// Cleared so that submit asks for a new end time.
											toTime = null;
											toTimeEdit.setText(getString(R.string.hh_am));
											AppUtil.showTextToast(getActivity(), "Please select time in Order of AM to PM");
										}
									} else
									{
										toTime = sdf4.format(c.getTime());
										event.setToTime(toDate + "T" + toTime);
										toTimeEdit.setText(sdf1.format(c.getTime()));
									}
								} else
								{
									// A later day stores only the date. The chosen end time is
									// kept as it is.
									toDateEdit.setText(sdf2.format(c.getTime()));
									end_dateString = formatter.format(c.getTime());
									toDate = day.format(c.getTime());
								}
							}
						} else
							AppUtil.showTextToast(getActivity(), "Please Select event end Date from event start date");

					} catch (Exception e)
					{
						e.printStackTrace();
					}


				}, mYear, mMonth, mDay);
		try
		{
			// The calendar cannot go before the start day. Without a start it cannot go before the
			// present moment.
			if (!TextUtils.isEmpty(start_dateString))
			{
				Date d = formatter.parse(start_dateString);
				datePickerDialog.getDatePicker().setMinDate(d.getTime());
			} else
			{
				datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		datePickerDialog.show();
	}

	private void setStartDatePicker(Context context, final String compareDate)
	{
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		int mMonth = c.get(Calendar.MONTH); // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				(view, year, monthOfYear, dayOfMonth) ->
				{
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, monthOfYear);
					c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					long todayMilisec = c.getTime().getTime();
					long current = System.currentTimeMillis() - 65320L;
					long diff = todayMilisec - current;
					try
					{
						if (diff >= 0)
						{
							SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
							String compreDate = formatter.format(c.getTime());
							// With no end to compare with, any day from today on is accepted as
							// the start.
							if (compareDate == null || TextUtils.isEmpty(compareDate))
							{
								fromDateEdit.setText(sdf2.format(c.getTime()));
								start_dateString = formatter.format(c.getTime());
								fromDate = day.format(c.getTime());
								start_date = formatter.parse(start_dateString);
							} else
							{
								// Compares full timestamps: the picked day at the current clock
								// time against the end string. An earlier value is taken directly,
								// an exact match goes through the time-of-day check, and a later
								// one is refused.
								if ((formatter.parse(compreDate).getTime() - formatter.parse(compareDate).getTime()) <= 0)
								{
									if (formatter.parse(compreDate).getTime() - formatter.parse(compareDate).getTime() < 0)
									{
										fromDateEdit.setText(sdf2.format(c.getTime()));
										start_dateString = formatter.format(c.getTime());
										start_date = formatter.parse(start_dateString);
										fromDate = day.format(c.getTime());
									} else
									{
										// For the equal case, the start date is stored only if the
										// end time is not before fromTime, and toTime is set from
										// c's time of day.
										String diff1 = getTimeDifference(fromTime, sdf4.format(c.getTime()));
										if (Integer.parseInt(diff1) >= 0)
										{
											toTime = sdf4.format(c.getTime());
											event.setToTime(toDate + "T" + toTime);
											toTimeEdit.setText(sdf1.format(c.getTime()));

											fromDateEdit.setText(sdf2.format(c.getTime()));
											start_dateString = formatter.format(c.getTime());
											start_date = formatter.parse(start_dateString);
											fromDate = day.format(c.getTime());
										} else
										{
											AppUtil.showTextToast(getActivity(), "Please select time in Order of AM to PM");
											toTimeEdit.setText(getString(R.string.hh_am));
										}
									}
								} else
									AppUtil.showTextToast(getActivity(), "Event Start Date cannot exceed end date");
							}
						} else
							AppUtil.showTextToast(getActivity(), "Please Select event Start Date from today");

					} catch (Exception es)
					{
						es.printStackTrace();
					}


				}, mYear, mMonth, mDay);
		// start_date must already be set. With null this throws, and onClick's catch ends the
		// click without showing a picker.
		datePickerDialog.getDatePicker().setMinDate(start_date.getTime());
		datePickerDialog.show();
	}


	/**
	 * Shows or hides the error label of the field it watches on every edit, so the error clears as
	 * soon as text is typed.
	 */
	private class GenericTextWatcher implements TextWatcher
	{

		View view;

		GenericTextWatcher(View view)
		{
			this.view = view;
		}

		public void afterTextChanged(Editable editable)
		{
			switch (view.getId())
			{
				case R.id.et_eventName:
					if (isEmpty(editable))
						eventNameError.setVisibility(View.VISIBLE);
					else
						eventNameError.setVisibility(View.GONE);
					break;
				case R.id.et_venueAddr:
					if (isEmpty(editable))
						venueAddrError.setVisibility(View.VISIBLE);
					else
						venueAddrError.setVisibility(View.GONE);
					break;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * The host receives the same Datum instance this dialog edited, not a copy.
	 */
	public interface SendEditedDetails
	{
		void sendEditedDetails(Datum data);
	}

	/**
	 * Text made only of whitespace counts as empty, because it is trimmed before the check.
	 */
	private Boolean isEmpty(Editable editable)
	{
		if (editable.toString().trim().isEmpty()) return true;
		return false;
	}

	/**
	 * Both strings are parsed as times of day on the same base day, so the result is the gap in
	 * milliseconds, e.g. "09:00:00" to "10:30:00" gives "5400000". The largest value is
	 * 86,399,000, within int range for callers' Integer.parseInt. The result is "-1" when the end
	 * is earlier and null when either string fails to parse, such as a null fromTime.
	 */
	public String getTimeDifference(String Createdtime, String Endtime)
	{

		SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);


		try
		{
			Date end = formatDate.parse(Endtime);
			Date created = formatDate.parse(Createdtime);

			long diff = end.getTime() - created.getTime();

			if (diff >= 0)
				return Long.toString(formatDate.parse(Endtime).getTime() - formatDate.parse(Createdtime).getTime());
			else return "-1";
		} catch (Exception j)
		{
			return null;
		}
	}


}
