package com.example.jiuji.goldenspot.EventContent;

/**
 * action is "login" for a known phone. Any other value leads to registration.
 */
public class IsOlderEvent {

    private String action;

    /**
     * Use "login".equals(action) so that a null action falls through to registration.
     */
    public String getAction() {
        return action;
    }
}
