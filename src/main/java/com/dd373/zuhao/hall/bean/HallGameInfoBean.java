/*
 * Plain data holder that pairs one GameInfoBean with a list of GameOthersBean entries. Both nested
 * classes are only private fields with matching getters and setters, with no validation or logic.
 * Nothing is initialised, so the object and list fields stay null and the primitives stay false or
 * 0 until a setter runs. Setters store the given reference, so a caller that keeps a list it
 * passed in and edits it later also changes what this bean returns.
 */
package com.dd373.zuhao.hall.bean;

import java.util.List;

public class HallGameInfoBean {

    /**
     * Single game record; getGameInfo returns null until setGameInfo is called, so callers must
     * check before reading its fields.
     */
    private GameInfoBean GameInfo;
    /**
     * Companion entries kept in the order the list was given; null until set, not an empty list.
     */
    private List<GameOthersBean> GameOthers;

    public GameInfoBean getGameInfo() {
        return GameInfo;
    }

    public void setGameInfo(GameInfoBean GameInfo) {
        this.GameInfo = GameInfo;
    }

    public List<GameOthersBean> getGameOthers() {
        return GameOthers;
    }

    public void setGameOthers(List<GameOthersBean> GameOthers) {
        this.GameOthers = GameOthers;
    }

    /**
     * Flat record for one game; each field is read and written only through its own getter and
     * setter pair.
     */
    public static class GameInfoBean {

        private String ID;
        private String GameType;
        private String GameName;
        /**
         * Because the field already starts with Is, the getter becomes isIsHot; the same pattern
         * applies to IsAll below.
         */
        private boolean IsHot;
        /**
         * Plain int with no range check; 0 when never set.
         */
        private int OrderID;
        private String GameIcon;
        private boolean IsAll;
        private String GameNameInitials;
        private String GameNameSpell;
        private String Identify;
        /**
         * No code here ties this int to RouteTypeList, so the two can disagree unless the caller
         * sets both.
         */
        private int RouteType;
        private List<String> RouteTypeList;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String GameType) {
            this.GameType = GameType;
        }

        public String getGameName() {
            return GameName;
        }

        public void setGameName(String GameName) {
            this.GameName = GameName;
        }

        public boolean isIsHot() {
            return IsHot;
        }

        public void setIsHot(boolean IsHot) {
            this.IsHot = IsHot;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public String getGameIcon() {
            return GameIcon;
        }

        public void setGameIcon(String GameIcon) {
            this.GameIcon = GameIcon;
        }

        public boolean isIsAll() {
            return IsAll;
        }

        public void setIsAll(boolean IsAll) {
            this.IsAll = IsAll;
        }

        public String getGameNameInitials() {
            return GameNameInitials;
        }

        public void setGameNameInitials(String GameNameInitials) {
            this.GameNameInitials = GameNameInitials;
        }

        public String getGameNameSpell() {
            return GameNameSpell;
        }

        public void setGameNameSpell(String GameNameSpell) {
            this.GameNameSpell = GameNameSpell;
        }

        public String getIdentify() {
            return Identify;
        }

        public void setIdentify(String Identify) {
            this.Identify = Identify;
        }

        public int getRouteType() {
            return RouteType;
        }

        public void setRouteType(int RouteType) {
            this.RouteType = RouteType;
        }

        public List<String> getRouteTypeList() {
            return RouteTypeList;
        }

        public void setRouteTypeList(List<String> RouteTypeList) {
            this.RouteTypeList = RouteTypeList;
        }
    }

    /**
     * Entry in the GameOthers list; like GameInfoBean it holds values and applies no rules.
     */
    public static class GameOthersBean {

        private String Id;
        private String Name;
        private String Identify;
        private String NameSpell;
        /**
         * Defaults to 0 when never set; no allowed range is enforced here.
         */
        private int CurrentLevelType;
        /**
         * Both this flag and Enabled default to false, so an entry that never had them set reads
         * as not closed and not enabled.
         */
        private boolean IsClose;
        /**
         * Stored as a plain string; nothing in this class checks it against another entry's Id.
         */
        private String ParentId;
        private boolean Enabled;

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

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean Enabled) {
            this.Enabled = Enabled;
        }
    }
}
