/*
 * Describes one home-page floor as it comes from the server: a type and title string plus several
 * optional content blocks, namely a recommended content list, a daily-new page, a free-content
 * page, a topic and a category list. The nested CategoryBean2 and TopicBean each pair a title and
 * an id with a ContentPoolBeanResult holding their first page of content. TopicFloorAdapter takes
 * a TopicBean, shows its title and first page, and uses its topicId to fetch the following pages.
 */
package com.renmera.littatv.fitnesshome.bean;

import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.List;

/**
 * 首页楼层数据
 */

public class HomeFloorBean {

    /**
     * Plain string; no set of values is defined or checked here.
     */
    private String floorType;
    private String floorTitle;
    /**
     * Items carried directly as a list, without the page information a ContentPoolBeanResult adds.
     */
    private List<ContentPoolBean> recContentPoolList;
    private ContentPoolBeanResult dailyNewContentRes;//今日上新
    private ContentPoolBeanResult freeContentDataPageRes;//免费内容
    /**
     * Consumed by TopicFloorAdapter.setFunctionData.
     */
    private TopicBean topic;
    private List<CategoryBean2> categoryList;//分类

    public String getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(String floorTitle) {
        this.floorTitle = floorTitle;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public List<ContentPoolBean> getRecContentPoolList() {
        return recContentPoolList;
    }

    public void setRecContentPoolList(List<ContentPoolBean> recContentPoolList) {
        this.recContentPoolList = recContentPoolList;
    }

    public List<CategoryBean2> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryBean2> categoryList) {
        this.categoryList = categoryList;
    }

    public ContentPoolBeanResult getDailyNewContentRes() {
        return dailyNewContentRes;
    }

    public void setDailyNewContentRes(ContentPoolBeanResult dailyNewContentRes) {
        this.dailyNewContentRes = dailyNewContentRes;
    }

    public ContentPoolBeanResult getFreeContentDataPageRes() {
        return freeContentDataPageRes;
    }

    public void setFreeContentDataPageRes(ContentPoolBeanResult freeContentDataPageRes) {
        this.freeContentDataPageRes = freeContentDataPageRes;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    /**
     * One category entry; its contentDataPageRes holds that category's first page of content.
     */
    public static class CategoryBean2 {
        private String title;
        private String id;
        private ContentPoolBeanResult contentDataPageRes;


        public ContentPoolBeanResult getContentDataPageRes() {
            return contentDataPageRes;
        }

        public void setContentDataPageRes(ContentPoolBeanResult contentDataPageRes) {
            this.contentDataPageRes = contentDataPageRes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * topicId is the key TopicFloorAdapter sends when it asks for more pages.
     */
    public static class TopicBean {
        private String title;
        private String topicId;
        /**
         * Page 1 of the topic's content; TopicFloorAdapter shows it and reads its PageBean to
         * decide whether more pages exist.
         */
        private ContentPoolBeanResult contentDataPageRes;

        public ContentPoolBeanResult getContentDataPageRes() {
            return contentDataPageRes;
        }

        public void setContentDataPageRes(ContentPoolBeanResult contentDataPageRes) {
            this.contentDataPageRes = contentDataPageRes;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }
}
