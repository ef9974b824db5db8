/*
 * Serializable description of one tab, with getters and setters: its id, name, icon and background
 * image, plus separate name images for the selected and unselected states.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

public class LantedorTabBean implements Serializable{
    private static final long serialVersionUID = -6360216483298287662L;

    private String id;
    private String tabName;//tab名称
    private String tabPic;//图片
    private String tabBackgroundPic;//tab 背景图
    /**
     * Paired with tabNamePicUnselected; which of the two is shown is left to the code that tracks
     * tab selection.
     */
    private String tabNamePicSelected;
    private String tabNamePicUnselected;

    public String getTabNamePicSelected() {
        return tabNamePicSelected;
    }

    public void setTabNamePicSelected(String tabNamePicSelected) {
        this.tabNamePicSelected = tabNamePicSelected;
    }

    public String getTabNamePicUnselected() {
        return tabNamePicUnselected;
    }

    public void setTabNamePicUnselected(String tabNamePicUnselected) {
        this.tabNamePicUnselected = tabNamePicUnselected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabPic() {
        return tabPic;
    }

    public void setTabPic(String tabPic) {
        this.tabPic = tabPic;
    }

    public String getTabBackgroundPic() {
        return tabBackgroundPic;
    }

    public void setTabBackgroundPic(String tabBackgroundPic) {
        this.tabBackgroundPic = tabBackgroundPic;
    }
}
