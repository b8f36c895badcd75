/*
 * Button that applies a cached font chosen by the integer ubuntuFont layout attribute. Each
 * constructor calls init, which turns on subpixel text, reads the attribute (default 0), sets the
 * typeface through TypefaceCache and turns off all-caps.
 */
package com.welsatix.havaalaniulasim.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.welsatix.havaalaniulasim.R;

public class UbuntuButton extends Button {
    public enum FontStyle {
        BOLD, HEAVY, REGULAR, LIGHT, XBOLD,
    }

    public UbuntuButton(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public UbuntuButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UbuntuButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {

        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        int fontStyle = 0;

        // Load attributes
        if (attrs != null) {
            // defStyle is the default style attribute, so a theme style can also supply
            // ubuntuFont; the two-argument constructor passes 0, which turns that off.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.UbuntuTextview, defStyle, 0);
            // Reads the ubuntuFont attribute; its value must be a FontEnum ordinal.
            fontStyle = a.getInt(R.styleable.UbuntuTextview_ubuntuFont, fontStyle);
            a.recycle();
        }

        // Set the typeFace
        setFontStyle(context, fontStyle);

        // Keeps button text in the case it was given instead of any caps from the theme.
        setAllCaps(false);
    }

    public void setFontStyle(Context context, int fontStyle) {
        // Looks up the typeface by ordinal; for example 1 selects UBUNTU_BOLD.
        setTypeface(TypefaceCache.getInstance().getTypeface(context, FontEnum.values()[fontStyle]));
    }
}
