/*
 * Keeps the session's tokens, customer-service ids, an unread count, a click position, a show flag
 * and three search-history key names as static fields. Every caller in the process reads and
 * writes one shared copy, and no instance is ever needed. Tokens start as empty strings rather
 * than null, and clearAll puts the token fields and the history keys back to their starting
 * values. Access is not synchronized and the fields are not volatile, so threads that share these
 * values need their own coordination to see each other's writes.
 */
package com.dd373.zuhao.bean;

public class UserBean {
    /**
     * An empty string means no token. A caller passing null to a setter replaces that with null,
     * and a later isEmpty() or equals call on the value would then throw NullPointerException.
     */
    private static String token = "";
    private static String refreshToken = "";
    private static String zuHaoToken = "";
    private static String newUserToken = "";
    private static String payToken = "";
    private static String loginToken = "";
    private static String hbToken = "";
    private static String thirdBindToken = "";
    /**
     * The three history key names are repeated as literals in clearAll. Changing a default here
     * needs the same change there, or a reset would switch to a different key.
     */
    private static String hall = "hall_search_history";
    private static String rent = "rent_search_history";
    private static String main = "main_search_history";
    /**
     * -1 marks no position; nothing here checks the value against any list size.
     */
    private static int clickPos = -1;
    private static String orderToken = "";
    private static String securitToken = "";
    private static String imserviceToken = "";
    /**
     * Starts true and is not touched by clearAll.
     */
    private static boolean isshowGg = true;
    private static String consultToken = "";
    private static String customerName = "";
    private static String dialogId = "";
    private static String customerId = "";
    /**
     * Defaults to 0 and is not reset by clearAll.
     */
    private static int unReadNumber;

    public static int getUnReadNumber() {
        return unReadNumber;
    }

    public static void setUnReadNumber(int unReadNumber) {
        UserBean.unReadNumber = unReadNumber;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static void setCustomerId(String customerId) {
        UserBean.customerId = customerId;
    }

    public static String getDialogId() {
        return dialogId;
    }

    public static void setDialogId(String dialogId) {
        UserBean.dialogId = dialogId;
    }

    public static String getCustomerName() {
        return customerName;
    }

    public static void setCustomerName(String customerName) {
        UserBean.customerName = customerName;
    }

    public static String getConsultToken() {
        return consultToken;
    }

    public static void setConsultToken(String consultToken) {
        UserBean.consultToken = consultToken;
    }

    public static String getSecuritToken() {
        return securitToken;
    }

    public static void setSecuritToken(String securitToken) {
        UserBean.securitToken = securitToken;
    }

    public static String getImserviceToken() {
        return imserviceToken;
    }

    public static void setImserviceToken(String imserviceToken) {
        UserBean.imserviceToken = imserviceToken;
    }

    public static String getThirdBindToken() {
        return thirdBindToken;
    }

    public static void setThirdBindToken(String thirdBindToken) {
        UserBean.thirdBindToken = thirdBindToken;
    }

    public static String getOrderToken() {
        return orderToken;
    }

    public static void setOrderToken(String orderToken) {
        UserBean.orderToken = orderToken;
    }

    public static boolean isIsshowGg() {
        return isshowGg;
    }

    public static void setIsshowGg(boolean isshowGg) {
        UserBean.isshowGg = isshowGg;
    }

    public static String getHbToken() {
        return hbToken;
    }

    public static void setHbToken(String hbToken) {
        UserBean.hbToken = hbToken;
    }

    public static String getRent() {
        return rent;
    }

    public static void setRent(String rent) {
        UserBean.rent = rent;
    }

    public static String getHall() {
        return hall;
    }

    public static void setHall(String hall) {
        UserBean.hall = hall;
    }

    public static String getMain() {
        return main;
    }

    public static void setMain(String main) {
        UserBean.main = main;
    }

    public static int getClickPos() {
        return clickPos;
    }

    public static void setClickPos(int clickPos) {
        UserBean.clickPos = clickPos;
    }

    public static String getPayToken() {
        return payToken;
    }

    public static void setPayToken(String payToken) {
        UserBean.payToken = payToken;
    }

    public static String getNewUserToken() {
        return newUserToken;
    }

    public static void setNewUserToken(String newUserToken) {
        UserBean.newUserToken = newUserToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        UserBean.refreshToken = refreshToken;
    }

    public static String getZuHaoToken() {
        return zuHaoToken;
    }

    public static void setZuHaoToken(String zuHaoToken) {
        UserBean.zuHaoToken = zuHaoToken;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserBean.token = token;
    }


    public static String getLoginToken() {
        return loginToken;
    }

    public static void setLoginToken(String loginToken) {
        UserBean.loginToken = loginToken;
    }

    /**
     * Resets eleven of the twelve token fields to empty strings and restores the three
     * search-history keys. It leaves imserviceToken, customerName, dialogId, customerId,
     * unReadNumber, clickPos and isshowGg as they are, so a caller that needs those cleared must
     * set them itself. Each reset goes through the public setter and touches only its own field,
     * so the order of these calls does not matter.
     */
    public static void clearAll() {
        setToken("");
        setRefreshToken("");
        setZuHaoToken("");
        setNewUserToken("");
        setPayToken("");
        setLoginToken("");
        setHbToken("");
        setThirdBindToken("");
        setConsultToken("");
        setOrderToken("");
        setSecuritToken("");
        setHall("hall_search_history");
        setMain("main_search_history");
        setRent("rent_search_history");
    }
}
