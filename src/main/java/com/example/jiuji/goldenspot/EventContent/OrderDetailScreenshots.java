/*
 * An empty class; OrderDetailContent keeps one instance of it as a field.
 */
package com.example.jiuji.goldenspot.EventContent;

public class OrderDetailScreenshots {
}
