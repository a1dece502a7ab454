package com.belnevo.appnotice.model;

/**
 * Paging info of a list reply (page, page_android). No caller reads it.
 */
public class PageBaseModel {
}
