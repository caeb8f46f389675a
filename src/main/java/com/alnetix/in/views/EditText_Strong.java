/*
 * Text input that sets fonts/gotham_roundedbook.ttf from the app assets as its typeface; every
 * constructor passes its arguments to the parent and then calls init.
 */
package com.alnetix.in.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditText_Strong extends AppCompatEditText {

    public EditText_Strong(Context context) {
        super(context);
        init();
    }

    public EditText_Strong(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_Strong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates a fresh Typeface from the asset for this field and applies it with the NORMAL style.
     */
    private void init() {
        // In the layout editor preview this block is skipped and the default typeface stays.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gotham_roundedbook.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
