/*
 * Describes one route entry: an identifier, a number, a name, its level type, the last level type
 * and a flag for being last, all with plain accessors. The bean is Serializable.
 */
package com.dd373.zuhao.rent.bean;

import java.io.Serializable;

public class GameRouteListBean implements Serializable{

    private String RouteId;
    private String RouteNo;
    private String RouteName;
    /**
     * LevelType and LastLevelType are strings here, while GameOtherListBean holds LevelType as an
     * int, so comparing the two needs a conversion.
     */
    private String LevelType;
    private String LastLevelType;
    private boolean IsLast;

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String RouteId) {
        this.RouteId = RouteId;
    }

    public String getRouteNo() {
        return RouteNo;
    }

    public void setRouteNo(String RouteNo) {
        this.RouteNo = RouteNo;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public String getLevelType() {
        return LevelType;
    }

    public void setLevelType(String LevelType) {
        this.LevelType = LevelType;
    }

    public String getLastLevelType() {
        return LastLevelType;
    }

    public void setLastLevelType(String LastLevelType) {
        this.LastLevelType = LastLevelType;
    }

    public boolean isIsLast() {
        return IsLast;
    }

    public void setIsLast(boolean IsLast) {
        this.IsLast = IsLast;
    }
}
