package com.talritix.assistant.model.entity.employee;

import library.common.json.JsonSupport;

/**
 * Carries no fields. fromJSON ignores its input and toJSON returns null.
 */
public class SettlePayment implements JsonSupport.JsonSerializable {
	@Override
	public void fromJSON(String json) {

	}

	@Override
	public String toJSON() {
		return null;
	}
}
