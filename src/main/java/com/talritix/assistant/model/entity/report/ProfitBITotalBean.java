/*
 * Profit report body, which BIReportBean parses for tab "profit_bi_r". It holds rows per
 * billing_time, the companies in org_list, and a formula made of item lists and operators.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfitBITotalBean implements Serializable {
    public FormulaBean formula;
    public ArrayList<ListBean> list;
    public ArrayList<CompanyBean> org_list;

    public static class ListBean implements Serializable {
        public String billing_time;
        /**
         * These are boxed Doubles, so a value missing from the answer is null rather than 0, and
         * unboxing it throws.
         */
        public Double daily_expend;
        public Double daily_income;
        public Double main_bus_expend;
        public Double main_bus_income;
        public Double profit;
    }

    public static class FormulaBean implements Serializable {
        public ArrayList<FormulaDtBean> formulaDt;

        public static class FormulaDtBean implements Serializable {
            public ArrayList<String> itemList;
            public String operator;
        }
    }
}
