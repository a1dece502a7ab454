/*
 * Holds one position record as plain serializable fields, filled either by the long constructor or
 * by the setters and read back through the getters. Except for mark and isApply, every value,
 * counts included, is kept as text, and nothing is parsed or checked. CloseSignupActivity reads
 * the id, the name and the isCloseReg value of each record. It unchecks a record's box when
 * isCloseReg is "1" and sends the ids back to the server.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PositionBaseModel extends BaseDataListObject implements Serializable{

	/**
	 * Only the long constructor and the setters assign frameTableAlias, and only setHeight assigns
	 * height, so height is null until that setter runs.
	 */
	private String frameTableAlias,height;
	
	/**
	 * The long constructor does not assign this flag, so it starts false unless setApply is
	 * called.
	 */
	private boolean isApply;
	
	public boolean isApply() {
		return isApply;
	}
	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}
	/**
	 * Leaves every String and the list null, isApply false and mark 0, so callers fill the record
	 * through the setters.
	 */
	public PositionBaseModel(){
		
	}
	
	/**
	 * Copies each argument into the field of the same name. height, isApply, number and
	 * annomembers are left at their defaults, so they need their setters afterwards.
	 */
	public PositionBaseModel(String frameTableAlias,String id, String annId,
			String name, String num, String sex, String price,
			String isInterview, String remark, String mainState,
			String exState, String isCloseReg, String bak1, String bak2,
			String bak3, String bak4, String bak5,String signupNum,String confirmNum,String undeterminedNum,int mark) {
		super();
		this.frameTableAlias = frameTableAlias;
		this.id = id;
		this.annId = annId;
		this.name = name;
		this.num = num;
		this.sex = sex;
		this.price = price;
		this.isInterview = isInterview;
		this.remark = remark;
		this.mainState = mainState;
		this.exState = exState;
		this.isCloseReg = isCloseReg;
		this.bak1 = bak1;
		this.bak2 = bak2;
		this.bak3 = bak3;
		this.bak4 = bak4;
		this.bak5 = bak5;
		this.signupNum = signupNum;
		this.confirmNum = confirmNum;
		this.undeterminedNum = undeterminedNum;
		this.mark = mark;
	}
	/**
	 * Counts such as signupNum, confirmNum and undeterminedNum are stored as strings. A caller
	 * that needs arithmetic must parse them and handle null or non-numeric text.
	 */
	private String id,annId,num,name,sex,price,isInterview,remark,mainState,exState,isCloseReg,bak1,bak2,bak3,bak4,bak5,signupNum,confirmNum,undeterminedNum;
	private String number ;
	/**
	 * The setter stores the given list reference and the getter returns that same reference.
	 * Because the list is a serialized field, serializing this record also serializes its
	 * elements, so they must be serializable.
	 */
	private ArrayList<NoticeManageBaseModel> annomembers;
	
	/**
	 * The only numeric field, so it defaults to 0 rather than null.
	 */
	private int mark;
	
	
	
	
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getFrameTableAlias() {
		return frameTableAlias;
	}
	public String getSignupNum() {
		return signupNum;
	}
	public void setSignupNum(String signupNum) {
		this.signupNum = signupNum;
	}
	public String getConfirmNum() {
		return confirmNum;
	}
	public void setConfirmNum(String confirmNum) {
		this.confirmNum = confirmNum;
	}
	public String getUndeterminedNum() {
		return undeterminedNum;
	}
	public void setUndeterminedNum(String undeterminedNum) {
		this.undeterminedNum = undeterminedNum;
	}
	public void setFrameTableAlias(String frameTableAlias) {
		this.frameTableAlias = frameTableAlias;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAnnId() {
		return annId;
	}
	public void setAnnId(String annId) {
		this.annId = annId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIsInterview() {
		return isInterview;
	}
	public void setIsInterview(String isInterview) {
		this.isInterview = isInterview;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMainState() {
		return mainState;
	}
	public void setMainState(String mainState) {
		this.mainState = mainState;
	}
	public String getExState() {
		return exState;
	}
	public void setExState(String exState) {
		this.exState = exState;
	}
	/**
	 * CloseSignupActivity calls equals("1") on this value, so it must not be null for records
	 * shown on that screen. Any value other than "1" is treated there as "0".
	 */
	public String getIsCloseReg() {
		return isCloseReg;
	}
	public void setIsCloseReg(String isCloseReg) {
		this.isCloseReg = isCloseReg;
	}
	public String getBak1() {
		return bak1;
	}
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}
	public String getBak2() {
		return bak2;
	}
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
	public String getBak3() {
		return bak3;
	}
	public void setBak3(String bak3) {
		this.bak3 = bak3;
	}
	public String getBak4() {
		return bak4;
	}
	public void setBak4(String bak4) {
		this.bak4 = bak4;
	}
	public String getBak5() {
		return bak5;
	}
	public void setBak5(String bak5) {
		this.bak5 = bak5;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public ArrayList<NoticeManageBaseModel> getAnnomembers() {
		return annomembers;
	}
	public void setAnnomembers(ArrayList<NoticeManageBaseModel> annomembers) {
		this.annomembers = annomembers;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	
	
}
