package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the endpoints of the legacy manager screens,
 * which call "client.php" with an action path (/client.php/Login/login …) and read the older answer shape
 * {"errno":0,"errmsg":"","data":…,"meta":…} rather than the "res" envelope; the answer is therefore
 * written here and handed out as it is. Accounts are the store's "accounts" rows (telephone and the MD5
 * password the app sends), as the account endpoints keep them. Waybills made on the legacy form are kept in
 * "manager_orders" (the form's fields, the collection on delivery as collection_on_delivery, plus order_id, order_num
 * and billing_date in epoch milliseconds).
 */
public class ManagerEndpoints {

    /** Payment modes by key, named as the create form's settlement fields are. */
    private static final Map<String, Object> PAYMENT_MODES = new LinkedHashMap<>();
    /** Pricing modes by key. */
    private static final Map<String, Object> PRICE_MODES = new LinkedHashMap<>();

    static {
        PAYMENT_MODES.put("1", "现付");
        PAYMENT_MODES.put("2", "到付");
        PAYMENT_MODES.put("3", "回付");
        PAYMENT_MODES.put("4", "月结");
        PAYMENT_MODES.put("5", "多笔付");
        PRICE_MODES.put("1", "按件");
        PRICE_MODES.put("2", "按重量");
        PRICE_MODES.put("3", "按体积");
    }

    public static void register(BackendServer s) {
        Store store = s.store();

        s.on("/client.php/Login/login", req -> {
            Map<String, Object> account = store.find("accounts", "telephone", req.param("userphone"));
            if (account == null || !String.valueOf(account.get("password")).equals(req.param("password"))) {
                throw new ApiError(1, "用户名或密码错误");
            }
            req.login(account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uname", account.get("name"));
            data.put("uphone", account.get("telephone"));
            data.put("is_superman", String.valueOf(account.getOrDefault("is_superman", "0")));
            data.put("permission_list", account.getOrDefault("permission_list", new ArrayList<>()));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("uid", account.get("id"));
            return answer(data, meta);
        });

        s.on("/client.php/Login/logout", req -> {
            req.logout();
            return answer(new LinkedHashMap<>(), null);
        });

        // The create-waybill form: consignor and consignee are required; the saved waybill is answered, kept under the
        // names the waybill screens read (goods_amount, order_from/to, order_price …). It is in use (in_use 1), open for
        // signing (sign_flag 1) and in the list's to_trans group (stage) until it is signed. A number in use is refused.
        s.on("/client.php/Order/coHandle", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> order = new LinkedHashMap<>();
            String[][] fields = {{"consignor_name", "ConsignorName"}, {"consignor_telephone", "ConsignorPhone"},
                    {"consignee_name", "ConsigneeName"}, {"consignee_telephone", "ConsigneePhone"},
                    {"consignor_address", "ConsignorAddress"}, {"consignee_address", "ConsigneeAddress"},
                    {"goods_name", "GoodsName"}, {"goods_amount", "Numbers"}, {"packing_manner", "PacketMode"},
                    {"weight", "Weight"}, {"volume", "Volume"}, {"remark", "Remark"}, {"total_price", "totalPrice"},
                    {"order_price", "totalPrice"}, {"freight_price", "freight_price"}, {"order_from", "startCity"},
                    {"order_to", "toCity"}, {"to_network", "toCityId"}, {"consignee_mode", "ConsigneeMode"},
                    {"receipt_num", "receiptNum"}, {"pay_billing", "pay_billing"}, {"pay_arrival", "pay_arrival"},
                    {"co_delivery_fee", "co_delivery_fee"}, {"collection_on_delivery", "delivery"},
                    // the payment's other parts (多笔付 or a mode alone), under the names the detail reads
                    {"to_pay", "pay_owed"}, {"pay_back", "pay_receipt"}, {"pay_month", "pay_monthly"},
                    {"arrival_pay_by_credit", "pay_credit"}, {"pay_co_delivery", "pay_co_delivery"}, {"payment_mode", "PaymentMode"}};
            for (String[] field : fields) {
                String value = req.param(field[1]);
                order.put(field[0], value == null ? "" : value);
            }
            if (String.valueOf(order.get("consignor_name")).isEmpty() || String.valueOf(order.get("consignee_name")).isEmpty()) {
                throw new ApiError(1, "请填写发货人和收货人");
            }
            if (store.find("manager_orders", "order_num", req.param("OrderNum")) != null) {
                throw new ApiError(1, "运单号已存在");
            }
            order.put("order_num", text(req.param("OrderNum")).isEmpty() ? nextOrderNum(store) : req.param("OrderNum"));
            order.put("order_id", String.valueOf(store.nextId()));
            order.put("billing_date", String.valueOf(System.currentTimeMillis()));
            order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("operator_name", user.get("name"));
            order.put("order_status", "已开单");
            order.put("stage", "to_trans");
            order.put("in_use", 1);
            order.put("sign_flag", "1");
            return answer(store.add("manager_orders", order), null);
        });

        // The create form's settings: the server's payment and pricing modes, packet types (the usual ones and those
        // used before), remarks used before, the operator (the logged-in account), the number the waybill will get and
        // where it can go (point_info_list): the stored net points, then the partner companies.
        s.on("/client.php/Order/co", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Set<String> packets = new LinkedHashSet<>(Arrays.asList("纸箱", "木箱", "编织袋", "散装"));
            Set<String> remarks = new LinkedHashSet<>();
            for (Map<String, Object> order : store.table("manager_orders")) {
                addText(packets, order.get("packing_manner"));
                addText(remarks, order.get("remark"));
            }
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("payment_mode", "1");
            config.put("cee_mode", "10");
            config.put("valuation", "1");
            config.put("remark_list", new ArrayList<>(remarks));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("billing_date", LocalDate.now().toString());
            data.put("co_config", config);
            data.put("manager_id", user.get("id"));
            data.put("manager_name", user.get("name"));
            data.put("packet_type", new ArrayList<>(packets));
            data.put("payment_mode", PAYMENT_MODES);
            data.put("price_mode", PRICE_MODES);
            List<Object> points = new ArrayList<>(store.table("manager_points"));
            points.addAll(store.table("manager_partners"));
            data.put("point_info_list", points);
            data.put("start_city", user.getOrDefault("city", ""));
            data.put("o_num", nextOrderNum(store));
            return answer(data, null);
        });

