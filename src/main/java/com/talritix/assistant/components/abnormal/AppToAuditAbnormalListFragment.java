/*
 * Names the "app_to_audit_abnormal" business type for the shared exception list fragment base
 * class.
 */
package com.talritix.assistant.components.abnormal;

public class AppToAuditAbnormalListFragment extends ExceptionListBaseFragment {
    @Override // com.talritix.assistant.components.abnormal.ExceptionListBaseFragment
    public String getBizType() {
        return "app_to_audit_abnormal";
    }
}
