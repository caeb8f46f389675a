/*
 * Base dialog fragment that applies the shared MY_DIALOG style in onCreate, before the dialog is
 * built, so subclasses get it just by extending.
 */
package com.alnetix.in.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alnetix.in.R;

public class BaseDialogFragment extends DialogFragment {

  public BaseDialogFragment() {
    // Empty constructor required for DialogFragment
  }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

}
