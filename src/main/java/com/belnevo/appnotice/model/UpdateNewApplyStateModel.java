/*
 * A type that declares no fields or methods, so it carries no data.
 */
package com.belnevo.appnotice.model;

public class UpdateNewApplyStateModel {

}