        // Operators of the create form: the accounts of the logged-in account's company (or the account alone); this
        // action answers in its own shape, {"isok":1,"user":[{id,name}]}.
        s.on("/client.php/Order/NameSug", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Object company = user.get("company_id");
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> account : company == null ? Arrays.asList(user)
                    : store.where("accounts", a -> String.valueOf(company).equals(String.valueOf(a.get("company_id"))))) {
                Map<String, Object> operator = new LinkedHashMap<>();
                operator.put("id", account.get("id"));
                operator.put("name", account.get("name"));
                users.add(operator);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isok", 1);
            answer.put("user", users);
            return ascii(answer);
        });

        // Station suggestions of the create form: the stored net points whose city or name holds the typed text (all for
        // none), at most slice_num, each with its point id.
        s.on("/client.php/Sug/SugToCity", req -> {
            AccountEndpoints.loggedIn(req);
            String text = req.param("toCity") == null ? "" : req.param("toCity");
            int max = Integer.parseInt(req.param("slice_num") == null ? "5" : req.param("slice_num"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> point : store.table("manager_points")) {
                String city = String.valueOf(point.get("s_city"));
                if (found.size() < max && (city.contains(text) || String.valueOf(point.get("s_cname")).contains(text))) {
                    Map<String, Object> sug = new LinkedHashMap<>();
                    sug.put("addr", city);
                    sug.put("net_point_id", point.get("s_uid"));
                    found.add(sug);
                }
            }
            return answer(found, null);
        });

        // The stations offered before anything is typed (发站 / 到站 touched or cleared): the cities of the stored net points
        // (the chosen one, toNetwork, first) with the point's id, then of the stored waybills, newest first, their
        // destinations with the point they went to and their starts; at most slice_num, as one object of city → point id.
        s.on("/client.php/Sug/DefaultSugToCity", req -> {
            AccountEndpoints.loggedIn(req);
            int max = Integer.parseInt(req.param("slice_num") == null ? "5" : req.param("slice_num"));
            Map<String, Object> cities = new LinkedHashMap<>();
            Map<String, Object> chosen = store.find("manager_points", "s_uid", req.param("toNetwork"));
            if (chosen != null) {
                cities.put(text(chosen.get("s_city")), text(chosen.get("s_uid")));
            }
            for (Map<String, Object> point : store.table("manager_points")) {
                cities.putIfAbsent(text(point.get("s_city")), text(point.get("s_uid")));
            }
            List<Map<String, Object>> orders = store.table("manager_orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                cities.putIfAbsent(text(orders.get(i).get("order_to")), text(orders.get(i).get("to_network")));
                cities.putIfAbsent(text(orders.get(i).get("order_from")), "");
            }
            cities.remove("");
            Map<String, Object> offered = new LinkedHashMap<>();
            cities.entrySet().stream().limit(max).forEach(city -> offered.put(city.getKey(), city.getValue()));
            return answer(offered, null);
        });

        // The create form's party suggestions, asked through the redirect action (action_r): searchPerson (search) and
        // searchDeliveryAddress (kw, with the consignor typed so far, name and phone); type 1 the consignors, 2 the
        // consignees of the stored waybills whose name or phone holds the text, as {name, phone, addr}.
        s.on("/client.php/Redirect/index", req -> {
            AccountEndpoints.loggedIn(req);
            String action = text(req.param("action_r"));
            String side = "2".equals(req.param("type")) ? "consignee" : "consignor";
            if (action.equals("searchPerson")) {
                return answer(parties(store, side, text(req.param("search")), null), null);
            }
            if (action.equals("searchDeliveryAddress")) {
                return answer(parties(store, side, text(req.param("kw")),
                        new String[]{text(req.param("name")), text(req.param("phone"))}), null);
            }
            throw new ApiError(404, "no such endpoint: " + req.path() + " (" + action + ")");
        });

        // 签收's number search: the stored waybills whose number holds the query, newest first, count a page (page from 1),
        // each in the sign record's keys with what its row shows (numbers, packet_mode, start_city, to_city, the date).
        s.on("/client.php/Order/searchOrdersBoss", req -> {
            AccountEndpoints.loggedIn(req);
            String query = text(req.param("query"));
            int count = Integer.parseInt(req.param("count"));
            int skip = (Math.max(1, Integer.parseInt(req.param("page"))) - 1) * count;
            List<Object> found = new ArrayList<>();
            List<Map<String, Object>> orders = store.table("manager_orders");
            for (int i = orders.size() - 1; i >= 0 && found.size() < count; i--) {
                Map<String, Object> order = orders.get(i);
                if (text(order.get("order_num")).contains(query) && skip-- <= 0) {
                    Map<String, Object> row = signInfo(order);
                    row.put("numbers", order.get("goods_amount"));
                    row.put("packet_mode", text(order.get("packing_manner")));
                    row.put("start_city", order.get("order_from"));
                    row.put("to_city", order.get("order_to"));
                    // the date as the waybill filter and search show theirs
                    row.put("billing_date", listDay(order));
                    found.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orders", found);
            return answer(data, null);
        });

        // The waybill filter and search: the legacy waybills of the last since_day days (0 = today), in a processing
        // state (signed / unsigned / loaded / loadable; self_create and all: every one made here), going out to a partner
        // point (transfer_direction out, partner_id), or with a number holding order_number; 20 a page, with totals.
        s.on("/client.php/Order/orderList", req -> {
            AccountEndpoints.loggedIn(req);
            String number = text(req.param("order_number"));
            String state = text(req.param("proc_state"));
            String partner = text(req.param("partner_id"));
            String direction = text(req.param("transfer_direction"));
            int days = text(req.param("since_day")).isEmpty() ? 0 : Integer.parseInt(req.param("since_day"));
            long since = LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : store.table("manager_orders")) {
                boolean signed = "1".equals(order.get("signed"));
                boolean loaded = !text(order.get("car_batch")).isEmpty();
                boolean inState = state.isEmpty() || state.equals("self_create") || state.equals("signed") && signed
                        || state.equals("unsigned") && !signed || state.equals("loaded") && loaded
                        || state.equals("loadable") && !loaded && !signed;
                boolean toPartner = direction.isEmpty() || direction.equals("out")
                        && (partner.isEmpty() || partner.equals(text(order.get("to_network"))));
                if ((number.isEmpty() ? Long.parseLong(text(order.get("billing_date"))) >= since : text(order.get("order_num")).contains(number))
                        && inState && toPartner) {
                    found.add(order);
                }
            }
            int page = text(req.param("page_num")).isEmpty() ? 0 : Integer.parseInt(req.param("page_num"));
            List<Object> items = new ArrayList<>();
            double price = 0;
            double collection = 0;
            double weight = 0;
            double volume = 0;
            int quantity = 0;
            for (int i = 0; i < found.size(); i++) {
                Map<String, Object> order = found.get(found.size() - 1 - i);
                price += number(order.get("total_price"));
                collection += number(order.get("collection_on_delivery"));
                weight += number(order.get("weight"));
                volume += number(order.get("volume"));
                quantity += (int) number(order.get("goods_amount"));
                if (i >= page * 20 && i < page * 20 + 20) {
                    Map<String, Object> item = new LinkedHashMap<>(order);
                    item.put("numbers", order.get("goods_amount"));
                    item.put("start_city", order.get("order_from"));
                    item.put("to_city", order.get("order_to"));
                    item.put("weights", order.get("weight"));
                    items.add(item);
                }
            }
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("total_price", sum(price));
            totals.put("total_quantity", String.valueOf(quantity));
            totals.put("collection_on_delivery", sum(collection));
            totals.put("total_weight", sum(weight));
            totals.put("total_volume", sum(volume));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            data.put("total", String.valueOf(found.size()));
            data.put("total_info", totals);
            data.put("weight_unit", "kg");
            return answer(data, null);
        });

        // The partners a waybill can go to: the stored partner companies ("manager_partners", kept as the net points are:
        // s_uid, s_cname, s_city, s_name, s_phone …) and the stored net points (id → name).
        s.on("/client.php/User/getCooperation", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> points = new LinkedHashMap<>();
            for (Map<String, Object> point : store.table("manager_points")) {
                points.put(text(point.get("s_uid")), point.get("s_cname"));
            }
            Map<String, Object> companies = new LinkedHashMap<>();
            for (Map<String, Object> partner : store.table("manager_partners")) {
                companies.put(text(partner.get("s_uid")), partner.get("s_cname"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("company", companies);
            data.put("point", points);
            return answer(data, null);
        });

        // Stock: delivery_stock is what waits here to be loaded (neither on a vehicle nor signed), arrival_stock what has
        // arrived here and is not signed yet; a number filter (search_filter[query]) and pages (pager[index] from 1).
        s.on("/client.php/Stocks/stocksList", req -> {
            AccountEndpoints.loggedIn(req);
            boolean arrival = "arrival_stock".equals(req.param("type"));
            String number = text(req.param("search_filter[query][parameter][0]"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : store.table("manager_orders")) {
                boolean waiting = arrival ? "1".equals(order.get("arrived")) : text(order.get("car_batch")).isEmpty();
                if (waiting && !"1".equals(order.get("signed")) && text(order.get("order_num")).contains(number)) {
                    found.add(order);
                }
            }
            int size = Integer.parseInt(req.param("pager[pagesize]"));
            int index = Integer.parseInt(req.param("pager[index]"));
            List<Object> rows = new ArrayList<>();
            double weight = 0;
            double volume = 0;
            for (int i = 0; i < found.size(); i++) {
                Map<String, Object> order = found.get(i);
                weight += number(order.get("weight"));
                volume += number(order.get("volume"));
                if (i >= (index - 1) * size && i < index * size) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    String[][] names = {{"order_id", "order_id"}, {"OrderNum", "order_num"}, {"startCity", "order_from"},
                            {"toCity", "order_to"}, {"totalPrice", "total_price"},
                            {"ConsignorName", "consignor_name"}, {"ConsigneeName", "consignee_name"}, {"GoodsName", "goods_name"},
                            {"Numbers", "goods_amount"}, {"Weight", "weight"}, {"Volume", "volume"}, {"PacketMode", "packing_manner"},
                            {"ConsigneeMode", "consignee_mode"}};
                    for (String[] name : names) {
                        row.put(name[0], text(order.get(name[1])));
                    }
                    // the date as the waybill filter and search show theirs
                    row.put("billingDate", listDay(order));
                    rows.add(row);
                }
            }
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("totalNumbers", String.valueOf(found.size()));
            totals.put("totalWeight", sum(weight));
            totals.put("totalVolume", sum(volume));
            totals.put("weight_unit", "kg");
            totals.put("volume_unit", "方");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_info", totals);
            data.put("order_list", rows);
            data.put("filters", new ArrayList<>());
            return answer(data, null);
        });

        // Vehicles ("manager_cars": plate_license, driver_name, car_status 0 free / 1 loading / 2 on the road, the
        // batch being loaded or driven, the last position). These actions answer with "status" and an "error" code.
        s.on("/client.php/car_list", req -> {
            AccountEndpoints.loggedIn(req);
            String search = text(req.param("search"));
            List<Object> cars = new ArrayList<>();
            for (Map<String, Object> car : store.table("manager_cars")) {
                if (text(car.get("plate_license")).contains(search) || text(car.get("driver_name")).contains(search)) {
                    cars.add(car);
                }
            }
            return status(cars);
        });

        // A vehicle's detail: the vehicle, its current load (batch, freight, state) and its earlier loads.
        s.on("/client.php/car_detail", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> car = store.find("manager_cars", "car_id", req.param("did"));
            if (car == null) {
                return refused("车辆不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>(car);
            List<Object> history = new ArrayList<>();
            for (Map<String, Object> record : store.where("manager_car_records", r -> text(car.get("car_id")).equals(text(r.get("car_id"))))) {
                Map<String, Object> batch = new LinkedHashMap<>();
                batch.put("car_batch", record.get("car_batch"));
                batch.put("car_record_id", record.get("car_record_id"));
                batch.put("start_time", text(record.getOrDefault("arrived_time", record.get("truck_time"))));
                batch.put("trans_price", text(record.get("trans_price")));
                batch.put("zongyunfei", text(record.get("trans_price")));
                // the fares as the 车费 form saved them: 现付 and 回付 to the driver, 到付 the via points' fees; nothing here
                // settles a driver's fare, so each stays unsettled (flag 0; 10 is settled)
                List<?> fees = (List<?>) record.getOrDefault("pay_arrival_driver", new ArrayList<>());
                double viaFees = 0;
                for (Object fee : fees) {
                    viaFees += number(((Map<?, ?>) fee).get("price"));
                }
                batch.put("xianfu", text(record.get("pay_billing_driver")));
                batch.put("huifu", text(record.get("pay_receipt_driver")));
                batch.put("daofu", fees.isEmpty() ? "" : sum(viaFees));
                for (String fare : new String[]{"xianfu", "huifu", "daofu"}) {
                    batch.put(fare + "_flag", 0);
                }
                batch.put("already_start", "200".equals(record.get("flag")) ? 1 : 0);
                batch.put("current_arrival_flag", "400".equals(record.get("flag")) ? 2 : "200".equals(record.get("flag")) ? 1 : 3);
                if (text(record.get("car_record_id")).equals(text(car.get("car_record_id")))) {
                    data.putAll(batch);
                } else {
                    history.add(batch);
                }
            }
            Map<String, Object> earlier = new LinkedHashMap<>();
            earlier.put("has_more", 0);
            earlier.put("batch_info", history);
            data.put("history_carrecord_info", earlier);
            return status(data);
        });

        s.on("/client.php/get_car_poi", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> car = store.find("manager_cars", "trucker_id", req.param("trucker_id"));
            return car == null || text(car.get("latitude")).isEmpty() ? refused("暂无车辆位置") : status(car);
        });

        // Inviting the drivers of vehicles with no position: one can be invited when the vehicle has a driver phone
        // (single_send_enable for this vehicle, multi_send_enable for any). An invitation (type 20 this vehicle's driver,
        // 10 every driver that can be invited) is kept in "manager_invitations", as the SMS the server would send.
        s.on("/client.php/can_send_message", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> car = store.find("manager_cars", "car_id", req.param("car_id"));
            if (car == null) {
                return refused("车辆不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("single_send_enable", invitable(car) ? 1 : 0);
            data.put("multi_send_enable", store.first("manager_cars", ManagerEndpoints::invitable) == null ? 0 : 1);
            return status(data);
        });

        s.on("/client.php/push_trucker_message", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> car = store.find("manager_cars", "car_id", req.param("car_id"));
            List<Map<String, Object>> cars = "10".equals(req.param("type")) ? store.where("manager_cars", ManagerEndpoints::invitable)
                    : car != null && invitable(car) ? Arrays.asList(car) : new ArrayList<>();
            if (cars.isEmpty()) {
                return refused("没有可邀请的司机");
            }
            for (Map<String, Object> invited : cars) {
                Map<String, Object> invitation = new LinkedHashMap<>();
                invitation.put("car_id", invited.get("car_id"));
                invitation.put("plate_license", invited.get("plate_license"));
                invitation.put("telephone", invited.get("driver_telephone"));
                invitation.put("type", req.param("type"));
                invitation.put("user_id", user.get("id"));
                invitation.put("send_time", String.valueOf(System.currentTimeMillis() / 1000));
                store.add("manager_invitations", invitation);
            }
            return status(new LinkedHashMap<>());
        });

        // 短信服务: the SMS the company sent, which are the driver invitations its accounts sent (see push_trucker_message),
        // newest first, count a page from page 1; no SMS balance is kept here, so none asks for a recharge.
        s.on("/client.php/SMS/history", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            List<Object> sent = new ArrayList<>();
            for (Map<String, Object> invitation : store.table("manager_invitations")) {
                Map<String, Object> sender = store.find("accounts", "id", invitation.get("user_id"));
                if (text(user.get("id")).equals(text(invitation.get("user_id"))) || sender != null && user.get("company_id") != null
                        && text(user.get("company_id")).equals(text(sender.get("company_id")))) {
                    Map<String, Object> sms = new LinkedHashMap<>(invitation);
                    sms.put("need_recharge", false);
                    sent.add(0, sms);
                }
            }
            int count = Integer.parseInt(req.param("count"));
            int from = Math.min(sent.size(), (Integer.parseInt(req.param("page")) - 1) * count);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sms_list", sent.subList(from, Math.min(sent.size(), from + count)));
            return answer(data, null);
        });

        // Loading a vehicle: a scanned waybill (by id or number) goes onto the vehicle's open load ("manager_car_records":
        // car_record_id, car_id, car_batch, flag 100 loading / 200 on the road, the loaded order ids), which is opened
        // when the vehicle has none; the vehicle is then loading (car_status 1).
        s.on("/client.php/Driver/scanForLoad", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, req.param("load_order_id"));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            Map<String, Object> record = loading(store, req.param("car_record_id"));
            if (record == null) {
                Map<String, Object> car = store.find("manager_cars", "car_id", req.param("truck_id"));
                if (car == null) {
                    throw new ApiError(1, "车辆不存在");
                }
                record = new LinkedHashMap<>();
                String id = String.valueOf(store.nextId());
                record.put("car_record_id", id);
                record.put("car_id", car.get("car_id"));
                record.put("car_batch", "B" + id);
                record.put("flag", "100");
                record.put("orders", new ArrayList<>());
                store.add("manager_car_records", record);
                car.put("car_record_id", id);
                car.put("car_batch", record.get("car_batch"));
                car.put("car_status", 1);
            }
            @SuppressWarnings("unchecked")
            List<Object> loaded = (List<Object>) record.get("orders");
            boolean again = loaded.contains(order.get("order_id"));
            if (!again) {
                loaded.add(order.get("order_id"));
                order.put("car_batch", record.get("car_batch"));
                order.put("car_record_id", record.get("car_record_id"));
                footmark(store, "装车", order.get("order_id"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("car_record_id", record.get("car_record_id"));
            data.put("order_id", order.get("order_id"));
            data.put("nubmers", text(order.get("goods_amount")));
            data.put("load_numbers", text(order.get("goods_amount")));
            data.put("load_type", again ? "1" : "0");
            data.put("load_msg", again ? "运单已在本车" : "装车成功");
            return answer(data, null);
        });

        // A load's manifest: the vehicle and driver with the load's state (flag), weight and volume, and the waybills on it.
        s.on("/client.php/Driver/noworderlist", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = store.find("manager_car_records", "car_record_id", req.param("car_record_id"));
            if (record == null) {
                return isok(0, "装车记录不存在", null);
            }
            Map<String, Object> car = store.find("manager_cars", "car_id", record.get("car_id"));
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("car_batch", record.get("car_batch"));
            total.put("car_number", car.get("plate_license"));
            total.put("drive_name", car.get("driver_name"));
            total.put("driver_phone", text(car.get("driver_telephone")));
            total.put("flag", Integer.parseInt(text(record.get("flag"))));
            double weight = 0;
            double volume = 0;
            List<Object> orders = new ArrayList<>();
            for (Object id : (List<?>) record.get("orders")) {
                Map<String, Object> order = order(store, String.valueOf(id));
                weight += number(order.get("weight"));
                volume += number(order.get("volume"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_id_ll", order.get("order_id"));
                row.put("order_num_ll", order.get("order_num"));
                row.put("order_from_ll", order.get("order_from"));
                row.put("order_to_ll", order.get("order_to"));
                row.put("numbers_ll", text(order.get("goods_amount")));
                row.put("actual_load_numbers_ll", text(order.get("goods_amount")));
                row.put("billing_date_ll", day(order));
                orders.add(row);
            }
            total.put("weight", sum(weight));
            total.put("weight_unit", "kg");
            total.put("volumn", sum(volume));
            total.put("volumn_unit", "方");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_info", total);
            data.put("order_list", orders);
            return isok(1, "", data);
        });

        // Departing: the load's batch and waybill count (getCarBatch), then the departure with the batch the user kept
        // or changed, the time and the expected arrival; the vehicle is then on the road.
        s.on("/client.php/Driver/getCarBatch", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = store.find("manager_car_records", "car_record_id", req.param("car_record_id"));
            if (record == null) {
                return isok(0, "装车记录不存在", null);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isok", 1);
            answer.put("carBatch", record.get("car_batch"));
            answer.put("num", String.valueOf(((List<?>) record.get("orders")).size()));
            answer.put("truck_time", LocalDate.now().toString());
            answer.put("car_record_id", record.get("car_record_id"));
            return ascii(answer);
        });

        s.on("/client.php/Driver/carStart", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = loading(store, req.param("car_record_id"));
            if (record == null) {
                return isok(0, "该车辆不在装车中", null);
            }
            if (text(req.param("car_batch")).isEmpty()) {
                return isok(0, "请填写批次号", null);
            }
            record.put("car_batch", req.param("car_batch"));
            record.put("truck_time", req.param("truck_time"));
            record.put("arrive_time", req.param("arrive_time"));
            record.put("flag", "200");
            footmark(store, "发车", ((List<?>) record.get("orders")).toArray());
            Map<String, Object> car = store.find("manager_cars", "car_id", record.get("car_id"));
            car.put("car_status", 2);
            car.put("car_batch", req.param("car_batch"));
            car.put("truck_time", req.param("truck_time"));
            return isok(1, "", null);
        });

        // Arrival: a load on the road (flag 200) arrives (flag 400, with the time); its waybills are then in the arrival
        // stock here (arrived 1) and the vehicle is free again, its detail still showing the arrived load.
        s.on("/client.php/Driver/carArrive", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = store.find("manager_car_records", "car_record_id", req.param("car_record_id"));
            if (record == null || !"200".equals(text(record.get("flag")))) {
                return isok(0, "该车辆不在途中", null);
            }
            record.put("flag", "400");
            record.put("arrived_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            for (Object id : (List<?>) record.get("orders")) {
                order(store, text(id)).put("arrived", "1");
                footmark(store, "到达", id);
            }
            store.find("manager_cars", "car_id", record.get("car_id")).put("car_status", 0);
            return isok(1, "", null);
        });

        // Taking waybills off a load (取消装车), only while it is being loaded (flag 100). The check names the via points
        // (the net points its waybills go to) that the picked waybills would leave with none on the load (isok 1, data),
        // whose freight to the driver then goes, or none (isok 2).
        s.on("/client.php/Driver/checkCarCancel", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = loading(store, req.param("car_record_id"));
            if (record == null) {
                return isok(0, "车辆已发车，不能取消装车", null);
            }
            List<String> picked = ids(req.param("order_ids[]"));
            Set<String> emptied = new LinkedHashSet<>();
            Set<String> kept = new LinkedHashSet<>();
            for (Object id : (List<?>) record.get("orders")) {
                (picked.contains(text(id)) ? emptied : kept).add(text(order(store, text(id)).get("to_network")));
            }
            emptied.removeAll(kept);
            emptied.remove("");
            List<Object> points = new ArrayList<>();
            for (String point : emptied) {
                Map<String, Object> stored = store.find("manager_points", "s_uid", point);
                Map<String, Object> batch = new LinkedHashMap<>();
                batch.put("sUid", point);
                batch.put("sName", stored == null ? "" : stored.get("s_cname"));
                batch.put("carBatch", record.get("car_batch"));
                batch.put("car_record_id", record.get("car_record_id"));
                points.add(batch);
            }
            return points.isEmpty() ? isok(2, "", null) : isok(1, "", points);
        });

        // The cancel: the picked waybills come off the load and are in stock again, the freight of the via points named
        // (to_uids_del, the load's pay_arrival_driver entries by to_uid) goes, and the load's total (trans_price) is summed
        // again from the fees left; a load left empty is dropped, its vehicle free again; total_order_count is what stays on the load.
        s.on("/client.php/Driver/carCancelBatch", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = loading(store, req.param("car_record_ids[]"));
            if (record == null) {
                return isok(0, "车辆已发车，不能取消装车", null);
            }
            List<String> picked = ids(req.param("order_ids[]"));
            List<?> loaded = (List<?>) record.get("orders");
            for (Object id : loaded) {
                if (picked.contains(text(id))) {
                    Map<String, Object> order = order(store, text(id));
                    order.remove("car_batch");
                    order.remove("car_record_id");
                    footmark(store, "取消装车", id);
                }
            }
            loaded.removeIf(id -> picked.contains(text(id)));
            List<String> dropped = ids(req.param("to_uids_del[]"));
            if (record.get("pay_arrival_driver") instanceof List
                    && ((List<?>) record.get("pay_arrival_driver")).removeIf(fee -> fee instanceof Map && dropped.contains(text(((Map<?, ?>) fee).get("to_uid"))))) {
                // the total as the 车费 form sums it: 现付 and 回付 to the driver and the via points' fees (not the insurance)
                double total = number(record.get("pay_billing_driver")) + number(record.get("pay_receipt_driver"));
                for (Object fee : (List<?>) record.get("pay_arrival_driver")) {
                    total += number(((Map<?, ?>) fee).get("price"));
                }
                record.put("trans_price", sum(total));
            }
            if (loaded.isEmpty()) {
                store.table("manager_car_records").remove(record);
                Map<String, Object> car = store.find("manager_cars", "car_id", record.get("car_id"));
                car.put("car_status", 0);
                car.remove("car_record_id");
                car.remove("car_batch");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isok", 1);
            answer.put("desc", "取消装车成功");
            answer.put("total_order_count", loaded.size());
            return ascii(answer);
        });

        // A load's freight to the driver: read (type 2) or saved (type 1); either way the load's freight is answered.
        s.on("/client.php/Driver/setDriverPrice", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = store.find("manager_car_records", "car_record_id", req.param("car_record_id"));
            if (record == null) {
                return isok(0, "装车记录不存在", null);
            }
            String[] fields = {"trans_price", "pay_billing_driver", "pay_receipt_driver", "pay_insurance_driver"};
            if ("1".equals(req.param("type"))) {
                for (String field : fields) {
                    record.put(field, text(req.param(field)));
                }
                record.put("pay_arrival_driver", arrivals(store, req));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String field : fields) {
                data.put(field, text(record.get(field)));
            }
            data.put("pay_arrival_driver", record.getOrDefault("pay_arrival_driver", new ArrayList<>()));
            return isok(1, "", data);
        });

        // The via points of a load: the stored net points its waybills go to (to_network), each once, in the keys the
        // freight form's picker reads; the fee typed for a picked one is kept with the load by setDriverPrice.
        s.on("/client.php/Driver/getNetpointListByRecord", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> record = store.find("manager_car_records", "car_record_id", req.param("car_record_id"));
            if (record == null) {
                return isok(0, "装车记录不存在", null);
            }
            Set<String> ids = new LinkedHashSet<>();
            for (Object id : (List<?>) record.get("orders")) {
                ids.add(text(order(store, String.valueOf(id)).get("to_network")));
            }
            List<Object> points = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> point = store.find("manager_points", "s_uid", id);
                if (point != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String suffix : new String[]{"", "_new"}) {
                        row.put("net_point_id" + suffix, id);
                        row.put("net_point_name" + suffix, point.get("s_cname"));
                    }
                    row.put("net_point_city_new", point.get("s_city"));
                    points.add(row);
                }
            }
            return isok(1, "", points);
        });

        // The load scan's number search: the waybills in stock (on no vehicle, not signed, not deleted) whose number
        // holds the typed text; the one picked is then loaded by its id as a scanned one is (scanForLoad).
        s.on("/client.php/Driver/getOrderInfoByNum", req -> {
            AccountEndpoints.loggedIn(req);
            String number = text(req.param("order_num_tail"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> order : store.table("manager_orders")) {
                if (text(order.get("car_batch")).isEmpty() && !"1".equals(order.get("signed"))
                        && !"0".equals(text(order.get("in_use"))) && text(order.get("order_num")).contains(number)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String field : new String[]{"order_id", "order_num", "order_from", "order_to"}) {
                        row.put(field, text(order.get(field)));
                    }
                    row.put("billing_date", day(order));
                    found.add(row);
                }
            }
            return isok(1, "", found);
        });

        // Messages: three chats made from the legacy waybills (deleted ones, changed ones, and the daily report: each
        // day's waybill count and freight and the loads that left), and the contacts the user follows.
        s.on("/client.php/Message/getChatList", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            String[][] chats = {{"0", "删除运单"}, {"1", "修改运单"}, {"2", "经营日报"}};
            List<Object> list = new ArrayList<>();
            for (String[] chat : chats) {
                List<Map<String, Object>> items = chat(store, chat[0]);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("chat_type", chat[0]);
                row.put("chat_title", chat[1]);
                row.put("chat_title_thumbnail", chat[1].substring(0, 1));
                row.put("unread_count", 0);
                row.put("message", Collections.singletonMap("alert", items.isEmpty() ? "" : chat[1] + " " + items.size() + "条"));
                row.put("message_time", items.isEmpty() ? "" : text(items.get(0).get("send_time")));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unread_count_total", "0");
            data.put("chat_list", list);
            data.put("follow_list", store.where("manager_follows", row -> text(user.get("id")).equals(text(row.get("user_id")))));
            return answer(data, null);
        });

        s.on("/client.php/Message/getChatDetail", req -> {
            AccountEndpoints.loggedIn(req);
            boolean first = text(req.param("mid")).isEmpty() || "0".equals(req.param("mid"));
            return answer(first ? chat(store, text(req.param("type"))) : new ArrayList<>(), null);
        });

        // Following a consignor or consignee by phone (type is the current flag: "1" stops following), the
        // consignors (40) and consignees (50) to follow whose name or phone holds the query, and a followed contact's
        // waybills.
        s.on("/client.php/Contact/follow", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            String phone = text(req.param("telephone"));
            String uid = text(user.get("id"));
            store.table("manager_follows").removeIf(f -> phone.equals(text(f.get("telephone"))) && uid.equals(text(f.get("user_id"))));
            if (!"1".equals(req.param("type"))) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("user_id", uid);
                follow.put("name", req.param("name"));
                follow.put("telephone", phone);
                follow.put("last_billing_date", LocalDate.now().toString());
                follow.put("alert", "0");
                store.add("manager_follows", follow);
            }
            return answer(new LinkedHashMap<>(), null);
        });

        s.on("/client.php/Contact/followSug", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            String query = text(req.param("query"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String role : new String[]{"40", "50"}) {
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> contact : contacts(store, user, role)) {
                    if (text(contact.get("display_name")).contains(query) || text(contact.get("telephone")).contains(query)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("name", contact.get("display_name"));
                        item.put("telephone", contact.get("telephone"));
                        item.put("followed", contact.get("followed"));
                        item.put("role", Integer.parseInt(role));
                        item.put("role_string", role.equals("40") ? "发货人" : "收货人");
                        item.put("display_content", contact.get("display_name") + " " + contact.get("telephone"));
                        found.add(item);
                    }
                }
                data.put(role, found);
            }
            return answer(data, null);
        });

        s.on("/client.php/Message/getFollowDetail", req -> {
            AccountEndpoints.loggedIn(req);
            String phone = text(req.param("telephone"));
            List<Object> orders = new ArrayList<>();
            if ("1".equals(text(req.param("page"))) || text(req.param("page")).isEmpty() || "0".equals(req.param("page"))) {
                for (Map<String, Object> order : store.table("manager_orders")) {
                    if (phone.equals(text(order.get("consignor_telephone"))) || phone.equals(text(order.get("consignee_telephone")))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        String[][] names = {{"order_id", "order_id"}, {"OrderNum", "order_num"}, {"startCity", "order_from"},
                                {"toCity", "order_to"}, {"billingDate", "billing_date"}, {"totalPrice", "total_price"},
                                {"ConsignorName", "consignor_name"}, {"ConsigneeName", "consignee_name"}, {"GoodsName", "goods_name"},
                                {"Numbers", "goods_amount"}, {"Weight", "weight"}, {"Volume", "volume"}, {"PacketMode", "packing_manner"}};
                        for (String[] name : names) {
                            row.put(name[0], text(order.get(name[1])));
                        }
                        row.put("PaymentMode", text(PAYMENT_MODES.get(text(order.get("payment_mode"))))); // the mode the form picked
                        row.put("numbersUnit", "件");
                        row.put("weightUnit", "kg");
                        row.put("volumeUnit", "方");
                        orders.add(row);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_list", orders);
            return answer(data, null);
        });

        // Sharing a followed waybill: a link to its detail on this server, and its title and description as WeChat shows
        // them.
        s.on("/client.php/Message/getOrderShareInfo", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, text(req.param("order_id")));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", s.url() + "client.php/Order/orderDetail?order_id=" + order.get("order_id"));
            data.put("title", "运单" + text(order.get("order_num")) + " " + text(order.get("order_from")) + "→" + text(order.get("order_to")));
            data.put("description", "发货人" + text(order.get("consignor_name")) + "，收货人" + text(order.get("consignee_name")) + "，"
                    + text(order.get("goods_name")) + text(order.get("goods_amount")) + "件，运费" + text(order.get("total_price")) + "元");
            return answer(data, null);
        });

        // Contacts by role: 10 the accounts of the user's company, 20 the net points, 30 the partner companies, 40 the
        // consignors and 50 the consignees of the legacy waybills (one per name and phone).
        s.on("/client.php/Contact/groupList", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", contacts(store, user, text(req.param("role"))));
            return answer(data, null);
        });

        s.on("/client.php/Contact/detail", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            for (Map<String, Object> contact : contacts(store, user, text(req.param("role")))) {
                if (text(contact.get("id")).equals(req.param("contact_id"))) {
                    return answer(contact, null);
                }
            }
            throw new ApiError(1, "联系人不存在");
        });

        // The contacts search: the contacts of the role sent whose name or phone holds the text, under that role (each
        // with the keys its detail screen reads, and role_string, the header it is listed under).
        s.on("/client.php/Search/contact", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            String role = text(req.param("role"));
            String search = text(req.param("search"));
            String[] roles = {"10", "员工", "20", "网点", "30", "合作公司", "40", "发货人", "50", "收货人"};
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> contact : contacts(store, user, role)) {
                if (text(contact.get("display_name")).contains(search)
                        || text(contact.getOrDefault("telephone", contact.get("s_phone"))).contains(search)) {
                    Map<String, Object> item = new LinkedHashMap<>(contact);
                    item.put("role_string", roles[Arrays.asList(roles).indexOf(role) + 1]);
                    found.add(item);
                }
            }
            return answer(Collections.singletonMap(role, found), null);
        });

        // The customer account of a period: all legacy waybills billed then (see account).
        s.on("/client.php/customer_bill", req -> {
            AccountEndpoints.loggedIn(req);
            return status(account(store, req, order -> true));
        });

        // One consignor's account (customer_uid: the consignor's contact id), with the consignor.
        s.on("/client.php/customer_detail_bill", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> consignor = consignor(store, user, req.param("customer_uid"));
            if (consignor == null) {
                return refused("客户不存在");
            }
            Object name = consignor.get("display_name");
            Map<String, Object> data = account(store, req, sentBy(consignor));
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("uid", consignor.get("id"));
            customer.put("name", name);
            customer.put("telephone", consignor.get("telephone"));
            data.put("customer", customer);
            return status(data);
        });

        // Net-point accounts: the stored net points that legacy waybills of the period go to (netpoint_bill), and one
        // point's account over those waybills (netpoint_bill_detail, corp_id; -1, 全部网点, all of them); the same for the
        // stored partner companies (partner_bill, partner_bill_detail).
        s.on("/client.php/netpoint_bill", req -> billedTo(store, req, "manager_points"));
        s.on("/client.php/partner_bill", req -> billedTo(store, req, "manager_partners"));

        s.on("/client.php/netpoint_bill_detail", req -> billOf(store, req, "manager_points"));

        // A partner company's account (corp_id; -1, 全部合作公司, all of them), with the company as its customer.
        s.on("/client.php/partner_bill_detail", req -> {
            AccountEndpoints.loggedIn(req);
            String id = text(req.param("corp_id"));
            if (store.find("manager_partners", "s_uid", id) == null && !id.equals("-1")) {
                return refused("合作公司不存在");
            }
            return billOf(store, req, "manager_partners");
        });

        // Vehicle freight accounts: the loads that left in the period, each with its start and arrival (its waybills'
        // cities), its freight to the driver and the profit (the loaded waybills' freight less it).
        s.on("/client.php/truck_bill", req -> {
            AccountEndpoints.loggedIn(req);
            String from = text(req.param("start_date")).substring(0, 10);
            String to = text(req.param("end_date")).substring(0, 10);
            List<Object> bills = new ArrayList<>();
            for (Map<String, Object> record : store.table("manager_car_records")) {
                String left = text(record.get("truck_time"));
                if (!"0".equals(text(req.param("last_id"))) || left.isEmpty() || left.compareTo(from) < 0 || left.compareTo(to + "~") > 0) {
                    continue;
                }
                double freight = 0;
                Set<String> starts = new LinkedHashSet<>();
                Set<String> ends = new LinkedHashSet<>();
                for (Object id : (List<?>) record.get("orders")) {
                    Map<String, Object> order = order(store, String.valueOf(id));
                    freight += number(order.get("total_price"));
                    starts.add(text(order.get("order_from")));
                    ends.add(text(order.get("order_to")));
                }
                Map<String, Object> car = store.find("manager_cars", "car_id", record.get("car_id"));
                Map<String, Object> bill = new LinkedHashMap<>();
                bill.put("car_record_id", record.get("car_record_id"));
                bill.put("car_batch", record.get("car_batch"));
                bill.put("driver_name", car == null ? "" : car.get("driver_name"));
                bill.put("start_time", left);
                bill.put("start_city", String.join("、", starts));
                bill.put("to_city", String.join("、", ends));
                bill.put("trans_price", text(record.get("trans_price")));
                bill.put("profit", sum(freight - number(record.get("trans_price"))));
                bills.add(bill);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_more", 0);
            data.put("carrecord_list", bills);
            return status(data);
        });

        // The company information of the "me" tab: the account's company and the account itself.
        s.on("/client.php/get_userinfo", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("company_name", text(user.get("company_name")));
            data.put("company_phone", text(user.get("company_phone")));
            data.put("company_addr", text(user.get("company_addr")));
            data.put("user_name", user.get("name"));
            data.put("user_phone", user.get("telephone"));
            return status(data);
        });

        // The waybills behind an account row: those billed in the period that carry the row's amount (sub_type 10 the
        // freight, 20 paid at billing, 21 on arrival, 40 and 70 collections on delivery), in one page; as each account counts
        // them: a customer's rows (type 1, corp_uid its consignor id) only its own waybills, a partner's (2, 4) or a net
        // point's (3, 5) those going to it (to_network; -1 to any stored one of its kind), and no deleted one.
        s.on("/client.php/get_order_list", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            String type = text(req.param("type"));
            String corp = text(req.param("corp_uid"));
            Map<String, Object> customer = "1".equals(type) && !corp.isEmpty() ? consignor(store, user, corp) : null;
            String table = "2".equals(type) || "4".equals(type) ? "manager_partners" : "3".equals(type) || "5".equals(type) ? "manager_points" : "";
            Predicate<Map<String, Object>> counted = "1".equals(type)
                    ? order -> corp.isEmpty() || customer != null && sentBy(customer).test(order)
                    : !table.isEmpty() ? goingTo(store, table, corp) : order -> true;
            LocalDate from = LocalDate.parse(text(req.param("start_date")).substring(0, 10));
            LocalDate to = LocalDate.parse(text(req.param("end_date")).substring(0, 10));
            String field = Map.of("10", "total_price", "20", "pay_billing", "21", "pay_arrival", "40", "collection_on_delivery",
                    "22", "pay_month", "23", "arrival_pay_by_credit", "24", "to_pay", "25", "pay_back", "26", "pay_co_delivery",
                    "70", "collection_on_delivery")
                    .getOrDefault(text(req.param("sub_type")), "");
            List<Object> orders = new ArrayList<>();
            if (!"0".equals(text(req.param("last_id"))) && !text(req.param("last_id")).isEmpty()) {
                field = "";
            }
            for (Map<String, Object> order : store.table("manager_orders")) {
                LocalDate day = java.time.Instant.ofEpochMilli(Long.parseLong(text(order.get("billing_date"))))
                        .atZone(ZoneId.systemDefault()).toLocalDate();
                if (!field.isEmpty() && !day.isBefore(from) && !day.isAfter(to) && number(order.get(field)) != 0
                        && !"0".equals(text(order.get("in_use"))) && counted.test(order)) {
                    orders.add(order);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_more", 0);
            data.put("order_list", orders);
            return status(data);
        });

        // Recharge (a billing stand-in, so it answers unpaid): a recharge makes an order of the amount ("manager_recharges",
        // unpaid) and hands the app the order to pay through Alipay; nothing here ever marks it paid, so the balance — the
        // sum of paid recharges — stays as it was. Coupons: none.
        s.on("/client.php/pay/recharge", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            double fee = number(req.param("total_fee"));
            if (fee <= 0) {
                throw new ApiError(1, "请输入充值金额");
            }
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("out_trade_no", "R" + store.nextId());
            recharge.put("user_id", user.get("id"));
            recharge.put("total_fee", String.valueOf(fee));
            recharge.put("status", "unpaid");
            store.add("manager_recharges", recharge);
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("sign_string", "out_trade_no=\"" + recharge.get("out_trade_no") + "\"&subject=\"充值\"&total_fee=\"" + fee + "\"");
            sign.put("sign", "");
            sign.put("sign_type", "RSA");
            return answer(sign, null);
        });

        s.on("/client.php/pay/query_balance", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            double balance = 0;
            for (Map<String, Object> recharge : store.where("manager_recharges",
                    r -> text(user.get("id")).equals(text(r.get("user_id"))) && "paid".equals(r.get("status")))) {
                balance += number(recharge.get("total_fee"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("account_balance", String.format("%.2f", balance));
            return answer(data, null);
        });

        s.on("/client.php/pay/get_promotion", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coupon_desc", "");
            data.put("coupon_items", new ArrayList<>());
            return answer(data, null);
        });

        // Feedback: kept with who sent it.
        s.on("/client.php/feedback", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            if (text(req.param("feedback")).trim().isEmpty()) {
                return refused("请输入您的意见或建议");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("user_id", user.get("id"));
            feedback.put("feedback", req.param("feedback"));
            store.add("manager_feedback", feedback);
            return status(new LinkedHashMap<>());
        });

        // The version check: no build newer than the one asking is known here, so it is told to stay (action 0).
        s.on("/client.php/Version/update", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("action", 0);
            data.put("latest_version_code", req.param("app_version_code"));
            data.put("latest_version_name", "");
            data.put("download_url", "");
            data.put("os_need_update", "0");
            data.put("latest_version_desc", "");
            return answer(data, null);
        });

        // The waybill tab's first page: the legacy waybills, newest first, at most count in each group; a waybill is
        // in the group its stage names (to_trans when made, finish when signed). This action answers with "status", not errno.
        s.on("/client.php/order_list_first_page", req -> {
            AccountEndpoints.loggedIn(req);
            int count = Integer.parseInt(req.param("count"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String group : new String[]{"to_trans", "ongoing", "finish"}) {
                List<Object> orders = new ArrayList<>();
                List<Map<String, Object>> rows = store.table("manager_orders");
                for (int i = rows.size() - 1; i >= 0 && orders.size() < count; i--) {
                    if (group.equals(rows.get(i).get("stage"))) {
                        orders.add(rows.get(i));
                    }
                }
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("orders", orders);
                data.put(group, list);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 0);
            answer.put("data", data);
            return ascii(answer);
        });

        // A legacy waybill's detail by its id or number, with its footmarks: the steps recorded since (footmark), newest
        // first, above its making (开单).
        s.on("/client.php/Order/orderDetail", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, req.param("order_id"));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(order);
            Map<String, Object> made = new LinkedHashMap<>();
            made.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(Long.parseLong(text(order.get("billing_date"))))));
            made.put("describe", "开单");
            List<Object> steps = new ArrayList<>(store.where("manager_footmarks", step -> text(order.get("order_id")).equals(step.get("order_id"))));
            Collections.reverse(steps);
            steps.add(made);
            detail.put("mm_footmark_list", steps);
            // 欠付, 回付, 月结, 到付月结 and 代收扣款 are collected by nothing here: each part stays unsettled (10).
            for (String part : new String[]{"to_pay", "pay_back", "pay_month", "arrival_pay_by_credit", "pay_co_delivery"}) {
                detail.put(part + "_flag", "10");
                detail.put(part + "_unpaid", text(order.get(part)));
            }
            // 现付 is paid when the waybill is billed (the account never counts it unpaid): settled (20), nothing unpaid.
            detail.put("pay_billing_flag", "20");
            detail.put("pay_billing_unpaid", "0");
            // 到付 (read as arrival_pay) stays unpaid until a sign collects it, as the account counts it.
            boolean signed = collected(order, "employee_pay_arrival");
            detail.put("arrival_pay", order.get("pay_arrival"));
            detail.put("arrival_pay_flag", signed ? "20" : "10");
            detail.put("arrival_pay_unpaid", signed ? "0" : text(order.get("pay_arrival")));
            // the waybill's print reads each payment part as a number: a part the form left empty is 0
            for (String part : new String[]{"pay_billing", "arrival_pay", "to_pay", "pay_back", "pay_month", "arrival_pay_by_credit", "pay_co_delivery"}) {
                detail.put(part, text(detail.get(part)).isEmpty() ? "0" : detail.get(part));
            }
            return answer(detail, null);
        });

        // The detail's print log (打印标签 / 打印运单): what was printed (loginfo[log][thing]) is a footmark of the waybill.
        s.on("/client.php/Log/setLog", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, text(req.param("loginfo[log][orderId]")));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            footmark(store, text(req.param("loginfo[log][thing]")), order.get("order_id"));
            return answer(new LinkedHashMap<>(), null);
        });

        // Signing: whether a scanned waybill can be signed (can_list, or cannot_list with the reason), its sign record,
        // the sign itself (multipart form) and taking a sign back.
        s.on("/client.php/Order/isCanSign", req -> {
            AccountEndpoints.loggedIn(req);
            String id = req.param("order_id_list[]");
            Map<String, Object> order = order(store, id);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> can = new ArrayList<>();
            List<Object> cannot = new ArrayList<>();
            Map<String, Object> row = order == null ? new LinkedHashMap<>() : signInfo(order);
            row.put("gid", id);
            if (order != null && !"1".equals(order.get("signed"))) {
                can.add(row);
            } else {
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("reason", order == null ? "运单不存在" : "运单已签收");
                reason.put("data", Arrays.asList(row));
                cannot.add(reason);
            }
            data.put("can_list", can);
            data.put("cannot_list", cannot);
            return answer(data, null);
        });

        s.on("/client.php/Order/getSignInfo", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, req.param("oid"));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            return answer(signInfo(order), null);
        });

        s.on("/client.php/Order/signReceive", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, req.param("order_id"));
            if (order == null) {
                throw new ApiError(1, "运单不存在");
            }
            if ("1".equals(order.get("signed"))) {
                throw new ApiError(1, "运单已签收");
            }
            order.put("signed", "1");
            order.put("sign_flag", "2");
            order.put("order_status", "已签收");
            order.put("stage", "finish");
            order.put("sign_receiver", req.param("receiver"));
            order.put("sign_id_num", req.param("idNumber"));
            order.put("sign_time", req.param("signTime"));
            order.put("receipt_received", req.param("receipt_receive"));
            order.put("compensate", req.param("sign_data[compensate]"));
            order.put("compensate_reason", req.param("sign_data[compensate_reason]"));
            order.put("employee_pay_arrival", req.param("sign_data[pay_arrival_collect]"));
            order.put("employee_co_delivery", req.param("sign_data[co_delivery_collect]"));
            order.put("sign_manager_id", user.get("id"));
            order.put("receipt_img_list", receiptImages(store, req));
            footmark(store, "签收", order.get("order_id"));
            return answer(new LinkedHashMap<>(), null);
        });

        s.on("/client.php/Order/setSignBack", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = order(store, req.param("oid"));
            if (order == null || !"1".equals(order.get("signed"))) {
                throw new ApiError(1, "运单未签收");
            }
            order.put("signed", "0");
            order.put("sign_flag", "1");
            order.put("order_status", "已开单");
            order.put("stage", "to_trans");
            footmark(store, "取消签收", order.get("order_id"));
            return answer(new LinkedHashMap<>(), null);
        });

        // A sign photo of a waybill (one of its receipt_img_list, by path and file name), as its bytes; the image
        // loader that asks sends no session.
        s.on("/client.php/Interface/get_img", req -> {
            Map<String, Object> order = order(store, req.param("order_id"));
            Object photos = order == null ? null : order.get("receipt_img_list");
            for (Object photo : photos instanceof List ? (List<?>) photos : List.of()) {
                Map<?, ?> info = (Map<?, ?>) photo;
                if (text(info.get("path")).equals(req.param("path")) && text(info.get("filename")).equals(req.param("filename"))) {
                    return store.find("images", "path", info.get("path")).get("bytes");
                }
            }
            throw new ApiError(1, "图片不存在");
        });

        // The main screen's overview: today's freight of the legacy waybills and the user's unread messages.
        s.on("/client.php/Overview/home", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            double fee = 0;
            for (Map<String, Object> order : store.where("manager_orders",
                    row -> Long.parseLong(String.valueOf(row.get("billing_date"))) >= dayStart)) {
                String price = String.valueOf(order.get("total_price"));
                fee += price.isEmpty() ? 0 : Double.parseDouble(price);
            }
            String uid = String.valueOf(user.get("id"));
            int unread = store.where("messages", row -> uid.equals(String.valueOf(row.get("user_id")))
                    && !"1".equals(String.valueOf(row.get("read_flag")))).size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("m_today_fee", sum(fee));
            data.put("m_unread_count", unread);
            return answer(data, null);
        });
    }

    /**
     * The items of a message chat, newest first: type 0 the deleted waybills (in_use 0), type 1 the changed ones
     * (modify_list), type 2 one daily report per day with waybills (count, freight, loads that left that day).
     */
    private static List<Map<String, Object>> chat(Store store, String type) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (type.equals("2")) {
            Map<String, Map<String, Object>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Map<String, Object> order : store.table("manager_orders")) {
                String day = java.time.Instant.ofEpochMilli(Long.parseLong(text(order.get("billing_date"))))
                        .atZone(ZoneId.systemDefault()).toLocalDate().toString();
                Map<String, Object> report = days.computeIfAbsent(day, d -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("send_time", d + " 00:00:00");
                    r.put("operator_time", String.valueOf(LocalDate.parse(d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
                    r.put("order_count", 0);
                    r.put("total_price", 0.0);
                    r.put("truck_count", store.where("manager_car_records", c -> d.equals(text(c.get("truck_time")))).size());
                    return r;
                });
                report.put("order_count", (int) report.get("order_count") + 1);
                report.put("total_price", Double.valueOf(sum((double) report.get("total_price") + number(order.get("total_price")))));
            }
            items.addAll(days.values());
            return items;
        }
        List<Map<String, Object>> orders = store.table("manager_orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            boolean deleted = "0".equals(text(order.get("in_use")));
            if (type.equals("0") ? deleted : !deleted && order.get("modify_list") != null) {
                Map<String, Object> item = new LinkedHashMap<>(order);
                item.put("send_time", text(order.getOrDefault("modify_time", day(order) + " 00:00:00")));
                items.add(item);
            }
        }
        return items;
    }

    /** The contacts of a role (see Contact/groupList), each with its id, display name and the fields its detail shows. */
    private static List<Map<String, Object>> contacts(Store store, Map<String, Object> user, String role) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        if (role.equals("10")) {
            Object company = user.get("company_id");
            for (Map<String, Object> account : company == null ? Arrays.asList(user)
                    : store.where("accounts", a -> text(company).equals(text(a.get("company_id"))))) {
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("id", account.get("id"));
                contact.put("display_name", account.get("name"));
                contact.put("user_name", account.get("name"));
                contact.put("telephone", account.get("telephone"));
                contacts.add(contact);
            }
        } else if (role.equals("20")) {
            for (Map<String, Object> point : store.table("manager_points")) {
                Map<String, Object> contact = new LinkedHashMap<>(point);
                contact.put("id", point.get("s_uid"));
                contact.put("display_name", point.get("s_cname"));
                contacts.add(contact);
            }
        } else if (role.equals("40") || role.equals("50")) {
            String side = role.equals("40") ? "consignor" : "consignee";
            Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
            for (Map<String, Object> order : store.table("manager_orders")) {
                String name = text(order.get(side + "_name"));
                String phone = text(order.get(side + "_telephone"));
                Map<String, Object> contact = byName.computeIfAbsent(name + "/" + phone, key -> new LinkedHashMap<>());
                contact.putIfAbsent("id", String.valueOf(byName.size()));
                contact.put("display_name", name);
                contact.put("contractname", name);
                contact.put("contractphone", phone);
                contact.put("telephone", phone);
                contact.put("address", text(order.get(side + "_address")));
                contact.put("last_order_time", day(order));
                contact.put("followed", store.first("manager_follows", f -> phone.equals(text(f.get("telephone")))
                        && text(user.get("id")).equals(text(f.get("user_id")))) == null ? "0" : "1");
            }
            contacts.addAll(byName.values());
        } else if (role.equals("30")) {
            for (Map<String, Object> partner : store.table("manager_partners")) {
                Map<String, Object> contact = new LinkedHashMap<>(partner);
                contact.put("id", partner.get("s_uid"));
                contact.put("display_name", partner.get("s_cname"));
                contact.put("followed", store.first("manager_follows", f -> text(partner.get("s_phone")).equals(text(f.get("telephone")))
                        && text(user.get("id")).equals(text(f.get("user_id")))) == null ? "0" : "1");
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /** A legacy waybill by its id or its number, or null. */
    private static Map<String, Object> order(Store store, String id) {
        Map<String, Object> order = store.find("manager_orders", "order_id", id);
        return order != null ? order : store.find("manager_orders", "order_num", id);
    }

    /** One stored net point's or partner company's (table) account (corp_id; -1, all of them), with it as the customer. */
    private static byte[] billOf(Store store, Request req, String table) {
        AccountEndpoints.loggedIn(req);
        String id = text(req.param("corp_id"));
        Map<String, Object> company = store.find(table, "s_uid", id);
        Map<String, Object> data = account(store, req, goingTo(store, table, id));
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customer_name", company == null ? "" : text(company.get("s_cname")));
        customer.put("telephone", company == null ? "" : text(company.get("s_phone")));
        data.put("customer", customer);
        return status(data);
    }

    /** The legacy waybills going to the stored net point or partner company (table) of this id (to_network; -1, to any). */
    private static Predicate<Map<String, Object>> goingTo(Store store, String table, String id) {
        return order -> "-1".equals(id) ? store.find(table, "s_uid", order.get("to_network")) != null : id.equals(text(order.get("to_network")));
    }

    /** The stored net points or partner companies (table) that legacy waybills of the period go to: the bill list's rows. */
    private static byte[] billedTo(Store store, Request req, String table) {
        AccountEndpoints.loggedIn(req);
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> point : store.table(table)) {
            Object id = point.get("s_uid");
            // the account hands its filter the waybills of the period in use; those going to the point are kept, freight or not
            List<Object> billed = new ArrayList<>();
            account(store, req, goingTo(store, table, text(id)).and(billed::add));
            if (!billed.isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("net_point_id", id);
                row.put("net_point_name", point.get("s_cname"));
                row.put("net_point_city_new", point.get("s_city"));
                points.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", 0);
        data.put("netpoint_list", "0".equals(text(req.param("last_id"))) ? points : new ArrayList<>());
        return status(data);
    }

    /** Records a step (its describe, now) in the footmarks of the waybills of these ids, which their detail lists. */
    private static void footmark(Store store, String describe, Object... ids) {
        for (Object id : ids) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("order_id", text(id));
            step.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            step.put("describe", describe);
            store.add("manager_footmarks", step);
        }
    }

    /** The sign photos of a sign (its uploadImg-1 … parts), kept in "images"; each as the sign record lists it. */
    private static List<Object> receiptImages(Store store, Request req) {
        List<Object> photos = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : req.files().entrySet()) {
            Map<String, Object> image = store.image("receipt", file.getValue());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("filename", image.get("name"));
            info.put("origin_name", file.getKey());
            info.put("path", image.get("path"));
            photos.add(info);
        }
        return photos;
    }

    /** Whether a signed waybill's amount (employee_pay_arrival, employee_co_delivery) was collected at the sign ("10"). */
    private static boolean collected(Map<String, Object> order, String field) {
        return "1".equals(order.get("signed")) && "10".equals(order.get(field));
    }

    /** A waybill in the shape of the sign screens' record. */
    private static Map<String, Object> signInfo(Map<String, Object> order) {
        Map<String, Object> info = new LinkedHashMap<>(order);
        info.put("co_delivery", order.get("collection_on_delivery"));
        info.put("receipt_num", order.getOrDefault("receipt_num", "0"));
        for (String field : new String[]{"compensate", "employee_pay_arrival", "employee_co_delivery", "receipt_received"}) {
            info.put(field, text(order.get(field)).isEmpty() ? "0" : order.get(field));
        }
        return info;
    }

    /**
     * The parties of one side (consignor / consignee) of the stored waybills whose name or phone holds the text, once each
     * (by name and phone), newest first, with the address last written for them; with a sender (consignor name and
     * phone), those of the sender's own waybills come first.
     */
    private static List<Object> parties(Store store, String side, String text, String[] sender) {
        Map<String, Object> found = new LinkedHashMap<>();
        List<Map<String, Object>> orders = store.table("manager_orders");
        for (int pass = sender == null || sender[0].isEmpty() ? 1 : 0; pass < 2; pass++) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = orders.get(i);
                String name = text(order.get(side + "_name"));
                String phone = text(order.get(side + "_telephone"));
                boolean ofSender = pass == 1 || sender[0].equals(text(order.get("consignor_name")))
                        && (sender[1].isEmpty() || sender[1].equals(text(order.get("consignor_telephone"))));
                if (ofSender && !name.isEmpty() && (name.contains(text) || phone.contains(text)) && !found.containsKey(name + "/" + phone)) {
                    Map<String, Object> party = new LinkedHashMap<>();
                    party.put("name", name);
                    party.put("phone", phone);
                    party.put("addr", text(order.get(side + "_address")));
                    found.put(name + "/" + phone, party);
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The number a new waybill is offered: the count of waybills plus one, or the first after it that no waybill holds. */
    private static String nextOrderNum(Store store) {
        int next = store.table("manager_orders").size() + 1;
        while (store.find("manager_orders", "order_num", String.format("%08d", next)) != null) {
            next++;
        }
        return String.format("%08d", next);
    }

    /** The day a legacy waybill was billed (yyyy-MM-dd). */
    private static String day(Map<String, Object> order) {
        return java.time.Instant.ofEpochMilli(Long.parseLong(text(order.get("billing_date"))))
                .atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** A waybill's billing day as the stock list and the sign search show it. */
    private static String listDay(Map<String, Object> order) {
        return new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(Long.parseLong(text(order.get("billing_date")))));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static double number(Object value) {
        return text(value).isEmpty() ? 0 : Double.parseDouble(text(value));
    }

    /** A sum of amounts, weights or volumes as they are written: rounded to two decimals at most. */
    private static String sum(double value) {
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    /** The consignor contact of the given id (see contacts, role 40), or null. */
    private static Map<String, Object> consignor(Store store, Map<String, Object> user, String id) {
        for (Map<String, Object> contact : contacts(store, user, "40")) {
            if (text(contact.get("id")).equals(id)) {
                return contact;
            }
        }
        return null;
    }

    /** The waybills a consignor contact sent: those of its name and phone. */
    private static Predicate<Map<String, Object>> sentBy(Map<String, Object> consignor) {
        return order -> text(consignor.get("display_name")).equals(text(order.get("consignor_name")))
                && text(consignor.get("telephone")).equals(text(order.get("consignor_telephone")));
    }

    /**
     * The account of a period (start_date … end_date, by day) over the legacy waybills the filter keeps: income by how
     * the freight is paid and the collections on delivery, with what is unpaid (what no sign has collected, and the parts
     * nothing here collects), and what is paid back (nothing is kept for returns here). Each item: waybill count, amount,
     * unpaid.
     */
    private static Map<String, Object> account(Store store, Request req, Predicate<Map<String, Object>> filter) {
        LocalDate from = LocalDate.parse(text(req.param("start_date")).substring(0, 10));
        LocalDate to = LocalDate.parse(text(req.param("end_date")).substring(0, 10));
        Map<String, double[]> income = new LinkedHashMap<>();
        for (String item : new String[]{"yunfei", "xianfu", "daofu", "yuejie", "daka", "qianfu", "huifu",
                "pay_co_delivery", "daishou", "total"}) {
            income.put(item, new double[3]);
        }
        for (Map<String, Object> order : store.table("manager_orders")) {
            LocalDate day = LocalDate.parse(day(order));
            if (day.isBefore(from) || day.isAfter(to) || "0".equals(text(order.get("in_use"))) || !filter.test(order)) {
                continue;
            }
            boolean arrivalPaid = collected(order, "employee_pay_arrival"), collectionPaid = collected(order, "employee_co_delivery");
            double arrivalUnpaid = arrivalPaid ? 0 : number(order.get("pay_arrival"));
            add(income.get("xianfu"), number(order.get("pay_billing")), 0);
            add(income.get("daofu"), number(order.get("pay_arrival")), arrivalUnpaid);
            add(income.get("daishou"), number(order.get("collection_on_delivery")), collectionPaid ? 0 : number(order.get("collection_on_delivery")));
            // the freight's other parts (月结, 到付月结 as 货到打卡, 欠付, 回付, 代收扣款 as 货款扣): unsettled, as the detail shows them
            double partsUnpaid = 0;
            for (String[] part : new String[][]{{"yuejie", "pay_month"}, {"daka", "arrival_pay_by_credit"}, {"qianfu", "to_pay"},
                    {"huifu", "pay_back"}, {"pay_co_delivery", "pay_co_delivery"}}) {
                add(income.get(part[0]), number(order.get(part[1])), number(order.get(part[1])));
                partsUnpaid += number(order.get(part[1]));
            }
            // the freight not yet collected: 到付 until a sign collects it, and the other parts
            add(income.get("yunfei"), number(order.get("total_price")), arrivalUnpaid + partsUnpaid);
            add(income.get("total"), number(order.get("total_price")) + number(order.get("collection_on_delivery")),
                    arrivalUnpaid + (collectionPaid ? 0 : number(order.get("collection_on_delivery"))) + partsUnpaid);
        }
        Map<String, Object> pay = new LinkedHashMap<>();
        for (String item : new String[]{"xianfan", "qianfan", "daishou", "total"}) {
            pay.put(item, item(new double[3]));
        }
        Map<String, Object> incomeItems = new LinkedHashMap<>();
        income.forEach((item, sums) -> incomeItems.put(item, item(sums)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("income", incomeItems);
        data.put("pay", pay);
        return data;
    }

    /** Counts one waybill into an account item's sums (count, amount, unpaid) when it has an amount. */
    private static void add(double[] sums, double amount, double unpaid) {
        if (amount != 0) {
            sums[0]++;
            sums[1] += amount;
            sums[2] += unpaid;
        }
    }

    private static Map<String, Object> item(double[] sums) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_count", (int) sums[0]);
        item.put("payable", sum(sums[1]));
        item.put("unpaid", sum(sums[2]));
        return item;
    }

    private static void addText(Set<String> set, Object value) {
        if (value != null && !String.valueOf(value).isEmpty()) {
            set.add(String.valueOf(value));
        }
    }

    /** The load with this id while it is still being loaded (flag 100), or null. */
    private static Map<String, Object> loading(Store store, String id) {
        Map<String, Object> record = store.find("manager_car_records", "car_record_id", id);
        return record == null || !"100".equals(text(record.get("flag"))) ? null : record;
    }

    /** The ids of a list the loading screens join with commas ("12,15,"), blanks left out. */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : text(joined).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * The JSON of an answer with every non-ASCII character escaped (\\uXXXX): the server hands these bytes out
     * without a charset, and the app's request reads such a body as ISO-8859-1.
     */
    private static byte[] ascii(Object answer) {
        StringBuilder json = new StringBuilder();
        for (char c : Json.write(answer).toCharArray()) {
            json.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return json.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The answer of the vehicle actions: status 0 with its data. */
    private static byte[] status(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("data", data);
        return ascii(answer);
    }

    /** The answer of the loading actions: isok 1 with its data, or isok 0 with the reason (desc). */
    private static byte[] isok(int ok, String desc, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isok", ok);
        answer.put("desc", desc);
        if (data != null) {
            answer.put("data", data);
        }
        return ascii(answer);
    }

    /**
     * The fees to via points typed on the freight form (pay_arrival_driver[i][to_uid] and [price], for the slots with a
     * price), each with its point's city and name as the form shows them again.
     */
    private static List<Object> arrivals(Store store, Request req) {
        List<Object> arrivals = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String price = req.param("pay_arrival_driver[" + i + "][price]");
            if (price != null) {
                String uid = text(req.param("pay_arrival_driver[" + i + "][to_uid]"));
                Map<String, Object> point = store.find("manager_points", "s_uid", uid);
                Map<String, Object> arrival = new LinkedHashMap<>();
                arrival.put("to_uid", uid);
                arrival.put("price", price);
                arrival.put("s_city", point == null ? "" : point.get("s_city"));
                arrival.put("s_name", point == null ? "" : point.get("s_cname"));
                arrivals.add(arrival);
            }
        }
        return arrivals;
    }

    /** Whether a vehicle's driver can be invited: the vehicle has a driver phone and no position. */
    private static boolean invitable(Map<String, Object> car) {
        return !text(car.get("driver_telephone")).isEmpty() && text(car.get("latitude")).isEmpty();
    }

    /** A refusal of a vehicle action: a non-zero status and the error's code (the text the screen shows). */
    private static byte[] refused(String code) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("error", error);
        return ascii(answer);
    }

    /** The legacy answer: errno 0 with its data (and meta when given). */
    private static byte[] answer(Object data, Object meta) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "");
        answer.put("data", data);
        if (meta != null) {
            answer.put("meta", meta);
        }
        return ascii(answer);
    }
}
