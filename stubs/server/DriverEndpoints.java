package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the driver and capacity monitor endpoints. A driver's
 * tasks are the stored batches ("batches") whose dr_tel is the logged-in account's telephone; a batch's orders are
 * the waybills whose od_link_id it lists in od_link_ids; its company and the driver's fee by pay mode (billing_f,
 * arr_f, receipt_f, fuel_card_f; what of it is settled: the same names with _settled) are the batch's own fields. Positions a driver uploads (by order number or from the
 * background tracker) are kept in "driver_poi" and answered by the track query, which charges the company's
 * consumption account ("consume_balance" of the account row) per vehicle and refuses when the balance is short.
 */
public final class DriverEndpoints {

    /** Price of one vehicle's track query, in yuan. */
    static final double TRACK_PRICE = 0.5;

    private DriverEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Driver/DrBatch/scanPoi", req -> scanPoi(store, req));
        s.on("/api/Driver/DrBatch/uploadPoi", req -> uploadPoi(store, req));
        s.on("/api/Driver/DrBatch/currentJob", req -> jobs(store, req, false, null));
        s.on("/api/Driver/DrBatch/historyJob", req -> jobs(store, req, true, req.json("req")));
        s.on("/api/Driver/DrBatch/deliDetail", req -> batchInfo(store, batch(store, req)));
        s.on("/api/Driver/DrBatch/pickupDetail", req -> batchInfo(store, batch(store, req)));
        s.on("/api/Driver/DrBatch/trDetail", req -> batchInfo(store, batch(store, req)));
        s.on("/api/Driver/DrBatch/deliBatch", req -> batchFlag(store, req));
        s.on("/api/Driver/DrBatch/pickupBatch", req -> batchFlag(store, req));
        s.on("/api/Driver/DrBatch/deliOrder", req -> orderState(store, req, "delivery_st"));
        s.on("/api/Driver/DrBatch/pickupOrder", req -> orderState(store, req, "pickup_st"));
        s.on("/api/Driver/DrBatch/signOrder", req -> sign(store, req));
        s.on("/api/Driver/DrBatch/unsignOrder", req -> unsign(store, req));
        s.on("/api/Basic/Image/uploadImages", req -> uploadImages(store, req));
        s.on("/api/Driver/DrBatch/traceType", req -> traceTypes(store));
        s.on("/api/Driver/DrBatch/uploadTrace", req -> uploadTrace(store, req));
        s.on("/api/Truck/Monitor/trackCost", req -> trackCost(store, req));
        s.on("/api/Truck/Monitor/trackList", req -> trackList(store, req));
        s.on("/api/Truck/Monitor/carList", req -> carList(store, req.json("req")));
        s.on("/api/Truck/Monitor/typeCarList", req -> carList(store, req.json("req")));
        s.on("/api/Truck/Monitor/search", req -> carList(store, req.json("req")));
        s.on("/api/Truck/Monitor/carInfo", req -> carInfo(store, req.json("req")));
        s.on("/api/Truck/Monitor/replayConfig", req -> replayConfig());
    }

    /**
     * The monitored vehicles: each stored batch's vehicle and driver at the driver's last uploaded position,
     * narrowed by "query" (plate or phone) when given. Every vehicle's track query is paid (needCheckCost).
     */
    private static Object carList(Store store, Map<String, Object> in) {
        String query = text(in.get("query"));
        List<Object> cars = new ArrayList<>();
        for (Map<String, Object> b : store.table("batches")) {
            if (!query.isEmpty() && !text(b.get("tr_num")).contains(query) && !text(b.get("dr_tel")).contains(query)) {
                continue;
            }
            cars.add(car(store, b));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", cars);
        res.put("truckInfo", cars);
        res.put("driverInfo", cars);
        return res;
    }

    private static Map<String, Object> car(Store store, Map<String, Object> b) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", text(b.get("b_link_id")));
        car.put("carNum", b.get("tr_num"));
        car.put("drName", b.get("dr_name"));
        car.put("drPhone", b.get("dr_tel"));
        car.put("needCheckCost", true);
        car.put("nameForNeedCheckCost", "北斗"); // the paid positioning service, named in the monitor's cost dialog
        String tel = text(b.get("dr_tel"));
        List<Map<String, Object>> points = store.where("driver_poi", p -> tel.equals(text(p.get("user"))));
        if (!points.isEmpty()) {
            Map<String, Object> last = points.get(points.size() - 1);
            String[] lngLat = text(last.get("poi")).split(",");
            if (lngLat.length == 2) {
                car.put("lng", Double.parseDouble(lngLat[0]));
                car.put("lat", Double.parseDouble(lngLat[1]));
            }
            car.put("createTime", last.get("time"));
            car.put("regTime", last.get("time"));
        }
        return car;
    }

    private static Object carInfo(Store store, Map<String, Object> in) {
        String num = text(in.get("car_num"));
        Map<String, Object> b = store.first("batches", row -> num.equals(text(row.get("tr_num"))));
        if (b == null) {
            throw new ApiError(1, "车辆不存在");
        }
        return car(store, b);
    }

    static final int DAY_SECONDS = 24 * 3600;

    /** The track playback ranges offered (seconds back from now) and the custom range's limits, in seconds. */
    private static Object replayConfig() {
        List<Object> options = new ArrayList<>();
        for (int days : new int[]{1, 3, 7}) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("diff", String.valueOf(days * DAY_SECONDS));
            o.put("title", "近" + days + "天");
            options.add(o);
        }
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("defaultDiff", String.valueOf(DAY_SECONDS));
        custom.put("minDiff", "60");
        custom.put("maxDiff", String.valueOf(7 * DAY_SECONDS));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("options", options);
        res.put("custom", custom);
        return res;
    }

    /** The position of the driver for the order found by its scanned code or typed number. */
    private static Object scanPoi(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        String number = text(in.get("order_search")).trim();
        Map<String, Object> waybill = store.first("waybills", w -> number.equalsIgnoreCase(text(w.get("order_num"))));
        if (waybill == null) {
            throw new ApiError(1, "未找到运单" + number);
        }
        String poi = text(in.get("poi"));
        if (!poi.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            throw new ApiError(1, "定位坐标无效");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_num", waybill.get("order_num"));
        row.put("od_link_id", waybill.get("od_link_id"));
        row.put("poi", poi);
        row.put("address", in.get("address"));
        row.put("address_detail", in.get("address_detail"));
        row.put("user", telephone(req));
        row.put("time", now());
        store.add("driver_poi", row);
        return new LinkedHashMap<>();
    }

    /** Points of the background tracker: {"poi": [{lng, lat, createTime, ...}]}. */
    @SuppressWarnings("unchecked")
    private static Object uploadPoi(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        int count = 0;
        // One upload's points are kept together: a reader of the store sees all of them or none.
        synchronized (store) {
            if (in.get("poi") instanceof List) {
                for (Object p : (List<Object>) in.get("poi")) {
                    if (p instanceof Map) {
                        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) p);
                        row.put("user", telephone(req));
                        row.put("poi", text(row.get("lng")) + "," + text(row.get("lat")));
                        store.add("driver_poi", row);
                        count++;
                    }
                }
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("count", count);
        return res;
    }

    private static Object jobs(Store store, Request req, boolean finished, Map<String, Object> page) {
        String tel = telephone(req);
        String type = page == null ? "" : text(page.get("type"));
        List<Map<String, Object>> rows = store.where("batches", b -> tel.equals(text(b.get("dr_tel")))
                && finished == "30".equals(text(b.get("bsc_flag"))) && (type.isEmpty() || type.equals(text(b.getOrDefault("b_type", "5")))));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : rows) {
            list.add(batchInfo(store, b));
        }
        if (page != null) {
            int size = Math.max(1, (int) number(page.getOrDefault("page_size", "20")));
            int from = Math.max(0, (int) number(page.getOrDefault("page_num", "1")) - 1) * size;
            list = from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", list);
        res.put("total", rows.size());
        return res;
    }

    private static Map<String, Object> batch(Store store, Request req) {
        String id = text(req.json("req").get("b_basic_id"));
        Map<String, Object> b = store.first("batches", row -> id.equals(text(row.get("b_basic_id"))) || id.equals(text(row.get("b_link_id"))));
        if (b == null) {
            throw new ApiError(1, "批次不存在");
        }
        return b;
    }

    /** A batch as the driver screens read it (BatchInfo) with its orders (OrderInfo). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> batchInfo(Store store, Map<String, Object> b) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bBasicId", text(b.getOrDefault("b_basic_id", b.get("b_link_id"))));
        info.put("carBatch", b.get("car_batch"));
        info.put("type", text(b.getOrDefault("b_type", "2")));
        info.put("bscFlag", text(b.getOrDefault("bsc_flag", "0")));
        info.put("st", text(b.getOrDefault("bsc_flag", "0")));
        info.put("openDrSign", text(b.getOrDefault("open_dr_sign", "0")));
        info.put("companyName", b.get("company_name"));
        info.put("routeText", b.get("route_text"));
        info.put("bRemark", b.get("remark"));
        info.put("createTime", b.get("truck_t"));
        List<Object> orders = new ArrayList<>();
        List<Object> addrs = new ArrayList<>();
        double total = 0;
        if (b.get("od_link_ids") instanceof List) {
            for (Object id : (List<Object>) b.get("od_link_ids")) {
                Map<String, Object> w = store.find("waybills", "od_link_id", id);
                if (w != null) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("odLinkId", w.get("od_link_id"));
                    o.put("orderNum", w.get("order_num"));
                    o.put("corName", w.get("cor_name"));
                    o.put("corMobile", w.get("cor_mobile"));
                    o.put("ceeName", w.get("cee_name"));
                    o.put("ceeMobile", w.get("cee_mobile"));
                    o.put("deliverySt", text(w.getOrDefault("delivery_st", "0")));
                    o.put("pickupSt", text(w.getOrDefault("pickup_st", "0")));
                    o.put("signSt", text(w.getOrDefault("sign_st", "0")));
                    o.put("corAddr", w.get("cor_addr"));
                    o.put("ceeAddr", w.get("cee_addr"));
                    o.put("totalPrice", w.get("total_price"));
                    o.put("coDelivery", w.get("co_delivery"));
                    o.put("payArrival", w.get("pay_arrival"));
                    orders.add(o);
                    addrs.add(text("7".equals(info.get("type")) ? w.get("cor_addr") : w.get("cee_addr")));
                    total += number(w.get("total_price"));
                }
            }
        }
        info.put("orderInfos", orders);
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", b.get("company_name"));
        company.put("telephone", b.get("company_tel"));
        company.put("bBillingF", text(b.getOrDefault("billing_f", "0")));
        company.put("bArrF", text(b.getOrDefault("arr_f", "0")));
        company.put("bReceiptF", text(b.getOrDefault("receipt_f", "0")));
        company.put("bFuelCardF", text(b.getOrDefault("fuel_card_f", "0")));
        Map<String, Object> settled = new LinkedHashMap<>();
        for (String[] mode : new String[][]{{"bBillingF", "billing_f"}, {"bArrF", "arr_f"}, {"bReceiptF", "receipt_f"}, {"bFuelCardF", "fuel_card_f"}}) {
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("settleAmD", text(b.getOrDefault(mode[1] + "_settled", "0")));
            settled.put(mode[0], amount);
        }
        company.put("financeDisp", settled);
        info.put("companys", List.of(company));
        info.put("addrs", addrs);
        info.put("totalPrice", String.valueOf(total));
        return info;
    }

    /** Starts (10) or finishes (30) a batch; a finished batch moves no more. */
    private static Object batchFlag(Store store, Request req) {
        Map<String, Object> b = batch(store, req);
        String flag = text(req.json("req").get("bsc_flag"));
        if ("30".equals(text(b.get("bsc_flag")))) {
            throw new ApiError(1, "批次已完成");
        }
        b.put("bsc_flag", flag);
        return new LinkedHashMap<>();
    }

    private static Object orderState(Store store, Request req, String field) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> w = store.find("waybills", "od_link_id", text(in.get("od_link_id")));
        if (w == null) {
            throw new ApiError(1, "运单不存在");
        }
        w.put(field, text(in.get(field)));
        return new LinkedHashMap<>();
    }

    private static Object sign(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> w = store.find("waybills", "od_link_id", text(in.get("od_link_id")));
        if (w == null) {
            throw new ApiError(1, "运单不存在");
        }
        w.put("delivery_st", "30");
        w.put("sign_st", "10");
        w.put("sign", in);
        return new LinkedHashMap<>();
    }

    /** The photos of one upload (sign or receipt pictures), kept in "images" as the single-image upload keeps them. */
    private static Object uploadImages(Store store, Request req) {
        AccountEndpoints.loggedIn(req);
        String type = text(req.json("req").getOrDefault("type", "image"));
        List<Object> images = new ArrayList<>();
        for (byte[] file : req.files().values()) {
            Map<String, Object> image = store.image(type, file);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("type", type);
            bean.put("path", image.get("path"));
            bean.put("name", image.get("name"));
            images.add(bean);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("image_info", Map.of("images", images));
        return res;
    }

    /** The trace photo types a driver picks from: the names of the "trace_types" rows. */
    private static Object traceTypes(Store store) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> type : store.table("trace_types")) {
            names.add(type.get("name"));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", names);
        return res;
    }

    /** A special-line batch's trace (type, text, orders) with its photos, kept in "batch_traces". */
    @SuppressWarnings("unchecked")
    private static Object uploadTrace(Store store, Request req) {
        batch(store, req);
        Map<String, Object> trace = new LinkedHashMap<>(req.json("req"));
        trace.put("images", ((Map<String, Object>) ((Map<String, Object>) uploadImages(store, req)).get("image_info")).get("images"));
        trace.put("time", now());
        store.add("batch_traces", trace);
        return new LinkedHashMap<>();
    }

    private static Object unsign(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        if (text(in.get("description")).trim().isEmpty()) {
            throw new ApiError(1, "请填写未签收原因");
        }
        Map<String, Object> row = new LinkedHashMap<>(in);
        row.put("time", now());
        store.add("unsigned_orders", row);
        return new LinkedHashMap<>();
    }

    /** The cost of querying the tracks of the given vehicles, with the company's balance. */
    @SuppressWarnings("unchecked")
    private static Object trackCost(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        int num = in.get("tr_ids") instanceof List ? ((List<Object>) in.get("tr_ids")).size() : 0;
        Map<String, Object> account = req.user();
        double balance = account == null ? 0 : number(account.getOrDefault("consume_balance", "0"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("num", num);
        res.put("cost", num * TRACK_PRICE);
        res.put("balance", balance);
        res.put("company_name", account == null ? "" : text(account.get("company_name")));
        res.put("charge_tip", balance < num * TRACK_PRICE ? "余额不足，请充值" : "");
        return res;
    }

    /** A vehicle's track points between two times; charged to the consumption account, refused when it is short. */
    private static Object trackList(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> account = req.user();
        double balance = account == null ? 0 : number(account.getOrDefault("consume_balance", "0"));
        if (balance < TRACK_PRICE) {
            throw new ApiError(1, "余额不足");
        }
        account.put("consume_balance", String.valueOf(balance - TRACK_PRICE));
        String tel = text(in.get("dr_phone"));
        String from = text(in.get("start_time"));
        String to = text(in.get("end_time"));
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> p : store.where("driver_poi", p -> tel.equals(text(p.get("user"))))) {
            String time = text(p.getOrDefault("time", p.get("createTime")));
            if ((!from.isEmpty() && time.compareTo(from) < 0) || (!to.isEmpty() && time.compareTo(to) > 0)) {
                continue;
            }
            String[] lngLat = text(p.get("poi")).split(",");
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("lng", lngLat[0]);
            point.put("lat", lngLat.length > 1 ? lngLat[1] : "");
            point.put("regTime", time);
            point.put("speed", text(p.getOrDefault("speed", "0")));
            points.add(point);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", points);
        return res;
    }

    private static String telephone(Request req) {
        Map<String, Object> user = req.user();
        return user == null ? "" : text(user.get("telephone"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double number(Object v) {
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
