/*
 * Routes each message path to a handler through register, and most handlers first resolve the
 * account with AccountEndpoints.loggedIn. The shared helper mine picks the account's rows of a
 * table by user_id and reverses the order store.where gives them in, so the chat list, the chat
 * detail, the searches and the reports all read rows in that reversed order. The chat detail also
 * sets read_flag to "1" on each row it returns, which lowers the unread counts of the next chat
 * list. Both settings helpers add an empty row for the account on first use, so a later get or
 * save works on that same row.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the message endpoints. A message is a row of the
 * store's "messages" table (user_id, chat_type, type, title, alert, message, message_time, read_flag, url);
 * announcements are rows of "notices". Per-account settings are kept in "msg_config" (the warning settings
 * the app saves) and "msg_item_config" (per-category switches, sound and TTS); the monitored points, the
 * timeout lists and the departure reports are the rows of "monitor_points", "rcp_timeouts", "cody_timeouts"
 * and "car_start_reports" that belong to the account; a daily report is counted from that day's waybills and batches.
 */
@SuppressWarnings("unchecked")
public final class MessageEndpoints {

    /** The chat list's title of each chat type (the titles the message list shows for them). */
    private static final String[][] CHAT_TITLES = {
            {"0", "营运消息"}, {"1", "预警消息"}, {"2", "运单提醒"}, {"3", "支付消息"}, {"4", "审批消息"},
            {"5", "企业公告"}, {"8", "订单提醒"}, {"9", "司机提醒"}, {"10", "司机到期提醒"}, {"11", "到期提醒"},
            {"12", "工资消息"}, {"13", "网货账户消息"}, {"14", "货源提醒"},
    };

    /** The key a message's body also travels under, by message type (the field of the row bean that reads it). */
    private static final String[][] BODY_KEYS = {
            {"1", "waybillMsgModify"}, {"2", "operationMsg"}, {"3", "warningMsgStock"}, {"4", "warningMsgOnTheWay"},
            {"5", "warningMsgLoad"}, {"6", "warningMsgGrossProfit"}, {"7", "waybillMsgDelete"},
            {"12", "warningMsgBackOrder"}, {"13", "warningMsgGoodsMoney"}, {"14", "warningMsgReport"},
            {"15", "warningMsgBalance"}, {"18", "accountMsg"}, {"19", "accountMsg"}, {"41", "reimburseMsg"},
            {"50", "changeOrderApply"}, {"51", "changeOrderApply"}, {"52", "changeOrderApply"}, {"80", "reimburseMsg"},
            {"81", "reimburseMsg"}, {"900", "waybillMove"}, {"901", "waybillMove"},
    };

