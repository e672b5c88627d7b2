/*
 * Holds one menu entry: id and parent-link strings, display name, URL, icon and color, and int
 * codes for type, sort, target, special attribute and usability. Entries link through ParentId,
 * but nothing here builds a tree or checks that ParentId names a real entry. Children is a
 * separate list whose element type is unknown.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class MenuBean {

    private String Id;
    private String Name;
    private String ParentId;
    private String Url;
    private String Icon;
    /**
     * These int codes read 0 until set, so an unset field cannot be told apart from an explicit 0.
     */
    private int Type;
    /**
     * Sort is only stored; no comparator or ordering in this class uses it.
     */
    private int Sort;
    private int Target;
    private String Color;
    /**
     * ChildrenRowNum is not derived from Children, so the two values can disagree.
     */
    private int ChildrenRowNum;
    private String CreateTime;
    private int SpecialAttribute;
    /**
     * IsUsable is an int, not a boolean, so tests on it compare numbers.
     */
    private int IsUsable;
    /**
     * The wildcard List<?> lets any list be set, but its elements come back only as Object.
     * Nothing except null can be added through this type, and callers must cast elements to read
     * their fields.
     */
    private List<?> Children;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getTarget() {
        return Target;
    }

    public void setTarget(int target) {
        Target = target;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public int getChildrenRowNum() {
        return ChildrenRowNum;
    }

    public void setChildrenRowNum(int childrenRowNum) {
        ChildrenRowNum = childrenRowNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getSpecialAttribute() {
        return SpecialAttribute;
    }

    public void setSpecialAttribute(int specialAttribute) {
        SpecialAttribute = specialAttribute;
    }

    public int getIsUsable() {
        return IsUsable;
    }

    public void setIsUsable(int isUsable) {
        IsUsable = isUsable;
    }

    public List<?> getChildren() {
        return Children;
    }

    public void setChildren(List<?> children) {
        Children = children;
    }
}
