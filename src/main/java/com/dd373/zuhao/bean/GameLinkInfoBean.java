/*
 * Bundles a game's main record, a list of related entries and a goods-type list. GameInfo holds a
 * single GameInfoBean, GameOther holds a list of GameOtherBean objects, and GoodsType holds a list
 * of unknown element type. Every member is a field with a plain getter and setter, so unset
 * references read null, unset ints read 0 and unset booleans read false.
 */
package com.dd373.zuhao.bean;

import java.util.List;

public class GameLinkInfoBean {

    private GameInfoBean GameInfo;
    private List<GameOtherBean> GameOther;
    /**
     * The wildcard type means elements come out as Object and need a type check before use.
     * Nothing but null can be added through the list's own add method.
     */
    private List<?> GoodsType;

    public GameInfoBean getGameInfo() {
        return GameInfo;
    }

    public void setGameInfo(GameInfoBean GameInfo) {
        this.GameInfo = GameInfo;
    }

    public List<GameOtherBean> getGameOther() {
        return GameOther;
    }

    public void setGameOther(List<GameOtherBean> GameOther) {
        this.GameOther = GameOther;
    }

    public List<?> getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(List<?> GoodsType) {
        this.GoodsType = GoodsType;
    }

    /**
     * Description of the main game. Id here is spelled with a lower-case d, unlike the ID fields
     * in the other beans, so its accessor names differ too (getId, not getID).
     */
    public static class GameInfoBean {

        private String Id;
        private String Name;
        /**
         * Identify, NameInitials and NameSpell are separate strings; none of them is derived from
         * Name here.
         */
        private String Identify;
        private String NameInitials;
        private String NameSpell;
        /**
         * Type is a String while GameType below is an int; the two are stored independently.
         */
        private String Type;
        /**
         * The boolean getters put the is prefix on the full field name, giving isIsHot and
         * isIsClose.
         */
        private boolean IsHot;
        private String Icon;
        private boolean IsClose;
        private boolean CanTrade;
        private int StarLevel;
        private int Downloads;
        private int GameType;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIdentify() {
            return Identify;
        }

        public void setIdentify(String Identify) {
            this.Identify = Identify;
        }

        public String getNameInitials() {
            return NameInitials;
        }

        public void setNameInitials(String NameInitials) {
            this.NameInitials = NameInitials;
        }

        public String getNameSpell() {
            return NameSpell;
        }

        public void setNameSpell(String NameSpell) {
            this.NameSpell = NameSpell;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public boolean isIsHot() {
            return IsHot;
        }

        public void setIsHot(boolean IsHot) {
            this.IsHot = IsHot;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public boolean isIsClose() {
            return IsClose;
        }

        public void setIsClose(boolean IsClose) {
            this.IsClose = IsClose;
        }

        public boolean isCanTrade() {
            return CanTrade;
        }

        public void setCanTrade(boolean CanTrade) {
            this.CanTrade = CanTrade;
        }

        public int getStarLevel() {
            return StarLevel;
        }

        public void setStarLevel(int StarLevel) {
            this.StarLevel = StarLevel;
        }

        public int getDownloads() {
            return Downloads;
        }

        public void setDownloads(int Downloads) {
            this.Downloads = Downloads;
        }

        public int getGameType() {
            return GameType;
        }

        public void setGameType(int GameType) {
            this.GameType = GameType;
        }
    }

    /**
     * One related entry. ParentId is stored as text and is never looked up here, so any tree built
     * from ParentId and Id has to be assembled by the caller.
     */
    public static class GameOtherBean {

        private String Id;
        private String Name;
        private String Identify;
        private String NameSpell;
        /**
         * Kept as a raw int with no range check.
         */
        private int CurrentLevelType;
        private String ParentId;
        private boolean IsClose;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIdentify() {
            return Identify;
        }

        public void setIdentify(String Identify) {
            this.Identify = Identify;
        }

        public String getNameSpell() {
            return NameSpell;
        }

        public void setNameSpell(String NameSpell) {
            this.NameSpell = NameSpell;
        }

        public int getCurrentLevelType() {
            return CurrentLevelType;
        }

        public void setCurrentLevelType(int CurrentLevelType) {
            this.CurrentLevelType = CurrentLevelType;
        }

        public boolean isIsClose() {
            return IsClose;
        }

        public void setIsClose(boolean IsClose) {
            this.IsClose = IsClose;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String ParentId) {
            this.ParentId = ParentId;
        }
    }
}
