/*
 * Supplies the home screen's top-level pages by fixed position: a fitness page, a tab page and a
 * personal centre page. The page count is the size of the tab list passed to setData, not the
 * number of cases in getItem. setData does not notify the pager, so the data must be set before
 * the adapter is attached, or the caller must notify it afterwards.
 */
package com.renmera.littatv.fitnesshome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renmera.littatv.fitnesshome.bean.LantedorTabBean;
import com.renmera.littatv.fitnesshome.ui.FitnessFragment;
import com.renmera.littatv.fitnesshome.ui.HomeTabFragment;
import com.renmera.littatv.personalcenter.PersonalCenterFragment;

import java.util.List;

public class HomeViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private static final String TAG = "ContentViewPagerAdapter";
    private List<LantedorTabBean> dataBeans;

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FitnessFragment();
            case 1:
                return new HomeTabFragment();
            case 2:
                return new PersonalCenterFragment();
            default:
                // Positions above 2 yield null even when the tab list is longer.
                return null;
        }
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages.
        int size = dataBeans == null ? 0 : dataBeans.size();
        return size;
    }


    public void setData(List<LantedorTabBean> dataBeans) {
        this.dataBeans = dataBeans;
    }


}
