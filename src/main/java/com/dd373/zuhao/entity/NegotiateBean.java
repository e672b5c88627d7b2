/*
 * Groups the values of one connection setup: a connection id and token, a URL, a protocol version
 * string, a flag for trying web sockets, and several timeout and delay figures. Every value is
 * stored and returned unchanged. The only defaults are Java's own: null for the strings, 0.0 for
 * the doubles and false for the flag.
 */
package com.dd373.zuhao.entity;

public class NegotiateBean {
    private String ConnectionId;
    private String ConnectionToken;
    /**
     * The timeouts are doubles, and this class fixes no unit for them; whoever reads them must
     * apply the unit the source used. A value of 0.0 may mean unset just as easily as zero.
     */
    private double KeepAliveTimeout;
    private double DisconnectTimeout;
    private double ConnectionTimeout;
    /**
     * Read through isTryWebSockets, so the bean property is named tryWebSockets.
     */
    private boolean TryWebSockets;
    private String Url;
    private String ProtocolVersion;
    private double TransportConnectTimeout;
    private double LongPollDelay;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getConnectionToken() {
        return ConnectionToken;
    }

    public void setConnectionToken(String connectionToken) {
        ConnectionToken = connectionToken;
    }

    public String getConnectionId() {
        return ConnectionId;
    }

    public void setConnectionId(String connectionId) {
        ConnectionId = connectionId;
    }

    public double getKeepAliveTimeout() {
        return KeepAliveTimeout;
    }

    public void setKeepAliveTimeout(double keepAliveTimeout) {
        KeepAliveTimeout = keepAliveTimeout;
    }

    public double getDisconnectTimeout() {
        return DisconnectTimeout;
    }

    public void setDisconnectTimeout(double disconnectTimeout) {
        DisconnectTimeout = disconnectTimeout;
    }

    public double getConnectionTimeout() {
        return ConnectionTimeout;
    }

    public void setConnectionTimeout(double connectionTimeout) {
        ConnectionTimeout = connectionTimeout;
    }

    public boolean isTryWebSockets() {
        return TryWebSockets;
    }

    public void setTryWebSockets(boolean tryWebSockets) {
        TryWebSockets = tryWebSockets;
    }

    public String getProtocolVersion() {
        return ProtocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        ProtocolVersion = protocolVersion;
    }

    public double getTransportConnectTimeout() {
        return TransportConnectTimeout;
    }

    public void setTransportConnectTimeout(double transportConnectTimeout) {
        TransportConnectTimeout = transportConnectTimeout;
    }

    public double getLongPollDelay() {
        return LongPollDelay;
    }

    public void setLongPollDelay(double longPollDelay) {
        LongPollDelay = longPollDelay;
    }
}
