/*
 * Holds the abnormal list response and the filter option sets that go with it. FilterOptions also
 * turns its suggestion-style lists into KeyValue lists, so every filter can be handled as
 * KeyValue. Top-level fields start empty, so a response without those keys still gives non-null
 * containers.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AbnormalListData implements Serializable {
    /**
     * Reduced option set read from the list response's enum key. It carries only creator, creating
     * company and state choices.
     */
    public static class SimpleFilterOptions implements Serializable {
        @SerializedName("add_user_id")
        public ArrayList<KeyValue> addUserId;

        @SerializedName("add_company_id")
        public ArrayList<KeyValue> addCompanyId;

        @SerializedName("state")
        public ArrayList<KeyValue> state;
    }

    /**
     * Full option set read from the detail response's enum key. Some keys hold SugOption or
     * DownstreamSegment entries, and the get methods below convert those to KeyValue.
     */
    public static class FilterOptions implements Serializable {
        @SerializedName("payee_company_id")
        public ArrayList<SugOption> payeeCompanys;

        @SerializedName("state")
        public ArrayList<KeyValue> state;

        @SerializedName("add_user_id")
        public ArrayList<KeyValue> addUserId;

        @SerializedName("add_company_id")
        public ArrayList<KeyValue> addCompanyId;

        @SerializedName("payee_user_id")
        public ArrayList<KeyValue> payeeUserId;

        @SerializedName("duty_user_id")
        public ArrayList<KeyValue> dutyUserId;

        @SerializedName("duty_pay")
        public ArrayList<SugOption> dutyPay;

        @SerializedName("duty_company_id")
        public ArrayList<SugOption> dutyCompanyId;

        @SerializedName("abn_types")
        public ArrayList<KeyValue> abnTypes;

        @SerializedName("downstream")
        public ArrayList<DownstreamSegment> downstream;

        @SerializedName("deal_company_id")
        public ArrayList<KeyValue> dealCompanys;

        @SerializedName("audit_state")
        public ArrayList<KeyValue> auditState;

        @SerializedName("can_add_abn")
        public ArrayList<KeyValue> canAddAbn;

        @SerializedName("abn_expense")
        public ArrayList<KeyValue> abnExpenseId;

        @SerializedName("assign_permission")
        public ArrayList<KeyValue> assignPermission;


        /**
         * Builds a fresh list with KeyValue(downstream, segmentName, ""). A missing downstream
         * list gives an empty result. Example: one segment {downstream "2", segment_name "Hub"}
         * becomes KeyValue("2", "Hub", "").
         */
        public ArrayList<KeyValue> getDownStream() {
            ArrayList<KeyValue> list = new ArrayList<>();

            if (downstream != null) {
                for (DownstreamSegment bean : downstream) {
                    list.add(new KeyValue(bean.downstream, bean.segmentName, ""));
                }
            }
            return list;
        }

        /**
         * Maps each SugOption to KeyValue(id, name, type). This method has no null guard, so
         * duty_company_id must be present in the JSON before it is called.
         */
        public ArrayList<KeyValue> getDutyCompanyId() {
            ArrayList<KeyValue> list = new ArrayList<>();
            for (SugOption bean : dutyCompanyId) {
                list.add(new KeyValue(bean.id, bean.name, bean.type));
            }
            return list;
        }

        /**
         * Same mapping as getDutyCompanyId, applied to the payee_company_id options. It also needs
         * that list to be non-null.
         */
        public ArrayList<KeyValue> getPayeeCompanys() {
            ArrayList<KeyValue> list = new ArrayList<>();
            for (SugOption bean : payeeCompanys) {
                list.add(new KeyValue(bean.id, bean.name, bean.type));
            }
            return list;
        }

        /**
         * Unlike the two company mappings, this uses appTypeName and display as the first two
         * KeyValue arguments, with type third. A null dutyPay gives an empty list.
         */
        public ArrayList<KeyValue> getDutyPay() {
            ArrayList<KeyValue> list = new ArrayList<>();
            if (dutyPay != null) {
                for (SugOption bean : dutyPay) {
                    list.add(new KeyValue(bean.appTypeName, bean.display, bean.type));
                }
            }
            return list;
        }
    }

    /**
     * Gson runs this initializer through the no-argument constructor. An absent enum key therefore
     * leaves an empty object, but an explicit JSON null replaces it.
     */
    @SerializedName("enum")
    public SimpleFilterOptions filterEnum = new SimpleFilterOptions();

    /**
     * Values are typed Object, so Gson fills them with its generic forms: maps, lists, strings,
     * doubles or booleans.
     */
    @SerializedName("button_group")
    public HashMap<String, Object> buttonGroup = new HashMap<>();

    /**
     * Starts empty, so iterating works when the data key is absent.
     */
    @SerializedName("data")
    public ArrayList<AbnormalListItem> data = new ArrayList<>();
}
