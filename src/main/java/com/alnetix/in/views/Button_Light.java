/*
 * Button whose typeface is replaced with a font loaded from fonts/gotham_light.ttf in the app
 * assets; all three constructors run the parent setup first and then init.
 */
package com.alnetix.in.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class Button_Light extends AppCompatButton {

    public Button_Light(Context context) {
        super(context);
        init();
    }

    public Button_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Button_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs only after super has finished, so getContext() and its assets are ready; each button
     * loads its own Typeface.
     */
    private void init() {
        // In the layout editor preview the asset font is not loaded, so the default typeface shows
        // there.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gotham_light.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
