package com.renmera.commonui.callback;

import java.util.List;

/**
 * Right-side options of LKNavigationBar, shown by RightOptionAdapter.
 */
public class NavbarInfo {

    public List<NavbarItem> items;

    /**
     * One option: a title, else a network icon, else a local icon (-1 for none).
     */
    public static class NavbarItem {
        public String title;
        public String netIcon;
        public int localIcon = -1;

        public int getLocalIcon() {
            return localIcon;
        }
    }
}
