/*
 * Holds the app version as a constant and returns it statically, without needing an Application
 * instance.
 */
package com.example.jiuji.goldenspot;

import android.app.Application;

/**
 * 应用的 Application。
 */
public class App extends Application {

    //当前版本号，和服务器返回的 version 比较，不同则提示更新
    private static final String VERSION = "1.0";

    public static String getVersion() {
        return VERSION;
    }
}
