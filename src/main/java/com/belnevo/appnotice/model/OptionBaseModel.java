/*
 * Holds six query option strings: address, price, deadline, sex, occ and undetermined, each with a
 * getter and a setter. The class is Serializable through the interface it declares. Setters assign
 * the field directly and store values unchecked.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

public class OptionBaseModel extends BaseObject implements Serializable {
    private String SYS_Query_Address;
    private String SYS_Query_Price;
    private String SYS_Query_Deadline;
    private String SYS_Query_Sex;
    private String SYS_Query_Occ;
    private String SYS_Query_Undetermined;

    public String getSYS_Query_Undetermined() {
        return SYS_Query_Undetermined;
    }

    /**
     * The parameter's lowercase first letter keeps it distinct from the field, so the unqualified
     * assignment reaches the field; naming it exactly like the field would turn this into a
     * self-assignment.
     */
    public void setSYS_Query_Undetermined(String sYS_Query_Undetermined) {
        SYS_Query_Undetermined = sYS_Query_Undetermined;
    }

    public String getSYS_Query_Deadline() {
        return SYS_Query_Deadline;
    }

    public void setSYS_Query_Deadline(String sYS_Query_Deadline) {
        SYS_Query_Deadline = sYS_Query_Deadline;
    }

    public OptionBaseModel() {
    }

    /**
     * Arguments run sex, price, occ, address, not the field declaration order, so positional calls
     * must follow this list; deadline and undetermined stay null.
     */
    public OptionBaseModel(String sYS_Query_Sex, String sYS_Query_Price, String sYS_Query_Occ,
                           String sYS_Query_Address) {
        SYS_Query_Sex = sYS_Query_Sex;
        SYS_Query_Price = sYS_Query_Price;
        SYS_Query_Occ = sYS_Query_Occ;
        SYS_Query_Address = sYS_Query_Address;
    }

    public String getSYS_Query_Sex() {
        return SYS_Query_Sex;
    }

    public void setSYS_Query_Sex(String sYS_Query_Sex) {
        SYS_Query_Sex = sYS_Query_Sex;
    }

    public String getSYS_Query_Price() {
        return SYS_Query_Price;
    }

    public void setSYS_Query_Price(String sYS_Query_Price) {
        SYS_Query_Price = sYS_Query_Price;
    }

    public String getSYS_Query_Occ() {
        return SYS_Query_Occ;
    }

    public void setSYS_Query_Occ(String sYS_Query_Occ) {
        SYS_Query_Occ = sYS_Query_Occ;
    }

    public String getSYS_Query_Address() {
        return SYS_Query_Address;
    }

    public void setSYS_Query_Address(String sYS_Query_Address) {
        SYS_Query_Address = sYS_Query_Address;
    }
}
