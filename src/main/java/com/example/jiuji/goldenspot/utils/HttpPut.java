/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.jiuji.goldenspot.utils;

public class HttpPut {}
