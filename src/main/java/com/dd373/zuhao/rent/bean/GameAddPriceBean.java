/*
 * Holds one pricing configuration record for a game: an identifier, a type code, a numeric config
 * value, a lease type, a publish-show flag, an enabled flag and a creation time. The getters and
 * setters pass values straight through, with no logic or validation. Strings stay null and numbers
 * and flags stay 0 or false until a setter runs, so an unset field looks the same as a real zero
 * or false.
 */
package com.dd373.zuhao.rent.bean;

public class GameAddPriceBean {

    private String GameId;
    private int Type;
    /**
     * Stored as a double, so the value goes through binary floating point; 0.1, for example, is
     * held as its nearest double, not exactly.
     */
    private double ConfigValue;
    private int LeaseType;
    private boolean IsPublishShow;
    private String ID;
    private boolean Enabled;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String GameId) {
        this.GameId = GameId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public double getConfigValue() {
        return ConfigValue;
    }

    public void setConfigValue(double ConfigValue) {
        this.ConfigValue = ConfigValue;
    }

    public int getLeaseType() {
        return LeaseType;
    }

    public void setLeaseType(int LeaseType) {
        this.LeaseType = LeaseType;
    }

    /**
     * The getter keeps the field's Is prefix after is, so code that looks for isPublishShow() will
     * not find it.
     */
    public boolean isIsPublishShow() {
        return IsPublishShow;
    }

    public void setIsPublishShow(boolean IsPublishShow) {
        this.IsPublishShow = IsPublishShow;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
