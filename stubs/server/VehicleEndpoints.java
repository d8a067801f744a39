package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the vehicle batch endpoints. Batches are kept in the "batches" table
 * (b_link_id, car_batch, batch_st 10 loaded / 20 departed / 30 arrived / 40 unloaded, and the vehicle, driver and route); the
 * list answers them with the actions their state allows, and arriving and unloading move a batch on, refusing a
 * batch that is not in the state the action needs.
 */
public final class VehicleEndpoints {

    static final String LOADED = "10";
    static final String DEPARTED = "20";
    static final String ARRIVED = "30";
    static final String UNLOADED = "40";
    /** A delivery batch saved from picked waybills (派件), waiting to be loaded by scan (扫描装车). */
    static final String WAITING = "70";
    /** A batch's payee (收款人) as the batch rows and 批次详情 read it, and as a batch form sends and the store keeps it (tr_payee_*). */
    private static final String[][] PAYEE = {{"bTrPayeeName", "tr_payee_name"}, {"bTrPayeeID", "tr_payee_id"},
            {"bTrPayeeOpenBank", "tr_payee_open_bank"}, {"bTrPayeeOpenPhone", "tr_payee_open_phone"},
            {"bTrPayeeBankCardNum", "tr_payee_bank_card_num"}, {"bTrPayeeIdCard", "tr_payee_id_card"}};

