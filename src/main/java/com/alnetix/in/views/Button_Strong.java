/*
 * Button styled with the font at fonts/gotham_roundedbook.ttf from the app assets; each of the
 * three constructors calls init after the parent constructor, so every instance gets the font.
 */
package com.alnetix.in.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class Button_Strong extends AppCompatButton {

    public Button_Strong(Context context) {
        super(context);
        init();
    }

    public Button_Strong(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Button_Strong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a Typeface from the asset file for this instance and sets it with the NORMAL style.
     */
    private void init() {
        // Left out in the layout editor preview, so the preview shows the default typeface.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gotham_roundedbook.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
