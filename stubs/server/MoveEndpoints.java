/*
 * register binds the three paths: queryMove lists waybills whose number contains the given text,
 * removeMove answers a waybill's detail, and addMove stores the request as a row of "moves". The
 * detail takes the last of the waybill's moves in the order store.where gives them, so each
 * addMove for the same waybill changes what the next removeMove shows. camel turns the tables'
 * snake_case keys into the camelCase keys of the answer.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): change records (异动) of a waybill, as AddTransactionActivity asks
 * for them through MoveBillingModel. Waybills come from the "waybills" table; a submitted change is kept in the
 * "moves" table and is the change a later detail shows.
 */
public final class MoveEndpoints {

    private static final String[] MOVE_FEES = {"move_pay_billing", "move_pay_monthly", "move_pay_receipt",
            "move_pay_credit", "move_pay_owed", "move_pay_co_delivery", "move_cashreturn", "move_discount",
            "move_rebate", "move_co_delivery_fee", "move_pay_arrival", "move_co_delivery", "move_co_pay_adv"};

    private static final String[] ORDER_FIELDS = {"billing_date", "cor_name", "cee_name", "pay_billing",
            "pay_monthly", "pay_receipt", "pay_credit", "pay_owed", "pay_co_delivery", "pay_arrival", "cashreturn",
            "discount", "rebate", "co_delivery", "co_delivery_fee", "co_pay_adv"};

    private MoveEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Finance/Move/queryMove", req -> waybillsFound(store, req.json("req")));
        s.on("/api/Finance/Move/removeMove", req -> detail(store, req.json("req")));
        s.on("/api/Finance/Move/addMove", req -> add(store, req.json("req")));
    }

    /** The waybills whose number contains the text (all when it is empty), by id and number. */
    private static Object waybillsFound(Store store, Map<String, Object> q) {
        String text = text(q.get("order_num"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.where("waybills", r -> text(r.get("order_num")).contains(text))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("od_link_id", row.get("od_link_id"));
            item.put("order_num", row.get("order_num"));
            found.add(item);
        }
        return found;
    }

    /** A waybill's fees and its last change (zeros before the first), and the points that may audit it. */
    private static Object detail(Store store, Map<String, Object> q) {
        Map<String, Object> waybill = waybill(store, first(q.get("od_link_id")));
        Map<String, Object> order = new LinkedHashMap<>();
        for (String field : ORDER_FIELDS) {
            order.put(camel(field), waybill.get(field));
        }
        for (String goods : new String[]{"g_name", "g_n", "g_weight", "g_volume"}) { // the goods' columns, one entry a line
            order.put(camel(goods), waybill.get(goods) instanceof List ? waybill.get(goods) : new ArrayList<>());
        }
        List<Map<String, Object>> moves = store.where("moves", m -> text(m.get("od_link_id")).equals(text(waybill.get("od_link_id"))));
        Map<String, Object> lastMove = moves.isEmpty() ? null : moves.get(moves.size() - 1);
        Map<String, Object> move = new LinkedHashMap<>();
        for (String fee : MOVE_FEES) {
            move.put(camel(fee), lastMove == null ? "0" : lastMove.get(fee));
        }
        String pointId = text(waybill.get("company_id")).isEmpty() ? "1" : text(waybill.get("company_id"));
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("comName", text(waybill.get("start")).isEmpty() ? "本网点" : waybill.get("start"));
        point.put("creaseSettleComid", pointId);
        Map<String, Object> points = new LinkedHashMap<>();
        points.put(pointId, point);
        Map<String, Object> enums = new LinkedHashMap<>();
        enums.put("crease_settle_comid", points);
        Map<String, Object> register = new LinkedHashMap<>();
        register.put("crease_settle_comid", lastMove == null ? pointId : lastMove.get("crease_settle_comid"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("move_info", move);
        res.put("order_info", order);
        res.put("regeister_info", register);
        res.put("enum", enums);
        return res;
    }

    /** Keeps the submitted change for its waybill. */
    private static Object add(Store store, Map<String, Object> q) {
        Map<String, Object> waybill = waybill(store, text(q.get("od_link_id")));
        Map<String, Object> move = new LinkedHashMap<>(q);
        move.put("od_link_id", waybill.get("od_link_id"));
        store.add("moves", move);
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> waybill(Store store, String odLinkId) {
        Map<String, Object> row = store.find("waybills", "od_link_id", odLinkId);
        if (row == null) {
            throw new ApiError(1, "运单不存在");
        }
        return row;
    }

    private static String first(Object ids) {
        return ids instanceof List && !((List<?>) ids).isEmpty() ? text(((List<?>) ids).get(0)) : text(ids);
    }

    private static String camel(String snake) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : snake.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
