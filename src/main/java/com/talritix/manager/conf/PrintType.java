/*
 * Normalizes and stores the waybill print paper width, allowing only "58mm" or "80mm" and falling
 * back to "80mm". A lazily created single instance reads and writes the value through the
 * application object.
 */
package com.talritix.manager.conf;

import android.text.TextUtils;

import com.talritix.manager.AppApplication;

public class PrintType {
	private static volatile PrintType mInstance;
	private String mDefaultPrintSize = "80mm";
	private String[] mKeys = {"58mm", "80mm"};
	
	public static PrintType getInstance(){
		if(mInstance == null){
			synchronized (SMSType.class){
				if(mInstance == null){
					mInstance = new PrintType();
				}
			}
		}
		return mInstance;
	}
	
	public Object[] getKeys(){
		return mKeys;
	}
	
	public String getPrintWaybillSize(){
		String size = AppApplication.getInstance().getPrintWaybillSize();
		return checkPrintWaybillSize(size);
	}
	
	public void setPrintWaybillSize(String size){
		AppApplication.getInstance().setPrintWaybillSize(checkPrintWaybillSize(size));
	}
	
	/**
	 * Example: "100mm", null and "" all become "80mm", while "58mm" passes through unchanged.
	 */
	private String checkPrintWaybillSize(String size){
		if(!TextUtils.isEmpty(size)){
			if(!size.equals("58mm") && !size.equals("80mm")){
				size = mDefaultPrintSize;
			}
		}else{
			size = mDefaultPrintSize;
		}
		return size;
	}
	
	/**
	 * Returns 0 for "58mm" and 1 for anything else, matching positions in mKeys; a null size
	 * throws.
	 */
	public int getIdBySize(String size){
		return (size.equals("58mm")) ? 0 : 1;
	}
}
