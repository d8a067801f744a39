package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the endpoints of the scan screens. A scanned number is looked up
 * among the stored waybills; a number that names no waybill, or a waybill that already had this operation, is
 * refused with its own message, and each operation done is kept in the "scan_ops" table.
 */
public final class ScanEndpoints {

    private ScanEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Order/Receipt/receiptOp", req -> receiptOp(store, req));
        s.on("/japi/cmm-batch/batch/receiptScan", req -> receiptScan(store, req));
        s.on("/api/Order/Scan/subOrderScan", req -> subOrderScan(store, req));
        s.on("/api/Order/Scan/batchInwh", req -> batchInwh(store, req));
        s.on("/api/Order/Scan/keepWh", req -> keepWh(store, req));
        s.on("/api/Order/Sign/scanSign", req -> scanSign(store, req));
        s.on("/api/Table/Search/scanCoDelivery", req -> scanCoDelivery(store, req));
        s.on("/api/Order/Scan/scanOrderInfo", req -> scanOrderInfo(store, req));
    }

    /**
     * Goods-payment scan (货款回收/汇款/到账/发放): each scanned number with the waybill it names (linkId), or why it
     * cannot take the operation (failedReason): no such waybill, or no goods payment (co_delivery) on it.
     */
    @SuppressWarnings("unchecked")
    private static Object scanCoDelivery(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        List<Map<String, Object>> res = new ArrayList<>();
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> waybill = store.find("waybills", "order_num", num);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("queryNum", num);
            if (waybill == null) {
                row.put("failedReason", "运单不存在");
            } else if (text(waybill.get("co_delivery")).isEmpty() || Double.parseDouble(text(waybill.get("co_delivery"))) <= 0) {
                row.put("failedReason", "运单无代收货款");
            } else {
                row.put("linkId", waybill.get("od_link_id"));
            }
            res.add(row);
        }
        return res;
    }

    /**
     * Sign scan: the scanned waybills that can be signed come back as wayBillInfos (the multi-sign screen signs them);
     * an unknown number (another group's waybill too, once logged in) or a waybill already signed is reported in failedDetail.
     */
    @SuppressWarnings("unchecked")
    private static Object scanSign(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        List<Map<String, Object>> failed = new ArrayList<>();
        List<Map<String, Object>> waybills = new ArrayList<>();
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> waybill = store.first("waybills", w -> num.equals(text(w.get("order_num")))
                    && (req.user() == null || group.contains(text(w.get("company_id")))));
            if (waybill == null || "10".equals(waybill.get("sign_state"))) {
                Map<String, Object> fail = new LinkedHashMap<>();
                fail.put("number", num);
                fail.put("msg", waybill == null ? "运单不存在" : "运单已签收");
                failed.add(fail);
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("orderLinkId", waybill.get("od_link_id"));
            info.put("orderNum", num);
            waybills.add(info);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("failedDetail", failed);
        res.put("wayBillInfos", waybills);
        return res;
    }

    /**
     * The waybill behind each scanned number (the scan screens' 异常 button, before the exception form opens): its
     * number under data, or why there is none under failed_detail.
     */
    @SuppressWarnings("unchecked")
    private static Object scanOrderInfo(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> failed = new ArrayList<>();
        for (Object n : nums) {
            Map<String, Object> waybill = store.find("waybills", "order_num", text(n));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put(waybill == null ? "number" : "orderNum", text(n));
            if (waybill == null) {
                info.put("msg", "运单不存在");
                failed.add(info);
            } else {
                found.add(info);
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", found);
        res.put("failed_detail", failed);
        return res;
    }

    /**
     * Keep in warehouse (留库: waybills taken off the vehicle): each scanned waybill number is kept; an unknown one or one
     * already kept is reported in failed_detail under failed_title, the rest are kept all the same.
     */
    @SuppressWarnings("unchecked")
    private static Object keepWh(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        if (nums.isEmpty()) {
            throw new ApiError(1, "请先扫描/输入运单号");
        }
        List<Map<String, Object>> failed = new ArrayList<>();
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> waybill = store.find("waybills", "order_num", num);
            String refused = waybill == null ? "运单" + num + "不存在"
                    : store.first("scan_ops", op -> "keep_wh".equals(op.get("op")) && num.equals(op.get("num"))) != null
                    ? "运单" + num + "已留库" : null;
            if (refused != null) {
                Map<String, Object> fail = new LinkedHashMap<>();
                fail.put("num", num);
                fail.put("msg", refused);
                failed.add(fail);
                continue;
            }
            Map<String, Object> op = new LinkedHashMap<>();
            op.put("op", "keep_wh");
            op.put("num", num);
            op.put("od_link_id", waybill.get("od_link_id"));
            op.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("scan_ops", op);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        if (!failed.isEmpty()) {
            res.put("failed_title", String.format("成功%d单，失败%d单", nums.size() - failed.size(), failed.size()));
            res.put("failed_detail", failed);
        }
        return res;
    }

    /**
     * Into-storage scan (scan_op 5) of waybill numbers: one line per number with its piece count (st 1 stored,
     * 0 refused: no such waybill, or already stored); a chosen storage area (stock_district) is kept with it.
     */
    @SuppressWarnings("unchecked")
    private static Object batchInwh(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        Map<String, Object> areas = body.get("stock_district") instanceof Map ? (Map<String, Object>) body.get("stock_district") : new LinkedHashMap<>();
        if (nums.isEmpty()) {
            throw new ApiError(1, "请先扫描/输入运单号");
        }
        // A waybill's pieces scanned: a piece code ("num-n") counts one, a waybill number all of them (-1).
        Map<String, Integer> scanned = new LinkedHashMap<>();
        for (Object n : nums) {
            String code = text(n);
            String num = store.find("waybills", "order_num", code) == null ? code.replaceAll("-\\d+$", "") : code;
            scanned.put(num, num.equals(code) ? -1 : Math.max(0, scanned.getOrDefault(num, 0)) + 1);
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        Map<String, Object> shortPieces = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : scanned.entrySet()) {
            String num = entry.getKey();
            Map<String, Object> waybill = store.find("waybills", "order_num", num);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("num", num);
            int pieces = waybill == null ? 0 : (int) VehicleEndpoints.goods(waybill, "num", "g_n");
            int stored = entry.getValue() < 0 ? pieces : entry.getValue();
            line.put("n", stored);
            if (waybill == null) {
                line.put("st", 0);
                line.put("msg", "运单不存在");
            } else if (store.first("scan_ops", op -> "inwh".equals(op.get("op")) && num.equals(op.get("num"))) != null) {
                line.put("st", 0);
                line.put("msg", "运单已入库");
            } else {
                Map<String, Object> op = new LinkedHashMap<>();
                op.put("op", "inwh");
                op.put("num", num);
                op.put("n", stored);
                op.put("od_link_id", waybill.get("od_link_id"));
                op.put("stock_area", text(areas.get(num)));
                op.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.add("scan_ops", op);
                // Stored short of its pieces: stored, and its exception offered for registering (abn_data).
                line.put("st", stored < pieces ? 2 : 1);
                line.put("msg", stored < pieces ? "少件" : "");
                if (stored < pieces) {
                    shortPieces.put(text(waybill.get("od_link_id")), Map.of("quantity", String.valueOf(pieces - stored),
                            "rmk", "入库扫描少" + (pieces - stored) + "件"));
                }
            }
            lines.add(line);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("od", lines);
        if (!shortPieces.isEmpty()) {
            res.put("abn_data", abnData(store, req, shortPieces));
        }
        return res;
    }

    /**
     * The exceptions a scan offers for registering (abn_data, a JSON text as the scan screens read it): the waybills
     * (od_link_ids), the exception (abnormal_info: 少件, of the user's company, now) and each waybill's quantity and
     * remark (app_ext_info, by link id).
     */
    static String abnData(Store store, Request req, Map<String, Object> byLinkId) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", "3");
        info.put("assign_company_id", req.user() == null ? "" : text(req.user().get("company_id")));
        info.put("abn_expense", "1");
        info.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Map<String, Object> abn = new LinkedHashMap<>();
        abn.put("od_link_ids", new ArrayList<>(byLinkId.keySet()));
        abn.put("op_type", "add");
        abn.put("abnormal_info", info);
        abn.put("app_ext_info", byLinkId);
        return Json.write(abn);
    }

    /** Receipt send/receive/recover/grant of the scanned numbers: one result per number (st "0" done, "1" refused). */
    @SuppressWarnings("unchecked")
    private static Object receiptOp(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        String type = text(body.get("rcp_type"));
        String field = "receipt_num".equals(body.get("scan_type")) ? "receipt_num" : "order_num";
        List<Object> nums = body.get("nums") instanceof List ? (List<Object>) body.get("nums") : new ArrayList<>();
        if (type.isEmpty() || nums.isEmpty()) {
            throw new ApiError(1, "缺少回单操作数据");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> waybill = store.find("waybills", field, num);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("num", num);
            if (waybill == null) {
                result.put("st", "1");
                result.put("msg", "不存在");
            } else if (store.first("scan_ops", op -> type.equals(op.get("op")) && num.equals(op.get("num"))) != null) {
                result.put("st", "1");
                result.put("msg", "已操作过");
            } else {
                Map<String, Object> op = new LinkedHashMap<>();
                op.put("op", type);
                op.put("num", num);
                op.put("od_link_id", waybill.get("od_link_id"));
                op.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.add("scan_ops", op);
                result.put("st", "0");
                result.put("msg", "");
            }
            results.add(result);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("scanNum", results);
        return res;
    }

    /**
     * Receipt recover/send/receive/grant (type 1/2/3/4) of whole vehicle batches, by their numbers (car_batch): each
     * known batch of the user's company has its waybills not yet through this operation take it; one result per batch
     * number (st "0" done, "1" refused: no such batch, or nothing of it left to do).
     */
    @SuppressWarnings("unchecked")
    private static Object receiptScan(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        String[] types = {"", "rcp_receipt", "rcp_send", "rcp_receive", "rcp_grant"};
        int kind = body.get("type") instanceof Number ? ((Number) body.get("type")).intValue() : 0;
        List<Object> nums = body.get("nums") instanceof List ? (List<Object>) body.get("nums") : new ArrayList<>();
        if (kind < 1 || kind >= types.length || nums.isEmpty()) {
            throw new ApiError(1, "缺少回单操作数据");
        }
        String type = types[kind];
        String company = req.user() == null ? "" : text(req.user().get("company_id"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> batch = store.first("batches", b -> num.equals(text(b.get("car_batch"))) && company.equals(text(b.get("company_id"))));
            List<Map<String, Object>> waybills = batch == null ? new ArrayList<>() : store.where("waybills", w -> VehicleEndpoints.piecesOn(w, batch.get("b_link_id")) > 0
                    && store.first("scan_ops", op -> type.equals(op.get("op")) && text(w.get("od_link_id")).equals(text(op.get("od_link_id")))) == null);
            for (Map<String, Object> waybill : waybills) {
                Map<String, Object> op = new LinkedHashMap<>();
                op.put("op", type);
                op.put("num", waybill.get("order_num"));
                op.put("car_batch", num);
                op.put("od_link_id", waybill.get("od_link_id"));
                op.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.add("scan_ops", op);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("num", num);
            result.put("st", waybills.isEmpty() ? "1" : "0");
            result.put("msg", batch == null ? "批次不存在" : waybills.isEmpty() ? "无可操作的运单" : "");
            results.add(result);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("scanNum", results);
        return res;
    }

    /** Goods serial numbers (流水号): each is kept once; a batch holding one already kept is refused, naming them. */
    @SuppressWarnings("unchecked")
    private static Object subOrderScan(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("serial_nums") instanceof List ? (List<Object>) body.get("serial_nums") : new ArrayList<>();
        if (nums.isEmpty()) {
            throw new ApiError(1, "请先扫描货物流水号");
        }
        List<String> taken = new ArrayList<>();
        for (Object n : nums) {
            if (store.find("serial_nums", "num", text(n)) != null) {
                taken.add(text(n));
            }
        }
        if (!taken.isEmpty()) {
            throw new ApiError(1, "货物流水号已被占用：" + String.join(",", taken));
        }
        for (Object n : nums) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("num", text(n));
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.add("serial_nums", row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("count", nums.size());
        return res;
    }

    /**
     * The pick scan's stock (orderList from scan_sort): the waybills the user's company holds with pieces no load took,
     * each with its arrival point (arrPoint), the net points of its route (routeComIdList) and its pieces in stock
     * (canScanCount, leftCount), as ScanVehicleData reads them; the group "9999" of the query narrows them to a number.
     */
    @SuppressWarnings("unchecked")
    static Object sortStock(Store store, Request req) {
        Map<String, Object> query = req.json("req").get("query") instanceof Map ? (Map<String, Object>) req.json("req").get("query") : Map.of();
        Map<String, Object> numbers = query.get("9999") instanceof Map ? (Map<String, Object>) query.get("9999") : Map.of();
        List<Object> wanted = numbers.get("order_num") instanceof List ? (List<Object>) numbers.get("order_num") : List.of();
        String company = req.user() == null ? "" : text(req.user().get("company_id"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> w : store.where("waybills", w -> company.equals(text(w.get("company_id"))) && VehicleEndpoints.inStock(w) > 0
                && (wanted.isEmpty() || wanted.contains(w.get("order_num")) || wanted.contains(w.get("query_num"))))) {
            int pieces = 0;
            for (Object n : w.get("g_n") instanceof List ? (List<Object>) w.get("g_n") : List.of(text(w.getOrDefault("num", "1")))) {
                pieces += text(n).matches("[0-9]+") ? Integer.parseInt(text(n)) : 0;
            }
            List<Object> route = new ArrayList<>();
            for (Object node : w.get("route") instanceof List ? (List<Object>) w.get("route") : List.of()) {
                if (node instanceof Map) {
                    route.add(text(((Map<String, Object>) node).getOrDefault("company_id", ((Map<String, Object>) node).get("id"))));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("odLinkId", w.get("od_link_id"));
            row.put("orderNum", w.get("order_num"));
            row.put("sn", text(w.getOrDefault("query_num", w.get("order_num"))));
            row.put("comId", company);
            row.put("arrPoint", text(w.get("arr_point")));
            row.put("routeComIdList", route);
            row.put("num", String.valueOf(pieces));
            row.put("canScanCount", VehicleEndpoints.inStock(w));
            row.put("leftCount", row.get("canScanCount"));
            row.put("start", text(w.get("start")));
            row.put("arr", text(w.get("arr")));
            row.put("billingDate", text(w.get("billing_date")));
            row.put("gName", w.get("g_name") instanceof List ? w.get("g_name") : List.of());
            data.add(row);
        }
        return Map.of("data", data);
    }

    /**
     * The fields a scan list shows (列表字段设置) for one list type (unload_scan, sign_scan, delivery_scan), as
     * {field_settings: {field: {show}}}: the company's saved ones, else the number alone, as the scan screens show
     * by default. A save ({type, field_settings}) keeps them in "scan_field_settings" and answers them back.
     */
    @SuppressWarnings("unchecked")
    static Object fieldSettings(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> user = req.user();
        String company = user == null ? "" : text(user.get("company_id"));
        String type = text(in.get("type"));
        Map<String, Object> row = store.first("scan_field_settings", r -> company.equals(r.get("company_id")) && type.equals(r.get("type")));
        if (row == null) {
            Map<String, Object> shown = new LinkedHashMap<>();
            for (String field : new String[]{"xx_num", "entrust_num", "num", "g_name", "wh", "scan"}) {
                shown.put(field, Map.of("show", "xx_num".equals(field)));
            }
            row = store.add("scan_field_settings", Map.of("company_id", company, "type", type, "field_settings", shown));
        }
        if (in.get("field_settings") instanceof Map) {
            row.put("field_settings", in.get("field_settings"));
        }
        return Map.of("field_settings", row.get("field_settings"));
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v).trim();
    }
}
