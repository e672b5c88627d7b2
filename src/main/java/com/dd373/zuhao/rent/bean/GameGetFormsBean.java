/*
 * Describes one field of a dynamic form: its identifiers, name, type codes, required flag, check
 * and description text, unit and the value entered for it. Value is the only String field given a
 * default, so it is the only one a caller can read without a null check right after construction.
 * The setters store whatever they receive and check nothing.
 */
package com.dd373.zuhao.rent.bean;

public class GameGetFormsBean {

    private int FldId;
    private String FldGuid;
    private String ObjectID;
    private String TypeID;
    private String FldName;
    private int FldType;
    /**
     * Stored only; nothing here checks Value against FldRequire or CheckInfo, so any
     * required-field check happens in the caller.
     */
    private boolean FldRequire;
    private String CheckInfo;
    private String FldDesc;
    private String ObjectType;
    private int ViewType;
    /**
     * Defaults to the empty string, so an untouched field reads as empty, not null; setValue(null)
     * still stores null.
     */
    private String Value="";
    private String Unit;
    private int SpecialAttributes;

    public String getValue() {
        return Value;
    }

    /**
     * The parameter is lowercase while the field is capitalized, so the assignment needs no this.
     * qualifier; setSpecialAttributes works the same way.
     */
    public void setValue(String value) {
        Value = value;
    }

    public int getFldId() {
        return FldId;
    }

    public void setFldId(int FldId) {
        this.FldId = FldId;
    }

    public String getFldGuid() {
        return FldGuid;
    }

    public void setFldGuid(String FldGuid) {
        this.FldGuid = FldGuid;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String ObjectID) {
        this.ObjectID = ObjectID;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getFldName() {
        return FldName;
    }

    public void setFldName(String FldName) {
        this.FldName = FldName;
    }

    public int getFldType() {
        return FldType;
    }

    public void setFldType(int FldType) {
        this.FldType = FldType;
    }

    public boolean isFldRequire() {
        return FldRequire;
    }

    public void setFldRequire(boolean FldRequire) {
        this.FldRequire = FldRequire;
    }

    public String getCheckInfo() {
        return CheckInfo;
    }

    public void setCheckInfo(String CheckInfo) {
        this.CheckInfo = CheckInfo;
    }

    public String getFldDesc() {
        return FldDesc;
    }

    public void setFldDesc(String FldDesc) {
        this.FldDesc = FldDesc;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public void setObjectType(String ObjectType) {
        this.ObjectType = ObjectType;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int ViewType) {
        this.ViewType = ViewType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getSpecialAttributes() {
        return SpecialAttributes;
    }

    public void setSpecialAttributes(int specialAttributes) {
        SpecialAttributes = specialAttributes;
    }
}
