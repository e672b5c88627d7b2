/*
 * Describes one shop attribute type for a game, with the choices offered for it and a current
 * value. The value lives in two places: value holds a single string and MultipleValues holds a
 * list. Both start empty, so they can be read or appended to at once. The nested
 * ShopAttributeTypeValuesBean entries carry each choice's own fields, and the list of them stays
 * null until a setter supplies it.
 */
package com.dd373.zuhao.rent.bean;

import java.util.ArrayList;
import java.util.List;

public class GameShopFormBean {

    private String ID;
    private String TypeName;
    private String TypeIdentify;
    private int OrderNo;
    private String GameId;
    private int FormType;
    private String DescribeInfo;
    private boolean IsTitle;
    private boolean IsSearch;
    private String Unit;
    /**
     * This is the only lowercase field name in the class. Its empty-string default means getValue
     * returns non-null until setValue(null) is called.
     */
    private String value = "";
    /**
     * Starts as an empty list. getMultipleValues returns this same list, so callers can add to it
     * directly, and setMultipleValues swaps in the caller's list without copying it.
     */
    private List<String> MultipleValues = new ArrayList<>();
    /**
     * Has no default, so code that walks the choices must handle null when none were set.
     */
    private List<ShopAttributeTypeValuesBean> ShopAttributeTypeValues;

    public List<String> getMultipleValues() {
        return MultipleValues;
    }

    public void setMultipleValues(List<String> multipleValues) {
        MultipleValues = multipleValues;
    }

    /**
     * Named isSearch and isTitle, not isIsSearch and isIsTitle as in the other beans, so these
     * boolean getters drop the field's Is prefix.
     */
    public boolean isSearch() {
        return IsSearch;
    }

    public void setSearch(boolean search) {
        IsSearch = search;
    }

    public boolean isTitle() {
        return IsTitle;
    }

    public void setTitle(boolean title) {
        IsTitle = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getTypeIdentify() {
        return TypeIdentify;
    }

    public void setTypeIdentify(String TypeIdentify) {
        this.TypeIdentify = TypeIdentify;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String GameId) {
        this.GameId = GameId;
    }

    public int getFormType() {
        return FormType;
    }

    public void setFormType(int FormType) {
        this.FormType = FormType;
    }

    public String getDescribeInfo() {
        return DescribeInfo;
    }

    public void setDescribeInfo(String DescribeInfo) {
        this.DescribeInfo = DescribeInfo;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public List<ShopAttributeTypeValuesBean> getShopAttributeTypeValues() {
        return ShopAttributeTypeValues;
    }

    public void setShopAttributeTypeValues(List<ShopAttributeTypeValuesBean> ShopAttributeTypeValues) {
        this.ShopAttributeTypeValues = ShopAttributeTypeValues;
    }

    /**
     * One choice entry: its own identifier, names and order number, plus an AttributeTypeIdentify
     * and an AttributeOrderNo stored beside them. Both order numbers are primitive ints, so they
     * read as 0 until set.
     */
    public static class ShopAttributeTypeValuesBean {

        private String ID;
        private String TypeName;
        private String TypeIdentify;
        private int OrderNo;
        private String AttributeTypeIdentify;
        private int AttributeOrderNo;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getTypeIdentify() {
            return TypeIdentify;
        }

        public void setTypeIdentify(String TypeIdentify) {
            this.TypeIdentify = TypeIdentify;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getAttributeTypeIdentify() {
            return AttributeTypeIdentify;
        }

        public void setAttributeTypeIdentify(String AttributeTypeIdentify) {
            this.AttributeTypeIdentify = AttributeTypeIdentify;
        }

        public int getAttributeOrderNo() {
            return AttributeOrderNo;
        }

        public void setAttributeOrderNo(int AttributeOrderNo) {
            this.AttributeOrderNo = AttributeOrderNo;
        }
    }
}
