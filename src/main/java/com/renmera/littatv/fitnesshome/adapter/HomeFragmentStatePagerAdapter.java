/*
 * Feeds a ViewPager from a list of FragmentPagerItem, and creates each page's fragment only when
 * FragmentStatePagerAdapter requests it through getItem. instantiateItem records every fragment it
 * returns in a position-keyed cache of soft references, and destroyItem removes the entry, so
 * getPage can return the live fragment for a position. A listener is told each time the page at
 * position 0 is instantiated. Titles, tags and widths are read from the matching
 * FragmentPagerItem, with null or 0 returned for positions past the end of the list.
 */
package com.renmera.littatv.fitnesshome.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 首页tab对应fragment的pager适配器
 */
public class HomeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private String TAG = "FragmentStatePagerItemAdapter";
    private List<FragmentPagerItem> pages;//多个fragment集合
    private FragmentInitialedListener fragmentInitialed;//fragment初始化监听

    public HomeFragmentStatePagerAdapter(FragmentManager fm, List<FragmentPagerItem> pages) {
        super(fm);
        this.pages = pages;
        holder = new SparseArrayCompat<>();//用来存放创建的fragment
    }

    public void setPages(List<FragmentPagerItem> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pages != null) {
            // An empty list makes every page report POSITION_NONE, so notifyDataSetChanged removes
            // them; otherwise existing pages keep their fragments, so setPages with a same-size
            // list does not rebuild them.
            return pages.size() == 0 ? POSITION_NONE : POSITION_UNCHANGED;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (pages == null) {
            return null;
        }
        // getPagerItem returns null past the end, so this call relies on the pager asking only for
        // positions below getCount.
        return getPagerItem(position).instantiate(position);//创建fragment
    }

    /**
     * Keyed by page position; getPage returns null when there is no entry or when the collector
     * has cleared the referent.
     */
    private final SparseArrayCompat<SoftReference<Fragment>> holder;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null) {
            if (obj instanceof Fragment) {
                holder.put(position, new SoftReference<>((Fragment) obj));//放到软引用中缓存
                // Fires on every instantiation of position 0, so it runs again whenever that page
                // is destroyed and rebuilt.
                if (this.fragmentInitialed != null && position == 0) {
                    this.fragmentInitialed.onInitialded();
                }
            }
        }

        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Removing a key that is not present leaves the array unchanged.
            holder.remove(position);
        } catch (Exception ignored) {
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.getPagerItem(position).getTitle();
    }

    public int getPageTag(int position) {
        return this.getPagerItem(position).getTag();
    }

    @Override
    public float getPageWidth(int position) {
        // A position with no item reports width 0.
        return getPagerItem(position) == null ? 0.0F : getPagerItem(position).getWidth();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public Fragment getPage(int position) {
        SoftReference<Fragment> reference = holder.get(position);
        return reference != null ? reference.get() : null;
    }

    protected FragmentPagerItem getPagerItem(int position) {
        // position <= size - 1 is the same test as position < size; for example, with 3 pages,
        // position 3 gives null.
        return pages != null && position <= pages.size() - 1 ? pages.get(position) : null;
    }

    public void setFragmentInitialed(FragmentInitialedListener fragmentInitialed) {
        this.fragmentInitialed = fragmentInitialed;
    }

    public interface FragmentInitialedListener {
        void onInitialded();
    }
}
