package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the print endpoints. A company's print settings live in
 * "print_settings" (one row per company, created with the settings a new company starts with on its first read);
 * a Bluetooth printer's instruction mode in "printer_modes" (by name and mac); print logs in "print_logs"; the LAN
 * PCs that run the C-Lodop print page in "lan_printers" (ip, lodop_port, mac, pc_name, last_op_time); server-side
 * print templates in "print_templates" (tpl_id, gpl, the group it prints in as type: app_order, app_tag or app_delivery,
 * and its title), listed with the built-in ones in the print settings' ext. The print data of waybills is read from
 * "waybills".
 */
public final class PrintEndpoints {

    private PrintEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Client/Print/getPrintSetting", req -> settings(store, req));
        s.on("/api/Client/Print/getPrinterMode", req -> printerMode(store, req));
        s.on("/api/Client/Print/setPrinterMode", req -> setPrinterMode(store, req));
        s.on("/api/Basic/Print/addPrintLog", req -> printLog(store, req));
        s.on("/api/Basic/Print/getPrintLan", req -> store.table("lan_printers"));
        s.on("/api/Client/Print/getPrintTpl", req -> templates(store, req));
        s.on("/api/Basic/Print/appGetPrintInfo", req -> printInfo(store, req));
        s.on("/api/Basic/Setting/setSetting", req -> saveSetting(store, req));
    }

    private static String company(Request req) {
        Map<String, Object> user = req.user();
        return user == null ? "" : text(user.get("company_id"));
    }

    /**
     * The company's print settings in the shape PrintSettings parses: what it saved, and the settings a new company
     * starts with for each item it has not saved (a row that holds only another setting, such as the PDA's
     * support_op_type, still answers the templates).
     */
    private static Object settings(Store store, Request req) {
        String company = company(req);
        Map<String, Object> row = store.find("print_settings", "company_id", company);
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("company_id", company);
            row = store.add("print_settings", row);
        }
        // Template codes as PrintManager reads them: waybill 1 (80mm), label 1 (standard), delivery 1, list 2.
        row.putIfAbsent("orderTemplate", template("1"));
        row.putIfAbsent("labelTemplate", template("1"));
        row.putIfAbsent("deliveryTemplate", template("1"));
        row.putIfAbsent("loadingManifestTemplate", template("2"));
        row.putIfAbsent("orderPrintList", value(list(item("客户发货联", "1"), item("发站存根联", "0"))));
        row.putIfAbsent("pickPrintList", value(list(item("客户提货联", "1"))));
        row.putIfAbsent("barcodeConfig", value(new ArrayList<>()));
        Map<String, Object> res = new LinkedHashMap<>(row);
        res.remove("company_id");
        res.remove("id");
        res.put("ext", Map.of("tpl_info", templateGroups(store)));
        return res;
    }

    /** The templates the app's own codes name (tpl_id, title), by the group PrintManager prints them in. */
    private static final String[][][] BUILT_IN = {
            {{"app_order"}, {"1", "纵向打印模版（80mm）"}, {"3", "横向表格版"}, {"5", "纵向打印模版（58mm）"}, {"6", "针式运单模版"}},
            {{"app_tag"}, {"1", "标准标签模板"}, {"2", "标签运单一体化模板"}, {"3", "快递专用标签模板"}},
            {{"app_delivery"}, {"1", "纵向打印模版"}}};

    /**
     * The print settings' ext.tpl_info: per group (app_order, app_tag, app_delivery) the templates a company can
     * print with, {title, tpl_id, is_custom}: the built-in ones, then its own from "print_templates" of that type.
     */
    private static Map<String, Object> templateGroups(Store store) {
        Map<String, Object> groups = new LinkedHashMap<>();
        for (String[][] builtIn : BUILT_IN) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < builtIn.length; i++) {
                list.add(Map.of("tpl_id", builtIn[i][0], "title", builtIn[i][1], "is_custom", "0"));
            }
            for (Map<String, Object> t : store.where("print_templates", r -> builtIn[0][0].equals(text(r.get("type"))))) {
                list.add(Map.of("tpl_id", text(t.get("tpl_id")), "title", text(t.get("title")), "is_custom", "1"));
            }
            groups.put(builtIn[0][0], Map.of("type", builtIn[0][0], "list", list));
        }
        return groups;
    }

    /**
     * A company's ("group") or a person's ("psn") setting items, as PrintSettings.toSettingsString writes them:
     * {type, setting_items: {key: {__meta: value} or value}}. They are merged into the company's print settings
     * (the meta's switch flags dropped), so the next getPrintSetting answers with them.
     */
    @SuppressWarnings("unchecked")
    private static Object saveSetting(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        if (in.containsKey("field_settings")) {
            return ScanEndpoints.fieldSettings(store, req);
        }
        if (!(in.get("setting_items") instanceof Map)) {
            throw new ApiError(1, "缺少设置项");
        }
        settings(store, req);
        Map<String, Object> row = store.find("print_settings", "company_id", company(req));
        for (Map.Entry<String, Object> e : ((Map<String, Object>) in.get("setting_items")).entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map && ((Map<String, Object>) v).containsKey("__meta")) {
                v = ((Map<String, Object>) v).get("__meta");
            }
            if (v instanceof Map) {
                v = new LinkedHashMap<>((Map<String, Object>) v);
                ((Map<String, Object>) v).remove("can_switch");
                ((Map<String, Object>) v).remove("switch_set");
            }
            row.put(e.getKey(), v);
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> template(String code) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("value", code);
        t.put("is_custom", "0");
        t.put("print_copies", "1");
        return t;
    }

    private static Map<String, Object> item(String text, String check) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("text", text);
        t.put("check", check);
        return t;
    }

    private static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            out.add(o);
        }
        return out;
    }

    private static Map<String, Object> value(Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", v);
        return m;
    }

    /**
     * A Bluetooth printer's mode as setPrinterMode stored it, answered as its instruction set (ins, the bits
     * MPCnst.INSTRUCT_* the app connects with); a printer with no stored mode is an error, on which the app opens
     * its 蓝牙模式 page for the user to choose one.
     */
    private static Object printerMode(Store store, Request req) {
        Map<String, Object> row = printer(store, req.json("req"));
        if (row == null) {
            throw new ApiError(1, "未设置该打印机的打印模式，请选择");
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("choose", 0);
        res.put("ins", INSTRUCTIONS[(int) Double.parseDouble(text(row.get("mode")))]);
        return res;
    }

    /** A mode's instruction set, as the 蓝牙模式 page numbers the modes (MPrinter.setMode): ESC base, ESC, TSC, CPCL. */
    private static final int[] INSTRUCTIONS = {0, 1 << 16, 16 << 16, 2 << 16, 4 << 16};

    /** A printer as the app names it in both requests: its name and mac (the printer screen sends its address as name). */
    private static Map<String, Object> printer(Store store, Map<String, Object> in) {
        return store.first("printer_modes", r -> text(r.get("name")).equals(text(in.get("name")))
                && text(r.get("mac")).equals(text(in.get("mac"))));
    }

    private static Object setPrinterMode(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        if (text(in.get("mac")).isEmpty() && text(in.get("name")).isEmpty()) {
            throw new ApiError(1, "缺少打印机地址");
        }
        Map<String, Object> row = printer(store, in);
        if (row == null) {
            row = store.add("printer_modes", in);
        }
        row.put("mode", in.get("mode"));
        return new LinkedHashMap<>();
    }

    private static Object printLog(Store store, Request req) {
        Map<String, Object> row = new LinkedHashMap<>(req.json("req"));
        row.put("company_id", company(req));
        store.add("print_logs", row);
        return new LinkedHashMap<>();
    }

    /** Server-side templates by id: {tpl_id: {gpl: script}}. */
    @SuppressWarnings("unchecked")
    private static Object templates(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> res = new LinkedHashMap<>();
        if (in.get("tpl_ids") instanceof List) {
            for (Object id : (List<Object>) in.get("tpl_ids")) {
                Map<String, Object> t = store.find("print_templates", "tpl_id", id);
                if (t != null) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("gpl", t.get("gpl"));
                    res.put(text(id), body);
                }
            }
        }
        return res;
    }

    /**
     * Each waybill's print data for the company's custom templates (the tpl_id asked for, else all):
     * {list: [{id, tpls: {tpl_id: the template (gpl) with each element named after a waybill field holding its
     * value}, lodop: {tpl_id: the same as a C-Lodop script, which a LAN PC's print page runs}}]}.
     */
    @SuppressWarnings("unchecked")
    private static Object printInfo(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        String asked = text(in.get("tpl_id"));
        List<Object> list = new ArrayList<>();
        if (in.get("ids") instanceof List) {
            for (Object id : (List<Object>) in.get("ids")) {
                Map<String, Object> w = store.find("waybills", "od_link_id", id);
                if (w == null) {
                    w = store.find("waybills", "order_num", id);
                }
                if (w != null) {
                    Map<String, Object> tpls = new LinkedHashMap<>();
                    Map<String, Object> lodop = new LinkedHashMap<>();
                    for (Map<String, Object> t : store.where("print_templates",
                            r -> asked.isEmpty() || asked.equals(text(r.get("tpl_id"))))) {
                        Map<String, Object> tpl = (Map<String, Object>) Json.parse(text(t.get("gpl")));
                        StringBuilder script = new StringBuilder(String.format("LODOP.PRINT_INITA(0,0,%s,%s,%s);",
                                mm(tpl.get("width")), mm(tpl.get("height")), Json.write(text(t.get("tpl_id")))));
                        Object elements = tpl.get("enums");
                        for (Object o : elements instanceof List ? (List<Object>) elements : new ArrayList<>()) {
                            Map<String, Object> e = (Map<String, Object>) o;
                            if (text(e.get("content")).isEmpty() && w.get(text(e.get("name"))) instanceof String) {
                                e.put("content", w.get(text(e.get("name"))));
                            }
                            script.append(lodop(e));
                        }
                        tpls.put(text(t.get("tpl_id")), tpl);
                        lodop.put(text(t.get("tpl_id")), script.toString());
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", text(w.get("od_link_id")));
                    item.put("tpls", tpls);
                    item.put("lodop", lodop);
                    list.add(item);
                }
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", list);
        return res;
    }

    /** A template element (talritix.mprint.template: 2 text, 3 barcode or QR code (code_type 11), 4 line) in C-Lodop. */
    private static String lodop(Map<String, Object> e) {
        String at = mm(e.get("y")) + "," + mm(e.get("x")) + ",";
        String value = Json.write(text(e.get("content")));
        switch (text(e.get("type"))) {
            case "2":
                return "LODOP.ADD_PRINT_TEXT(" + at + "\"100%\"," + mm(e.getOrDefault("text_size", 24)) + "," + value
                        + ");";
            case "3":
                return "LODOP.ADD_PRINT_BARCODE(" + at + mm(e.getOrDefault("w", 320)) + "," + mm(e.getOrDefault("h", 50))
                        + ("11".equals(text(e.get("code_type"))) ? ",\"QRCode\"," : ",\"128Auto\",") + value + ");";
            case "4":
                return "LODOP.ADD_PRINT_LINE(" + at + mm(e.get("y2")) + "," + mm(e.get("x2")) + ",0,1);";
            default:
                return "";
        }
    }

    /** A template length in dots (8 a millimetre, as the app's templates are laid out) as a C-Lodop length. */
    private static String mm(Object dots) {
        return "\"" + (dots instanceof Number ? ((Number) dots).doubleValue() / 8 : 0) + "mm\"";
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
