/*
 * Hands out one process-wide cache that loads each font from fonts/<constant name>.ttf in the
 * assets on the first request for it. Later requests get back the same Typeface object. Both
 * methods are synchronized, so concurrent callers share a single instance and each font is loaded
 * at most once.
 */
package com.welsatix.havaalaniulasim.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;

/**
 * Loads each font once from assets/fonts, where the files are named after the FontEnum constants.
 */
public class TypefaceCache {
    private static TypefaceCache typefaceCache = null;
    private final EnumMap<FontEnum, Typeface> typefaces = new EnumMap<>(FontEnum.class);

    public static synchronized TypefaceCache getInstance() {
        if (typefaceCache == null) {
            typefaceCache = new TypefaceCache();
        }
        return typefaceCache;
    }

    public synchronized Typeface getTypeface(Context context, FontEnum font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.name() + ".ttf");
            typefaces.put(font, typeface);
        }
        return typeface;
    }
}
