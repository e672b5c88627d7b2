/*
 * Holds connection settings: a URL, a connection token and id, timeout and delay doubles, a
 * WebSockets flag and a protocol version, behind getter and setter pairs with no logic. Its ten
 * fields and accessors match MessageHubBean exactly, yet neither type extends the other. Copying
 * between them has to go field by field, and a field added to one must be added to the other by
 * hand to keep them alike.
 */
package com.dd373.zuhao.my.bean;

public class NegotiateBean {

    private String Url;
    /**
     * The token and id are null until set, and nothing here checks that they are present before
     * use.
     */
    private String ConnectionToken;
    private String ConnectionId;
    /**
     * These doubles start at 0.0 and carry no unit here, so an unset timeout and a real 0.0 read
     * the same.
     */
    private double KeepAliveTimeout;
    private double DisconnectTimeout;
    private double ConnectionTimeout;
    /**
     * False until set, and changes only through setTryWebSockets.
     */
    private boolean TryWebSockets;
    private String ProtocolVersion;
    private double TransportConnectTimeout;
    private double LongPollDelay;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getConnectionToken() {
        return ConnectionToken;
    }

    public void setConnectionToken(String ConnectionToken) {
        this.ConnectionToken = ConnectionToken;
    }

    public String getConnectionId() {
        return ConnectionId;
    }

    public void setConnectionId(String ConnectionId) {
        this.ConnectionId = ConnectionId;
    }

    public double getKeepAliveTimeout() {
        return KeepAliveTimeout;
    }

    public void setKeepAliveTimeout(double KeepAliveTimeout) {
        this.KeepAliveTimeout = KeepAliveTimeout;
    }

    public double getDisconnectTimeout() {
        return DisconnectTimeout;
    }

    public void setDisconnectTimeout(double DisconnectTimeout) {
        this.DisconnectTimeout = DisconnectTimeout;
    }

    public double getConnectionTimeout() {
        return ConnectionTimeout;
    }

    public void setConnectionTimeout(double ConnectionTimeout) {
        this.ConnectionTimeout = ConnectionTimeout;
    }

    public boolean isTryWebSockets() {
        return TryWebSockets;
    }

    public void setTryWebSockets(boolean TryWebSockets) {
        this.TryWebSockets = TryWebSockets;
    }

    public String getProtocolVersion() {
        return ProtocolVersion;
    }

    public void setProtocolVersion(String ProtocolVersion) {
        this.ProtocolVersion = ProtocolVersion;
    }

    public double getTransportConnectTimeout() {
        return TransportConnectTimeout;
    }

    public void setTransportConnectTimeout(double TransportConnectTimeout) {
        this.TransportConnectTimeout = TransportConnectTimeout;
    }

    public double getLongPollDelay() {
        return LongPollDelay;
    }

    public void setLongPollDelay(double LongPollDelay) {
        this.LongPollDelay = LongPollDelay;
    }
}
