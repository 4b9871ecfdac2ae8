/*
 * One bean serves both directions of the WebSocket handshake: the client fills token, user_id,
 * app_version and force before sending, and the server's answer is read back from session_id and
 * last_seq. All six fields have getters and setters; fields unused in one direction are left at
 * their defaults of null, 0 or false.
 */
package com.solnevia.miastudyroom.bean.web;

/**
 * WebSocket连接(connect/reconnect)的请求，以及服务器的应答(session_id、last_seq)
 */
public class WebConnectBean {
    private String token;
    private long user_id;
    private String app_version;
    private boolean force;
    // 应答：服务器广播id和最后的seq
    private String session_id;
    private long last_seq;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public long getLast_seq() {
        return last_seq;
    }

    public void setLast_seq(long last_seq) {
        this.last_seq = last_seq;
    }
}
