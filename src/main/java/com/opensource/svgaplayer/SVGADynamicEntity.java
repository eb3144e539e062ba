/*
 * Collects keyed overrides for an animation: bitmaps, strings, text paints and layouts, custom
 * draw callbacks, int arrays and per-key flags, plus a dirty flag. Every getter returns the live
 * map, so callers add or remove entries by mutating the returned HashMap. putBitmap is the only
 * insertion helper, and nothing here sets dirty automatically.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import uc.TextDrawer;

public final class SVGADynamicEntity {
    /**
     * Each map is a plain HashMap: keys are compared by equals, a later put for the same key
     * replaces the earlier value, and there is no synchronisation across threads.
     */
    private HashMap<String, Boolean> flags = new HashMap<>();
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();
    private HashMap<String, String> strings = new HashMap<>();
    private HashMap<String, TextPaint> textPaints = new HashMap<>();
    private HashMap<String, StaticLayout> staticLayouts = new HashMap<>();
    private HashMap<String, BoringLayout> boringLayouts = new HashMap<>();
    private HashMap<String, Function2<Canvas, Integer, Boolean>> drawers = new HashMap<>();
    private HashMap<String, int[]> arrays = new HashMap<>();
    private HashMap<String, TextDrawer> textDrawers = new HashMap<>();
    private HashMap<String, Function4<Canvas, Integer, Integer, Integer, Boolean>> rangeDrawers = new HashMap<>();
    /**
     * Starts false and changes only through setDirty; putBitmap and direct map edits leave it
     * untouched.
     */
    private boolean dirty;

    public final HashMap<String, BoringLayout> getBoringLayouts() {
        return this.boringLayouts;
    }

    public final HashMap<String, Function2<Canvas, Integer, Boolean>> getDrawers() {
        return this.drawers;
    }

    public final HashMap<String, Function4<Canvas, Integer, Integer, Integer, Boolean>> getRangeDrawers() {
        return this.rangeDrawers;
    }

    public final HashMap<String, Boolean> getFlags() {
        return this.flags;
    }

    public final HashMap<String, TextDrawer> getTextDrawers() {
        return this.textDrawers;
    }

    public final HashMap<String, Bitmap> getBitmaps() {
        return this.bitmaps;
    }

    public final HashMap<String, StaticLayout> getStaticLayouts() {
        return this.staticLayouts;
    }

    public final HashMap<String, String> getStrings() {
        return this.strings;
    }

    public final HashMap<String, TextPaint> getTextPaints() {
        return this.textPaints;
    }

    public final HashMap<String, int[]> getArrays() {
        return this.arrays;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    /**
     * The argument order is value first, key second. HashMap accepts a null key, and a repeated
     * key overwrites the previous bitmap.
     */
    public final void putBitmap(Bitmap bitmap, String forKey) {
        this.bitmaps.put(forKey, bitmap);
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
