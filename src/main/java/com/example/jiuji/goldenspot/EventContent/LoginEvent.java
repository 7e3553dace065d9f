/*
 * Carries two String values, a session and a ttl, read and written through plain accessors with no
 * parsing or checks.
 */
package com.example.jiuji.goldenspot.EventContent;

public class LoginEvent {
    private String session;
    private String ttl;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }
}
