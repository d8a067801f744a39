/*
 * Models the reply of the add-monitor call: one start company and a list of target companies, each
 * parsed with the shared Gson.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 任务监控 添加监控接口返回实体类
 */

public class MsgAddMonitorBean implements Serializable {

    public StartEntity start;
    public List<ToEntity> to;

    public static MsgAddMonitorBean objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, MsgAddMonitorBean.class);
    }

    public static class StartEntity {

        public String company_id;
        public String company_name;

        public static StartEntity objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, StartEntity.class);
        }

        @Override
        public String toString() {
            return company_name;
        }
    }

    public static class ToEntity {

        public String company_id;
        public String company_name;

        public static ToEntity objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, ToEntity.class);
        }

        @Override
        public String toString() {
            return company_name;
        }
    }
}
