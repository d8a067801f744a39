/*
 * Satisfies the JSON persistence contract without data: fromJSON ignores input, toJSON returns
 * null.
 */
package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;

public class SettlePayment implements SharedPrefsHelper.JsonSerializable {
	@Override
	public void fromJSON(String json) {

	}

	@Override
	public String toJSON() {
		return null;
	}
}