    private VehicleEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Table/Search/batchList", req -> list(store, req));
        s.on("/api/Truck/Truck/arrivalTime", req -> arrive(store, req));
        s.on("/api/Truck/Truck/unload", req -> unload(store, req));
        s.on("/api/Truck/Truck/departInfo", req -> departInfo(store, req));
        s.on("/api/Truck/Truck/depart", req -> depart(store, req));
        s.on("/api/Truck/Truck/getScanUnloadData", req -> unloadData(store, req));
        s.on("/api/Truck/Truck/linkCompany", req -> finishDelivery(store, req));
        s.on("/api/Truck/Truck/onScanLoad", req -> load(store, ofCompany(req, req.json("req"))));
        s.on("/api/Truck/Truck/onScanOp", req -> scanLog(store, req));
        s.on("/api/Table/Search/trLoadingList", req -> loadingList(store, req));
        s.on("/api/Table/Search/trBatchDetail", req -> batchDetail(store, req));
        s.on("/api/Truck/Truck/onCancel", req -> cancelLoad(store, req));
        s.on("/api/Truck/Log/opTrace", req -> saveTrace(store, req));
        s.on("/api/Table/Search/logList", req -> traces(store, req));
        s.on("/api/Truck/Truck/opStatus", req -> cancelDelivery(store, req));
        s.on("/api/Truck/Truck/onScanUnload", req -> unloadWaybills(store, req));
        s.on("/api/Truck/Truck/onScanDirectUnload", req -> directUnload(store, req));
        s.on("/api/Order/Trans/acceptInner", req -> acceptInner(store, req));
        s.on("/api/Truck/Truck/cancelUnload", req -> cancelUnload(store, req));
        s.on("/api/Truck/Truck/truckInfo", req -> transferRoutes(store, req));
        s.on("/api/Truck/Delivery/onScanComplete", req -> deliver(store, req));
        s.on("/api/Truck/Delivery/saveBatch", req -> saveDeliveryBatch(store, req));
        s.on("/api/Truck/Truck/loadingType", req -> deliveryBatchInfo(store, req));
        s.on("/api/Truck/Delivery/startDispatch", req -> startDelivery(store, req));
        s.on("/api/Basic/Carrier/carrierSug", req -> carriers(store, req));
        s.on("/api/Truck/Truck/lineSug", req -> vehicles(store, req));
        s.on("/api/Basic/Line/lineSug", req -> lines(store, req));
        s.on("/japi/cmm-pricesys/Basic/PriceSystemV2/getOrderOuterPrice", req -> outerPrice(store, req));
        s.on("/api/Basic/ShortMessage/checkSend", req -> smsCheck(store, req));
        s.on("/api/Truck/Truck/sendMsg", req -> sendSms(store, req));
        // The transfer-out screen's settings and submit go through the app's account model (AccountRequestModel).
        s.on("/api/Trade/Account/virAccount", req -> transfer(store, req));
    }

    /**
     * Unload scan, first step: the scanned waybill numbers (a "-n" piece suffix is dropped) grouped by the batch that
     * carries them (unload); a waybill handed to this company by 网点中转 is to be accepted (accept: its rows by batch
     * in showData, one acceptInner request a waybill in reqData), one on no batch is to be unloaded directly
     * (not_load); a number that names no waybill goes to not_od, a waybill on a batch not on its way here (not departed or
     * arrived, or its route not passing the logged-in company) or already unloaded to not_unload, each with its message.
     */
    @SuppressWarnings("unchecked")
    private static Object unloadData(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> nums = body.get("scan_num") instanceof List ? (List<Object>) body.get("scan_num") : new ArrayList<>();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        List<Object> notOd = new ArrayList<>();
        List<Object> notUnload = new ArrayList<>();
        List<Object> notLoad = new ArrayList<>();
        Map<String, Map<String, Object>> accept = new LinkedHashMap<>();
        List<Object> acceptReq = new ArrayList<>();
        Map<String, Integer> taken = new LinkedHashMap<>(); // the pieces this scan put on each waybill's batch (od_link_id/b_link_id)
        String company = req.user() == null ? "" : text(req.user().get("company_id"));
        for (Object n : nums) {
            String num = text(n);
            Map<String, Object> waybill = store.find("waybills", "order_num", num.replaceAll("-\\d+$", ""));
            Map<String, Object> od = new LinkedHashMap<>();
            od.put("num", num);
            if (waybill == null) {
                od.put("msg", "运单不存在");
                notOd.add(od);
                continue;
            }
            od.put("id", waybill.get("od_link_id"));
            od.put("odNum", waybill.get("order_num"));
            // its batch: the first on its way here (one arrived before one in transit) with pieces this scan has not yet taken (a
            // split waybill's next), else the first it is on, not unloaded off and not on its way (运单未装车), else the first it went on
            List<String> coming = coming(store, waybill, company);
            Map<String, Object> batch = store.find("batches", "b_link_id", coming.stream()
                    .filter(b -> taken.getOrDefault(waybill.get("od_link_id") + "/" + b, 0) < piecesOn(waybill, b)).findFirst()
                    .orElse(loads(waybill).keySet().stream().filter(b -> unloadedOff(waybill, b) == 0 && !coming.contains(b)).findFirst()
                            .orElse(text(waybill.get("b_link_id")))));
            // the pieces its load put on that batch (装车件数 ln) are those it comes off with (卸车件数 n: all its own, 运单件数 on, when on none)
            int on = (int) goods(waybill, "num", "g_n"), loaded = batch == null ? 0 : piecesOn(waybill, batch.get("b_link_id"));
            od.put("n", String.valueOf(loaded > 0 ? loaded : on));
            od.put("on", String.valueOf(on));
            od.put("ln", String.valueOf(loaded));
            if ("20".equals(waybill.get("point_trans_st")) && company.equals(text(waybill.get("point_trans_company_id")))) {
                group(accept, batch == null ? Map.of() : batch).add(od);
                Map<String, Object> orders = Map.of("orders", List.of(Map.of("od_link_id", text(waybill.get("od_link_id")))));
                if (!acceptReq.contains(orders)) {
                    acceptReq.add(orders);
                }
                continue;
            }
            if (text(waybill.get("b_link_id")).isEmpty() && !"1".equals(waybill.get("unloaded"))) {
                notLoad.add(od);
                continue;
            }
            boolean away = batch != null && !company.isEmpty() && !onRoute(batch, company); // a batch not passing the logged-in point
            if (batch == null || away || !(DEPARTED.equals(batch.get("batch_st")) || ARRIVED.equals(batch.get("batch_st")))
                    || "1".equals(waybill.get("unloaded"))) {
                od.put("msg", "1".equals(waybill.get("unloaded")) ? "运单已卸车" : away ? "批次" + batch.get("car_batch") + "不经过当前网点，不能卸车" : "运单未装车");
                notUnload.add(od);
                continue;
            }
            group(groups, batch).add(od);
            taken.merge(waybill.get("od_link_id") + "/" + batch.get("b_link_id"), 1, Integer::sum);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("unload", new ArrayList<>(groups.values()));
        if (!acceptReq.isEmpty()) {
            res.put("accept", Map.of("showData", new ArrayList<>(accept.values()), "reqData", acceptReq));
        }
        res.put("not_load", notLoad);
        res.put("not_od", notOd);
        res.put("not_unload", notUnload);
        return res;
    }

    /** The rows (odList) of the result group of this batch, the group added when it is the first. */
    @SuppressWarnings("unchecked")
    private static List<Object> group(Map<String, Map<String, Object>> groups, Map<String, Object> batch) {
        return (List<Object>) groups.computeIfAbsent(text(batch.get("b_link_id")), k -> {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("bLinkId", text(batch.get("b_link_id")));
            g.put("carBatch", text(batch.get("car_batch")));
            g.put("odList", new ArrayList<>());
            return g;
        }).get("odList");
    }

    /**
     * Direct unload of the unload scan's not_load rows (unload_data): each waybill on no batch and not unloaded is
     * unloaded here with the pieces scanned (successOpIds); another is refused in unload_failed.
     */
    @SuppressWarnings("unchecked")
    private static Object directUnload(Store store, Request req) {
        Map<String, Integer> pieces = new LinkedHashMap<>();
        for (Object od : req.json("req").get("unload_data") instanceof List ? (List<Object>) req.json("req").get("unload_data") : List.of()) {
            pieces.merge(text(((Map<String, Object>) od).get("id")), 1, Integer::sum);
        }
        List<Object> success = new ArrayList<>();
        Map<String, Object> failed = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : pieces.entrySet()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", e.getKey());
            if (waybill == null || !text(waybill.get("b_link_id")).isEmpty() || "1".equals(waybill.get("unloaded"))) {
                failed.put(e.getKey(), List.of(waybill == null ? "运单不存在" : "1".equals(waybill.get("unloaded")) ? "运单已卸车" : "运单已装车"));
                continue;
            }
            waybill.put("unloaded", "1");
            waybill.put("unloaded_n", String.valueOf(e.getValue()));
            success.add(e.getKey());
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("successOpIds", success);
        if (!failed.isEmpty()) {
            res.put("unload_failed", failed);
        }
        return res;
    }

    /**
     * Accepts the waybills (orders) that 网点中转 handed to the caller's company: each becomes that company's and is
     * unloaded here; upOdLinkIds lists those accepted (comma-joined, as the app reads it), a waybill not handed to
     * this company is left out.
     */
    @SuppressWarnings("unchecked")
    private static Object acceptInner(Store store, Request req) {
        String company = req.user() == null ? "" : text(req.user().get("company_id"));
        List<String> accepted = new ArrayList<>();
        for (Object o : req.json("req").get("orders") instanceof List ? (List<Object>) req.json("req").get("orders") : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(((Map<String, Object>) o).get("od_link_id")));
            if (waybill != null && "20".equals(waybill.get("point_trans_st")) && company.equals(text(waybill.get("point_trans_company_id")))) {
                waybill.remove("point_trans_st");
                waybill.put("company_id", company);
                waybill.put("point_trans_accept_t", now());
                waybill.put("unloaded", "1");
                waybill.put("unloaded_n", String.valueOf((long) goods(waybill, "num", "g_n")));
                accepted.add(text(waybill.get("od_link_id")));
            }
        }
        return Map.of("upOdLinkIds", String.join(",", accepted));
    }

    /**
     * Unload scan, second step: the waybills of one batch are unloaded with the pieces counted (successOpIds); one not on that
     * batch, or counted 0, or any when the batch's route does not pass the logged-in company, is refused.
     */
    @SuppressWarnings("unchecked")
    private static Object unloadWaybills(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        List<Object> details = body.get("unload_od_link_detail") instanceof List ? (List<Object>) body.get("unload_od_link_detail") : new ArrayList<>();
        List<Object> success = new ArrayList<>();
        Map<String, Object> failed = new LinkedHashMap<>();
        Map<String, Object> shortPieces = new LinkedHashMap<>();
        Map<String, Object> batch = store.find("batches", "b_link_id", text(body.get("b_link_id")));
        boolean away = batch != null && req.user() != null && !onRoute(batch, text(req.user().get("company_id")));
        for (Object d : details) {
            String id = text(((Map<String, Object>) d).get("od_link_id"));
            Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
            int pieces = (int) number(((Map<String, Object>) d).get("num"), 0);
            if (waybill == null || away || piecesOn(waybill, body.get("b_link_id")) == 0 || unloadedOff(waybill, body.get("b_link_id")) > 0 || pieces <= 0) {
                failed.put(id, List.of(waybill == null ? "运单不存在" : away ? "批次" + batch.get("car_batch") + "不经过当前网点，不能卸车"
                        : pieces <= 0 ? "卸车件数为0" : "运单不在此批次"));
                continue;
            }
            unloadOff(waybill, body.get("b_link_id"), pieces);
            success.add(id);
            long loaded = piecesOn(waybill, body.get("b_link_id")); // the pieces its load onto this batch took
            if (pieces < loaded) { // unloaded short of its pieces: its exception is offered for registering
                shortPieces.put(id, Map.of("quantity", String.valueOf(loaded - pieces), "rmk", "卸车扫描少" + (loaded - pieces) + "件"));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        if (!shortPieces.isEmpty()) {
            res.put("abn_data", ScanEndpoints.abnData(store, req, shortPieces));
        }
        res.put("successOpIds", success);
        if (!failed.isEmpty()) {
            res.put("unload_failed", failed);
        }
        return res;
    }

    /** The vehicle and driver a batch is planned to depart with, as the depart screen fills its fields. */
    private static Object departInfo(Store store, Request req) {
        Map<String, Object> batch = batch(store, req.json("req"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bLinkId", batch.get("b_link_id"));
        info.put("bTrNum", text(batch.get("tr_num")));
        info.put("bTrNumExt", text(batch.get("tr_num_ext")));
        info.put("bDrName", text(batch.get("dr_name")));
        info.put("bDrPhone", text(batch.get("dr_tel")));
        info.put("truckT", text(batch.get("truck_t")).isEmpty() ? now() : text(batch.get("truck_t")));
        return info;
    }

    /** Departs a loaded batch with the time, vehicle and driver sent; a batch already on its way is refused. */
    private static Object depart(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        if (!LOADED.equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("car_batch") + "已发车");
        }
        if (text(body.get("tr_num")).isEmpty() || text(body.get("dr_name")).isEmpty()) {
            throw new ApiError(1, "请填写车牌号和司机");
        }
        batch.put("batch_st", DEPARTED);
        batch.put("truck_t", text(body.get("truck_t")).isEmpty() ? now() : text(body.get("truck_t")));
        batch.put("tr_num", text(body.get("tr_num")));
        batch.put("tr_num_ext", text(body.get("tr_num_ext")));
        batch.put("dr_name", text(body.get("dr_name")));
        batch.put("dr_tel", text(body.get("dr_phone")));
        return new LinkedHashMap<>();
    }

    /** The batches of the query (car_batch, batch_st), newest first, one page. */
    @SuppressWarnings("unchecked")
    private static Object list(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        if ("delivery_batch_mobile".equals(body.get("tab"))) {
            return deliveryList(store, body.get("query") instanceof Map ? (Map<String, Object>) body.get("query") : Map.of(), req.user());
        }
        Map<String, Object> query = body.get("query") instanceof Map ? (Map<String, Object>) body.get("query") : new LinkedHashMap<>();
        String carBatch = text(query.get("car_batch"));
        List<Object> states = query.get("batch_st") instanceof List ? new ArrayList<>((List<Object>) query.get("batch_st")) : new ArrayList<>();
        // The arriving-vehicles list asks for "20": the batches still to be handled here, departed or arrived.
        if (states.contains(DEPARTED)) {
            states.add(ARRIVED);
        }
        // A batch still loading is its company's alone, one past loading its company's and its route's points': the
        // logged-in account's (the app sends none) lists only those.
        String company = req.user() == null ? "" : text(req.user().get("company_id"));
        java.util.function.Predicate<Map<String, Object>> listed = b -> company.isEmpty()
                || (LOADED.equals(b.get("batch_st")) ? company.equals(text(b.get("company_id"))) : onRoute(b, company));
        // 始发网点: the batches starting from the picked points (pre_company_id), the first point of their route.
        List<?> from = query.get("pre_company_id") instanceof List ? (List<?>) query.get("pre_company_id") : List.of();
        // 经停网点: the batches whose route passes the picked points (company_id).
        List<?> via = query.get("company_id") instanceof List ? (List<?>) query.get("company_id") : List.of();
        List<Map<String, Object>> rows = store.where("batches", b -> (carBatch.isEmpty() || carBatch.equals(b.get("car_batch")))
                && (states.isEmpty() || states.contains(b.get("batch_st"))) && listed.test(b)
                && (from.isEmpty() || start(b) != null && from.contains(text(start(b).get("companyId"))))
                && (via.isEmpty() || via.stream().anyMatch(point -> onRoute(b, text(point)))));
        int size = Math.max(1, (int) number(body.get("page_size"), 20));
        int page = Math.max(1, (int) number(body.get("page_num"), 1));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = rows.size() - 1 - (page - 1) * size; i >= 0 && data.size() < size; i--) {
            data.add(shown(store, rows.get(i)));
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("count", rows.size());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        res.put("totalInfo", total);
        // The filter's options: the batch states and the net points the batches listed to the logged-in company start from.
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> b : store.where("batches", listed)) {
            Map<String, Object> start = start(b);
            if (start != null) {
                Map<String, Object> point = option(text(start.get("companyName")), text(start.get("companyId")));
                if (!points.contains(point)) {
                    points.add(point);
                }
            }
        }
        res.put("enum", Map.of("batchSt", List.of(option("已装车", LOADED), option("已发车", DEPARTED), option("已到达", ARRIVED),
                option("已卸车", UNLOADED)), "preCompanyId", points));
        return res;
    }

    /** A batch's start point: the first point of its route, or null when it has none. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> start(Map<String, Object> batch) {
        Object route = batch.get("route");
        return route instanceof List && !((List<?>) route).isEmpty() ? (Map<String, Object>) ((List<?>) route).get(0) : null;
    }

    /** The names of a batch's route points, in order. */
    private static List<String> routeNames(Map<String, Object> batch) {
        List<String> names = new ArrayList<>();
        for (Object point : batch.get("route") instanceof List ? (List<?>) batch.get("route") : List.of()) {
            names.add(text(((Map<?, ?>) point).get("companyName")));
        }
        return names;
    }

    private static Map<String, Object> option(String display, String value) {
        return Map.of("display", display, "appTypeName", value);
    }

    /**
     * Load scan: the scanned waybills (load_od_link_detail) go onto the batch b_link_id, whose waybill count grows, each
     * with the pieces sent (num; kept in its loads), the rest of a split load staying in stock for any next load; a waybill
     * with none left (all loaded) or unknown is refused in unableOpDetail. A check (isCheck) that refuses one stores
     * nothing and answers both lists: the screen then offers 继续, which sends the accepted ones again without isCheck.
     * Answers the batch's link id and number.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> load(Store store, Map<String, Object> body) {
        List<Object> details = body.get("load_od_link_detail") instanceof List ? (List<Object>) body.get("load_od_link_detail") : new ArrayList<>();
        List<Object> success = new ArrayList<>();
        List<Object> refused = new ArrayList<>();
        // A load sent again from the new batch form's request (no link id in it) goes onto the batch its number made
        // for its company, while that loads.
        Map<String, Object> numbered = text(body.get("car_batch")).isEmpty() ? null : store.first("batches", b -> text(body.get("car_batch")).equals(text(b.get("car_batch")))
                && text(body.get("company_id")).equals(text(b.get("company_id"))) && LOADED.equals(b.get("batch_st")));
        boolean made = text(body.get("b_link_id")).isEmpty() || "0".equals(text(body.get("b_link_id")));
        Map<Object, Integer> taken = new LinkedHashMap<>(); // the pieces each waybill's load takes (num, else all it has left)
        String company = text(body.get("company_id")); // the logged-in account's, unless the request names one (ofCompany)
        for (Object d : details) {
            String id = text(((Map<String, Object>) d).get("od_link_id"));
            if (success.contains(id)) {
                continue; // a waybill listed twice in one request is loaded once
            }
            Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
            boolean own = waybill != null && (company.isEmpty() || company.equals(text(waybill.get("company_id")))); // another company's is no stock here
            int left = own ? inStock(waybill) : 0;
            if (left <= 0) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("orderNum", waybill == null ? id : waybill.get("order_num"));
                error.put("msg", waybill == null ? "不存在" : own ? "已装车" : "不在当前网点库存");
                refused.add(error);
                continue;
            }
            success.add(id);
            int num = (int) number(((Map<String, Object>) d).get("num"), 0);
            taken.put(id, num > 0 && num < left ? num : left);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("successOpIds", success);
        res.put("unableOpDetail", refused);
        if (Boolean.parseBoolean(text(body.get("isCheck"))) && !refused.isEmpty()) {
            return res;
        }
        Map<String, Object> batch = made ? numbered != null ? numbered : newBatch(store, body) : batch(store, body);
        int added = 0;
        for (Object id : success) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
            Map<String, Object> loads = loads(waybill);
            int had = piecesOn(waybill, batch.get("b_link_id")); // the rest of a split load onto the same batch adds to it
            added += had > 0 ? 0 : 1;
            loads.put(text(batch.get("b_link_id")), had + taken.get(id));
            waybill.put("loads", loads);
            if (text(waybill.get("b_link_id")).isEmpty()) {
                waybill.put("b_link_id", batch.get("b_link_id")); // its batch: the first it went on
            }
        }
        batch.put("order_count", String.valueOf((int) number(batch.get("order_count"), 0) + added));
        res.put("batchLinkId", batch.get("b_link_id"));
        res.put("carBatch", batch.get("car_batch"));
        return res;
    }

    /**
     * The batches a waybill is on, each with the pieces its load took (batch link id → pieces; kept as "loads"); one put on
     * its batch (b_link_id) without them took all its pieces.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> loads(Map<String, Object> waybill) {
        return waybill.get("loads") instanceof Map ? (Map<String, Object>) waybill.get("loads") : text(waybill.get("b_link_id")).isEmpty()
                ? new LinkedHashMap<>() : new LinkedHashMap<>(Map.of(text(waybill.get("b_link_id")), (long) goods(waybill, "num", "g_n")));
    }

    /** The pieces of a waybill on a batch (0: not on it). */
    static int piecesOn(Map<String, Object> waybill, Object batchId) {
        return (int) number(loads(waybill).get(text(batchId)), 0);
    }

    /**
     * The pieces of a waybill unloaded off a batch (0: not unloaded there), kept per batch as "unloads" beside its loads;
     * one unloaded as a whole (unloaded) without them is unloaded off each batch it is on.
     */
    @SuppressWarnings("unchecked")
    static int unloadedOff(Map<String, Object> waybill, Object batchId) {
        return waybill.get("unloads") instanceof Map ? (int) number(((Map<String, Object>) waybill.get("unloads")).get(text(batchId)), 0)
                : "1".equals(waybill.get("unloaded")) ? (int) number(waybill.get("unloaded_n"), piecesOn(waybill, batchId)) : 0;
    }

    /** Unloads these pieces of a waybill off a batch, at most those its load took; once off each batch it went on, it is unloaded as a whole (unloaded, unloaded_n: all). */
    @SuppressWarnings("unchecked")
    static void unloadOff(Map<String, Object> waybill, Object batchId, int pieces) {
        Map<String, Object> unloads = waybill.get("unloads") instanceof Map ? (Map<String, Object>) waybill.get("unloads") : new LinkedHashMap<>();
        unloads.put(text(batchId), Math.min(pieces, piecesOn(waybill, batchId)));
        waybill.put("unloads", unloads);
        if (unloads.keySet().containsAll(loads(waybill).keySet())) {
            waybill.put("unloaded", "1");
            waybill.put("unloaded_n", String.valueOf(unloads.values().stream().mapToLong(n -> (long) number(n, 0)).sum()));
        }
    }

    /**
     * The batches a waybill is on that are on their way to the company (departed or arrived, their route passing it; any
     * company's when none is logged in) and that it is not yet unloaded off: those arrived first, each in the order it went on them.
     */
    private static List<String> coming(Store store, Map<String, Object> waybill, String company) {
        List<String> coming = new ArrayList<>(), inTransit = new ArrayList<>();
        for (String b : loads(waybill).keySet()) {
            Map<String, Object> batch = store.find("batches", "b_link_id", b);
            if (batch != null && (DEPARTED.equals(batch.get("batch_st")) || ARRIVED.equals(batch.get("batch_st"))) && unloadedOff(waybill, b) == 0
                    && (company.isEmpty() || onRoute(batch, company))) {
                (ARRIVED.equals(batch.get("batch_st")) ? coming : inTransit).add(b);
            }
        }
        coming.addAll(inTransit);
        return coming;
    }

    /** The pieces of a waybill still in stock for a load: its stock (can_scan_count, else its pieces) less those its loads took. */
    static int inStock(Map<String, Object> waybill) {
        int left = (int) number(waybill.get("can_scan_count"), goods(waybill, "num", "g_n"));
        for (Object n : loads(waybill).values()) {
            left -= (int) number(n, 0);
        }
        return Math.max(0, left);
    }

    /**
     * A batch's loading list (装车清单): its header (b_info), the waybills on it (od_info) and, while it has not
     * departed, the cancel-loading button; once it or a waybill on it is unloaded, the cancel-unloading one (取消卸车).
     */
    @SuppressWarnings("unchecked")
    private static Object loadingList(Store store, Request req) {
        Map<String, Object> batch = batch(store, req.json("req"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("b_link_id", batch.get("b_link_id"));
        info.put("car_batch", batch.get("car_batch"));
        info.put("b_tr_num", text(batch.get("tr_num")));
        info.put("b_dr_name", text(batch.get("dr_name")));
        info.put("b_dr_phone", text(batch.get("dr_tel")));
        info.put("route_text", String.join("-", routeNames(batch))); // 运行区间, as 新建装车 shows it (A-B)
        List<Object> orders = new ArrayList<>();
        double weight = 0;
        double volume = 0;
        boolean unloaded = UNLOADED.equals(batch.get("batch_st"));
        for (Map<String, Object> w : store.where("waybills", w -> piecesOn(w, batch.get("b_link_id")) > 0)) {
            unloaded |= unloadedOff(w, batch.get("b_link_id")) > 0;
            Map<String, Object> od = new LinkedHashMap<>();
            od.put("od_link_id", w.get("od_link_id"));
            od.put("order_num", w.get("order_num"));
            od.put("wh_n", String.valueOf((long) goods(w, "num", "g_n")));
            // pieces loaded, and unloaded once unloaded here (the unload scan counts what is left), and the code scanned
            od.put("b_tr_load_n", piecesOn(w, batch.get("b_link_id")));
            od.put("b_tr_unload_n", unloadedOff(w, batch.get("b_link_id")) > 0 ? piecesOn(w, batch.get("b_link_id")) : 0);
            od.put("query_num", text(w.getOrDefault("sn", w.get("order_num"))));
            // the row's goods (pieces, weight, volume, name), places, parties and unload state, as the arrival list shows them
            od.put("num", String.valueOf((long) goods(w, "num", "g_n")));
            od.put("weight", amount(goods(w, "weight", "g_weight")));
            od.put("volume", amount(goods(w, "volume", "g_volume")));
            for (String[] g : new String[][]{{"g_n", "num"}, {"g_weight", "weight"}, {"g_volume", "volume"}}) { // 运单件数, 重量, 体积: one entry a goods line
                od.put(g[0], w.get(g[0]) instanceof List ? w.get(g[0]) : List.of(od.get(g[1])));
            }
            od.put("b_tr_load_w", od.get("weight"));
            od.put("b_tr_load_v", od.get("volume"));
            od.put("g_join_name", w.get("g_name") instanceof List ? String.join(",", (List<String>) w.get("g_name")) : text(w.get("g_name")));
            for (String field : new String[]{"start", "arr", "cor_name", "cee_name", "cee_mobile"}) {
                od.put(field, text(w.get(field)));
            }
            od.put("delivery_mode_disp", WaybillEndpoints.deliveryMode(w.get("delivery_mode")));
            od.put("b_tr_state", unloadedOff(w, batch.get("b_link_id")) > 0 ? UNLOADED : text(batch.get("batch_st")));
            orders.add(od);
            weight += goods(w, "weight", "g_weight");
            volume += goods(w, "volume", "g_volume");
        }
        // The batch's totals (the arrival list's header shows them, in the company's weight unit).
        info.put("b_tr_load_w_s", amount(weight));
        info.put("b_tr_load_v_s", amount(volume));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("ext", Map.of("weight_unit", "kg"));
        res.put("b_info", info);
        res.put("od_info", orders);
        res.put("button_group", LOADED.equals(batch.get("batch_st")) ? List.of("cancel_load") : unloaded ? List.of("cancel_unload") : new ArrayList<>());
        return res;
    }

    /**
     * 取消卸车: the chosen waybills (od_link_ids) of the batch that are unloaded, or all on it once the batch is, are no
     * longer unloaded, and an unloaded batch is arrived again (its other waybills staying unloaded); none unloaded is refused.
     */
    @SuppressWarnings("unchecked")
    private static Object cancelUnload(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        List<Map<String, Object>> onBatch = store.where("waybills", w -> piecesOn(w, batch.get("b_link_id")) > 0);
        List<Object> ids = body.get("od_link_ids") instanceof List ? (List<Object>) body.get("od_link_ids") : List.of();
        boolean batchUnloaded = UNLOADED.equals(batch.get("batch_st"));
        int cancelled = 0;
        for (Map<String, Object> w : onBatch) {
            if (batchUnloaded && unloadedOff(w, batch.get("b_link_id")) == 0) {
                unloadOff(w, batch.get("b_link_id"), piecesOn(w, batch.get("b_link_id")));
            }
            if (ids.contains(text(w.get("od_link_id"))) && unloadedOff(w, batch.get("b_link_id")) > 0) {
                if (w.get("unloads") instanceof Map) {
                    ((Map<?, ?>) w.get("unloads")).remove(text(batch.get("b_link_id")));
                }
                w.remove("unloaded");
                w.remove("unloaded_n");
                cancelled++;
            }
        }
        if (cancelled == 0) {
            throw new ApiError(1, "运单未卸车，不能取消卸车");
        }
        if (batchUnloaded) {
            batch.put("batch_st", ARRIVED);
            batch.remove("unload_t");
        }
        return new LinkedHashMap<>();
    }

    /**
     * A batch's detail tab (批次详情, query.b_link_id): its number, state, vehicle, driver, payee, net points on its way and the
     * count, pieces, weight and volume of the waybills on it; a loaded batch offers 发车.
     */
    @SuppressWarnings("unchecked")
    private static Object batchDetail(Store store, Request req) {
        Map<String, Object> query = req.json("req").get("query") instanceof Map ? (Map<String, Object>) req.json("req").get("query") : Map.of();
        Map<String, Object> batch = batch(store, query);
        List<Map<String, Object>> waybills = store.where("waybills", w -> piecesOn(w, batch.get("b_link_id")) > 0);
        double num = 0;
        double weight = 0;
        double volume = 0;
        for (Map<String, Object> w : waybills) {
            num += piecesOn(w, batch.get("b_link_id"));
            weight += goods(w, "weight", "g_weight");
            volume += goods(w, "volume", "g_volume");
        }
        String state = text(batch.get("batch_st"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bLinkId", batch.get("b_link_id"));
        info.put("carBatch", batch.get("car_batch"));
        info.put("bscCompanyId", text(batch.get("company_id")));
        info.put("bscflagText", LOADED.equals(state) ? "已装车" : "已发车");
        info.put("blkflagText", ARRIVED.equals(state) ? "已到达" : UNLOADED.equals(state) ? "已卸车" : "在途");
        info.put("trNum", text(batch.get("tr_num")));
        info.put("trNumExt", text(batch.get("tr_num_ext")));
        info.put("drName", text(batch.get("dr_name")));
        info.put("drPhone", text(batch.get("dr_tel")));
        info.put("truckT", text(batch.get("truck_t")));
        for (String[] payee : PAYEE) {
            info.put(payee[0], text(batch.get(payee[1])));
        }
        info.put("orderCount", String.valueOf(waybills.size()));
        info.put("loadNs", String.valueOf((long) num));
        info.put("loadWs", String.valueOf(weight));
        info.put("loadVs", String.valueOf(volume));
        List<Object> route = new ArrayList<>();
        for (Object point : batch.get("route") instanceof List ? (List<Object>) batch.get("route") : List.of()) {
            route.add(Map.of("companyName", text(((Map<String, Object>) point).get("companyName"))));
        }
        info.put("routeDetails", route);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("bInfo", info);
        res.put("buttons", LOADED.equals(state) ? Map.of("depart", button("发车")) : Map.of());
        res.put("extInfo", Map.of("number", "件", "volume", "方"));
        return res;
    }

    /** Cancels the loading of the chosen waybills (od_link_ids) of a batch that has not departed. */
    @SuppressWarnings("unchecked")
    private static Object cancelLoad(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        if (!LOADED.equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("car_batch") + "已发车，不能取消装车");
        }
        List<Object> ids = body.get("od_link_ids") instanceof List ? (List<Object>) body.get("od_link_ids") : new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(id));
            if (waybill != null && piecesOn(waybill, batch.get("b_link_id")) > 0) {
                Map<String, Object> loads = loads(waybill);
                loads.remove(text(batch.get("b_link_id")));
                waybill.put("loads", loads);
                waybill.compute("b_link_id", (k, on) -> loads.isEmpty() ? null : loads.keySet().iterator().next()); // the batch it is still on
            }
        }
        batch.put("order_count", String.valueOf(store.where("waybills", w -> piecesOn(w, batch.get("b_link_id")) > 0).size()));
        return new LinkedHashMap<>();
    }

    /** Adds (op_type add) or edits (update, trace_id) an in-transit trace of a batch: time, text, status, visibility. */
    @SuppressWarnings("unchecked")
    private static Object saveTrace(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        Map<String, Object> info = body.get("trace_info") instanceof Map ? (Map<String, Object>) body.get("trace_info") : new LinkedHashMap<>();
        Map<String, Object> trace = "update".equals(body.get("op_type")) ? store.find("batch_traces", "id", text(body.get("trace_id"))) : null;
        if (trace == null) {
            trace = store.add("batch_traces", Map.of("b_link_id", batch.get("b_link_id")));
        }
        trace.put("trace_t", text(info.get("trace_t")).isEmpty() ? now() : text(info.get("trace_t")));
        trace.put("behaviour", text(info.get("behaviour")));
        trace.put("type_show", text(info.get("type_show")));
        trace.put("is_visible", text(info.get("is_visible")));
        trace.put("order_sync", text(info.get("order_sync")));
        return new LinkedHashMap<>();
    }

    /** The in-transit traces of the batches named by b_basic_id (a batch's basic id, else its link id), newest first. */
    @SuppressWarnings("unchecked")
    private static Object traces(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> query = body.get("query") instanceof Map ? (Map<String, Object>) body.get("query") : new LinkedHashMap<>();
        List<Object> ids = query.get("b_basic_id") instanceof List ? (List<Object>) query.get("b_basic_id") : new ArrayList<>();
        List<Object> data = new ArrayList<>();
        List<Map<String, Object>> rows = store.where("batch_traces", t -> {
            Map<String, Object> b = store.find("batches", "b_link_id", t.get("b_link_id"));
            return b != null && ids.contains(text(b.getOrDefault("b_basic_id", b.get("b_link_id"))));
        });
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> t = rows.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t.get("id"));
            row.put("createTime", t.get("trace_t"));
            row.put("traceInfo", t.get("behaviour"));
            row.put("typeShow", t.get("type_show"));
            row.put("isVisible", t.get("is_visible"));
            row.put("orderSync", t.get("order_sync"));
            row.put("modifyTrace", true);
            row.put("delTrace", true);
            data.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        // The statuses a trace may carry (the add screen offers them).
        res.put("extBean", Map.of("orderSt", List.of("运输中", "已到达", "异常")));
        return res;
    }

    /** A load request, with the logged-in account's company unless it names one: a batch it makes is that company's. */
    private static Map<String, Object> ofCompany(Request req, Map<String, Object> body) {
        if (req.user() != null && text(body.get("company_id")).isEmpty()) {
            body.put("company_id", text(req.user().get("company_id")));
        }
        return body;
    }

    /** A new loading batch (新建装车) from the first load of its waybills: its number, line, vehicle, driver, payee and fees. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> newBatch(Store store, Map<String, Object> body) {
        Map<String, String> bsc = body.get("bsc_info") instanceof Map ? (Map<String, String>) body.get("bsc_info") : new LinkedHashMap<>();
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", String.valueOf(store.nextId()));
        String number = text(body.get("car_batch"));
        batch.put("car_batch", number.isEmpty() ? "B" + batch.get("b_link_id") : number);
        batch.put("batch_st", LOADED);
        batch.put("company_id", text(body.get("company_id"))); // its company's: the pickers offer it there
        batch.put("tr_num", text(bsc.get("tr_num")));
        batch.put("dr_name", text(bsc.get("dr_name")));
        batch.put("dr_tel", text(bsc.get("dr_phone")));
        for (String[] payee : PAYEE) {
            batch.put(payee[1], text(bsc.get(payee[1]))); // 收款人, as the form picked it
        }
        // The route's points as the lists and 批次详情 read them: each point's company and its name.
        List<Object> route = new ArrayList<>();
        for (Object point : body.get("route") instanceof List ? (List<Object>) body.get("route") : List.of()) {
            Map<String, Object> company = store.find("accounts", "company_id", text(((Map<String, Object>) point).get("company_id")));
            Map<String, Object> stop = new LinkedHashMap<>();
            stop.put("companyId", text(((Map<String, Object>) point).get("company_id")));
            stop.put("companyName", company == null ? "" : text(company.get("company_name")));
            route.add(stop);
        }
        batch.put("route", route);
        batch.put("fee_info", body.getOrDefault("fee_info", new ArrayList<>()));
        return store.add("batches", batch);
    }

    /** The scan log a vehicle scan uploads after each submit (scan_op: 3 load, ...), kept in "scan_logs". */
    private static Object scanLog(Store store, Request req) {
        store.add("scan_logs", req.json("req"));
        return new LinkedHashMap<>();
    }

    /**
     * Delivery batches ("delivery_batches": b_link_id, delivery_batch, batch_st 10 delivering / 30 finished, company_id,
     * od_link_ids, tr_num, dr_name, dr_tel), newest first, with the buttons their state allows, their waybill ids and
     * the list's filter options; a cancelled batch is not listed, nor one outside the logged-in company's group. The query
     * narrows them: delivery_batch (a scanned or typed number), company_id and bsc_flag (state; "_NULL_" is any) lists,
     * b_tr_num and b_dr_name (part of).
     */
    private static Object deliveryList(Store store, Map<String, Object> q, Map<String, Object> user) {
        List<String> companies = AccountEndpoints.groupCompanies(store, user);
        List<Map<String, Object>> rows = store.where("delivery_batches", b -> !"cancelled".equals(b.get("batch_st"))
                && (user == null || companies.contains(text(b.get("company_id"))))
                && (text(q.get("delivery_batch")).isEmpty() || text(q.get("delivery_batch")).equals(b.get("delivery_batch")))
                && (!(q.get("company_id") instanceof List) || ((List<?>) q.get("company_id")).contains(text(b.get("company_id"))))
                && (!(q.get("bsc_flag") instanceof List) || ((List<?>) q.get("bsc_flag")).contains("_NULL_")
                        || ((List<?>) q.get("bsc_flag")).contains(text(b.get("batch_st"))))
                && text(b.get("tr_num")).contains(text(q.get("b_tr_num"))) && text(b.get("dr_name")).contains(text(q.get("b_dr_name"))));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> b = rows.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bLinkId", b.get("b_link_id"));
            item.put("deliveryBatch", b.get("delivery_batch"));
            item.put("companyId", b.get("company_id"));
            item.put("trNum", b.get("tr_num"));
            item.put("drName", b.get("dr_name"));
            item.put("drTel", b.get("dr_tel"));
            item.put("batchSt", b.get("batch_st"));
            item.put("batchStDisp", "30".equals(b.get("batch_st")) ? "已完成" : WAITING.equals(b.get("batch_st")) ? "已接单" : "送货中");
            item.put("od_link_ids", Map.of(text(b.get("b_link_id")), b.getOrDefault("od_link_ids", new ArrayList<>())));
            // what the batch was saved with, as the rows and their scans hand it on (bsc_info, fee_info)
            String[][] fields = {{"bTrId", "truck_id"}, {"remark", "remark"}, {"deliveryTruckT", "truck_t"}, {"feeAveType", "fee_ave_type"}};
            for (String[][] group : new String[][][]{fields, PAYEE}) {
                for (String[] field : group) {
                    item.put(field[0], text(b.get(field[1])));
                }
            }
            item.put("bscExtFee", List.of(Map.of("bDeliveryF", text(b.get("delivery_f")), "deliveryFTotal", text(b.get("delivery_f_total")))));
            Map<String, Object> buttons = new LinkedHashMap<>();
            if (WAITING.equals(b.get("batch_st"))) { // waiting to be loaded: it may still be changed
                buttons.put("modify_batch", button("修改"));
            } else if (!"30".equals(b.get("batch_st"))) {
                buttons.put("cancel_delivery", button("取消送货"));
                buttons.put("delivery_finish", button("完成送货"));
            }
            item.put("buttons", buttons);
            data.add(item);
        }
        // The filter's options: the net points of the logged-in company's group, and the states ("_NULL_" is any).
        List<Object> points = new ArrayList<>();
        for (String id : companies) {
            Map<String, Object> account = store.find("accounts", "company_id", id);
            Map<String, Object> point = Map.of("key", id, "name", account == null ? id : text(account.get("company_name")));
            if (!points.contains(point)) {
                points.add(point);
            }
        }
        List<Object> states = List.of(Map.of("key", "_NULL_", "name", "全部"), Map.of("key", "10", "name", "送货中"), Map.of("key", "30", "name", "已完成"),
                Map.of("key", WAITING, "name", "已接单"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        res.put("total", Map.of("count", rows.size()));
        res.put("filter", Map.of("company_id", Map.of("props", Map.of("otherProps", Map.of("data", points))),
                "bsc_flag", Map.of("props", Map.of("otherProps", Map.of("data", states)))));
        return res;
    }

    /**
     * Delivery scan (派件): the scanned waybills (load_od_link_detail) go onto the delivery batch b_link_id, or a new
     * one (car_batch, vehicle and driver from bsc_info, under the logged-in company when none is sent); a waybill unknown
     * or already out for delivery is refused.
     */
    @SuppressWarnings("unchecked")
    private static Object deliver(Store store, Request req) {
        Map<String, Object> body = ofCompany(req, req.json("req"));
        Map<String, Object> batch = store.find("delivery_batches", "b_link_id", text(body.get("b_link_id")));
        if (batch == null) {
            Map<String, Object> bsc = body.get("bsc_info") instanceof Map ? (Map<String, Object>) body.get("bsc_info") : new LinkedHashMap<>();
            batch = new LinkedHashMap<>();
            batch.put("b_link_id", String.valueOf(store.nextId()));
            batch.put("delivery_batch", text(body.get("car_batch")).isEmpty() ? "D" + batch.get("b_link_id") : text(body.get("car_batch")));
            batch.put("batch_st", "10");
            batch.put("company_id", text(body.get("company_id")));
            batch.put("tr_num", text(bsc.get("tr_num")));
            batch.put("dr_name", text(bsc.get("dr_name")));
            batch.put("dr_tel", text(bsc.get("dr_phone")));
            batch.put("od_link_ids", new ArrayList<>());
            // the batch's delivery fee, as the form set it or the price system priced it
            List<Object> fees = body.get("fee_info") instanceof List ? (List<Object>) body.get("fee_info") : List.of();
            batch.put("delivery_f", fees.isEmpty() ? "" : text(((Map<String, Object>) fees.get(0)).get("b_delivery_f")));
            batch = store.add("delivery_batches", batch);
        }
        List<Object> details = body.get("load_od_link_detail") instanceof List ? (List<Object>) body.get("load_od_link_detail") : new ArrayList<>();
        List<Object> refused = new ArrayList<>();
        for (Object d : details) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(((Map<String, Object>) d).get("od_link_id")));
            boolean waiting = waybill != null && WAITING.equals(waybill.get("delivery_st")) && text(batch.get("b_link_id")).equals(text(waybill.get("b_delivery_batch_id")));
            if (waybill == null || !text(waybill.get("delivery_st")).isEmpty() && !waiting) {
                refused.add(Map.of("orderNum", waybill == null ? text(((Map<String, Object>) d).get("od_link_id")) : waybill.get("order_num"),
                        "msg", waybill == null ? "运单不存在" : "运单已送货"));
                continue;
            }
            if (waiting) {
                continue; // already on the batch: scanned onto its vehicle, it goes out when the delivery starts
            }
            waybill.put("delivery_st", "10");
            waybill.put("b_delivery_batch_id", batch.get("b_link_id"));
            ((List<Object>) batch.get("od_link_ids")).add(waybill.get("od_link_id"));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("unableOpDetail", refused);
        res.put("batchLinkId", batch.get("b_link_id"));
        res.put("basicId", batch.get("b_link_id"));
        res.put("carBatch", batch.get("delivery_batch"));
        return res;
    }

    /**
     * The delivery batch form (派件 from picked waybills, or 修改 of a batch): a new batch (old_car_batch naming none) is
     * stored waiting to be loaded (70) with its waybills (load_od_link_detail), vehicle, driver, payee, remark and fees
     * (bsc_info, fee_info); a batch still waiting takes the change, with the waybills its form sends. A waybill
     * unknown, already out, or on another batch fails (failed_detail); with isCheck nothing is saved while one fails.
     */
    @SuppressWarnings("unchecked")
    private static Object saveDeliveryBatch(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = text(body.get("old_car_batch")).isEmpty() ? null : store.find("delivery_batches", "delivery_batch", text(body.get("old_car_batch")));
        if (batch != null && !WAITING.equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("delivery_batch") + "已装车，不能修改");
        }
        List<Object> success = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        for (Object d : body.get("load_od_link_detail") instanceof List ? (List<Object>) body.get("load_od_link_detail") : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(((Map<String, Object>) d).get("od_link_id")));
            boolean onThis = waybill != null && batch != null && text(batch.get("b_link_id")).equals(text(waybill.get("b_delivery_batch_id")));
            if (waybill == null || !text(waybill.get("delivery_st")).isEmpty() && !"0".equals(text(waybill.get("delivery_st"))) && !onThis) {
                failed.add(Map.of("number", waybill == null ? text(((Map<String, Object>) d).get("od_link_id")) : text(waybill.get("order_num")),
                        "msg", waybill == null ? "运单不存在" : "运单已派件"));
            } else {
                success.add(waybill.get("od_link_id"));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("success_id", success);
        res.put("failed_detail", failed);
        if (!failed.isEmpty() && Boolean.parseBoolean(text(body.get("isCheck"))) || batch == null && success.isEmpty()) {
            return res;
        }
        if (batch == null) {
            batch = new LinkedHashMap<>();
            batch.put("b_link_id", String.valueOf(store.nextId()));
            batch.put("delivery_batch", "D" + batch.get("b_link_id"));
            batch.put("batch_st", WAITING);
            Map<String, Object> user = req.user();
            batch.put("company_id", user == null ? "" : text(user.get("company_id")));
            batch.put("od_link_ids", new ArrayList<>());
            batch = store.add("delivery_batches", batch);
        }
        Map<String, Object> bsc = body.get("bsc_info") instanceof Map ? (Map<String, Object>) body.get("bsc_info") : Map.of();
        for (String field : new String[]{"tr_num", "dr_name", "truck_id", "remark", "truck_t", "fee_ave_type"}) {
            batch.put(field, text(bsc.get(field)));
        }
        for (String[] payee : PAYEE) {
            batch.put(payee[1], text(bsc.get(payee[1])));
        }
        batch.put("dr_tel", text(bsc.get("dr_phone")));
        batch.put("route", bsc.getOrDefault("route", List.of()));
        List<Object> fees = body.get("fee_info") instanceof List ? (List<Object>) body.get("fee_info") : List.of();
        Map<String, Object> fee = fees.isEmpty() ? Map.of() : (Map<String, Object>) fees.get(0);
        batch.put("delivery_f", text(fee.get("b_delivery_f")));
        batch.put("delivery_f_total", text(fee.get("delivery_f_total")));
        // the batch's waybills are those sent; one left off waits for delivery again
        for (Map<String, Object> waybill : waybillsOf(store, batch)) {
            if (!success.contains(waybill.get("od_link_id"))) {
                waybill.remove("delivery_st");
                waybill.remove("b_delivery_batch_id");
            }
        }
        for (Object id : success) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(id));
            waybill.put("delivery_st", WAITING);
            waybill.put("b_delivery_batch_id", batch.get("b_link_id"));
        }
        batch.put("od_link_ids", new ArrayList<>(success));
        res.put("b_link_id", batch.get("b_link_id"));
        return res;
    }

    /**
     * The delivery batch the form changes (type: the form's request as text, b_link_id and company_id, or the link id
     * itself): its number, company and the company's place as the route's first node, and its fee sharing.
     */
    @SuppressWarnings("unchecked")
    private static Object deliveryBatchInfo(Store store, Request req) {
        String type = text(req.json("req").get("type"));
        Object parsed = type.startsWith("{") ? Json.parse(type) : Map.of("b_link_id", type);
        Map<String, Object> batch = deliveryBatch(store, (Map<String, Object>) parsed);
        Map<String, Object> company = store.find("accounts", "company_id", text(batch.get("company_id")));
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", text(batch.get("company_id")));
        place.put("name", company == null ? "" : text(company.get("company_name")));
        for (String field : new String[]{"show_val", "province", "city", "district", "street", "poi"}) {
            place.put(field, company == null ? "" : text(company.get(field)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("batch_id", batch.get("b_link_id"));
        info.put("car_batch", batch.get("delivery_batch"));
        info.put("company_id", text(batch.get("company_id")));
        info.put("company_info", place);
        String share = text(batch.get("fee_ave_type")).isEmpty() ? "order" : text(batch.get("fee_ave_type"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("batch_info", info);
        res.put("batchTitleInfo", Map.of("cardInfo", Map.of("fee_ave_type", Map.of("otherProps", Map.of("defaultSelected", List.of(Map.of("key", share)))))));
        return res;
    }

    /** The stored waybills of the delivery batch that orderList's right query names (b_delivery_batch_id). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> deliveryWaybills(Store store, Map<String, Object> q) {
        Object right = q.get("right") instanceof Map ? ((Map<String, Object>) q.get("right")).get("query") : null;
        Object query = right instanceof List && !((List<?>) right).isEmpty() ? ((List<?>) right).get(0) : Map.of();
        return waybillsOf(store, deliveryBatch(store, Map.of("b_link_id", text(((Map<String, Object>) query).get("b_delivery_batch_id")))));
    }

    /** The stored waybills of a delivery batch (its od_link_ids). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> waybillsOf(Store store, Map<String, Object> batch) {
        List<Map<String, Object>> waybills = new ArrayList<>();
        for (Object id : batch.get("od_link_ids") instanceof List ? (List<Object>) batch.get("od_link_ids") : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(id));
            if (waybill != null) {
                waybills.add(waybill);
            }
        }
        return waybills;
    }

    /** 扫描装车's end: each batch (b_link_ids) waiting to be loaded starts its delivery (送货中), its waybills with it. */
    @SuppressWarnings("unchecked")
    private static Object startDelivery(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        for (Object id : body.get("b_link_ids") instanceof List ? (List<Object>) body.get("b_link_ids") : List.of()) {
            Map<String, Object> batch = deliveryBatch(store, Map.of("b_link_id", text(id)));
            if (!WAITING.equals(batch.get("batch_st"))) {
                throw new ApiError(1, "批次" + batch.get("delivery_batch") + "已在送货");
            }
            batch.put("batch_st", "10");
            for (Map<String, Object> waybill : waybillsOf(store, batch)) {
                waybill.put("delivery_st", "10");
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * The carriers whose name contains the search text (all for an empty one), as the transfer-out picker reads them:
     * pay_mode and arrival_infos are JSON texts, trans_type "2" marks a carrier that takes transfers.
     */
    private static Object carriers(Store store, Request req) {
        String search = text(req.json("req").get("search"));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> c : store.where("carriers", c -> text(c.get("carrier_name")).contains(search))) {
            Map<String, Object> carrier = new LinkedHashMap<>();
            carrier.put("id", c.get("id"));
            carrier.put("carrier_name", c.get("carrier_name"));
            carrier.put("telephone", text(c.get("telephone")));
            carrier.put("pay_mode", c.get("pay_mode") instanceof List ? Json.write(c.get("pay_mode")) : "[]");
            carrier.put("arrival_infos", c.get("arrival_infos") instanceof List ? Json.write(c.get("arrival_infos")) : "[]");
            carrier.put("slave_pid", text(c.get("slave_pid")));
            carrier.put("trans_type", text(c.get("trans_type")));
            found.add(carrier);
        }
        return found;
    }

    /**
     * The vehicle suggestions (a plate or driver holding the query, of the company when one is sent): each stored truck
     * with its driver, under the vehicle pickers' names (trNum, drName, drTel) and the driver pickers' (tr_num, name, tel).
     */
    private static Object vehicles(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        String query = text(body.get("query"));
        String company = text(body.get("company_id"));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> t : store.where("trucks", t -> (text(t.get("tr_num")).contains(query) || text(t.get("dr_name")).contains(query))
                && (company.isEmpty() || company.equals(text(t.get("company_id")))))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", t.get("id"));
            v.put("trNum", text(t.get("tr_num")));
            v.put("drName", text(t.get("dr_name")));
            v.put("drTel", text(t.get("dr_tel")));
            v.put("tr_num", v.get("trNum"));
            v.put("name", v.get("drName"));
            v.put("tel", v.get("drTel"));
            found.add(v);
        }
        return found;
    }

    /**
     * The company's lines (the line search): one from the company to each other company (网点) of its group, its nodes
     * those two companies in order; a query keeps the lines whose name holds it.
     */
    private static Object lines(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> own = store.find("accounts", "company_id", text(body.get("company_id")));
        List<Object> found = new ArrayList<>();
        if (own == null) {
            return found;
        }
        List<Object> seen = new ArrayList<>(List.of(own.get("company_id")));
        for (Map<String, Object> other : store.where("accounts", a -> a.get("company_id") != null
                && text(own.get("group_id")).equals(text(a.get("group_id"))))) {
            if (seen.contains(other.get("company_id"))) {
                continue;
            }
            seen.add(other.get("company_id"));
            List<Object> nodes = new ArrayList<>();
            List<Object> route = new ArrayList<>();
            for (Map<String, Object> company : List.of(own, other)) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("companyId", text(company.get("company_id")));
                node.put("nodeName", text(company.get("company_name")));
                node.put("contractPhone", text(company.get("telephone")));
                nodes.add(node);
                route.add(Map.of("company_id", node.get("companyId"), "node_name", node.get("nodeName"), "node_type", "6"));
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", own.get("company_id") + "_" + other.get("company_id"));
            line.put("lineName", text(own.get("company_name")) + "-" + text(other.get("company_name")));
            line.put("lineNodeArray", Json.write(route));
            line.put("lineNodes", nodes);
            if (text(line.get("lineName")).contains(text(body.get("query")))) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * The price system's delivery fee (price_type delivery_pt) of the scanned waybills (orders): the sum of their stored
     * delivery fees (delivery_f), as the delivery scan takes it into its fee_info.
     */
    @SuppressWarnings("unchecked")
    private static Object outerPrice(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        double fee = 0;
        for (Object o : body.get("orders") instanceof List ? (List<Object>) body.get("orders") : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(((Map<String, Object>) o).get("od_link_id")));
            fee += waybill == null ? 0 : number(waybill.get("delivery_f"), 0);
        }
        Map<String, Object> price = Map.of(text(body.get("price_type")), Map.of("b_delivery_f", String.valueOf(fee)));
        return Map.of("price", List.of(price));
    }

    /** Whether a request to the account service is one of the transfer-out screen's (its settings or its submit). */
    public static boolean isTransfer(Request req) {
        String body = text(req.param("req"));
        return body.contains("\"trans_type\"") && (body.contains("\"od_link_ids\"") || body.contains("\"orders\""));
    }

    /**
     * Transfer-out: the settings for the chosen waybills (a new transfer batch number, the company holding them, and the
     * pay modes and fees of that company's "trans_o_pay"/"trans_o_calc" settings), or the submit, which hands each waybill to the
     * carrier (b_trans_batch_id, carrier, fees); a waybill unknown or already transferred is refused in failed_detail.
     */
    @SuppressWarnings("unchecked")
    public static Object transfer(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        if ("3".equals(text(body.get("trans_type")))) {
            return pointTransfer(store, req, body);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        if (!(body.get("orders") instanceof List)) {
            List<Object> ids = body.get("od_link_ids") instanceof List ? (List<Object>) body.get("od_link_ids") : List.of();
            Map<String, Object> first = ids.isEmpty() ? null : store.find("waybills", "od_link_id", text(ids.get(0)));
            String companyId = first == null ? "" : text(first.get("company_id"));
            Map<String, Object> row = store.find("company_settings", "company_id", companyId);
            Map<String, Object> setting = row != null && row.get("setting") instanceof Map ? (Map<String, Object>) row.get("setting") : Map.of();
            res.put("batch_info", Map.of("trans_batch", "T" + store.nextId(), "company_id", companyId));
            res.put("transSetting", Map.of("trans_o_pay", setting.getOrDefault("trans_o_pay", Map.of("values", List.of())),
                    "trans_o_calc", setting.getOrDefault("trans_o_calc", Map.of("values", List.of()))));
            return res;
        }
        Map<String, Object> com = body.get("com") instanceof Map ? (Map<String, Object>) body.get("com") : Map.of();
        List<Object> failed = new ArrayList<>();
        for (Object o : (List<Object>) body.get("orders")) {
            Map<String, Object> order = (Map<String, Object>) o;
            Map<String, Object> waybill = store.find("waybills", "od_link_id", text(order.get("od_link_id")));
            if (waybill == null || !text(waybill.get("b_trans_batch_id")).isEmpty()) {
                failed.add(Map.of("number", text(order.get("order_num")), "msg", waybill == null ? "运单不存在" : "运单已中转"));
                continue;
            }
            waybill.put("b_trans_batch_id", text(body.get("trans_batch")));
            waybill.put("trans_carrier_id", text(com.get("carrier_id")));
            for (String fee : new String[]{"trans_f", "trans_pay_mode", "trans_order_num", "trans_settle_money"}) {
                waybill.put(fee, text(order.get(fee)));
            }
        }
        if (!failed.isEmpty()) {
            res.put("failed_detail", failed);
        }
        return res;
    }

    /**
     * 网点中转 with a load scan (trans_type 3): the waybills are loaded onto the batch of truckForm, as a load scan
     * does, and those loaded are handed to the net point com.carrier_id (point_trans_st 20), with the route and pay
     * mode the app chose for each, until that point accepts them (acceptInner).
     */
    @SuppressWarnings("unchecked")
    private static Object pointTransfer(Store store, Request req, Map<String, Object> body) {
        Map<String, Object> res = load(store, ofCompany(req, body.get("truckForm") instanceof Map ? (Map<String, Object>) body.get("truckForm") : new LinkedHashMap<>()));
        Map<String, Object> com = body.get("com") instanceof Map ? (Map<String, Object>) body.get("com") : Map.of();
        for (Object o : body.get("orders") instanceof List ? (List<Object>) body.get("orders") : List.of()) {
            Map<String, Object> order = (Map<String, Object>) o;
            if (((List<Object>) res.get("successOpIds")).contains(text(order.get("od_link_id")))) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", text(order.get("od_link_id")));
                waybill.put("point_trans_st", "20");
                waybill.put("point_trans_company_id", text(com.get("carrier_id")));
                waybill.put("point_trans_route", order.getOrDefault("point_trans_route", Map.of()));
                waybill.put("point_trans_pay_mode", text(order.get("point_trans_pay_mode")));
            }
        }
        return res;
    }

    /**
     * The routes 网点中转 hands the scanned waybills (ods) on with: for each, a route (isJoin 0, defRoute) starting
     * at the transfer point dn_com_id, under that net point's name.
     */
    @SuppressWarnings("unchecked")
    private static Object transferRoutes(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> point = store.find("accounts", "company_id", text(body.get("dn_com_id")));
        List<Object> routes = new ArrayList<>();
        for (Object o : body.get("ods") instanceof List ? (List<Object>) body.get("ods") : List.of()) {
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("id", "R" + text(body.get("dn_com_id")));
            route.put("routeName", point == null ? text(body.get("dn_com_id")) : text(point.get("company_name")));
            route.put("routeNodes", List.of(Map.of("company_id", text(body.get("dn_com_id")), "node_type_ex", "6")));
            route.put("routeTime", now());
            routes.add(Map.of("odLinkId", text(((Map<String, Object>) o).get("od_link_id")), "isJoin", 0, "routeId", route.get("id"), "defRoute", route));
        }
        return routes;
    }

    /** The SMS check before sending: each chosen waybill (order_ids) must exist and each template (tpl_ids) be kept. */
    @SuppressWarnings("unchecked")
    private static Object smsCheck(Store store, Request req) {
        Object parsed = Json.parse(text(req.param("req")));
        Map<String, Object> body = parsed instanceof List && !((List<?>) parsed).isEmpty() ? (Map<String, Object>) ((List<?>) parsed).get(0) : Map.of();
        List<String> wrong = new ArrayList<>();
        for (Object id : body.get("order_ids") instanceof List ? (List<Object>) body.get("order_ids") : List.of()) {
            if (store.find("waybills", "od_link_id", text(id)) == null) {
                wrong.add("运单" + text(id) + "不存在");
            }
        }
        for (Object id : body.get("tpl_ids") instanceof List ? (List<Object>) body.get("tpl_ids") : List.of()) {
            if (store.find("sms_templates", "tplId", text(id)) == null) {
                wrong.add("短信模板" + text(id) + "不存在");
            }
        }
        if (!wrong.isEmpty()) {
            throw new ApiError(1, String.join("<br/>", wrong));
        }
        return new LinkedHashMap<>();
    }

    /** Sends the batch's consignees their message: the waybills under each template code get one "sms_sent" row to their consignee's mobile. */
    @SuppressWarnings("unchecked")
    private static Object sendSms(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        if ("sign".equals(body.get("op_from"))) { // the single-sign screen resends the consignee's sign code
            return SignEndpoints.sendCode(store, body);
        }
        for (String code : new String[]{"BUS_DELIVER_ARRIVE_RECEIVE", "BUS_SELF_ARRIVE_RECEIVE"}) {
            for (Object id : body.get(code) instanceof List ? (List<Object>) body.get(code) : List.of()) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", text(id));
                store.add("sms_sent", Map.of("b_link_id", text(body.get("b_link_id")), "type", code, "od_link_id", text(id),
                        "mobile", waybill == null ? "" : text(waybill.get("cee_mobile"))));
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * The vehicle screens' waybill tabs: waiting for transfer (trans_to_trans), transferred (trans_transed), the
     * waybills of a batch whose consignees get its message (tr_down_msg_list, b_tr_basic_id), waiting for delivery
     * (delivery_order_mobile), those of the delivery batches queried (b_delivery_batch_id); other tabs take any.
     */
    @SuppressWarnings("unchecked")
    public static boolean onVehicleTab(Store store, Map<String, Object> waybill, Map<String, Object> q) {
        String tab = text(q.get("tab"));
        Object batches = q.get("query") instanceof Map ? ((Map<String, Object>) q.get("query")).get("b_delivery_batch_id") : null;
        if (batches instanceof List) { // a delivery batch's waybills (扫描装车 lists them as its plan)
            return ((List<?>) batches).contains(text(waybill.get("b_delivery_batch_id")));
        }
        if ("tr_down_msg_list".equals(tab)) {
            Map<String, Object> query = q.get("query") instanceof Map ? (Map<String, Object>) q.get("query") : Map.of();
            Map<String, Object> batch = store.find("batches", "b_link_id", waybill.get("b_link_id"));
            return batch != null && text(query.get("b_tr_basic_id")).equals(text(batch.getOrDefault("b_basic_id", batch.get("b_link_id"))));
        }
        if ("delivery_order_mobile".equals(tab)) { // waiting for delivery: not yet out on a delivery batch
            return text(waybill.get("delivery_st")).isEmpty() || "0".equals(text(waybill.get("delivery_st")));
        }
        boolean transferred = !text(waybill.get("b_trans_batch_id")).isEmpty();
        return "trans_to_trans".equals(tab) ? !transferred : !"trans_transed".equals(tab) || transferred;
    }

    /** Finishes a delivery batch (送货完成); one already finished is refused. */
    private static Object finishDelivery(Store store, Request req) {
        Map<String, Object> batch = deliveryBatch(store, req.json("req"));
        if ("30".equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("delivery_batch") + "已完成送货");
        }
        batch.put("batch_st", "30");
        return new LinkedHashMap<>();
    }

    /** Cancels a delivery batch that is still delivering (op_type b_list, as the delivery batch list sends it). */
    private static Object cancelDelivery(Store store, Request req) {
        Map<String, Object> batch = deliveryBatch(store, req.json("req"));
        if ("30".equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("delivery_batch") + "已完成送货，不能取消");
        }
        batch.put("batch_st", "cancelled");
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> deliveryBatch(Store store, Map<String, Object> body) {
        Map<String, Object> batch = store.find("delivery_batches", "b_link_id", text(body.get("b_link_id")));
        if (batch == null) {
            throw new ApiError(1, "批次不存在");
        }
        return batch;
    }

    /**
     * A batch as the list shows it: its fields under the app's names, its vehicle's type and length, the count and
     * pieces of its waybills (loaded, unloaded, in all) and the buttons of its state.
     */
    private static Map<String, Object> shown(Store store, Map<String, Object> b) {
        Map<String, Object> item = new LinkedHashMap<>();
        Map<String, Object> truck = store.find("trucks", "tr_num", b.get("tr_num"));
        item.put("trType", truck == null ? "" : text(truck.get("tr_type")));
        item.put("trLen", truck == null ? "" : text(truck.get("length")));
        List<Map<String, Object>> waybills = store.where("waybills", w -> piecesOn(w, b.get("b_link_id")) > 0);
        long pieces = 0;
        long unloaded = 0;
        double weight = 0;
        double volume = 0;
        for (Map<String, Object> w : waybills) {
            pieces += piecesOn(w, b.get("b_link_id"));
            unloaded += unloadedOff(w, b.get("b_link_id"));
            weight += goods(w, "weight", "g_weight");
            volume += goods(w, "volume", "g_volume");
        }
        item.put("loadWeight", amount(weight)); // kg, as 到车管理's rows show it in the company's weight unit
        item.put("loadVolume", amount(volume));
        item.put("loadNum", String.valueOf(pieces));
        item.put("totalNum", String.valueOf(pieces));
        item.put("unloadNum", String.valueOf(unloaded));
        item.put("bLinkId", b.get("b_link_id"));
        item.put("carBatch", b.get("car_batch"));
        item.put("bTrBasicId", b.getOrDefault("b_basic_id", b.get("b_link_id")));
        item.put("companyId", b.get("company_id"));
        item.put("trNum", b.get("tr_num"));
        item.put("drName", b.get("dr_name"));
        item.put("drTel", b.get("dr_tel"));
        // Where it runs: the names of its route's first and last points.
        List<String> route = routeNames(b);
        item.put("startCity", route.isEmpty() ? "" : route.get(0));
        item.put("toCity", route.isEmpty() ? "" : route.get(route.size() - 1));
        item.put("orderCount", b.containsKey("order_count") ? b.get("order_count") : String.valueOf(waybills.size()));
        item.put("truckTime", b.get("truck_t"));
        // The net points on the batch's way ({companyId, companyName}), as the task list reads them.
        item.put("route", b.getOrDefault("route", new ArrayList<>()));
        item.put("bRouteText", b.getOrDefault("route", new ArrayList<>()));
        String state = text(b.get("batch_st"));
        item.put("batchSt", state);
        item.put("batchStDisp", LOADED.equals(state) ? "已装车" : DEPARTED.equals(state) ? "已发车" : ARRIVED.equals(state) ? "已到达" : "已卸车");
        Map<String, Object> buttons = new LinkedHashMap<>();
        if (LOADED.equals(state)) {
            buttons.put("depart", button("发车"));
        } else if (DEPARTED.equals(state)) {
            buttons.put("arrival", button("到车"));
        } else if (ARRIVED.equals(state)) {
            buttons.put("unload", button("卸车"));
        }
        if (DEPARTED.equals(state) || ARRIVED.equals(state)) {
            buttons.put("arrivalMsg", button("通知收货人"));
        }
        item.put("buttons", buttons);
        return item;
    }

    /** Whether the company is the batch's own or that of a point on its route (the route's companyId). */
    static boolean onRoute(Map<String, Object> batch, String company) {
        return company.equals(text(batch.get("company_id"))) || batch.get("route") instanceof List && ((List<?>) batch.get("route"))
                .stream().anyMatch(point -> point instanceof Map && company.equals(text(((Map<?, ?>) point).get("companyId"))));
    }

    private static Object arrive(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        if (req.user() != null && !onRoute(batch, text(req.user().get("company_id")))) {
            throw new ApiError(1, "批次" + batch.get("car_batch") + "不经过当前网点，不能到车");
        }
        if (!DEPARTED.equals(batch.get("batch_st"))) {
            throw new ApiError(1, "批次" + batch.get("car_batch") + "不是在途状态，不能到车");
        }
        batch.put("batch_st", ARRIVED);
        batch.put("arr_t", text(body.get("arr_t")).isEmpty() ? now() : text(body.get("arr_t")));
        return new LinkedHashMap<>();
    }

    private static Object unload(Store store, Request req) {
        Map<String, Object> body = req.json("req");
        Map<String, Object> batch = batch(store, body);
        Map<String, Object> res = new LinkedHashMap<>();
        List<Object> success = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        if (ARRIVED.equals(batch.get("batch_st"))) {
            batch.put("batch_st", UNLOADED);
            batch.put("unload_t", now());
            success.add(batch.get("b_link_id"));
        } else {
            Map<String, Object> fail = new LinkedHashMap<>();
            fail.put("number", batch.get("car_batch"));
            fail.put("msg", UNLOADED.equals(batch.get("batch_st")) ? "批次已卸车" : "批次未到车，不能卸车");
            failed.add(fail);
        }
        res.put("successId", success);
        res.put("failedDetail", failed);
        return res;
    }

    private static Map<String, Object> batch(Store store, Map<String, Object> body) {
        Map<String, Object> batch = store.find("batches", "b_link_id", text(body.get("b_link_id")));
        if (batch == null) {
            throw new ApiError(1, "批次不存在");
        }
        return batch;
    }

    private static Map<String, Object> button(String title) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("title", title);
        return b;
    }

    /** A waybill's pieces, weight or volume: its own total field when it has one, else the sum of its goods' column. */
    @SuppressWarnings("unchecked")
    static double goods(Map<String, Object> waybill, String total, String column) {
        if (!text(waybill.get(total)).isEmpty() || !(waybill.get(column) instanceof List)) {
            return number(waybill.get(total), "num".equals(total) ? 1 : 0);
        }
        double sum = 0;
        for (Object v : (List<Object>) waybill.get(column)) {
            sum += number(v, 0);
        }
        return sum;
    }

    private static String amount(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    private static double number(Object v, double def) {
        try {
            return Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v).trim();
    }
}
