/*
 * Holds a single String value, living_attack, behind a plain getter and setter.
 */
package com.example.jiuji.goldenspot.EventContent;

public class RiskTag {

    private String living_attack;

    public String getLiving_attack() {
        return living_attack;
    }

    public void setLiving_attack(String living_attack) {
        this.living_attack = living_attack;
    }
}
