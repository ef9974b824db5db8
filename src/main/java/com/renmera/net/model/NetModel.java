/*
 * Content of an error dialog: title, text, button label, jump mode and extra data. confirmText has
 * only a getter, so it stays null unless it is filled by field access.
 */
package com.renmera.net.model;

/**
 * 网络错误弹框的内容，由 NetErrorDialogHelper 显示
 */
public class NetModel {

    private String title;

    private String content;

    /**
     * 确定按钮文字，为 null 时显示默认文字
     */
    private String confirmText;

    /**
     * 1 点击确定不跳转，2 点击确定按 anotherData 中的地址跳转
     */
    private int ifJump;

    /**
     * Untyped, so a reader handling jump mode 2 must cast it or pull the target address out of it.
     */
    private Object anotherData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getIfJump() {
        return ifJump;
    }

    public void setIfJump(int ifJump) {
        this.ifJump = ifJump;
    }

    public Object getAnotherData() {
        return anotherData;
    }

    public void setAnotherData(Object anotherData) {
        this.anotherData = anotherData;
    }
}
