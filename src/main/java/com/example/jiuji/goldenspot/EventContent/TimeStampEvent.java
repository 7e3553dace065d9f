package com.example.jiuji.goldenspot.EventContent;

/**
 * Declares an empty class with no fields or methods of its own.
 */
public class TimeStampEvent {
}
