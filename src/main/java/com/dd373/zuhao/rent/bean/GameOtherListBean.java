/*
 * Groups a route name and a level type with a list of option entries, each of which can sit in an
 * indexed, alphabetized list through IndexableEntity. An entry's index key is its Name:
 * getFieldIndexBy returns it and setFieldIndexBy overwrites it, so a write through the index also
 * changes getName and getPinyin. The outer and nested classes are both Serializable. The nested
 * class is static, so an entry holds no hidden reference to a list bean.
 */
package com.dd373.zuhao.rent.bean;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.PinyinUtil;

public class GameOtherListBean implements Serializable{
    private String RouteName;
    private int LevelType;
    /**
     * Null until setGameOther runs. The setter stores the given list itself, so later changes to
     * that list show through this bean.
     */
    private List<GameOtherBean> GameOther;

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int LevelType) {
        this.LevelType = LevelType;
    }

    public List<GameOtherBean> getGameOther() {
        return GameOther;
    }

    public void setGameOther(List<GameOtherBean> GameOther) {
        this.GameOther = GameOther;
    }

    public static class GameOtherBean implements IndexableEntity ,Serializable{
        /**
         * isClose/setClose and isIsClose/setIsClose read and write the same IsClose field, so each
         * pair sees the other's changes.
         */
        public boolean isClose() {
            return IsClose;
        }

        public void setClose(boolean close) {
            IsClose = close;
        }

        private String pinyin;

        // Always derived from the name; the stored pinyin field is not read here.
        public String getPinyin() {
            return PinyinUtil.getPingYin(getName());
        }


        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        private String Id;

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

        public String getIdentify() {
            return Identify;
        }

        public void setIdentify(String identify) {
            Identify = identify;
        }

        public String getNameSpell() {
            return NameSpell;
        }

        public void setNameSpell(String nameSpell) {
            NameSpell = nameSpell;
        }

        public int getCurrentLevelType() {
            return CurrentLevelType;
        }

        public void setCurrentLevelType(int currentLevelType) {
            CurrentLevelType = currentLevelType;
        }

        public boolean isIsClose() {
            return IsClose;
        }

        public void setIsClose(boolean isClose) {
            IsClose = isClose;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String parentId) {
            ParentId = parentId;
        }

        private String Name;
        private String Identify;
        private String NameSpell;
        private int CurrentLevelType;
        private boolean IsClose;
        private String ParentId;

        @Override
        public String getFieldIndexBy() {
            return Name;
        }

        @Override
        public void setFieldIndexBy(String s) {
            // Replaces Name, so getName, getFieldIndexBy and the pinyin derived from the name all
            // follow the new value.
            this.Name = s;
        }

        @Override
        public void setFieldPinyinIndexBy(String s) {
            this.pinyin = s;
        }
    }
}
