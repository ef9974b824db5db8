/*
 * Serializable bean holding three free-text training suggestions, stored and returned unchanged by
 * plain getters and setters. The values are never checked or parsed, so any of them may be null.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

public class TrainingSuggestionsBean implements Serializable {

    private static final long serialVersionUID = -5029594390355135544L;
    private String frequency;//建议训练
    private String props;//预留道具
    private String space;//建议空间

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }
}
