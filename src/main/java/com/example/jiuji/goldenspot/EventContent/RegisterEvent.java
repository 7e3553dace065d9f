/*
 * Carries a session and a ttl as Strings, the same shape as LoginEvent, with plain accessors and
 * no checks.
 */
package com.example.jiuji.goldenspot.EventContent;

public class RegisterEvent {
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
