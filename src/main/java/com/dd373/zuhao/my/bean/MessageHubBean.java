/*
 * Holds the settings of a message hub connection: a URL, a connection token and id, several
 * timeout and delay values, a flag for trying WebSockets, and a protocol version, all stored as
 * set. NegotiateBean declares the same ten fields with the same types and accessors, but the two
 * are unrelated types. One cannot be assigned to the other, and a change to one does not reach the
 * other.
 */
package com.dd373.zuhao.my.bean;

public class MessageHubBean {

    private String Url;
    private String ConnectionToken;
    private String ConnectionId;
    /**
     * Timeouts and delays are doubles with no unit fixed here. They start at 0.0, which is also
     * what an unset value reads as.
     */
    private double KeepAliveTimeout;
    private double DisconnectTimeout;
    private double ConnectionTimeout;
    /**
     * False until set.
     */
    private boolean TryWebSockets;
    /**
     * The protocol version is text, so comparing versions as strings sorts by characters; for
     * example, "10" sorts before "9".
     */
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
