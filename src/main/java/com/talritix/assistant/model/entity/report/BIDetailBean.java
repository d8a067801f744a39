/*
 * Detail report body that BIReportBean parses when data_content is "detail".
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;

public class BIDetailBean implements Serializable {
    public java.util.ArrayList<CompanyBean> list;
}
