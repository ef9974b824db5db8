/*
 * Serializable holder that pairs a class's ClassInfoBean with its TrainingSuggestionsBean. Both
 * parts start null and are set only through the setters, so readers must handle a missing part.
 * Both nested beans must stay Serializable for the whole object to serialize.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

public class ClassDetailBean implements Serializable {
    private static final long serialVersionUID = 6591828499137412601L;
    private ClassInfoBean classInfo;
    private TrainingSuggestionsBean trainingSuggestions;

    public TrainingSuggestionsBean getTrainingSuggestions() {
        return trainingSuggestions;
    }

    public void setTrainingSuggestions(TrainingSuggestionsBean trainingSuggestions) {
        this.trainingSuggestions = trainingSuggestions;
    }

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }
}
