/*
 * Static checks for form input fields. Some of them also report problems to the user, either
 * through setError on the field or through a toast, and move focus to the failing field. Others
 * only return a boolean and leave any feedback to the caller. A few helpers focus a view and ask
 * for the soft keyboard.
 */
package com.alnetix.in.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import com.alnetix.in.R;

import java.util.regex.Pattern;

public final class Validator {

    private Context mCtx;

    private Validator() {

    }

    /**
     * An empty string returns true because the loop never runs; Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /**
     * The length-under-5 check stands apart from the else-if chain, so a short password can also
     * hit a chain branch whose setError replaces the length message. For example, "Ab1" fails the
     * length check and then shows the special-character message; valid stays false either way.
     */
    public static boolean isValidPassword(Context context, AppCompatEditText password_View) {
        String Password = password_View.getText().toString();
        boolean valid = true;
        // Matches any character that is not an ASCII letter, digit or space, so at least one such
        // character is needed.
        Pattern SpecialPattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Pattern upperCasePattern = Pattern.compile("[A-Z ]");
        Pattern lowerCasePattern = Pattern.compile("[a-z ]");
        Pattern digitPattern = Pattern.compile("[0-9 ]");


        if (Password.length() < 5) {
            password_View.setError(context.getString(R.string.password_validation_length_message));
            password_View.requestFocus();
            valid = false;
        }

        if (Password.length() > 20) {
            password_View.setError(context.getString(R.string.password_validation_message));
            password_View.requestFocus();
            valid = false;
        } else if (!SpecialPattern.matcher(Password).find()) {
            password_View.setError(context.getString(R.string.password_validation_Special_message));
            password_View.requestFocus();
            valid = false;
        } else if (!upperCasePattern.matcher(Password).find()) {
            password_View.setError(context.getString(R.string.password_validation_Captial_message));
            password_View.requestFocus();
            valid = false;
        } else if (!lowerCasePattern.matcher(Password).find()) {
            password_View.setError(context.getString(R.string.password_validation_Small_message));
            password_View.requestFocus();
            valid = false;
        } else if (!digitPattern.matcher(Password).find()) {
            password_View.setError(context.getString(R.string.password_validation_numeric_message));
            password_View.requestFocus();
            valid = false;
        }
        return valid;
    }

    public static boolean isValidEmail(Context context, AppCompatEditText email_Id_View) {
        String email_Id = email_Id_View.getText().toString().trim();
        // Only the trimmed text is tested against the platform email pattern; no error or focus
        // change is applied to the field.
        return Patterns.EMAIL_ADDRESS.matcher(email_Id).matches();

    }

    public static boolean isValidPhone(Context context, AppCompatEditText phone_View) {
        String Phone = phone_View.getText().toString().trim();
        // An empty field counts as valid, so the number is optional.
        if (TextUtils.isEmpty(Phone)) {
            return true;
        }
        // Only the length is checked after trimming.
        return Phone.length() == 10;
    }

    public static boolean isValidProductCode(Context context, AppCompatEditText productCode_View) {
        String productCode = productCode_View.getText().toString().trim();
        // Dashes are removed before counting, so "ABCD-EFGH-IJKL-MN" has 14 remaining characters
        // and passes.
        productCode = productCode.replace("-","");
        if (TextUtils.isEmpty(productCode)) {
            productCode_View.requestFocus();
            AppUtil.showTextToast(context,"Please Enter Product Code");
            return false;
        }
        if (productCode.length() != 14) {
            AppUtil.showTextToast(context,"Please Enter Valid Product Code");
            productCode_View.requestFocus();
            return false;
        }

        return true;
    }


    public static boolean validateEmpty(Context context, AppCompatEditText editText) {
        String value = editText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // The toast text is the same whatever field is passed in.
            AppUtil.showTextToast(context, "Please Enter Name of the Device");
            return false;
        }

        return true;
    }

    public static void setInputFocusNdInputMethod(AppCompatEditText editText, Context context) {
        editText.requestFocus();
        // Focus must be requested first so the keyboard attaches to this view; SHOW_IMPLICIT asks
        // for the keyboard without forcing it.
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setInputFocusNdInputMethod1(AppCompatTextView editText, Context context) {
        editText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the error on the field and moves focus to it so the message is visible.
     */
    public static void setErrorMsg(AppCompatEditText editText, String msg) {
        editText.setError(msg);
        editText.requestFocus();
    }

}
