package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * Root of the server reply objects. It declares no fields, so that subclasses can name
 * any JSON key themselves without Gson seeing it twice.
 */
public class BaseObject implements Serializable {
}
