/*
 * Translates between the recipient labels offered for SMS sending and their codes, using a TreeMap
 * from label to code built once in the single instance. The first label is a prompt placeholder
 * whose code is null. formatKey maps the three car-batch codes back to the plain labels. needBatch
 * recognizes those three options by either their label or their code.
 */
package com.talritix.manager.conf;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class SMSType {
	private static volatile SMSType mInstance;
	private TreeMap<String, String> mData = new TreeMap<>();
	private String[] mKeys = {
			"*请选择短信接收对象", 
			"所有客户",
			"托运人", 
			"收货人",
			"某一车货的所有客户",
			"某一车货的托运人",
			"某一车货的收货人"
	};
	
	private String[] mValues = {
			null,
			"sms_all",
			"sms_cor",
			"sms_cee",
			"sms_car_batch",
			"sms_car_batch_cor",
			"sms_car_batch_cee",
	};
	
	private SMSType(){
		
		mData.clear();
		
		mData.put(mKeys[0], mValues[0]);
		mData.put(mKeys[1], mValues[1]);
		mData.put(mKeys[2], mValues[2]);
		mData.put(mKeys[3], mValues[3]);
		mData.put(mKeys[4], mValues[4]);
		mData.put(mKeys[5], mValues[5]);
		mData.put(mKeys[6], mValues[6]);
	}
	
	public static SMSType getInstance(){
		if(mInstance == null){
			synchronized (SMSType.class){
				if(mInstance == null){
					mInstance = new SMSType();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Batch codes collapse onto the matching plain label, so "sms_car_batch_cor" gives the same
	 * label as "sms_cor". An unknown code gives an empty string, and a null argument throws.
	 */
	public String formatKey(String value){
		String key = "";

		if (value.equals(mValues[1])){
			key = mKeys[1];
		}else if (value.equals(mValues[2])){
			key = mKeys[2];
		}else if (value.equals(mValues[3])){
			key = mKeys[3];
		}else if (value.equals(mValues[4])){
			key = mKeys[1];
		}else if (value.equals(mValues[5])){
			key = mKeys[2];
		}else if (value.equals(mValues[6])){
			key = mKeys[3];
		}

		return key;
	}

	public Object[] getKeys(){
		return mKeys;
	}
	
	/**
	 * Returns null both for the placeholder label and for a label that is not present.
	 */
	public String getValue(String key){
		return mData.containsKey(key) ? mData.get(key) : null;
	}
	
	public String getKey(String value){
		String key = "";
		for(Map.Entry<String, String> entry: mData.entrySet()){
			if(entry.getValue() != null && entry.getValue().equals(value)){
				key = entry.getKey();
				break;
			} 
		}
		return key;
	}
	
	/**
	 * Starts at index 1 to skip the null placeholder code; "sms_cee" gives 3 and an unknown code
	 * gives -1.
	 */
	public int getPositionByValue(String value){
		int index = -1;
		for(int i = 1; i < mValues.length; i ++){
			if (mValues[i].equals(value)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	public boolean needBatch(String option){
		return !TextUtils.isEmpty(option) &&
				(option.equals("某一车货的所有客户") ||
				option.equals("sms_car_batch") ||
				option.equals("某一车货的托运人") ||
				option.equals("sms_car_batch_cor") ||
				option.equals("某一车货的收货人") ||
				option.equals("sms_car_batch_cee"));
	}
}
