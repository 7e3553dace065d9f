package com.example.jiuji.goldenspot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated value; it must equal the custom permission name declared in the app manifest.
     */
    public static final String JPUSH_MESSAGE="com.example.jiuji.goldenspot.permission.JPUSH_MESSAGE";
  }
}
