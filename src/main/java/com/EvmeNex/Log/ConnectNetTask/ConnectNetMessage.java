/*
 * Builds one shared snapshot of app and device details (version, package, screen density, IMEI,
 * IMSI, language, network, model, MAC, app name, channel, RAM and SD card sizes) on the first
 * getInstance call, then logs it. Every value is read once through PushRelaxUtils and
 * EvmeNexUtils, and later calls return the same object without reading again. Values that can
 * change, such as network type or available memory, therefore reflect the moment of the first
 * call. FmValue, PayInfo and ClientType are never filled here and stay unset until a caller uses
 * their setters.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.content.Context;

import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Utils.EvmeNexUtils;

import java.util.HashMap;

public class ConnectNetMessage  {


	private String VersionName;//版本名称
	private int VersionCode;//版本代码
	private String PackageName;//包名
	private String Desity;//屏幕密度
	private String Imei;//手机的 IMEI
	private String Imsi;
	private String FmValue;
	private String Language;//语言
	private String MobileType;//手机类型
	private String NetType;//网络类型
	private String PhoneModle;//手机型号
	private String Mac;//mac地址
	private String AppName;//应用名
	private HashMap<String,String> PayInfo;//支付信息
	private String ClientType;//客户端类型
	private String Channel;//分发渠道
	private String TotalMemory;//总内存
	private String AvailMemory;//可用内存
	private String TotalSDCardMemory;//总SDcard内存大小
	private String AvailSDCardMemory;//可用SDcard内存大小
	
	/**
	 * Holds the single shared instance. It is created lazily by getInstance and is never cleared
	 * anywhere in this class.
	 */
	private static ConnectNetMessage mConnectNetMessage;
	private final static String TAG = "ConnectNetMessage";
	
	/**
	 * The context is used only when the instance is first built. On every later call the argument
	 * is ignored and the cached snapshot is returned, even if a different context is passed.
	 */
	public static ConnectNetMessage getInstance(Context mContext){
		if(mConnectNetMessage == null){
			mConnectNetMessage = new ConnectNetMessage();
			//软件版本
			mConnectNetMessage.setVersionName(PushRelaxUtils.getInstance(mContext).getPhoneAppVersion());
			// Version name and version code are stored separately, and the code is an int that
			// stays 0 if nothing sets it.
			mConnectNetMessage.setVersionCode(PushRelaxUtils.getInstance(mContext).getPhoneAppVersionCode()); 
			//包名
			mConnectNetMessage.setPackageName(mContext.getPackageName());
			//屏幕密度
			mConnectNetMessage.setDesity(PushRelaxUtils.getInstance(mContext).getDensity());
			//设置IMEI
			mConnectNetMessage.setImei(PushRelaxUtils.getInstance(mContext).getImeiNum());
			//设置IMSI
			mConnectNetMessage.setImsi(PushRelaxUtils.getInstance(mContext).getImsiNum());
			
			//语言
			mConnectNetMessage.setLanguage(PushRelaxUtils.getInstance(mContext).getLanguage());
			
			//手机类型
			mConnectNetMessage.setMobileType(PushRelaxUtils.getInstance(mContext).getPhoneUseMobileType());
			
			//设置网络模式
			mConnectNetMessage.setNetType(PushRelaxUtils.getInstance(mContext).getPhoneUseNetWorkType());
			//设备型号
			mConnectNetMessage.setPhoneModle(PushRelaxUtils.getInstance(mContext).getPhoneModle());
			//mac地址
			mConnectNetMessage.setMac(PushRelaxUtils.getInstance(mContext).getLocalMacAddress());
			//应用名
			mConnectNetMessage.setAppName(mContext.getString(EvmeNexUtils.getInstance(mContext).getResources("app_name", "string")));
			
			//渠道名
			mConnectNetMessage.setChannel(PushRelaxUtils.getInstance(mContext).getConfigChannel());
			
			//设置总内存
			mConnectNetMessage.SetTotalMemory(PushRelaxUtils.getInstance(mContext).getTotalMemory());
			//设置可用内存
			mConnectNetMessage.SetAvailMemory(PushRelaxUtils.getInstance(mContext).getAvailMemory());
			//设置总SDcard大小
			mConnectNetMessage.SetTotalSDCardMemory(PushRelaxUtils.getInstance(mContext).getSDCardMemory());
			//设置可用SDcard大小
			mConnectNetMessage.SetAvailSDCardMemory(PushRelaxUtils.getInstance(mContext).getAvailSDCardMemory());
			// The string concatenation calls toString, so the logged line prints every field it
			// lists, and unset fields print as "null".
			EvmeNexUtils.Debug_e(TAG, "------------device info:" + mConnectNetMessage);
			
		}
		// Returns the cached object, which callers share, so setters called on it change what
		// every other caller sees.
		return mConnectNetMessage;
		
	}
	public String getVersionName(){
		// Null is turned into "" so callers can send or concatenate the value without their own
		// null check. The other String getters follow the same rule, except the memory getters.
		if(VersionName == null)return "";
		return VersionName;
	}
	public void setVersionName(String mVersionName){
		VersionName = mVersionName;
	}
	
	public int getVersionCode(){
		// Holds 0 unless setVersionCode has been called, because an int field has no null state.
		return VersionCode;
	}
	public void setVersionCode(int mVersionCode){
		 VersionCode  = mVersionCode;
	}
	
	public String getPackageName(){
		if(PackageName == null)return "";
		return PackageName;
	}
	public void setPackageName(String mPackageName){
		PackageName = mPackageName;
	}
	
	public String getDesity(){
		if(Desity == null)return "";
		return Desity;
	}
	public void setDesity(String  mDesity){
		Desity = mDesity;
	}
	
	
	public String getImei(){
		if(Imei == null)return "";
		return Imei;
	}
	public void setImei(String  mImei){
		Imei = mImei;
	}
	
	public String getImsi(){
		if(Imsi == null)return "";
		return Imsi;
	}
	public void setImsi(String mImsi){
		Imsi = mImsi;
	}


	/**
	 * getInstance never sets this value, so it reads as "" until setFmValue is called.
	 */
	public String getFmValue(){
		if(FmValue == null)return "";
		return FmValue;
	}
	public void setFmValue(String mFmValue){
		FmValue = mFmValue;
	}
	
	public String getLanguage(){
		if(Language == null)return "";
		return Language;
	}
	public void setLanguage(String mLanguage){
		Language = mLanguage;
	}
	
	public String getMobileType(){
		if(MobileType == null)return "";
		return MobileType;
	}
	public void setMobileType(String mMobileType){
		MobileType = mMobileType;
	}
	
	
	public String getNetType(){
		if(NetType == null)return "";
		return NetType;
	}
	public void setNetType(String mNetType){
		NetType = mNetType;
	}
	
	public String getPhoneModle(){
		if(PhoneModle == null)return "";
		return PhoneModle;
	}
	public void setPhoneModle(String mPhoneModle){
		PhoneModle = mPhoneModle;
	}
	
	public String getMac(){
		if(Mac == null)return "";
		return Mac;
	}
	public void setMac(String mMac){
		Mac = mMac;
	}
	
	public String getAppName(){
		if(AppName == null)return "";
		return AppName;
	}
	public void setAppName(String mAppName){
		AppName = mAppName;
	}
	
	
	public String getChannel(){
		if(Channel == null)return "";
		return Channel;
	}
	public void setChannel(String mChannel){
		Channel = mChannel;
	}
	
	
	/**
	 * Returns the stored map reference as is, and it is null until setPayInfo is called. This
	 * getter has no empty default, unlike the String getters.
	 */
	public HashMap<String, String> getPayInfo() {
		return PayInfo;
	}

	public void setPayInfo(HashMap<String, String> payInfo) {
		PayInfo = payInfo;
	}

	
	/**
	 * getInstance never sets the client type, so it reads as "" until setClientType is called.
	 */
	public String getClientType(){
		if(ClientType == null)return "";
		return ClientType;
	}
	public void setClientType(String mClientType){
		ClientType = mClientType;
	}

	/**
	 * The four memory setters and getters store whatever PushRelaxUtils returned. None of them
	 * turns null into "", so the Get methods can return null.
	 */
	public void SetTotalMemory(String totalMemory)
	{
		TotalMemory = totalMemory;
	}
	/**
	 * Returns the raw field, which can be null if the source gave no value.
	 */
	public String GetTotalMemory()
	{
		return TotalMemory;
	}
	public void SetAvailMemory(String availMemory)
	{
		AvailMemory = availMemory;
	}
	public String GetAvailMemory()
	{
		return AvailMemory;
	}
	public void SetTotalSDCardMemory(String s)
	{
		TotalSDCardMemory = s;
	}
	public String GetTotalSDCardMemory()
	{
		return TotalSDCardMemory;
	}
	public void SetAvailSDCardMemory(String s)
	{
		AvailSDCardMemory = s;
	}
	public String GetAvailSDCardMemory()
	{
		return AvailSDCardMemory;
	}
	
	@Override
	public String toString() {
		// Prints the raw fields, so unset values appear as "null" rather than "". PackageName,
		// VersionCode and Channel are not part of the output.
		return "ConnectNetMessage [Version=" + VersionName + ", Desity=" + Desity
				+ ", Imei=" + Imei + ", Imsi=" + Imsi + ", FmValue="
				+ FmValue + ", Language=" + Language + ", MobileType="
				+ MobileType + ", NetType=" + NetType + ", PhoneModle="
				+ PhoneModle + ", Mac=" + Mac + ", AppName=" + AppName
				+ ", PayInfo=" + PayInfo + ", ClientType=" + ClientType + ", TotalMemory="
				+ TotalMemory + ",AvailMemory=" + AvailMemory + ",TotalSDCardMemory=" + TotalSDCardMemory + 
				",AvailSDCardMemory=" + AvailSDCardMemory +"]";
	}
	
	
	
}
