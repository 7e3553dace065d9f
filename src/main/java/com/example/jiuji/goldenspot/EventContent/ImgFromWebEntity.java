/*
 * Declares an empty class with no fields, methods or state.
 */
package com.example.jiuji.goldenspot.EventContent;

public class ImgFromWebEntity {
}
