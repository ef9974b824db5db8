package com.renmera.superplayer.model.listener;

import android.view.View;

/**
 * Click on a row of the definition (quality) list.
 */
public interface DefinitionClickListener {

    void onClick(View v, int position);
}
