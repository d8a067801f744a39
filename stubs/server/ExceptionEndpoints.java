package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the backend stand-in (stubs/server): the exception endpoints. Registered exceptions live in the
 * store's "abnormals" table with their replies, handling and audit log; the list tabs ("abnormal" all,
 * "myadd_abnormal" registered by the user, "app_to_audit_abnormal" waiting for audit) and the detail answer from it.
 * States: 10 registered, 20 being handled, 30 handled, 40 closed, 5 cancelled. A company under approval (the account's
 * bms_check) audits a registered exception first: passed, it is handled (20); refused, it is cancelled (5).
 * An account whose permissions hold "abnormalApproval" (its globalInfo's approval_perm) registers through an approval
 * (/api/Basic/Approval/apply): the exception waits for it ("approval" wait); an auditor (an account holding the
 * permission) passes it, and it is registered for handling (10), or refuses it (5); until it is handled the auditor
 * may take the pass back (/api/Basic/Approval/cancelAudit), and it waits again.
 */
public final class ExceptionEndpoints {

    private static final String[][] TYPES = {{"1", "货物破损"}, {"2", "货物丢失"}, {"3", "少件"}, {"4", "多件"}, {"5", "其他"}};
    private static final String[][] STATES = {{"10", "已登记"}, {"20", "处理中"}, {"30", "已处理"}, {"40", "已结案"}, {"5", "已撤销"}};

    private ExceptionEndpoints() {
    }

    @SuppressWarnings("unchecked")
    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Table/Search/joinList", req -> list(store, req.json("req"), req.user()));
        s.on("/api/Order/Abnormal/abnormalInfo", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("enum", options(store, req.user()));
            boolean bmsCheck = req.user() != null && Boolean.TRUE.equals(req.user().get("bms_check"));
            boolean auditor = auditor(req.user());
            res.put("is_auditor", auditor);
            res.put("appoint", auditor); // under approval the applicant appoints the handling point and its roles
            bmsCheck = bmsCheck || auditor && "add".equals(in.get("op_type"));
            res.put("setting", Map.of("duty_types", Map.of("select", List.of("point")), "payee_types", Map.of("select", List.of("point"))));
            if ("add".equals(in.get("op_type"))) {
                // A new exception's number and registration time, shown on the form and sent back with it.
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("number", "YC" + store.nextId());
                fresh.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                res.put("abnormal_info", fresh);
            } else {
                Map<String, Object> row = found(store, in.get("abnormal_id"));
                row.putIfAbsent("duty_pay_info", new ArrayList<>());
                // under approval while it waits for it, and for an auditor while a passed one is not yet handled
                boolean passed = "pass".equals(row.get("approval")) && "10".equals(row.get("state"));
                bmsCheck = bmsCheck || "wait".equals(row.get("approval")) || passed && auditor;
                res.put("abnormal_info", row);
                res.put("deal_infos", row.get("deal_infos"));
                res.put("abn_log", row.get("abn_log"));
                // The exception's waybill (the modify form shows and sends it back): its plain fields, as the bean reads them.
                Map<String, Object> waybill = store.find("waybills", "od_link_id", row.get("od_link_id"));
                if (waybill != null) {
                    Map<String, Object> order = new LinkedHashMap<>();
                    waybill.forEach((key, value) -> {
                        if (!(value instanceof Map) && !(value instanceof List)) {
                            order.put(key, value);
                        }
                    });
                    res.put("order_info", order);
                }
                res.put("audit_infos", new ArrayList<>());
                res.put("approval_button", bmsCheck ? approvalButtons(passed ? "passed" : String.valueOf(row.get("state"))) : List.of(button("abn_reply")));
                res.put("no_approval_button", buttons(String.valueOf(row.get("state"))));
            }
            res.put("bms_check", bmsCheck);
            return res;
        });
        s.on("/api/Order/Abnormal/opAbnormal", req -> op(store, req.json("req"), req.user()));
        // Only the exception's handling point (the user's own company) may handle it.
        s.on("/api/Order/Abnormal/checkDealCompany", req -> {
            if (!String.valueOf(AccountEndpoints.loggedIn(req).get("company_id")).equals(String.valueOf(req.json("req").get("company_id")))) {
                throw new ApiError(1, "非处理网点，不能处理该异常");
            }
            return new LinkedHashMap<>();
        });
        // Approval (a company with bms_check): a registered exception waits for audit; passing lets it be handled.
        s.on("/api/Basic/Approval/getAuditType", req -> {
            Map<String, Object> row = found(store, req.json("req").get("abnormal_id"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("failed_detail", "10".equals(row.get("state")) ? List.of() : List.of(Map.of("number", row.get("number"), "msg", "该异常不在审批中")));
            res.put("data", "audit");
            return res;
        });
        s.on("/api/Basic/Approval/audit", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> row = found(store, in.get("apply_id"));
            boolean pass = "1".equals(String.valueOf(in.get("audit")));
            if (row.containsKey("approval")) { // registered through an approval: passed, it is registered for handling
                row.put("approval", pass ? "pass" : "refuse");
            }
            row.put("state", pass ? row.containsKey("approval") ? "10" : "20" : "5");
            log(row, req.user(), pass ? "审批通过" : "审批拒绝", Objects.toString(in.get("opinion"), ""), pass ? "已通过" : "已拒绝");
            return new LinkedHashMap<>();
        });
        // Registering (op_type add) or modifying (update) under approval: the form's apply_data, as opAbnormal takes it.
        s.on("/api/Basic/Approval/apply", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> data = in.get("apply_data") instanceof Map ? (Map<String, Object>) in.get("apply_data") : Map.of();
            if (!"add_abnormal".equals(in.get("operation"))) {
                throw new ApiError(1, "不支持的审批: " + in.get("operation"));
            }
            Map<String, Object> one = new LinkedHashMap<>(data);
            boolean add = "add".equals(data.get("op_type"));
            one.put("op_type", add ? "add" : "modify");
            Object links = "3".equals(String.valueOf(data.get("category"))) ? data.get("b_link_ids") : data.get("od_link_ids");
            one.put("link_id", links instanceof List && !((List<Object>) links).isEmpty() ? ((List<Object>) links).get(0) : null);
            Map<String, Object> res = (Map<String, Object>) op(store, one, req.user());
            if (add) {
                found(store, res.get("id")).put("approval", "wait");
            }
            return res;
        });
        // An auditor takes back the pass of exceptions not yet handled: each waits for approval again.
        s.on("/api/Basic/Approval/cancelAudit", req -> {
            Object data = req.json("req").get("data");
            for (Object one : data instanceof List ? (List<Object>) data : List.of()) {
                Map<String, Object> row = found(store, ((Map<String, Object>) one).get("apply_id"));
                if (!"pass".equals(row.get("approval")) || !"10".equals(row.get("state"))) {
                    throw new ApiError(1, "该异常不能取消审核");
                }
                row.put("approval", "wait");
                log(row, req.user(), "取消审核", "", "已取消");
            }
            return new LinkedHashMap<>();
        });
        s.on("/api/Order/Abnormal/replyAbnormal", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> row = found(store, in.get("abnormal_id"));
            log(row, req.user(), "异常回复", String.valueOf(in.getOrDefault("content", in.getOrDefault("rmk", ""))));
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Approval/cancelApply", req -> {
            Map<String, Object> row = found(store, req.json("req").get("abnormal_id"));
            row.put("state", "5");
            log(row, req.user(), "撤销", "", "已取消");
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Approval/resetAudit", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> row = found(store, in.get("abnormal_id"));
            row.put("state", "10");
            log(row, req.user(), "重置审核", String.valueOf(in.getOrDefault("rmk", "")));
            return new LinkedHashMap<>();
        });
        // Cancelling the audit of an audited exception (40) takes it back to handled (30).
        s.on("/api/Order/Abnormal/cancelAudit", req -> {
            Map<String, Object> row = found(store, req.json("req").get("abnormal_id"));
            row.put("state", "30");
            log(row, req.user(), "取消审核", "");
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Approval/getAuditLog", req -> "create_expense".equals(req.json("req").get("operation"))
                ? ReimburseEndpoints.auditLog(store, req.json("req")) : found(store, req.json("req").get("abnormal_id")).get("abn_log"));
        // The picked waybill (od_link_id) or batch (b_link_id, with its driver as the form reads it).
        s.on("/api/Order/Abnormal/getAbnormalOrder", req -> {
            Map<String, Object> in = req.json("req");
            if (in.get("b_link_id") != null) {
                Map<String, Object> batch = store.find("batches", "b_link_id", in.get("b_link_id"));
                if (batch == null) {
                    throw new ApiError(1, "批次不存在");
                }
                Map<String, Object> res = new LinkedHashMap<>(batch);
                res.put("b_tr_dr_name", batch.get("dr_name"));
                res.put("b_tr_dr_phone", batch.get("dr_tel"));
                return res;
            }
            Map<String, Object> waybill = store.find("waybills", "od_link_id", in.get("od_link_id"));
            if (waybill == null) {
                throw new ApiError(1, "运单不存在");
            }
            return waybill;
        });
        s.on("/api/Table/Suggest/scanAbnSug", req -> {
            Object search = req.json("req").get("search");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> waybill : store.table("waybills")) {
                if (search != null && search.equals(waybill.get("order_num"))) {
                    hits.add(waybill);
                }
            }
            return hits;
        });
    }

    private static Map<String, Object> found(Store store, Object id) {
        Map<String, Object> row = store.find("abnormals", "id", id);
        if (row == null) {
            throw new ApiError(1, "异常不存在");
        }
        return row;
    }

    private static Map<String, Object> list(Store store, Map<String, Object> in, Map<String, Object> user) {
        String tab = String.valueOf(in.getOrDefault("tab", "abnormal"));
        String userId = user == null ? "" : String.valueOf(user.get("id"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> row : store.table("abnormals")) {
            boolean inTab = "myadd_abnormal".equals(tab) ? userId.equals(row.get("add_user_id"))
                    : !"app_to_audit_abnormal".equals(tab) || "20".equals(row.get("state"));
            // the filter sends the type's key, the register form its name: both are compared by name
            boolean ofType = in.get("abn_type") == null || name(TYPES, in.get("abn_type")).equals(name(TYPES, row.get("type")));
            if (inTab && ofType && same(in, "state", row, "state") && same(in, "point", row, "add_company_id")
                    && same(in, "order_num", row, "Order|order_num")) {
                hits.add(row);
            }
        }
        int size = (int) Double.parseDouble(String.valueOf(in.getOrDefault("page_size", 20)));
        int from = Math.max(0, ((int) Double.parseDouble(String.valueOf(in.getOrDefault("page_num", 1))) - 1) * size);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", from >= hits.size() ? new ArrayList<>() : hits.subList(from, Math.min(hits.size(), from + size)));
        res.put("button_group", new LinkedHashMap<>());
        res.put("enum", options(store, user));
        return res;
    }

    private static boolean same(Map<String, Object> in, String filter, Map<String, Object> row, String field) {
        Object wanted = in.get(filter);
        return wanted == null || String.valueOf(wanted).equals(String.valueOf(row.get(field)));
    }

    @SuppressWarnings("unchecked")
    private static Object op(Store store, Map<String, Object> in, Map<String, Object> user) {
        String opType = String.valueOf(in.get("op_type"));
        if ("add".equals(opType) && in.get("link_ids") instanceof List) {
            // Registered from a scan: one exception for each waybill, with its own count and remark (app_ext_info, by link id).
            Map<String, Object> counts = in.get("app_ext_info") instanceof Map ? (Map<String, Object>) in.get("app_ext_info") : Map.of();
            List<Object> ids = new ArrayList<>();
            for (Object linkId : (List<Object>) in.get("link_ids")) {
                Map<String, Object> one = new LinkedHashMap<>(in);
                Map<String, Object> info = new LinkedHashMap<>(in.get("abnormal_info") instanceof Map ? (Map<String, Object>) in.get("abnormal_info") : Map.of());
                if (counts.get(String.valueOf(linkId)) instanceof Map) {
                    info.putAll((Map<String, Object>) counts.get(String.valueOf(linkId)));
                }
                one.remove("link_ids");
                one.put("link_id", linkId);
                one.put("abnormal_info", info);
                ids.add(((Map<String, Object>) op(store, one, user)).get("id"));
            }
            return Map.of("ids", ids);
        }
        if ("add".equals(opType) || "modify".equals(opType)) {
            Map<String, Object> info = in.get("abnormal_info") instanceof Map ? (Map<String, Object>) in.get("abnormal_info") : new LinkedHashMap<>();
            if (info.get("type") == null || String.valueOf(info.get("type")).isEmpty()) {
                throw new ApiError(1, "请选择异常类型");
            }
            Map<String, Object> row = "add".equals(opType) ? new LinkedHashMap<>() : found(store, in.get("abnormal_id"));
            row.putAll(info);
            // the list shows the type's name and the remark as they were last saved (added or modified)
            row.put("abn_type", name(TYPES, info.get("type")));
            row.put("abn_rmk", info.get("rmk"));
            row.put("category", in.get("category"));
            row.put(("1".equals(in.get("category")) ? "od_link_id" : "b_link_id"), in.get("link_id"));
            Map<String, Object> waybill = store.find("waybills", "od_link_id", in.get("link_id"));
            if (waybill != null) {
                row.put("Order|order_num", waybill.get("order_num"));
            }
            if ("add".equals(opType)) {
                row.put("state", "10");
                if (String.valueOf(row.getOrDefault("number", "")).isEmpty()) {
                    row.put("number", "YC" + store.nextId());
                }
                row.put("add_user_id", user == null ? "" : String.valueOf(user.get("id")));
                row.put("add_company_id", user == null ? "" : String.valueOf(user.get("company_id")));
                row.putIfAbsent("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                row.put("deal_infos", new ArrayList<>());
                row.put("abn_log", new ArrayList<>());
                row = store.add("abnormals", row);
            }
            log(row, user, "add".equals(opType) ? "登记" : "修改", Objects.toString(info.get("rmk"), ""));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("id", row.get("id"));
            res.put("abnormal_id", List.of(row.get("id"))); // the register form reads the new exception's id from this array
            return res;
        }
        if ("deal".equals(opType) || "deal_result".equals(opType)) {
            Map<String, Object> row = found(store, in.get("abnormal_id"));
            // deal_result is the audit (审核): passed (audit_state 1) the exception is audited (40), refused it is cancelled (5).
            Map<String, Object> deal = in.get("deal_info") instanceof Map ? (Map<String, Object>) in.get("deal_info") : new LinkedHashMap<>();
            boolean passed = "1".equals(String.valueOf(deal.get("audit_state")));
            row.put("state", "deal".equals(opType) ? "20" : passed ? "40" : "5");
            ((List<Object>) row.get("deal_infos")).add(in.get("deal_info"));
            if ("deal".equals(opType)) {
                log(row, user, "处理", Objects.toString(deal.get("deal_rmk"), ""));
            } else {
                log(row, user, passed ? "审核通过" : "审核拒绝", Objects.toString(deal.get("audit_rmk"), ""), passed ? "已通过" : "已拒绝");
            }
            return new LinkedHashMap<>();
        }
        for (Object id : in.get("abnormal_ids") instanceof List ? (List<Object>) in.get("abnormal_ids") : List.of()) {
            Map<String, Object> row = found(store, id);
            if ("audit".equals(opType)) {
                row.put("state", "40");
                log(row, user, "审核", Objects.toString(in.get("result"), ""));
            } else {
                store.table("abnormals").remove(row);
            }
        }
        return new LinkedHashMap<>();
    }

    /** What the detail screen offers on an exception in this state (10 registered, 20 handling, 30 handled, 40 audited). */
    private static List<Map<String, Object>> buttons(String state) {
        List<String> keys = switch (state) {
            case "10" -> List.of("delete_abnormal", "update_abnormal", "deal_abnormal", "audit_abnormal");
            case "20" -> List.of("audit_abnormal");
            case "30" -> List.of("audit_abnormal");
            case "40" -> List.of("cancel_audit_abnormal", "reset_audit_abnormal");
            default -> List.of();
        };
        List<Map<String, Object>> buttons = new ArrayList<>();
        for (String key : keys) {
            buttons.add(button(key));
        }
        return buttons;
    }

    /** What the detail offers under approval: a registered exception (10) is audited, modified or withdrawn; a passed one's pass is taken back. */
    private static List<Map<String, Object>> approvalButtons(String state) {
        List<Map<String, Object>> buttons = new ArrayList<>();
        for (String key : "10".equals(state) ? List.of("cancel_apply", "modify", "abn_reply", "audit")
                : "passed".equals(state) ? List.of("abn_reply", "cancel_audit") : List.of("abn_reply")) {
            buttons.add(button(key));
        }
        return buttons;
    }

    /** An account whose stored permissions hold exception approval: it registers through an approval and audits it. */
    static boolean auditor(Map<String, Object> user) {
        return user != null && user.get("permission") instanceof List && ((List<?>) user.get("permission")).contains("abnormalApproval");
    }

    private static Map<String, Object> button(String key) {
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("key", key);
        button.put("check", true);
        return button;
    }

    private static void log(Map<String, Object> row, Map<String, Object> user, String action, String text) {
        log(row, user, action, text, "");
    }

    /** One step of the exception's log, in the keys the detail reads (AbnormalLog): what was done, its text, who, when, its outcome. */
    @SuppressWarnings("unchecked")
    private static void log(Map<String, Object> row, Map<String, Object> user, String action, String text, String outcome) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type_show", action);
        entry.put("operation", text);
        entry.put("op_user_name", user == null ? "" : user.get("name"));
        entry.put("trace_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.put("modify_state", outcome);
        ((List<Object>) row.computeIfAbsent("abn_log", k -> new ArrayList<>())).add(entry);
    }

    private static String name(String[][] pairs, Object key) {
        for (String[] pair : pairs) {
            if (pair[0].equals(String.valueOf(key))) {
                return pair[1];
            }
        }
        return String.valueOf(key);
    }

    /** The filter and form options: exception types, states, the user's company as point, waybill or batch. */
    private static Map<String, Object> options(Store store, Map<String, Object> user) {
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("abn_types", pairs(TYPES));
        options.put("state", pairs(STATES));
        options.put("can_add_abn", pairs(new String[][]{{"1", "运单"}, {"3", "批次"}}));
        List<Map<String, Object>> points = new ArrayList<>();
        if (user != null) {
            points.add(pair(String.valueOf(user.get("company_id")), String.valueOf(user.getOrDefault("company_name", user.get("name")))));
        }
        // The handling point may be any company the backend knows (each registered account's company).
        for (Map<String, Object> account : store.where("accounts", row -> row.get("company_id") != null)) {
            Map<String, Object> point = pair(String.valueOf(account.get("company_id")), String.valueOf(account.get("company_name")));
            if (!points.contains(point)) {
                points.add(point);
            }
        }
        options.put("add_company_id", points);
        options.put("deal_company_id", points);
        // An exception's fee is paid by one company (duty) to another (payee), picked from the same companies.
        options.put("duty_pay", List.of(Map.of("app_type_name", "point", "display", "网点")));
        List<Map<String, Object>> companies = new ArrayList<>();
        points.forEach(point -> companies.add(Map.of("id", point.get("key"), "name", point.get("name"), "type", "1")));
        // other companies kept in the store ("companies": id, name, type; type "5" is a line, its lines offered by segmentSug)
        store.table("companies").forEach(company -> companies.add(Map.of("id", company.get("id"), "name", company.get("name"), "type", company.get("type"))));
        options.put("duty_company_id", companies);
        options.put("payee_company_id", companies);
        options.put("add_user_id", user == null ? List.of() : List.of(pair(String.valueOf(user.get("id")), String.valueOf(user.get("name")))));
        return options;
    }

    private static List<Map<String, Object>> pairs(String[][] pairs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] pair : pairs) {
            list.add(pair(pair[0], pair[1]));
        }
        return list;
    }

    private static Map<String, Object> pair(String key, String name) {
        Map<String, Object> pair = new LinkedHashMap<>();
        pair.put("key", key);
        pair.put("name", name);
        pair.put("display", name);
        return pair;
    }
}
