/*
 * Models a result envelope whose payload bundles one game's details with a list of related option
 * entries. The outer bean holds a code, a message and a ResultDataBean, and ResultDataBean holds
 * one GameInfoBean and a list of GameOthersBean. None of these levels has defaults, so a chain
 * such as getResultData().getGameInfo().getGameName() throws NullPointerException if any step was
 * never set. Unlike GameOtherListBean and ZuHaoGameListBean, none of these classes implements
 * Serializable or IndexableEntity.
 */
package com.dd373.zuhao.rent.bean;

import java.util.List;

public class GetGameInfoBean {

    /**
     * The result code is a string, so checks against it must use equals on strings, not == or a
     * number.
     */
    private String ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * A static nested class, so it can be built without an outer GetGameInfoBean; the two classes
     * nested inside it are static in the same way.
     */
    public static class ResultDataBean {

        private GameInfoBean GameInfo;
        /**
         * Null until setGameOthers runs, so iterating it needs a null check first.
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
         * Has the same ID, type, name, hot flag, order, icon, all flag, initials, spelling and
         * Identify fields as ZuHaoGameListBean, plus a route type and a route type list.
         */
        public static class GameInfoBean {

            private String ID;
            private String GameType;
            private String GameName;
            private boolean IsHot;
            /**
             * OrderID is a primitive int, so an unset order reads as 0 and looks the same as a
             * real 0.
             */
            private int OrderID;
            private String GameIcon;
            private boolean IsAll;
            private String GameNameInitials;
            private String GameNameSpell;
            private String Identify;
            /**
             * RouteType is a plain int, while the list beside it declares no element type.
             */
            private int RouteType;
            /**
             * Declared as List<?>, so elements come back as Object and each must be cast to a
             * concrete type. Nothing except null can be added through this reference.
             */
            private List<?> RouteTypeList;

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

            /**
             * These getter names keep the doubled Is prefix, which gives isIsHot and isIsAll.
             */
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

            public List<?> getRouteTypeList() {
                return RouteTypeList;
            }

            public void setRouteTypeList(List<?> RouteTypeList) {
                this.RouteTypeList = RouteTypeList;
            }
        }

        /**
         * Has the same fields as GameOtherListBean.GameOtherBean plus Enabled. It has no pinyin or
         * index methods and does not implement IndexableEntity, so it cannot serve as an indexed
         * entry itself.
         */
        public static class GameOthersBean {

            private String Id;
            private String Name;
            private String Identify;
            private String NameSpell;
            private int CurrentLevelType;
            private boolean IsClose;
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

            /**
             * IsClose and Enabled are separate flags, and both read false until set.
             */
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
}
