/*
 * Carries one video's detail record as a serializable bean made almost entirely of string fields,
 * and CourseDetailContentResponse wraps it as its data. Most getters return the stored value
 * unchanged. cal, duration and skipDuration are different: they are stored raw and passed through
 * CourseCalculator.getBigDecimalNum on every read, so those getters can return something other
 * than what their setters received. One boolean flag, isCourseScreeningMore, sits alongside the
 * string fields.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.superplayer.model.util.CourseCalculator;

import java.io.Serializable;

/**
 * 视频详情
 */
public class ContentPoolBean implements Serializable {

    /**
     * Fixed stream version id for Java serialization, so stored copies still match after fields
     * are added or reordered. Changing it makes previously serialized copies fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 869124313097781356L;

    private String adminId;
    /**
     * Kept as an unparsed string. Its getter getcTime keeps the field's lowercase first letter, as
     * getmTime does for mTime.
     */
    private String cTime;
    /**
     * Stored exactly as set. Only getCal converts it, and toString prints this raw form.
     */
    private String cal;
    private String classDetail;
    private String classDifficulty;
    private String classId;
    private String classPayType;
    /**
     * Start and end times are plain strings, and nothing checks that the end follows the start.
     */
    private String classStarttime;
    private String classEndtime;
    private String classType;

    private String coachId;
    private String detailImg;
    /**
     * Raw value as set. Callers see it only after the conversion in getDuration.
     */
    private String duration;
    private String fileId;
    private String id;
    private String img;
    private String mTime;
    private String mediaId;
    private String onlineTime;
    private String resourceType;
    private String screenRatio;
    private String status;
    private String title;
    private String videoUrl;
    private String skipDuration;       // 跳过片头秒数
    private String recPicUrl;          // 推荐列表小图(1*1正方形)
    private String categoryName;       // 一级分类名称
    /**
     * Kept as a string, so any numeric formatting or sorting requires the caller to parse it
     * first.
     */
    private String playCount;          // 观看数量
    /**
     * Defaults to false. Because the getter is named like the field, bean-style tools see the
     * property as courseScreeningMore.
     */
    private boolean isCourseScreeningMore; // 是否是课程筛选更多

    public boolean isCourseScreeningMore() {
        return isCourseScreeningMore;
    }

    public void setCourseScreeningMore(boolean courseScreeningMore) {
        isCourseScreeningMore = courseScreeningMore;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    /**
     * Converts on every call instead of caching, so a new value set through setCal shows up on the
     * next read. When cal is null, the result is whatever getBigDecimalNum returns for null.
     */
    public String getCal() {
        return CourseCalculator.getBigDecimalNum(cal);
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getClassDetail() {
        return classDetail;
    }

    public void setClassDetail(String classDetail) {
        this.classDetail = classDetail;
    }

    public String getClassDifficulty() {
        return classDifficulty;
    }

    public void setClassDifficulty(String classDifficulty) {
        this.classDifficulty = classDifficulty;
    }

    public String getClassEndtime() {
        return classEndtime;
    }

    public void setClassEndtime(String classEndtime) {
        this.classEndtime = classEndtime;
    }

    /**
     * Applies the same conversion as getCal to the raw duration string each time it is read.
     */
    public String getDuration() {
        return CourseCalculator.getBigDecimalNum(duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassPayType() {
        return classPayType;
    }

    public void setClassPayType(String classPayType) {
        this.classPayType = classPayType;
    }

    public String getClassStarttime() {
        return classStarttime;
    }

    public void setClassStarttime(String classStarttime) {
        this.classStarttime = classStarttime;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getScreenRatio() {
        return screenRatio;
    }

    public void setScreenRatio(String screenRatio) {
        this.screenRatio = screenRatio;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Also routed through CourseCalculator.getBigDecimalNum, so the skip length reaches callers in
     * the same converted form as getDuration.
     */
    public String getSkipDuration() {
        return CourseCalculator.getBigDecimalNum(skipDuration);
    }

    public void setSkipDuration(String skipDuration) {
        this.skipDuration = skipDuration;
    }

    public String getRecPicUrl() {
        return recPicUrl;
    }

    public void setRecPicUrl(String recPicUrl) {
        this.recPicUrl = recPicUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        // Prints the stored fields rather than getter output, so cal appears raw here while getCal
        // may return a different form. classId, mediaId and a few others are printed without
        // quotes, so for those fields a null and the string "null" look the same.
        return "ContentPoolBean{" +
                "adminId='" + adminId + '\'' +
                ", cTime='" + cTime + '\'' +
                ", cal=" + cal +
                ", classDetail='" + classDetail + '\'' +
                ", classDifficulty='" + classDifficulty + '\'' +
                ", classId=" + classId +
                ", classPayType='" + classPayType + '\'' +
                ", classStarttime=" + classStarttime +
                ", classEndtime=" + classEndtime +
                ", classType='" + classType + '\'' +
                ", coachId='" + coachId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mediaId=" + mediaId +
                ", onlineTime='" + onlineTime + '\'' +
                ", resourceType=" + resourceType +
                ", screenRatio='" + screenRatio + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
