/*
 * A serializable type that declares no fields or methods.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

public class TimeOutModel implements Serializable{

}
