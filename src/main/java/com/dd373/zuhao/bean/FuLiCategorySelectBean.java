/*
 * Pairs a category ID and name with an IsSelect flag that starts false and changes only through
 * setSelect, which is named after the flag rather than the field.
 */
package com.dd373.zuhao.bean;

public class FuLiCategorySelectBean {

    private boolean IsSelect = false;
    private String ID;
    private String CategoryName;

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }
}
