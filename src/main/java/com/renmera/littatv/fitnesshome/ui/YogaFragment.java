/*
 * Fitness tab fragment that builds its floors from a floor list it requests through inherited
 * FitnessFragment methods. onCreateView sets the tab title, id and event type, initialises the
 * views and registers with the event bus. initData requests the list once per instance. For each
 * floor, addItem appends one adapter to the DelegateAdapter.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.adapterA.EmptyFloorAdapter;
import com.renmera.littatv.fitnesshome.adapterA.ThematicClassificationFloorAdapterA;
import com.renmera.littatv.fitnesshome.bean.FloorBean;

public class YogaFragment extends FitnessFragment {
    /**
     * The first call to createInstance creates this fragment and later calls return the same one,
     * so inherited state such as isFirstRequestData carries over while the instance lives.
     */
    public static YogaFragment instance;

    public static YogaFragment createInstance() {

        if (null == instance) {
            instance = new YogaFragment();

        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dance_yoga, container, false);
        tabTitle = "舞蹈瑜伽";
        tabId = 1;
        eventType = 998;
        initView(view);
        com.renmera.sdk.common.event.bus.EventBus.getInstance().register(this);
        return view;
    }

    @Override
    protected void initData() {
        // Guard flag: only the first call requests the floor list, and later calls on the same
        // instance return at once.
        if (isFirstRequestData) return;
        isFirstRequestData = true;
        getLantedorTabFloorList("2");
    }

    @Override
    protected void addItem(FloorBean floorBean, int position, Context context, DelegateAdapter delegateAdapter) {
        // Adapter positions are the floor index shifted by two, so floor 0 gets position 2. The
        // same value goes to both the adapter and the selection listener.
        int tempPos = position + 2;
        String floorType = floorBean.getFloorType();
        // floorType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (floorType) {
            case "5"://专题分类
                // The topic list for this floor's id is requested right after construction, before
                // the adapter is added to delegateAdapter.
                ThematicClassificationFloorAdapterA thematicClassificationFloorAdapter = new ThematicClassificationFloorAdapterA(context, tempPos, floorBean, classSelectListener(514, tempPos));
                //获取瑜伽舞蹈课程列表
                thematicClassificationFloorAdapter.getTopicContentList(floorBean.getFloorId());
                delegateAdapter.addAdapter(thematicClassificationFloorAdapter);
                break;

            // Any other floor type still gets an adapter at tempPos, so every floor adds exactly
            // one adapter to delegateAdapter.
            default:
                EmptyFloorAdapter emptyFloorAdapter = new EmptyFloorAdapter(context, tempPos);
                delegateAdapter.addAdapter(emptyFloorAdapter);
                break;
        }
    }
}
