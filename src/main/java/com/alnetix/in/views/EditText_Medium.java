/*
 * Text input that uses fonts/gotham_medium.ttf from the app assets as its typeface; init is the
 * last step of all three constructors, so XML and code creation both get the font.
 */
package com.alnetix.in.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditText_Medium extends AppCompatEditText {

    public EditText_Medium(Context context) {
        super(context);
        init();
    }

    public EditText_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_Medium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needs the context set by the parent constructor, which is why it is called after super.
     */
    private void init() {
        // Not run in the layout editor preview, which keeps the default font.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gotham_medium.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
