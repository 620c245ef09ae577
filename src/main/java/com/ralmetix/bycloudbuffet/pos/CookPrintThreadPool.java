/*
 * Declares a class with no fields, methods or constructors.
 */
package com.ralmetix.bycloudbuffet.pos;

public class CookPrintThreadPool {
}
