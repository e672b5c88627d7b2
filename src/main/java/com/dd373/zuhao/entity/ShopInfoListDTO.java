/*
 * Holds a list of GroupIdsBean entries, each pairing a shop number with a group type as strings.
 * Despite the list's name, no entry carries a group id.
 */
package com.dd373.zuhao.entity;

import java.util.List;

public class ShopInfoListDTO {

    /**
     * Null until setGroupIds runs; the getter returns the same list.
     */
    private List<GroupIdsBean> GroupIds;

    public List<GroupIdsBean> getGroupIds() {
        return GroupIds;
    }

    public void setGroupIds(List<GroupIdsBean> GroupIds) {
        this.GroupIds = GroupIds;
    }

    public static class GroupIdsBean {

        private String ShopNo;
        private String GroupType;

        public String getGroupType() {
            return GroupType;
        }

        public void setGroupType(String groupType) {
            GroupType = groupType;
        }

        public String getShopNo() {
            return ShopNo;
        }

        public void setShopNo(String ShopNo) {
            this.ShopNo = ShopNo;
        }
    }
}
