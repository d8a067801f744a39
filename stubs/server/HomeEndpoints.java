package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the home endpoints. The function catalogue is the
 * store's "functions" table (seeded here: group, key, desc); an account's home tiles are its "home_cfg" row
 * (the keys the app uploaded, else the first tiles of the catalogue) and its home type. App versions come
 * from the "app_versions" table (app_name, version_name, update_desc, download_url, force), crash reports go
 * to "crash_reports", share info, net-freight QR codes and ads come from "share_info", "wh_qr_codes" and
 * "home_ads" (slot banner, ad_info or start_page). A function row may carry the account's permission code
 * (default "2", may open; "0" opens its url; a right in ACCOUNT_RIGHTS is "2" only for an account holding it), its alert text, the
 * H5 page (wapUrl) that opens it and the route (router) it opens. The global info carries the account's permission codes (its row's
 * "permission" list) and its company.
 */
public final class HomeEndpoints {

    private static final String[][] CATALOGUE = {
            {"waybill", "运单", "coOrder", "开单"}, {"waybill", "运单", "query_shipper", "查单"},
            {"waybill", "运单", "my_od_list", "我的运单"}, {"waybill", "运单", "odModifyMgr", "改单管理"},
            {"waybill", "运单", "signMgr", "签收管理"},
            {"scan", "扫描", "scanForLoad", "装车扫描"}, {"scan", "扫描", "scanForUnload", "卸车扫描"},
            {"scan", "扫描", "scanSign", "签收扫描"}, {"scan", "扫描", "scanInwh", "入库扫描"},
            {"vehicle", "车辆", "truckUp", "装车"}, {"vehicle", "车辆", "truckDown", "卸车"},
            {"vehicle", "车辆", "carMgr", "车辆管理"}, {"vehicle", "车辆", "delivery_mgr", "送货管理"},
            {"finance", "财务", "multi_settle", "结算"}, {"finance", "财务", "pay_fare", "付运费"},
            {"finance", "财务", "employeeAccount", "员工账户"}, {"finance", "财务", "reimburs", "报销"},
            {"report", "报表", "bi_report", "智能报表"}, {"report", "报表", "abnormalMgr", "异常管理"},
            {"scan", "扫描", "scanForDelivery", "派单扫描"}, {"scan", "扫描", "scanCreateOrder", "开单扫描"}, {"scan", "扫描", "scan_poi", "扫码定位"},
            {"waybill", "运单", "transModify", "中转改单"}, {"waybill", "运单", "commit_order_modify", "申请改单"},
            {"waybill", "运单", "audit_order_modify", "审核改单"}, {"waybill", "运单", "view_order_modify", "改单记录"},
            {"scan", "扫描", "scanRcpRcp", "回单回收"}, {"scan", "扫描", "scanRcpSend", "回单寄出"}, {"scan", "扫描", "scanRcpRcv", "回单接收"}, {"scan", "扫描", "scanRcpGrt", "回单发放"},
    };

    /** Functions under another (parent key, key, desc): the smart report's pages, the sign manager's menus and its right to cancel a sign. */
    private static final String[][] CHILDREN = {
            {"bi_report", "turnover_bi_r", "营业额"}, {"bi_report", "profit_bi_r", "利润"},
            {"bi_report", "tr_bi_r", "发车"}, {"bi_report", "cargo_volume", "货量"},
            {"signMgr", "sign_print_bill", "打印提货单"}, {"signMgr", "sign", "签收"}, {"signMgr", "gather", "收款"},
            {"signMgr", "signed_order", "已签收运单"}, {"signMgr", "cancel_sign", "取消签收"},
    };

    /** Rights granted account by account: "2" only to an account whose permission list holds the key, else "1" (not granted). */
    private static final List<String> ACCOUNT_RIGHTS = List.of("cancel_sign");

    /** The waybill columns the home search looks in (top_search_config: column → title, input type); the list narrows by the number. */
    private static final Map<String, Object> SEARCH_FIELDS = Map.of("order_num", Map.of("title", "运单号", "columnType", "text"));

