/*
 * TextView that sets its typeface from the integer ubuntuFont attribute through TypefaceCache. The
 * one- and two-argument constructors chain into the three-argument one, which calls init outside
 * edit mode; init enables subpixel text, reads the attribute (defaulting to 0, the first FontEnum)
 * and applies it.
 */
package com.welsatix.havaalaniulasim.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.R;

public class UbuntuTextview extends TextView {

    public UbuntuTextview(final Context context) {
        this(context, null);
    }

    public UbuntuTextview(final Context context, final AttributeSet attrs) {
        // Passes the platform textViewStyle so theme styling still applies to views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UbuntuTextview(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // If it is in edit mode, do not load the font
        if (isInEditMode()) return;

        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {

        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        int fontStyle = 0;

        // Load attributes
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.UbuntuTextview, defStyle, 0);
            fontStyle = a.getInt(R.styleable.UbuntuTextview_ubuntuFont, fontStyle);
            a.recycle();
        }

        // Set the typeFace
        setFontStyle(context, fontStyle);
    }

    public void setFontStyle(Context context, int fontStyle) {
        // A value outside 0..3 makes the values() lookup throw ArrayIndexOutOfBoundsException.
        setTypeface(TypefaceCache.getInstance().getTypeface(context, FontEnum.values()[fontStyle]));
    }
}
