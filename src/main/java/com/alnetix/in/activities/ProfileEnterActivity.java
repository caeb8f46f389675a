/*
 * Collects the user's name, age and gender, checks them and, when all pass, writes them into the
 * shared user held by Document before opening TypeSelling. makeUpViews binds every view and
 * registers the activity as the radio group's listener. Each text field then gets its own
 * GenericTextWatcher, which shows or hides that field's error label as the user types.
 * onCheckedChanged records the chosen gender for profNext, which checks the name first, then the
 * gender, then the age.
 */
package com.alnetix.in.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnetix.in.R;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.Validator;

public class ProfileEnterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup radioGrp;
	private RadioButton maleBtn, femaleBtn, othersBtn;
	/**
	 * Holds the text of the label beside the checked radio button, so the stored value is whatever
	 * that label displays; it stays null until a button is checked, and profNext relies on that
	 * null to detect a missing gender.
	 */
	private String gender;
	private FrameLayout profNext;
	/**
	 * Taken from the Document singleton; profNext changes this object and then stores it back, so
	 * later screens read the values entered here.
	 */
	private UserStuff userdata;
	private AppCompatEditText et_Name, et_Age;
	private AppCompatTextView femalestr, malestr, othersstr;
	private AppCompatTextView nameError, ageError, genderError;

	@Override
	protected void onCreate (final Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_profile_enter);
		// Must run before the watchers are attached, because it is what assigns et_Age, et_Name
		// and the error labels they use.
		makeUpViews();
		userdata = Document.getInstance().getUser();
		et_Age.addTextChangedListener (new GenericTextWatcher (et_Age));
		et_Name.addTextChangedListener (new GenericTextWatcher (et_Name));
	}

	/**
	 * One watcher class serves both fields by keeping the view it was built for and switching on
	 * its id; only afterTextChanged acts.
	 */
	private class GenericTextWatcher implements TextWatcher
	{
		View view;

		GenericTextWatcher(final View view)
		{
			this.view = view;
		}

		@Override
		public void beforeTextChanged (final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void onTextChanged (final CharSequence s, final int start, final int before, final int count)
		{
		}

		@Override
		public void afterTextChanged (final Editable editable)
		{
			switch (view.getId())
			{
				case R.id.et_prof_name:
					// Trimming first means text made only of spaces still counts as empty and
					// keeps the name error visible.
					if (editable.toString().trim().isEmpty())
						nameError.setVisibility (View.VISIBLE);
					else
					{
						nameError.setVisibility (View.GONE);
					}
					break;
				case R.id.et_age:
					if (editable.toString().trim().isEmpty())
						ageError.setVisibility (View.VISIBLE);
					else
					{
						ageError.setVisibility (View.GONE);
					}
					break;
			}
		}
	}

	@Override
	public void onCheckedChanged (final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{
			case R.id.maleRadio:
				maleBtn = (RadioButton) findViewById (checkedId);
				// Reading the visible label rather than a fixed constant ties the saved gender to
				// the layout's text.
				gender = malestr.getText().toString();
			break;
			case R.id.femaleRadio:
				femaleBtn = (RadioButton) findViewById (checkedId);
				gender = femalestr.getText().toString();
			break;
			case R.id.othersRadio:
				othersBtn = (RadioButton) findViewById (checkedId);
				gender = othersstr.getText().toString();
			break;
		}
		// gender is never reset to null here, so this hides a gender error raised earlier by
		// profNext once any button is checked.
		if (gender != null)
		{
			if (genderError.getVisibility() == View.VISIBLE)
				genderError.setVisibility (View.GONE);
		}
	}

	private void makeUpViews()
	{
		userdata = Document.getInstance().getUser();
		malestr = (AppCompatTextView) findViewById (R.id.malestr);
		femalestr = (AppCompatTextView) findViewById (R.id.femalestr);
		othersstr = (AppCompatTextView) findViewById (R.id.othersstr);
		radioGrp = (RadioGroup) findViewById (R.id.radioGrp);
		profNext = (FrameLayout) findViewById (R.id.profNext);
		et_Name = (AppCompatEditText) findViewById (R.id.et_prof_name);
		et_Age = (AppCompatEditText) findViewById (R.id.et_age);
		radioGrp.setOnCheckedChangeListener (this);
		nameError = (AppCompatTextView) findViewById (R.id.nameError);
		ageError = (AppCompatTextView) findViewById (R.id.ageError);
		genderError = (AppCompatTextView) findViewById (R.id.genderError);
	}

	public void profNext (final View view)
	{
		// The trimmed name must be 5 to 29 characters long; for example "  Ann  " trims to 3 and
		// fails, while "Annabel" passes.
		if (!TextUtils.isEmpty (et_Name.getText().toString()) && et_Name.getText().toString().trim().length() > 4 && et_Name.getText().toString().trim().length() < 30)
		{
			// The age must be 18 to 85 inclusive: "17" and "86" fail, while "18" and "85" pass.
			if (gender == null)
				genderError.setVisibility (View.VISIBLE);
			else if (TextUtils.isEmpty (et_Age.getText().toString()) || (Integer.parseInt (et_Age.getText().toString()) < 18) || (Integer.parseInt (et_Age.getText().toString()) > 85))
			{
				Validator.setInputFocusNdInputMethod (et_Age, ProfileEnterActivity.this);
				ageError.setVisibility (View.VISIBLE);
			}
			else
			{
				// Age is kept as trimmed text; the integer parse above serves only to check the
				// range.
				userdata.setAge (et_Age.getText().toString().trim());
				userdata.setName (et_Name.getText().toString().trim());
				userdata.setGender (gender);
				Document.getInstance().setUser (userdata);
				Intent intent = new Intent (ProfileEnterActivity.this, TypeSelling.class);
				startActivity (intent);
			}
		}
		else
		{
			Validator.setInputFocusNdInputMethod (et_Name, ProfileEnterActivity.this);
			nameError.setVisibility (View.VISIBLE);
		}
	}
}
