/*
 * Pairs one YouDunEntity and one OssEntity, which are set and read independently; either may be
 * null until set.
 */
package com.example.jiuji.goldenspot.EventContent;

public class Entity {
    private YouDunEntity youdun;
    private OssEntity oss;

    public YouDunEntity getYoudun() {
        return youdun;
    }

    public void setYoudun(YouDunEntity youdun) {
        this.youdun = youdun;
    }

    public OssEntity getOss() {
        return oss;
    }

    public void setOss(OssEntity oss) {
        this.oss = oss;
    }
}
