/*
 * Declares an empty class with no fields or methods.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

public class GetTablePayMx {


}
