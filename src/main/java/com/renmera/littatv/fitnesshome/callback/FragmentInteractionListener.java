package com.renmera.littatv.fitnesshome.callback;

import android.net.Uri;

/**
 * Single-method callback receiving a Uri and an accompanying string.
 */
public interface FragmentInteractionListener {
    void onFragmentInteraction(Uri uri, String data);
}
