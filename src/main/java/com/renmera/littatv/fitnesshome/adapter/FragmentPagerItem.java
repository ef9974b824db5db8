/*
 * Describes one pager page by title, width, tag, fragment class name and an argument Bundle, and
 * builds that page's fragment only when asked. Every of() overload ends in the six-argument one,
 * which stores the class name. Where a value is left out, the overloads fill in width 1.0, a new
 * empty Bundle and tag -1. instantiate writes the page index into the item's own Bundle under a
 * fixed key before creating the fragment, and the created fragment can read that index back
 * through hasPosition and getPosition.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem {
    private static final String TAG = "FragmentPagerItem";
    /**
     * Tag stored by the overloads that take no tag argument.
     */
    private static final int DEFAULT_TAG = -1;
    /**
     * Bundle key under which instantiate stores the page index.
     */
    private static final String KEY_POSITION = "FragmentPagerItem:Position";
    protected static final float DEFAULT_WIDTH = 1.0F;
    private final Context context;
    private final CharSequence title;
    private final int tag;
    private final float width;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(Context context, CharSequence title, float width, String className, Bundle args, int tag) {
        this.context = context;
        this.title = title;
        this.width = width;
        this.className = className;
        this.args = args;
        this.tag = tag;
    }

    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz) {
        return of(context, title, 1.0F, clazz);
    }

    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz, Bundle args, int tag) {
        return of(context, title, 1.0F, clazz, args, tag);
    }

    public static FragmentPagerItem of(Context context, CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return of(context, title, 1.0F, clazz, args, DEFAULT_TAG);
    }

    public static FragmentPagerItem of(Context context, CharSequence title, float width, Class<? extends Fragment> clazz) {
        // Each item made without explicit args gets its own new Bundle, so such items never share
        // position values.
        return of(context, title, width, clazz, new Bundle(), DEFAULT_TAG);
    }

    public static FragmentPagerItem of(Context context, CharSequence title, float width, Class<? extends Fragment> clazz, Bundle args, int tag) {
        return new FragmentPagerItem(context, title, width, clazz.getName(), args, tag);
    }

    public static boolean hasPosition(Bundle args) {
        return args != null && args.containsKey(KEY_POSITION);
    }

    public static int getPosition(Bundle args) {
        // A null Bundle, or one without the key, yields 0, the same value the first page stores.
        return hasPosition(args) ? args.getInt(KEY_POSITION) : 0;
    }

    /**
     * args must not be null, because putInt is called on it directly; any earlier value under the
     * key is overwritten.
     */
    static void setPosition(Bundle args, int position) {
        args.putInt(KEY_POSITION, position);
    }

    /**
     * The same Bundle is reused on every call, so each call overwrites the position written by the
     * previous one; Fragment.instantiate creates the fragment from the class name by reflection
     * and hands it this Bundle as its arguments.
     */
    public Fragment instantiate(int position) {
        FragmentPagerItem.setPosition(this.args, position);
        return Fragment.instantiate(this.context, this.className, this.args);
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public CharSequence getClassName() {
        return className;
    }

    public float getWidth() {
        return width;
    }
}
