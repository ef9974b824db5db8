/*
 * Models a video playback response as a tree: data holds a DataEntity, whose list holds
 * CourseVideoModel entries, and each of those has its own list of CourseVideoUrlModel. Every level
 * implements Serializable, which Java serialization needs for the whole tree to be written, and
 * the concrete lists must be serializable as well. Accessor names differ from the short field
 * names, so code reading fields sees plist, mt, pt, dla and def, while callers see the longer
 * getter names. The selection flag on a URL entry is the one field given a default.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class CourseVideoResponse extends CommonResponse implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Exposed only through getCourseVideoList. That getter returns this list itself, so any
         * change a caller makes is shared with this object.
         */
        private List<CourseVideoModel> plist;

        public List<CourseVideoModel> getCourseVideoList() {
            return plist;
        }

        public void setCourseVideoList(List<CourseVideoModel> plist) {
            this.plist = plist;
        }


        @Override
        public String toString() {
            return "DataEntity{" +
                    "plist=" + plist +
                    '}';
        }
    }


    public static class CourseVideoModel implements Serializable {

        /**
         * The short field names are kept as they are, and the getters map them: dla is returned by
         * getCanDownload, mt by getMediaType and pt by getPlayType.
         */
        private String dla;
        private String ddef;
        private String mt;
        private String pt;
        private List<CourseVideoUrlModel> urls;

        public String getMediaType() {
            return mt;
        }

        public void setMediaType(String mediaType) {
            this.mt = mediaType;
        }

        public String getPlayType() {
            return pt;
        }

        public void setPlayType(String playType) {
            this.pt = playType;
        }

        public String getCanDownload() {
            return dla;
        }

        public void setCanDownload(String canDownload) {
            this.dla = canDownload;
        }

        /**
         * ddef is the one field in this class whose getter keeps the field's own name, and it is
         * left out of toString.
         */
        public String getDdef() {
            return ddef;
        }

        public void setDdef(String ddef) {
            this.ddef = ddef;
        }

        public List<CourseVideoUrlModel> getCourseVideoUrlList() {
            return urls;
        }

        public void setCourseVideoUrlList(List<CourseVideoUrlModel> urls) {
            this.urls = urls;
        }

        @Override
        public String toString() {
            return "CourseVideoModel{" +
                    "mt=" + mt +
                    ", pt=" + pt +
                    ", dla=" + dla +
                    ", urls=" + urls +
                    '}';
        }
    }


    public static class CourseVideoUrlModel implements Serializable {
        /**
         * Starts false on every new entry and is the one field initialised at declaration.
         * toString prints only def, url and des, so this flag and tcFlag never appear there.
         */
        private boolean isSelected = false;

        private String def;
        private String url;
        private String des;
        private String tcFlag;

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Returns def. setQuality writes that same field, so quality and def are one value.
         */
        public String getQuality() {
            return def;
        }

        public void setQuality(String quality) {
            this.def = quality;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return des;
        }

        public void setDescription(String description) {
            this.des = description;
        }

        public String getTcFlag() {
            return tcFlag;
        }

        public void setTcFlag(String tcFlag) {
            this.tcFlag = tcFlag;
        }

        @Override
        public String toString() {
            return "CourseVideoUrlModel{" +
                    "def=" + def +
                    ", url='" + url + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CourseVideoResponse{" +
                "data=" + data +
                '}';
    }
}