    private MessageEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Basic/Message/getChatList", req -> chatList(store, AccountEndpoints.loggedIn(req)));
        s.on("/api/Basic/Message/getChatDetail", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> in = req.json("req");
            List<?> types = in.get("type_list") instanceof List ? (List<?>) in.get("type_list") : List.of();
            long before = toInt(in.get("mid"), 0);
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> m : mine(store, "messages", user)) {
                if (res.size() < 20 && (types.isEmpty() || types.contains(String.valueOf(m.get("type"))))
                        && (before <= 0 || toInt(m.get("id"), 0) < before)) {
                    m.put("read_flag", "1");
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("messageId", m.get("id"));
                    item.put("messageType", m.get("type"));
                    item.put("messageTime", m.get("message_time"));
                    item.put("messageAlert", m.get("alert"));
                    item.put("message", m.getOrDefault("message", new LinkedHashMap<>()));
                    for (String[] key : BODY_KEYS) {
                        if (key[0].equals(String.valueOf(m.get("type")))) {
                            item.put(key[1], item.get("message"));
                        }
                    }
                    item.put("url", m.get("url"));
                    res.add(item);
                }
            }
            return res;
        });
        s.on("/api/Table/Search/messageList", req -> searchList(mine(store, "messages", AccountEndpoints.loggedIn(req))));
        s.on("/api/Table/Search/noticeList", req -> {
            AccountEndpoints.loggedIn(req);
            return searchList(store.table("notices"));
        });
        s.on("/api/Basic/Message/noticeDetail", req -> {
            AccountEndpoints.loggedIn(req);
            Map<String, Object> notice = store.find("notices", "id", req.json("req").get("id"));
            if (notice == null) {
                throw new ApiError(1, "公告不存在");
            }
            return notice;
        });
        s.on("/api/Basic/Message/getConfig", req -> settings(store, "msg_config", AccountEndpoints.loggedIn(req)));
        s.on("/api/Basic/Message/saveConfig", req -> {
            settings(store, "msg_config", AccountEndpoints.loggedIn(req)).putAll(req.json("req"));
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Message/getMsgConfig", req -> {
            Map<String, Object> saved = categorySettings(store, AccountEndpoints.loggedIn(req), req.json("req"));
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("key", "push");
            push.put("name", "接收通知");
            push.put("value", saved.getOrDefault("push", "1"));
            Map<String, Object> sound = new LinkedHashMap<>();
            sound.put("key", "sound");
            sound.put("name", "提示音");
            sound.put("select", saved.getOrDefault("sound", Map.of("type", 0, "audio", "")));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", "提醒方式");
            group.put("mItems", List.of(push, sound));
            return List.of(group);
        });
        s.on("/api/Basic/Message/saveMsgConfig", req -> {
            Map<String, Object> in = req.json("req");
            Object settings = in.get("settings");
            if (settings instanceof Map) {
                categorySettings(store, AccountEndpoints.loggedIn(req), in).putAll((Map<String, Object>) settings);
            }
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Message/listPoints", req -> {
            Map<String, Object> user = AccountEndpoints.loggedIn(req);
            Map<String, Object> res = new LinkedHashMap<>();
            List<Map<String, Object>> points = mine(store, "monitor_points", user);
            res.put("start", points.isEmpty() ? null : points.get(0));
            res.put("to", points.size() > 1 ? points.subList(1, points.size()) : List.of());
            return res;
        });
        s.on("/api/Table/Search/getRcpOrderTimeoutList", req -> page(mine(store, "rcp_timeouts", AccountEndpoints.loggedIn(req)), req.json("req")));
        s.on("/api/Table/Search/getCoDyOrderTimeoutList", req -> page(mine(store, "cody_timeouts", AccountEndpoints.loggedIn(req)), req.json("req")));
        s.on("/api/Table/Search/getDailyOperationReport", req -> dailyReport(store, AccountEndpoints.loggedIn(req), req.json("req")));
        s.on("/api/Table/Search/carStartDetail", req -> report(store, "car_start_reports", AccountEndpoints.loggedIn(req), req.json("req")));
        s.on("/api/Basic/Message/getScheduleMsg", req -> {
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> m : mine(store, "messages", AccountEndpoints.loggedIn(req))) {
                if (m.get("schedule_time") != null) {
                    res.add(m);
                }
            }
            return res;
        });
    }

    private static List<Map<String, Object>> mine(Store store, String table, Map<String, Object> user) {
        String uid = String.valueOf(user.get("id"));
        List<Map<String, Object>> rows = store.where(table, row -> uid.equals(String.valueOf(row.get("user_id"))));
        Collections.reverse(rows);
        return rows;
    }

    private static Map<String, Object> chatList(Store store, Map<String, Object> user) {
        List<Object> chats = new ArrayList<>();
        int total = 0;
        for (String[] chat : CHAT_TITLES) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : mine(store, "messages", user)) {
                if (chat[0].equals(String.valueOf(m.get("chat_type")))) {
                    rows.add(m);
                }
            }
            if (rows.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (Map<String, Object> m : rows) {
                if (!"1".equals(String.valueOf(m.get("read_flag")))) {
                    unread++;
                }
            }
            total += unread;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("chatType", chat[0]);
            item.put("chatTitle", chat[1]);
            item.put("alert", rows.get(0).get("alert"));
            item.put("messageTime", rows.get(0).get("message_time"));
            item.put("unreadCount", String.valueOf(unread));
            chats.add(item);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("unread_count_total", String.valueOf(total));
        res.put("chat_list", chats);
        return res;
    }

    /** The ticker's list: id, read flag, alert and type of each row. */
    private static Map<String, Object> searchList(List<Map<String, Object>> rows) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.get("id"));
            item.put("read_flag", m.getOrDefault("read_flag", "0"));
            item.put("alert", m.get("alert"));
            item.put("type", m.get("type"));
            data.add(item);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        return res;
    }

    private static Map<String, Object> settings(Store store, String table, Map<String, Object> user) {
        Map<String, Object> row = store.find(table, "user_id", user.get("id"));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row = store.add(table, row);
        }
        return row;
    }

    /** The saved settings of one message category ("type": notice, warning, driver, ...) of the account. */
    private static Map<String, Object> categorySettings(Store store, Map<String, Object> user, Map<String, Object> in) {
        String type = String.valueOf(in.get("type"));
        Map<String, Object> row = store.first("msg_item_config",
                r -> String.valueOf(user.get("id")).equals(String.valueOf(r.get("user_id"))) && type.equals(r.get("type")));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("type", type);
            row = store.add("msg_item_config", row);
        }
        return row;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> in) {
        int index = toInt(in.get("page_index"), 1);
        int size = toInt(in.get("page_size"), 20);
        int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        res.put("total", rows.size());
        return res;
    }

    private static Map<String, Object> report(Store store, String table, Map<String, Object> user, Map<String, Object> in) {
        String day = String.valueOf(in.get("message_time"));
        for (Map<String, Object> row : mine(store, table, user)) {
            if (day.equals(String.valueOf(row.get("message_time")))) {
                return row;
            }
        }
        throw new ApiError(1, "暂无" + day + "的数据");
    }

    /** The day's report counted from what was done (ReportEndpoints), with the warnings the account was sent that day. */
    private static Map<String, Object> dailyReport(Store store, Map<String, Object> user, Map<String, Object> in) {
        String day = String.valueOf(in.get("message_time"));
        Map<String, Object> report = ReportEndpoints.dailyReport(store, day, user, in.get("pid") == null ? "" : String.valueOf(in.get("pid")));
        String[][] warnings = {{"3", "totalWarnCnt"}, {"4", "transOverrunWarnCnt"}, {"5", "loadRateWarnCnt"},
                {"6", "profitRateWarnCnt"}, {"1", "orderWarnCnt"}};
        Map<String, Object> warn = new LinkedHashMap<>();
        for (String[] w : warnings) {
            int count = 0;
            for (Map<String, Object> m : mine(store, "messages", user)) {
                if (w[0].equals(String.valueOf(m.get("type"))) && String.valueOf(m.get("message_time")).startsWith(day)) {
                    count++;
                }
            }
            warn.put(w[1], String.valueOf(count));
        }
        report.put("warn", warn);
        return report;
    }

    private static int toInt(Object value, int otherwise) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
