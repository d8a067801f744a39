/*
 * Change-order list variant that asks for the pending-review list type.
 */
package com.talritix.assistant.view.activity;

/**
 * 审核人看到的待审核的改单列表
 *
 */
public class ChangeOrderExamineActivity extends ChangeOrderBaseActivity {

	@Override
	public String getListType() {
		return "app_to_audit_list";
	}
}
