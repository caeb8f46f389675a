/*
 * Text view that sets its typeface to fonts/gotham_light.ttf from the app assets, but only when
 * built through the two constructors that take an AttributeSet.
 */
package com.alnetix.in.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextView_Light extends AppCompatTextView {
    private int value;

    /**
     * Does not call init, so a view built in code with only a context keeps the default typeface.
     */
    public TextView_Light(Context context) {
        super(context);
    }

    public TextView_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(value);
    }

    public TextView_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(value);
    }

    /**
     * Called after super so the asset lookup has a context; the preview in the layout editor skips
     * the load.
     */
    private void init(int value) {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/gotham_light.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
