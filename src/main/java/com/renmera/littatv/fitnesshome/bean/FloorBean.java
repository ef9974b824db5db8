/*
 * One floor of the tab floor list, with a type code, an id and a title, all kept as strings in a
 * Serializable value.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

/**
 * 楼层信息（旧版tab楼层列表）
 */

public class FloorBean implements Serializable {
    private static final long serialVersionUID = -3408317722163250519L;

    /**
     * Same floor type codes as FitnessHomeConstants.FLOOR_*.
     */
    private String floorType;
    /**
     * The floor id is text, so it is compared and passed on as a string, not a number.
     */
    private String floorId;
    private String floorTitle;

    public String getFloorType() {
        return floorType;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorTitle() {
        return floorTitle;
    }
}
