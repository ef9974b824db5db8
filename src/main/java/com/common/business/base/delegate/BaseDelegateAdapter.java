/*
 * List adapter over CommonUiMarker items that passes each item to delegates a subclass registers.
 * Both constructors create an empty list and then call initDelegatesManager, so delegates exist
 * before any data arrives; update replaces the list and redraws, while addItem only appends.
 */
package com.common.business.base.delegate;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.renmera.commonui.utils.CommonUiMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDelegateAdapter extends ListDelegationAdapter<List<CommonUiMarker>> {

    /**
     * Assigned before init runs, so initDelegatesManager can already read it; it stays null with
     * the one-argument constructor.
     */
    protected Object obj;

    public BaseDelegateAdapter(Activity activity) {
        init(activity);
    }

    public BaseDelegateAdapter(Activity activity, Object obj) {
        this.obj = obj;
        init(activity);
    }

    private void init(Activity activity) {
        items = new ArrayList<CommonUiMarker>();
        initDelegatesManager(delegatesManager, activity);

    }


    public abstract void initDelegatesManager(AdapterDelegatesManager<List<CommonUiMarker>> delegatesManager, Activity activity);

    public void update(Collection<? extends CommonUiMarker> itemsList) {
        synchronized (BaseDelegateAdapter.class) {
            items.clear();
            if (itemsList != null && itemsList.size() > 0) {
                this.items.addAll(itemsList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike update, this does not call notifyDataSetChanged, so the caller must notify the
     * adapter after appending.
     */
    public void addItem(Collection<? extends CommonUiMarker> itemsList) {
        synchronized (BaseDelegateAdapter.class) {
            if (itemsList != null && itemsList.size() > 0) {
                this.items.addAll(itemsList);
            }
        }
    }


}
