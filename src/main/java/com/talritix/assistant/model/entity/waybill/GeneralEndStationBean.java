/*
 * Holds arr_id, arr_point, route_id and company, department, group and user ids as strings, with
 * arr_info typed SugBean.AddrBean.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class GeneralEndStationBean implements Serializable {
    public String arr_id;
    public SugBean.AddrBean arr_info;
    public String arr_point;
    public String company_id;
    public String department_id;
    public String group_id;
    public String route_id;
    public String user_id;

    public GeneralEndStationBean() {
    }
}
