package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * The logged-in member (CustomApplication.app.loginBaseModel). state "0" means the profile is
 * not finished yet. annMember holds the profile, annMemberOcc the occupations with their prices
 * and annMemberArea the areas where the member takes orders.
 */
public class LoginBaseModel {
    private String id;
    private String memberId;
    private String ytgId;
    private String account;
    private String name;
    private String state;
    private MemberInfoModel annMember;
    private ArrayList<MemberOccBaseModel> annMemberOcc;
    private ArrayList<MemberOrderAddressBaseModel> annMemberArea;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getYtgId() {
        return ytgId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public MemberInfoModel getAnnMember() {
        return annMember;
    }

    public ArrayList<MemberOccBaseModel> getAnnMemberOcc() {
        return annMemberOcc;
    }

    public ArrayList<MemberOrderAddressBaseModel> getAnnMemberArea() {
        return annMemberArea;
    }

    public void setAnnMember(MemberInfoModel annMember) {
        this.annMember = annMember;
    }

    public void setAnnMemberOcc(ArrayList<MemberOccBaseModel> annMemberOcc) {
        this.annMemberOcc = annMemberOcc;
    }

    public void setAnnMemberArea(ArrayList<MemberOrderAddressBaseModel> annMemberArea) {
        this.annMemberArea = annMemberArea;
    }
}
