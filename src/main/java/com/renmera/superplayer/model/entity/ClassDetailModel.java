/*
 * Holds a class's detail as two independent nested objects, training suggestions and class info,
 * each a mutable bean with plain getters and setters. Nothing is computed or validated: every
 * getter returns exactly what the matching setter last stored, null included. The list getters
 * hand back the stored list itself, so a caller that mutates it changes this object's state. The
 * toString methods chain, so printing the outer object also prints both nested ones.
 */
package com.renmera.superplayer.model.entity;

import java.util.List;

public class ClassDetailModel {
    /**
     * Null until setTrainingSuggestions is called; toString then prints trainingSuggestions=null
     * rather than failing.
     */
    private TrainingSuggestionsModel trainingSuggestions;
    private ClassInfoModel classInfo;

    public TrainingSuggestionsModel getTrainingSuggestions() {
        return trainingSuggestions;
    }

    public void setTrainingSuggestions(TrainingSuggestionsModel trainingSuggestions) {
        this.trainingSuggestions = trainingSuggestions;
    }

    public ClassInfoModel getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfoModel classInfo) {
        this.classInfo = classInfo;
    }

    @Override
    public String toString() {
        return "ClassDetailModel{" +
                "trainingSuggestions=" + trainingSuggestions +
                ", classInfo=" + classInfo +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance. Its fields have package access,
     * so code in this package can read or write them without going through the getters.
     */
    public static class TrainingSuggestionsModel {

        String frequency;
        List<String> props;
        String space;

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public List<String> getProps() {
            return props;
        }

        public void setProps(List<String> props) {
            this.props = props;
        }

        public String getSpace() {
            return space;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, lists included: frequency "3", props
            // ["x","y"] and a null space print as frequency='3', props='[x, y]', space='null'.
            return "TrainingSuggestionsModel{" +
                    "frequency='" + frequency + '\'' +
                    ", props='" + props + '\'' +
                    ", space='" + space + '\'' +
                    '}';
        }
    }

    /**
     * Holds four text fields plus one list. The list field's name is capitalised, while its getter
     * and setter use the usual getTrainingSite and setTrainingSite names.
     */
    public static class ClassInfoModel {

        List<String> TrainingSite;
        String trainingEffect;
        String attention;
        String producerIntroduction;
        String classIntroduction;

        public List<String> getTrainingSite() {
            return TrainingSite;
        }

        public void setTrainingSite(List<String> trainingSite) {
            // No this. qualifier is needed here because the parameter differs from the capitalised
            // field only in the case of its first letter.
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

        @Override
        public String toString() {
            return "ClassInfoModel{" +
                    "TrainingSite='" + TrainingSite + '\'' +
                    ", trainingEffect='" + trainingEffect + '\'' +
                    ", attention='" + attention + '\'' +
                    ", producerIntroduction='" + producerIntroduction + '\'' +
                    ", classIntroduction='" + classIntroduction + '\'' +
                    '}';
        }
    }
}
