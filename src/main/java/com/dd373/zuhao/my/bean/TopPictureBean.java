/*
 * Holds one record with an ID, category tag, title, content, image URL and config reference, plus
 * a sort number, a disabled value, and creation and edit times. Getters and setters only copy
 * values. Nothing here sorts, filters or parses them, so ordering by SortNumber or skipping
 * disabled entries happens outside this class.
 */
package com.dd373.zuhao.my.bean;

public class TopPictureBean {
    private String ID;
    private String CategoryTag;
    private String Title;
    private String Content;
    private String ImgUrl;
    /**
     * A long, so values beyond the int range fit; it is 0 when never set, which cannot be told
     * apart from a real 0.
     */
    private long SortNumber;
    private String ConfigId;
    private String ExendInfo;
    /**
     * Both times are raw strings, so comparing or formatting them depends entirely on the text as
     * received.
     */
    private String CreateTime;
    /**
     * An int rather than a boolean; it is 0 when unset, so an absent value reads the same as an
     * explicit 0.
     */
    private int IsDisable;
    private String EditTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCategoryTag() {
        return CategoryTag;
    }

    public void setCategoryTag(String CategoryTag) {
        this.CategoryTag = CategoryTag;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public long getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(long SortNumber) {
        this.SortNumber = SortNumber;
    }

    public String getConfigId() {
        return ConfigId;
    }

    public void setConfigId(String ConfigId) {
        this.ConfigId = ConfigId;
    }

    public String getExendInfo() {
        return ExendInfo;
    }

    public void setExendInfo(String ExendInfo) {
        this.ExendInfo = ExendInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getIsDisable() {
        return IsDisable;
    }

    public void setIsDisable(int IsDisable) {
        this.IsDisable = IsDisable;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String EditTime) {
        this.EditTime = EditTime;
    }

}