    private HomeEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        if (store.table("functions").isEmpty()) {
            for (String[] f : CATALOGUE) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("group", f[0]);
                row.put("group_desc", f[1]);
                row.put("key", f[2]);
                row.put("desc", f[3]);
                store.add("functions", row);
            }
            for (String[] f : CHILDREN) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("parent", f[0]);
                row.put("key", f[1]);
                row.put("desc", f[2]);
                store.add("functions", row);
            }
        }
        s.on("/api/Basic/Index/globalInfo", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("company_name", user.getOrDefault("company_name", ""));
            company.put("short_name", user.getOrDefault("company_name", ""));
            Map<String, Object> res = new LinkedHashMap<>();
            // jump_auth: the account may jump to other accounts of its group; is_jump/is_switch: this session is one
            res.put("ext_info", Map.of("switch_info", Map.of("jump_auth", Boolean.TRUE.equals(user.get("jump_auth")),
                    "is_jump", user.containsKey("jumped_from"), "is_switch", user.containsKey("origin_id")),
                    "top_search_config", SEARCH_FIELDS));
            res.put("permission", user.getOrDefault("permission", new ArrayList<>()));
            // the approvals the account's company runs for it: exception approval for an account holding it (ExceptionEndpoints)
            res.put("approval_perm", ExceptionEndpoints.auditor(user) ? List.of("abnormalApproval") : List.of());
            res.put("company_info", company);
            res.put("platform_group_id", user.getOrDefault("platform_group_id", false));
            // an account that collects by scan gets the scan-to-pay page: the stand-in's own (SignEndpoints)
            if (String.valueOf(user.get("permission")).contains("scanPay")) {
                res.put("h5_uri_set", Map.of("scan_pay", s.url() + "h5/scan_pay?order_ids=&page_type="));
            }
            // The company's settings as its administrator saved them (its "company_settings" row), e.g. the delivery rules.
            Map<String, Object> setting = store.find("company_settings", "company_id", user.get("company_id"));
            @SuppressWarnings("unchecked")
            Map<String, Object> saved = setting != null ? new LinkedHashMap<>((Map<String, Object>) setting.get("setting")) : new LinkedHashMap<>();
            // unless saved otherwise, the home search offers every searchable field and lists what it finds
            saved.putIfAbsent("top_search_set", Map.of("show", new ArrayList<>(SEARCH_FIELDS.keySet())));
            saved.putIfAbsent("top_search_to_detail", Map.of("checked", "0"));
            // the create form reads the default order type from here (none picked unless saved)
            saved.putIfAbsent("order_tp", Map.of("order_def_tp", Map.of("radioDef", "")));
            // the load scan reads these tips and defaults from here too ("" where none is set)
            for (String key : new String[]{"tr_load_billing_cash", "tr_load_cashreturn_cash", "tr_load_pickup_f_cash", "order_route_empty",
                    "tr_load_route", "destination_not_match", "can_load_stock", "def_ts_in_p_pay"}) {
                saved.putIfAbsent(key, "");
            }
            // the home search's 精确搜索 switch, saved with the company's other settings (PrintEndpoints' "print_settings")
            Map<String, Object> print = store.find("print_settings", "company_id", user.get("company_id"));
            if (print != null && print.containsKey("app_exact_search")) {
                saved.put("app_exact_search", print.get("app_exact_search"));
            }
            res.put("setting", saved);
            // the scan lists' shown fields the company saved (列表字段设置), as <type>_field_settings
            for (Map<String, Object> f : store.where("scan_field_settings", r -> r.get("company_id").equals(String.valueOf(user.get("company_id")).trim()))) {
                res.put(f.get("type") + "_field_settings", f.get("field_settings"));
            }
            return res;
        });
        s.on("/api/Login/Account/getHomeCfg", req -> homeConfig(store, homeOf(store, AccountEndpoints.loggedIn(req)), AccountEndpoints.loggedIn(req)));
        s.on("/api/Login/Account/uploadHomeCfg", req -> {
            Map<String, Object> home = homeOf(store, AccountEndpoints.loggedIn(req));
            Object cfg = Json.parse(String.valueOf(req.json("req").get("cfg")));
            home.put("keys", ((Map<?, ?>) cfg).get("homeCfg"));
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/updateHomeType", req -> {
            Map<String, Object> home = homeOf(store, AccountEndpoints.loggedIn(req));
            home.put("home_type", String.valueOf(req.json("req").get("type")));
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/selectRole", req -> {
            Object roles = req.json("req").get("role");
            if (!(roles instanceof List) || ((List<?>) roles).isEmpty()) {
                throw new ApiError(1, "请至少选择一个角色");
            }
            AccountEndpoints.loggedIn(req).put("role", roles);
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/feedback", req -> {
            Map<String, Object> in = req.json("req");
            if (in.get("content") == null || String.valueOf(in.get("content")).trim().isEmpty()) {
                throw new ApiError(1, "请填写反馈内容");
            }
            Map<String, Object> feedback = new LinkedHashMap<>(in);
            feedback.put("user_id", AccountEndpoints.loggedIn(req).get("id"));
            store.add("feedbacks", feedback);
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/getAppShareInfo", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> info = store.first("share_info", row -> true);
            if (info == null) {
                throw new ApiError(1, "暂无分享信息");
            }
            return info;
        });
        s.on("/api/Login/Account/getWhQrCode", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            return store.where("wh_qr_codes", row -> String.valueOf(row.get("company_id")).equals(String.valueOf(user.get("company_id"))));
        });
        s.on("/api/Client/Login/checkAppUpdate", req -> {
            Map<String, Object> in = req.json("req");
            String current = String.valueOf(in.get("app_version_name"));
            Map<String, Object> newest = null;
            for (Map<String, Object> row : store.where("app_versions", row -> String.valueOf(row.get("app_name")).equals(String.valueOf(in.get("app_name"))))) {
                String v = String.valueOf(row.get("version_name"));
                if (compareVersions(v, current) > 0 && (newest == null || compareVersions(v, String.valueOf(newest.get("version_name"))) > 0)) {
                    newest = row;
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            if (newest == null) {
                res.put("update_type", "N");
                return res;
            }
            res.put("update_type", Boolean.TRUE.equals(newest.get("force")) ? "F" : "U");
            res.put("version_name", newest.get("version_name"));
            res.put("update_desc", newest.get("update_desc"));
            res.put("download_url", newest.get("download_url"));
            return res;
        });
        s.on("/api/Client/Crash/appSendMail", req -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("content", req.param("content"));
            report.put("os_type", req.param("os_type"));
            report.put("from", req.param("from"));
            store.add("crash_reports", report);
            return new LinkedHashMap<>();
        });
    }

    /** The account's home row: its tile keys (default: the first five of the catalogue) and home type. */
    private static Map<String, Object> homeOf(Store store, Map<String, Object> user) {
        Object uid = user.get("id");
        Map<String, Object> home = store.find("home_cfg", "user_id", uid);
        if (home == null) {
            List<Object> keys = new ArrayList<>();
            for (Map<String, Object> f : store.where("functions", row -> row.get("parent") == null)) {
                if (keys.size() < 5) {
                    keys.add(f.get("key"));
                }
            }
            home = new LinkedHashMap<>();
            home.put("user_id", uid);
            home.put("keys", keys);
            home.put("home_type", "2");
            home = store.add("home_cfg", home);
        }
        return home;
    }

    private static Map<String, Object> homeConfig(Store store, Map<String, Object> home, Map<String, Object> user) {
        List<Object> groups = new ArrayList<>();
        List<Object> homeNodes = new ArrayList<>();
        for (Object key : (List<?>) home.get("keys")) {
            Map<String, Object> f = store.find("functions", "key", key);
            if (f != null) {
                homeNodes.add(node(store, f, user));
            }
        }
        groups.add(group("home", "首页", homeNodes));
        Map<String, List<Object>> byGroup = new LinkedHashMap<>();
        Map<String, String> groupDesc = new LinkedHashMap<>();
        for (Map<String, Object> f : store.where("functions", row -> row.get("parent") == null)) {
            String g = String.valueOf(f.get("group"));
            byGroup.computeIfAbsent(g, k -> new ArrayList<>()).add(node(store, f, user));
            groupDesc.put(g, String.valueOf(f.get("group_desc")));
        }
        for (Map.Entry<String, List<Object>> e : byGroup.entrySet()) {
            groups.add(group(e.getKey(), groupDesc.get(e.getKey()), e.getValue()));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("home_cfg", groups);
        res.put("home_type", home.get("home_type"));
        res.put("routers", new LinkedHashMap<>());
        res.put("select_com", "");
        res.put("adList", store.where("home_ads", row -> "banner".equals(row.get("slot"))));
        res.put("ad_info", ad(store, "ad_info"));
        res.put("start_page", ad(store, "start_page"));
        return res;
    }

    /** The main-page or start-page ad stored under that slot in "home_ads", else one that is not shown. */
    private static Map<String, Object> ad(Store store, String slot) {
        Map<String, Object> ad = store.find("home_ads", "slot", slot);
        if (ad == null) {
            ad = new LinkedHashMap<>();
            ad.put("display", false);
        }
        return ad;
    }

    /** A function as the app reads it, with the functions stored under it as its nodes. */
    private static Map<String, Object> node(Store store, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("key", f.get("key"));
        n.put("desc", f.get("desc"));
        n.put("permission", !ACCOUNT_RIGHTS.contains(f.get("key")) ? f.getOrDefault("permission", "2")
                : user.get("permission") instanceof List && ((List<?>) user.get("permission")).contains(f.get("key")) ? "2" : "1");
        for (String optional : new String[]{"alert", "wapUrl", "url", "router"}) {
            if (f.get(optional) != null) {
                n.put(optional, f.get(optional));
            }
        }
        n.put("show", "1");
        List<Object> nodes = new ArrayList<>();
        for (Map<String, Object> child : store.where("functions", row -> f.get("key").equals(row.get("parent")))) {
            nodes.add(node(store, child, user));
        }
        n.put("nodes", nodes);
        return n;
    }

    private static Map<String, Object> group(String key, String desc, List<Object> nodes) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("key", key);
        g.put("desc", desc);
        g.put("permission", "2");
        g.put("nodes", nodes);
        return g;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
