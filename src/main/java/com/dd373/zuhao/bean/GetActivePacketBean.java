/*
 * Describes a packet page: a background image, rule text, an int PacketState and a list of
 * ActivePacketsBean entries. Each entry has a name, field, expiry, face value, minimum price,
 * state text, use link, received flag and a range list. Both classes implement Serializable so an
 * instance can pass through Java serialization; for that to succeed, the list object itself must
 * be serializable too. No serialVersionUID is declared, so the default one is computed from the
 * class shape and changes whenever fields change.
 */
package com.dd373.zuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetActivePacketBean implements Serializable {

    private String BackImg;
    private String Rules;

    /**
     * PacketState is an int while each entry's UserPacketState is a String; nothing here converts
     * between them.
     */
    private int PacketState;

    public int getPacketState() {
        return PacketState;
    }

    public void setPacketState(int packetState) {
        PacketState = packetState;
    }

    public String getRules() {
        return Rules;
    }

    public void setRules(String rules) {
        Rules = rules;
    }

    public String getBackImg() {
        return BackImg;
    }

    public void setBackImg(String backImg) {
        BackImg = backImg;
    }

    /**
     * Null until set. It is declared below the accessors above, which has no effect on behaviour.
     */
    private List<ActivePacketsBean> ActivePackets;

    public List<ActivePacketsBean> getActivePackets() {
        return ActivePackets;
    }

    public void setActivePackets(List<ActivePacketsBean> activePackets) {
        ActivePackets = activePackets;
    }

    /**
     * Must stay Serializable: serializing the outer object with a non-null list of entries would
     * otherwise throw NotSerializableException.
     */
    public static class ActivePacketsBean implements Serializable{
        private String PacketField;
        private String PacketFieldId;
        private String PacketName;
        private String ExpireTime;
        private double FaceValue;
        private double MinPrice;
        private String UserPacketState;
        private String UseUrl;
        private boolean IsReceive;
        /**
         * Starts as an empty ArrayList, so it is non-null unless setRange passes null. getRange
         * returns this same list, so edits made through it change the entry.
         */
        private List<String> range = new ArrayList<>();

        public List<String> getRange() {
            return range;
        }

        public void setRange(List<String> range) {
            this.range = range;
        }

        public String getPacketField() {
            return PacketField;
        }

        public void setPacketField(String packetField) {
            PacketField = packetField;
        }

        public String getPacketFieldId() {
            return PacketFieldId;
        }

        public void setPacketFieldId(String packetFieldId) {
            PacketFieldId = packetFieldId;
        }

        public String getPacketName() {
            return PacketName;
        }

        public void setPacketName(String packetName) {
            PacketName = packetName;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(String expireTime) {
            ExpireTime = expireTime;
        }

        public double getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(double faceValue) {
            FaceValue = faceValue;
        }

        public double getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(double minPrice) {
            MinPrice = minPrice;
        }

        public String getUserPacketState() {
            return UserPacketState;
        }

        public void setUserPacketState(String userPacketState) {
            UserPacketState = userPacketState;
        }

        public String getUseUrl() {
            return UseUrl;
        }

        public void setUseUrl(String useUrl) {
            UseUrl = useUrl;
        }

        public boolean isIsReceive() {
            return IsReceive;
        }

        public void setIsReceive(boolean isReceive) {
            IsReceive = isReceive;
        }
    }
}
