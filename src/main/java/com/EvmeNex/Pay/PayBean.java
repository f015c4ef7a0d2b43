/*
 * Holds one purchase point: an id, a display name, a price string, one code for each carrier type
 * in PayConfig and four reserved strings. EvmeNexPay builds its catalog from these objects and
 * finds them by payID. Two beans count as equal when their payIDs match; the other fields play no
 * part.
 */
package com.EvmeNex.Pay;

/**
 * 计费点实体类
 */
public class PayBean {
	
	//计费点ID
	String payID;
	//计费点名称 
	String payName;
	//人民币价格
	String payPrice;
	//移动计费点
	String payIDForYD;
	//联通计费点
	String payIDForLT;
	//电信计费点
	String payIDForDX;
	
	//给渠道保留的
	String payIDForReserved1;
	//给渠道保留的
	String payIDForReserved2;
	//给渠道保留的
	String payIDForReserved3;
	//给渠道保留的
	String payIDForReserved4;
	
	/**
	 * 为灵活运用，开放了四个计费id作为预留，你自行定义预留id的含义
	 */
	public PayBean(String payID,String payName,String payPrice,String payIDForYD,
			String payIDForLT,String payIDForDX,String payIDForReserved1,
			String payIDForReserved2,String payIDForReserved3,
			String payIDForReserved4) {
		// The argument order is id, name, price, YD, LT, DX, then reserved1-4. The catalog table
		// in EvmeNexPay relies on this order.
		super();
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
		this.payIDForYD = payIDForYD;
		this.payIDForLT = payIDForLT;
		this.payIDForDX = payIDForDX;
		this.payIDForReserved1 = payIDForReserved1;
		this.payIDForReserved2 = payIDForReserved2;
		this.payIDForReserved3 = payIDForReserved3;
		this.payIDForReserved4 = payIDForReserved4;
	}
	/**
	 * Leaves the four reserved fields null.
	 */
	public PayBean(String payID, String payName, String payPrice,
			String payIDForYD, String payIDForLT, String payIDForDX) {
		super();
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
		this.payIDForYD = payIDForYD;
		this.payIDForLT = payIDForLT;
		this.payIDForDX = payIDForDX;
	}
	
	public String getPayID() {
		return payID;
	}
	public void setPayID(String payID) {
		this.payID = payID;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getPayIDForYD() {
		return payIDForYD;
	}
	public void setPayIDForYD(String payIDForYD) {
		this.payIDForYD = payIDForYD;
	}
	public String getPayIDForLT() {
		return payIDForLT;
	}
	public void setPayIDForLT(String payIDForLT) {
		this.payIDForLT = payIDForLT;
	}
	public String getPayIDForDX() {
		return payIDForDX;
	}
	public void setPayIDForDX(String payIDForDX) {
		this.payIDForDX = payIDForDX;
	}
	
	public String getPayIDForReserved1() {
		return payIDForReserved1;
	}
	public void setPayIDForReserved1(String payIDForReserved1) {
		this.payIDForReserved1 = payIDForReserved1;
	}
	public String getPayIDForReserved2() {
		return payIDForReserved2;
	}
	public void setPayIDForReserved2(String payIDForReserved2) {
		this.payIDForReserved2 = payIDForReserved2;
	}
	public String getPayIDForReserved3() {
		return payIDForReserved3;
	}
	public void setPayIDForReserved3(String payIDForReserved3) {
		this.payIDForReserved3 = payIDForReserved3;
	}
	public String getPayIDForReserved4() {
		return payIDForReserved4;
	}
	public void setPayIDForReserved4(String payIDForReserved4) {
		this.payIDForReserved4 = payIDForReserved4;
	}
	@Override
	public boolean equals(Object o) {
		// Compares only payID. Any argument that is not a PayBean throws ClassCastException, and
		// an argument whose payID is null throws NullPointerException.
		if (o == null) {
			return false;
		}else {
			return ((PayBean)o).getPayID().equals(getPayID());
		}
	}
	@Override
	public String toString() {
		// Lists all ten fields, with null fields printed as "null".
		return "PayBean [payID=" + payID + ", payName=" + payName
				+ ", payPrice=" + payPrice + ", payIDForYD=" + payIDForYD
				+ ", payIDForLT=" + payIDForLT + ", payIDForDX=" + payIDForDX
				+ ", payIDForReserved1=" + payIDForReserved1
				+ ", payIDForReserved2=" + payIDForReserved2
				+ ", payIDForReserved3=" + payIDForReserved3
				+ ", payIDForReserved4=" + payIDForReserved4 + "]";
	}
	
	
	
}
