/*
 * Builds before/after entries for an order-change list, returning null when a value is unchanged
 * so that addDiff skips it, and maps a key or a label to its label.
 */
package com.talritix.assistant.view.activity.order.utils;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.utility.StringUtil;

import java.util.ArrayList;

public class ChangeDiffUtils {

	public static void addDiff(ArrayList<ChangeOrderDetail.DiffData> diffList, ChangeOrderDetail.DiffData diffData) {
		if (diffData != null) {
			diffList.add(diffData);
		}
	}


	public static ChangeOrderDetail.DiffData createStringDiff(String oldStr, String newStr, String text) {
		ChangeOrderDetail.DiffData diffData = null;
		if (!TextUtils.equals(oldStr, newStr)) {
			diffData = new ChangeOrderDetail.DiffData();
			diffData.old = StringUtil.safeString(oldStr);
			diffData.newN = StringUtil.safeString(newStr);
			diffData.text  = text;
		}
		return diffData;
	}

	public static ChangeOrderDetail.DiffData createFloatDiff(float oldVal, float newVal, String text) {
		ChangeOrderDetail.DiffData diffData = null;
		// Differences within 1e-6 count as equal, so tiny float noise such as 1.0 against
		// 1.0000001 adds no entry.
		if (Math.abs(oldVal - newVal) > 1e-6) {
			diffData = new ChangeOrderDetail.DiffData();
			diffData.old = oldVal + "";
			diffData.newN = newVal + "";
			diffData.text  = text;
		}
		return diffData;
	}


	public static String resolveKeyValue(String key, ArrayList<KeyValue> keyValues) {
		if (keyValues == null)
			return "";
		for (KeyValue value: keyValues) {
			// Matches either the key or the label and returns the label, so passing a label that
			// is already resolved gives it back; no match or a null list gives "".
			if (TextUtils.equals(key, value.key) || TextUtils.equals(key, value.value)) {
				return value.value;
			}
		}
		return "";
	}

}
