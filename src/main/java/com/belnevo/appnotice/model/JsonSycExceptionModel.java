/*
 * Declares an empty class with no fields or methods.
 */
package com.belnevo.appnotice.model;

public class JsonSycExceptionModel {

}
