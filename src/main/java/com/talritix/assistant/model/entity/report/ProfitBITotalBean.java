package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfitBITotalBean implements Serializable {
    public FormulaBean formula;
    public ArrayList<String> list;
    public ArrayList<CompanyBean> org_list;

    public static class ListBean implements Serializable {
        public String billing_time;
        public String daily_expend;
        public String daily_income;
        public String main_bus_expend;
        public String main_bus_income;
        public String profit;
    }

    public static class FormulaBean implements Serializable {
        public ArrayList<FormulaDtBean> formulaDt;

        public static class FormulaDtBean implements Serializable {
            public String itemList;
            public String operator;
        }
    }
}
