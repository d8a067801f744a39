package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the endpoints of the legacy manager screens (issue 19),
 * which call "client.php" with an action path (/client.php/Login/login …) and read the older answer shape
 * {"errno":0,"errmsg":"","data":…,"meta":…} rather than the "res" envelope; the answer is therefore
 * written here and handed out as it is. Accounts are the store's "accounts" rows (telephone and the MD5
 * password the app sends), as the account endpoints keep them. Waybills made on the legacy form are kept in
 * "manager_orders" (the form's fields, plus order_id, order_num and billing_date in epoch milliseconds).
 */
public class ManagerEndpoints {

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

        // The create-waybill form: consignor and consignee are required; the saved waybill is answered.
        s.on("/client.php/Order/coHandle", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> order = new LinkedHashMap<>();
            String[][] fields = {{"consignor_name", "ConsignorName"}, {"consignor_telephone", "ConsignorPhone"},
                    {"consignee_name", "ConsigneeName"}, {"consignee_telephone", "ConsigneePhone"},
                    {"consignor_address", "ConsignorAddress"}, {"consignee_address", "ConsigneeAddress"},
                    {"goods_name", "GoodsName"}, {"numbers", "Numbers"}, {"packet_mode", "PacketMode"},
                    {"weight", "Weight"}, {"volume", "Volume"}, {"remark", "Remark"}, {"total_price", "totalPrice"},
                    {"pay_arrival", "pay_arrival"}, {"co_delivery_fee", "co_delivery_fee"}};
            for (String[] field : fields) {
                String value = req.param(field[1]);
                order.put(field[0], value == null ? "" : value);
            }
            if (String.valueOf(order.get("consignor_name")).isEmpty() || String.valueOf(order.get("consignee_name")).isEmpty()) {
                throw new ApiError(1, "请填写发货人和收货人");
            }
            long id = store.nextId();
            order.put("order_id", String.valueOf(id));
            order.put("order_num", String.format("%08d", id));
            order.put("billing_date", String.valueOf(System.currentTimeMillis()));
            return answer(store.add("manager_orders", order), null);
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
            data.put("m_today_fee", String.valueOf(fee));
            data.put("m_unread_count", unread);
            return answer(data, null);
        });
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
        return Json.write(answer).getBytes(StandardCharsets.UTF_8);
    }
}
