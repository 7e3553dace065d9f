/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.example.jiuji.goldenspot.EventContent;

public class ExitLoginEvent {
}
