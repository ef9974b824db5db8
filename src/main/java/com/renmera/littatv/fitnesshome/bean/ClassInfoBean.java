/*
 * Serializable bean carrying five text fields that describe a class, each with a plain getter and
 * setter and no validation, so any field may be null or empty.
 */
package com.renmera.littatv.fitnesshome.bean;

import java.io.Serializable;

public class ClassInfoBean implements Serializable {

    private static final long serialVersionUID = 5576744702891324890L;
    /**
     * The field name starts with a capital letter while its accessors are getTrainingSite and
     * setTrainingSite, so anything that maps fields by name sees TrainingSite, not trainingSite.
     */
    private String TrainingSite;//上课场地
    private String trainingEffect;//训练效果
    private String attention;//注意事项
    private String producerIntroduction;//出品人介绍
    private String classIntroduction;//课程介绍

    public String getTrainingSite() {
        return TrainingSite;
    }

    public void setTrainingSite(String trainingSite) {
        // No "this." is needed because the parameter trainingSite differs from the field
        // TrainingSite only in case. Renaming the field to lowercase would turn this line into a
        // self-assignment of the parameter.
        TrainingSite = trainingSite;
    }

    public String getTrainingEffect() {
        return trainingEffect;
    }

    public void setTrainingEffect(String trainingEffect) {
        this.trainingEffect = trainingEffect;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getProducerIntroduction() {
        return producerIntroduction;
    }

    public void setProducerIntroduction(String producerIntroduction) {
        this.producerIntroduction = producerIntroduction;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public void setClassIntroduction(String classIntroduction) {
        this.classIntroduction = classIntroduction;
    }
}
