/*
 * Builds report and CRM responses by recounting the stored waybills and batches on every request;
 * nothing is kept between calls. register maps each path to a builder, and six of the nine wrap
 * their result as {data: …} through data. The shared helpers set the rules every figure follows.
 * waybills drops deserted rows and keeps those whose billing_date parses and falls within the
 * bounds. date turns a bare day or month into its first or last second. number counts anything
 * unparsable as 0, and trim prints whole values without a decimal point. periods splits a range
 * into day, week or month slices, at most 400 of them, which the trend builders then list newest
 * first. dailyReport walks the account tree through company and counts only the waybills and
 * batches whose company ids that walk collects.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (stubs/server): the report and CRM endpoints. Every figure is counted
 * from the waybills in the store's "waybills" table (as the create screens sent them): a consignor (cor_name) is a
 * customer, a waybill's freight is its total_price (or actual_price), its day is its billing_date. Customers are
 * typed from the "customers" table when a contact of that name was stored there, else by whether they shipped
 * before the period ("老客户") or not ("新客户").
 */
public final class ReportEndpoints {

    private ReportEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Table/Search/report", req -> cardReport(store, req.json("req")));
        s.on("/api/Table/Search/corBiAnalyse", req -> data(crmAnalysis(store, req.json("req"))));
        s.on("/api/Table/Search/corBiList", req -> data(customerPage(store, req.json("req"))));
        s.on("/api/Table/Search/corBiInfo", req -> data(customerInfo(store, req.json("req"))));
        s.on("/api/Table/Search/perCorBiAnalyse", req -> data(customerAnalysis(store, req.json("req"))));
        s.on("/api/Table/Search/getCorOrgList", req -> data(customerFilters(store)));
        s.on("/api/Table/Search/payRecApp", req -> receiptsAndPayments(store, req.json("req")));
        s.on("/api/Table/Search/payRecListApp", req -> data(payList(store, req.json("req"))));
        s.on("/api/Basic/Org/orgTreeList", req -> orgTree(store, req.json("req")));
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        return res;
    }

    /**
     * The vehicle report card (tabs app_tr_card, app_tr_card_detail): today's and this month's waybills of the
     * company (orderNum/oN/oWeight/oVolume/oActualPrice/oTotalPrice, the month's with an m prefix) and departed
     * batches ("batches" rows with a depart_time: bCount/bN/bWeight/bVolume/bTrTransFTotal), weights in tons (the
     * card shows them so; the store keeps kilograms). One company, no branches. Answers {tab, data: card}.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cardReport(Store store, Map<String, Object> in) {
        String tab = text(in.get("tab"));
        if (tab.equals("turnover_bi_r") || tab.equals("profit_bi_r") || tab.equals("tr_bi_r")) {
            return biReport(store, in);
        }
        if (tab.equals("cargo_volume") || tab.equals("receivable_r")) {
            return data(cargoVolume(store, in));
        }
        if (!tab.equals("app_tr_card") && !tab.equals("app_tr_card_detail")) {
            throw new ApiError(1, "暂不支持该报表：" + tab);
        }
        Date now = new Date();
        Date dayStart = date(format(now).substring(0, 10), true);
        Calendar c = Calendar.getInstance();
        c.setTime(dayStart);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date monthStart = c.getTime();
        Map<String, Object> card = new LinkedHashMap<>();
        String id = text(in.get("company_id"));
        card.put("id", id);
        List<Map<String, Object>> orgs = orgs(store);
        card.put("name", orgs.isEmpty() ? "" : text(orgs.get(0).get("name")));
        card.put("hasChild", "0");
        card.put("childrenList", new ArrayList<>());
        for (String prefix : new String[]{"", "m"}) {
            List<Map<String, Object>> bills = waybills(store, prefix.isEmpty() ? dayStart : monthStart, null);
            double n = 0, weight = 0, volume = 0, actual = 0, total = 0;
            for (Map<String, Object> w : bills) {
                if (w.get("goods") instanceof List) {
                    for (Object g : (List<Object>) w.get("goods")) {
                        if (g instanceof Map) {
                            n += number(((Map<String, Object>) g).get("num"));
                            weight += number(((Map<String, Object>) g).get("weight"));
                            volume += number(((Map<String, Object>) g).get("volume"));
                        }
                    }
                }
                actual += number(w.get("actual_price"));
                total += freight(w);
            }
            card.put(prefix.isEmpty() ? "orderNum" : "mOrderNum", String.valueOf(bills.size()));
            card.put(prefix + (prefix.isEmpty() ? "oN" : "ON"), trim(n));
            card.put(prefix + (prefix.isEmpty() ? "oWeight" : "OWeight"), trim(weight / 1000)); // kg stored, tons shown
            card.put(prefix + (prefix.isEmpty() ? "oVolume" : "OVolume"), trim(volume));
            card.put(prefix + (prefix.isEmpty() ? "oActualPrice" : "OActualPrice"), trim(actual));
            card.put(prefix + (prefix.isEmpty() ? "oTotalPrice" : "OTotalPrice"), trim(total));
            Date from = prefix.isEmpty() ? dayStart : monthStart;
            List<Map<String, Object>> departed = store.where("batches", b -> {
                Date d = date(text(b.get("depart_time")), true);
                return d != null && !d.before(from);
            });
            double bn = 0, bw = 0, bv = 0, fee = 0;
            for (Map<String, Object> b : departed) {
                bn += number(b.get("n"));
                bw += number(b.get("weight"));
                bv += number(b.get("volume"));
                fee += number(b.get("trans_f"));
            }
            card.put(prefix + (prefix.isEmpty() ? "bCount" : "BCount"), String.valueOf(departed.size()));
            card.put(prefix + (prefix.isEmpty() ? "bN" : "BN"), trim(bn));
            card.put(prefix + (prefix.isEmpty() ? "bWeight" : "BWeight"), trim(bw / 1000));
            card.put(prefix + (prefix.isEmpty() ? "bVolume" : "BVolume"), trim(bv));
            card.put(prefix + (prefix.isEmpty() ? "bTrTransFTotal" : "BTrTransFTotal"), trim(fee));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("tab", tab);
        res.put("data", card);
        return res;
    }

    /**
     * The turnover, profit and vehicle reports (tabs turnover_bi_r, profit_bi_r, tr_bi_r). "total": one row of
     * figures per period (date_divide day/week/month) from start_date to end_date, newest first, with the
     * companies (org_list); "detail": the companies with their figure over the range. Income is the freight of
     * the waybills billed (by pay mode: pay_billing, pay_arrival, …), costs are the trans_f of the batches
     * departed; daily income and expenses are not kept by this stand-in (0).
     */
    private static Map<String, Object> biReport(Store store, Map<String, Object> in) {
        String tab = text(in.get("tab"));
        String content = text(in.get("data_content"));
        Date start = date(text(in.get("start_date")), true);
        Date end = date(text(in.get("end_date")), false);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        if ("detail".equals(content)) {
            for (Map<String, Object> org : orgs(store)) {
                Map<String, Object> f = figures(store, start, end);
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("id", org.get("id"));
                node.put("name", org.get("display"));
                node.put("level", 0);
                node.put("root", true);
                node.put("leaf", true);
                node.put("main_bus_income", f.get("main_bus_income"));
                node.put("profit", f.get("profit"));
                node.put("tr_num", f.get("tr_num"));
                list.add(node);
            }
        } else {
            String divide = text(in.get("date_divide"));
            for (Date[] p : periods(start, end, divide)) {
                Map<String, Object> f = figures(store, p[0], p[1]);
                f.put("billing_time", new SimpleDateFormat("month".equals(divide) ? "yyyy-MM" : "yyyy-MM-dd").format(p[0]));
                list.add(0, f);
            }
            List<Object> orgList = new ArrayList<>();
            for (Map<String, Object> org : orgs(store)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", org.get("id"));
                row.put("name", org.get("display"));
                orgList.add(row);
            }
            data.put("org_list", orgList);
            if (tab.equals("profit_bi_r")) {
                List<Object> formula = new ArrayList<>();
                for (String[] item : new String[][]{{"main_bus_income", "add"}, {"main_bus_expend", "minus"},
                        {"daily_income", "add"}, {"daily_expend", "minus"}}) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("itemList", Collections.singletonList(item[0]));
                    row.put("operator", item[1]);
                    formula.add(row);
                }
                data.put("formula", Collections.singletonMap("formulaDt", formula));
            }
        }
        data.put("list", list);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("tab", tab);
        res.put("data_content", content);
        res.put("data", data);
        return res;
    }

    /**
     * The cargo volume and receivables tables (tabs cargo_volume, receivable_r): one row per company with the waybills billed in the filter's
     * billing_date range; under it one row per day or month (date_dimension day/month) and, with
     * route_dimension "1", one row per route (start→arr).
     */
    @SuppressWarnings("unchecked")
    private static List<Object> cargoVolume(Store store, Map<String, Object> in) {
        Date start = null, end = null;
        Object range = in.get("filter") instanceof Map ? ((Map<String, Object>) in.get("filter")).get("billing_date") : null;
        if (range instanceof List) {
            for (Object bound : (List<Object>) range) {
                List<Object> b = (List<Object>) bound;
                if (">=".equals(b.get(0))) {
                    start = date(text(b.get(1)), true);
                } else {
                    end = date(text(b.get(1)), false);
                }
            }
        }
        String dates = text(in.get("date_dimension"));
        boolean routes = "1".equals(text(in.get("route_dimension")));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> org : orgs(store)) {
            rows.add(volumeRow(text(org.get("id")), text(org.get("display")), waybills(store, start, end), dates, routes));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> volumeRow(String id, String name, List<Map<String, Object>> bills, String dates, boolean routes) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("comId", id);
        row.put("name", name);
        double pieces = 0, weight = 0, volume = 0, price = 0, co = 0, payCo = 0, receipt = 0, credit = 0, monthly = 0, owed = 0, billing = 0, arrival = 0;
        for (Map<String, Object> w : bills) {
            if (w.get("goods") instanceof List) {
                for (Object g : (List<Object>) w.get("goods")) {
                    Map<String, Object> goods = (Map<String, Object>) g;
                    pieces += number(goods.get("num"));
                    weight += number(goods.get("weight"));
                    volume += number(goods.get("volume"));
                }
            }
            price += freight(w);
            co += number(w.get("co_delivery"));
            payCo += number(w.get("pay_co_delivery"));
            receipt += number(w.get("pay_receipt"));
            credit += number(w.get("pay_credit"));
            monthly += number(w.get("pay_monthly"));
            owed += number(w.get("pay_owed"));
            billing += number(w.get("pay_billing"));
            arrival += number(w.get("pay_arrival"));
        }
        row.put("goodsCount", trim(pieces));
        row.put("gWeight", trim(weight));
        row.put("gVolume", trim(volume));
        row.put("totalPrice", trim(price));
        row.put("coDelivery", trim(co));
        row.put("payCoDelivery", trim(payCo));
        row.put("payReceipt", trim(receipt));
        row.put("payCredit", trim(credit));
        row.put("payMonthly", trim(monthly));
        row.put("payOwed", trim(owed));
        row.put("owedMonthlyReceipt", trim(owed + monthly + receipt));
        row.put("payBilling", trim(billing));
        row.put("payArrival", trim(arrival));
        row.put("totalReceivable", trim(billing + arrival + owed + monthly + receipt + credit + payCo));
        List<Object> children = new ArrayList<>();
        if (dates.equals("day") || dates.equals("month")) {
            Map<String, List<Map<String, Object>>> byDate = new LinkedHashMap<>();
            for (Map<String, Object> w : bills) {
                String day = text(w.get("billing_date"));
                byDate.computeIfAbsent(day.substring(0, Math.min(day.length(), dates.equals("day") ? 10 : 7)), k -> new ArrayList<>()).add(w);
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
                Map<String, Object> child = volumeRow(id + "_" + e.getKey(), e.getKey(), e.getValue(), "", routes);
                child.put(dates.equals("day") ? "billingDay" : "billingMonth", e.getKey());
                children.add(child);
            }
        } else if (routes) {
            Map<String, List<Map<String, Object>>> byRoute = new LinkedHashMap<>();
            for (Map<String, Object> w : bills) {
                byRoute.computeIfAbsent(text(w.get("start")) + "→" + text(w.get("arr")), k -> new ArrayList<>()).add(w);
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : byRoute.entrySet()) {
                Map<String, Object> child = volumeRow(id + "_" + e.getKey(), e.getKey(), e.getValue(), "", false);
                child.put("route", e.getKey());
                children.add(child);
            }
        }
        row.put("children", children);
        return row;
    }

    /**
     * Receipts and payments (payRecApp): what consignors (pay_billing, pay_monthly, pay_receipt, pay_owed) and
     * consignees (pay_arrival) owe on the waybills billed, and what is paid to carriers (trans_f of the batches
     * departed, as a negative amount). Without check_date: the receipts per period from start_date to end_date
     * (orgDataList, newest first) and the companies; with it: that day's or month's totals by party.
     */
    private static Map<String, Object> receiptsAndPayments(Store store, Map<String, Object> in) {
        String divide = text(in.get("date_divide")).isEmpty() ? "day" : text(in.get("date_divide"));
        Map<String, Object> res = new LinkedHashMap<>();
        String check = text(in.get("check_date"));
        if (!check.isEmpty()) {
            double[] parties = parties(store, date(check, true), date(check, false));
            res.put("mData", row3("consignor", parties[0], "consignee", parties[1], "partner", -parties[2]));
            res.put("total", row3("receipt", parties[0] + parties[1], "payment", -parties[2], "", 0));
            return res;
        }
        List<Object> table = new ArrayList<>();
        for (Date[] p : periods(date(text(in.get("start_date")), true), date(text(in.get("end_date")), false), divide)) {
            double[] parties = parties(store, p[0], p[1]);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", new SimpleDateFormat("month".equals(divide) ? "yyyy-MM" : "yyyy-MM-dd").format(p[0]));
            row.put("start", format(p[0]));
            row.put("end", format(p[1]));
            row.put("count", trim(parties[0] + parties[1]));
            table.add(0, row);
        }
        res.put("orgDataList", table);
        List<Object> orgList = new ArrayList<>();
        for (Map<String, Object> org : orgs(store)) {
            orgList.add(row3("id", org.get("id"), "display", org.get("display"), "", ""));
        }
        res.put("orgList", orgList);
        return res;
    }

    /** The party of a waybill for each list type, its query key, and the fees that party pays or is paid. */
    private static final String[][] PAY_PARTIES = {
            {"consignor", "cor_name", "cor_id", "pay_billing", "pay_monthly", "pay_receipt", "pay_owed"},
            {"consignee", "cee_name", "cee_id", "pay_arrival"},
            {"partner", "trans_carrier_id", "trans_dn_carrier_id", "trans_f"},
    };

    /**
     * The receipts drill-down (payRecListApp): for type consignor, consignee or partner (a transfer carrier), each
     * party of the waybills billed in the query's billing_date range with what it owes, how much of it is settled
     * (the waybill's "settled" fees) and its collections, plus the totals ({list, total}); for type …_detail, that
     * party's waybills (the query's cor_id, cee_id or trans_dn_carrier_id).
     */
    @SuppressWarnings("unchecked")
    private static Object payList(Store store, Map<String, Object> in) {
        String type = text(in.get("type"));
        String[] party = PAY_PARTIES[type.startsWith("consignee") ? 1 : type.startsWith("partner") ? 2 : 0];
        Map<String, Object> query = in.get("query") instanceof Map ? (Map<String, Object>) in.get("query") : new LinkedHashMap<>();
        Date start = null, end = null;
        if (query.get("billing_date") instanceof List) {
            for (Object bound : (List<Object>) query.get("billing_date")) {
                List<Object> b = (List<Object>) bound;
                if (">=".equals(b.get(0))) {
                    start = date(text(b.get(1)), true);
                } else {
                    end = date(text(b.get(1)), false);
                }
            }
        }
        String only = text(query.get(party[2]));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        List<Object> details = new ArrayList<>();
        double total = 0, done = 0;
        for (Map<String, Object> w : waybills(store, start, end)) {
            String id = text(w.get(party[1]));
            if (id.isEmpty() || type.endsWith("_detail") && !id.equals(only)) {
                continue;
            }
            List<Object> settled = w.get("settled") instanceof List ? (List<Object>) w.get("settled") : new ArrayList<>();
            double fee = 0, todo = 0;
            for (int i = 3; i < party.length; i++) {
                fee += number(w.get(party[i]));
                todo += settled.contains(party[i]) ? 0 : number(w.get(party[i]));
            }
            double agency = party[0].equals("partner") ? 0 : number(w.get("co_delivery"));
            double agencyTodo = settled.contains("co_delivery") ? 0 : agency;
            if (fee == 0 && agency == 0) {
                continue;
            }
            total += fee;
            done += fee - todo;
            Map<String, Object> figures = rows.computeIfAbsent(id, k -> {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> carrier = store.find("carriers", "id", k);
                row.put("id", k);
                row.put("name", party[0].equals("partner") ? (carrier == null ? k : text(carrier.get("carrier_name"))) : k);
                row.put("mobile", text(w.get(party[0].equals("consignee") ? "cee_mobile" : party[0].equals("consignor") ? "cor_mobile" : "")));
                row.put("num", "0");
                return row;
            });
            figures.put("num", String.valueOf((int) number(figures.get("num")) + 1));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("od_link_id", w.get("od_link_id"));
            detail.put("order_num", w.get("order_num"));
            for (Map<String, Object> row : Arrays.asList(figures, detail)) {
                row.put("order_fee", number(row.get("order_fee")) + fee);
                row.put("settle_todo", number(row.get("settle_todo")) + todo);
                row.put("cu_total", number(row.get("cu_total")) + fee);
                row.put("ac_settle_todo", number(row.get("ac_settle_todo")) + todo);
                row.put("ac_settle_done", number(row.get("ac_settle_done")) + fee - todo);
                row.put("agency_all", number(row.get("agency_all")) + agency);
                row.put("agency_todo", number(row.get("agency_todo")) + agencyTodo);
            }
            details.add(detail);
        }
        if (type.endsWith("_detail")) {
            return details;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", new ArrayList<>(rows.values()));
        out.put("total", Collections.singletonList(row3("cu_total", total - done, "receipt_total", total, "settle_done", done)));
        return out;
    }

    private static double[] parties(Store store, Date from, Date to) {
        double consignor = 0, consignee = 0;
        for (Map<String, Object> w : waybills(store, from, to)) {
            consignor += number(w.get("pay_billing")) + number(w.get("pay_monthly")) + number(w.get("pay_receipt")) + number(w.get("pay_owed"));
            consignee += number(w.get("pay_arrival"));
        }
        double partner = 0;
        for (Map<String, Object> b : store.table("batches")) {
            Date d = date(text(b.get("depart_time")), true);
            if (d != null && !d.before(from) && !d.after(to)) {
                partner += number(b.get("trans_f"));
            }
        }
        return new double[]{consignor, consignee, partner};
    }

    private static Map<String, Object> row3(String k1, Object v1, String k2, Object v2, String k3, Object v3) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(k1, v1);
        row.put(k2, v2);
        if (!k3.isEmpty()) {
            row.put(k3, v3);
        }
        return row;
    }

    private static Map<String, Object> figures(Store store, Date from, Date to) {
        Map<String, Object> f = new LinkedHashMap<>();
        double income = 0;
        String[] modes = {"pay_billing", "pay_arrival", "pay_receipt", "pay_credit", "pay_monthly", "pay_co_delivery", "pay_owed"};
        double[] byMode = new double[modes.length];
        for (Map<String, Object> w : waybills(store, from, to)) {
            income += freight(w);
            for (int i = 0; i < modes.length; i++) {
                byMode[i] += number(w.get(modes[i]));
            }
        }
        for (int i = 0; i < modes.length; i++) {
            f.put(modes[i], byMode[i]);
        }
        List<Map<String, Object>> departed = store.where("batches", b -> {
            Date d = date(text(b.get("depart_time")), true);
            return d != null && !d.before(from) && !d.after(to);
        });
        double weight = 0, volume = 0, fee = 0, carried = 0;
        for (Map<String, Object> b : departed) {
            weight += number(b.get("weight"));
            volume += number(b.get("volume"));
            fee += number(b.get("trans_f"));
            if (b.get("od_link_ids") instanceof List) {
                for (Object id : (List<?>) b.get("od_link_ids")) {
                    Map<String, Object> w = store.find("waybills", "od_link_id", id);
                    carried += w == null ? 0 : freight(w);
                }
            }
        }
        f.put("main_bus_income", income);
        f.put("main_bus_expend", fee);
        f.put("daily_income", 0.0);
        f.put("daily_expend", 0.0);
        f.put("profit", income - fee);
        f.put("tr_num", departed.size());
        f.put("g_weight", trim(weight));
        f.put("g_volume", trim(volume));
        f.put("b_tr_trans_f", trim(fee));
        f.put("b_profit", trim(departed.isEmpty() ? 0 : (carried - fee) / departed.size()));
        return f;
    }

    /**
     * The daily operation report of a day (yyyy-MM-dd): "income" from the waybills billed that day (freight, count,
     * co_delivery, pay_receipt, goods weight and volume; received = the fees paid or settled), "incomeDetail" one row
     * per pay mode with its total and the part not yet settled, "base" the batches departed that day with their gross
     * profit (freight carried less trans_f) and its average rate. The report is of the company pid (empty: the
     * user's own) with its sub-companies (the accounts' companies whose group_id is its company_id, and theirs),
     * each waybill and batch counted to the company_id it carries (none: the user's company); when it has any,
     * "sub" is that company tree, each company with the day's freight of it and its sub-companies ("count").
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> dailyReport(Store store, String day, Map<String, Object> user, String pid) {
        Date from = date(day, true);
        Date to = date(day, false);
        String own = text(user.get("company_id"));
        java.util.function.Function<Map<String, Object>, String> companyOf = row -> text(row.get("company_id")).isEmpty() ? own : text(row.get("company_id"));
        Set<String> ids = new LinkedHashSet<>();
        Map<String, Object> sub = company(store, pid.isEmpty() ? own : pid, waybills(store, from, to), companyOf, ids);
        String[][] modes = {{"pay_billing", "现付"}, {"pay_arrival", "到付"}, {"pay_receipt", "回单付"}, {"pay_monthly", "月结"},
                {"pay_credit", "欠付"}, {"pay_co_delivery", "货款扣"}, {"pay_owed", "欠款"}};
        double[] total = new double[modes.length];
        double[] todo = new double[modes.length];
        double price = 0, delivery = 0, weight = 0, volume = 0;
        List<Map<String, Object>> bills = waybills(store, from, to);
        bills.removeIf(w -> !ids.contains(companyOf.apply(w)));
        for (Map<String, Object> w : bills) {
            price += freight(w);
            delivery += number(w.get("co_delivery"));
            if (w.get("goods") instanceof List) {
                for (Object g : (List<Object>) w.get("goods")) {
                    if (g instanceof Map) {
                        weight += number(((Map<String, Object>) g).get("weight"));
                        volume += number(((Map<String, Object>) g).get("volume"));
                    }
                }
            }
            List<Object> settled = w.get("settled") instanceof List ? (List<Object>) w.get("settled") : List.of();
            for (int i = 0; i < modes.length; i++) {
                total[i] += number(w.get(modes[i][0]));
                todo[i] += settled.contains(modes[i][0]) ? 0 : number(w.get(modes[i][0]));
            }
        }
        List<Object> detail = new ArrayList<>();
        double received = 0;
        for (int i = 0; i < modes.length; i++) {
            received += total[i] - todo[i];
            if (total[i] != 0) {
                detail.add(row3("title", modes[i][1], "total", trim(total[i]), "todo", trim(todo[i])));
            }
        }
        Map<String, Object> income = row3("actualPrice", trim(price), "orderCount", String.valueOf(bills.size()), "coDelivery", trim(delivery));
        income.put("incomePrice", trim(received));
        income.put("backPrice", trim(total[2]));
        income.put("weight", trim(weight));
        income.put("volume", trim(volume));
        List<Map<String, Object>> departed = store.where("batches", b -> {
            Date d = date(text(b.get("depart_time")), true);
            return d != null && !d.before(from) && !d.after(to) && ids.contains(companyOf.apply(b));
        });
        double profit = 0, carried = 0;
        for (Map<String, Object> b : departed) {
            profit -= number(b.get("trans_f"));
            if (b.get("od_link_ids") instanceof List) {
                for (Object id : (List<?>) b.get("od_link_ids")) {
                    Map<String, Object> w = store.find("waybills", "od_link_id", id);
                    carried += w == null ? 0 : freight(w);
                }
            }
        }
        profit += carried;
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("income", income);
        report.put("incomeDetail", detail);
        report.put("base", row3("carStartCount", String.valueOf(departed.size()), "totalPerProfit", trim(profit),
                "averageCarProfitRate", carried == 0 ? "0%" : Math.round(profit * 1000 / carried) / 10.0 + "%"));
        if (!((List<Object>) sub.get("child")).isEmpty()) {
            report.put("sub", sub);
        }
        return report;
    }

    /**
     * The company id (MsgDailyMultiCompany: id, companyName, count, child) with its sub-companies, its count the
     * freight of the given waybills counted to it or to one of them; their ids are added to ids.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> company(Store store, String id, List<Map<String, Object>> bills,
                                               java.util.function.Function<Map<String, Object>, String> companyOf, Set<String> ids) {
        ids.add(id);
        Map<String, Object> account = store.find("accounts", "company_id", id);
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> member : store.where("accounts", a -> id.equals(text(a.get("group_id"))))) {
            if (!ids.contains(text(member.get("company_id"))) && !text(member.get("company_id")).isEmpty()) {
                children.add(company(store, text(member.get("company_id")), bills, companyOf, ids));
            }
        }
        double count = 0;
        for (Map<String, Object> w : bills) {
            count += companyOf.apply(w).equals(id) ? freight(w) : 0;
        }
        for (Object child : children) {
            count += number(((Map<String, Object>) child).get("count"));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("companyName", account == null ? id : text(account.get("company_name")));
        node.put("count", trim(count));
        node.put("child", children);
        return node;
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Customers shipping per period (newest period first), customers by type, and the top customers by freight. */
    private static Map<String, Object> crmAnalysis(Store store, Map<String, Object> in) {
        String divide = text(in.getOrDefault("date_divide", "day"));
        Date start = date(text(in.get("start_date")), true);
        Date end = date(text(in.get("end_date")), false);
        List<Map<String, Object>> periods = new ArrayList<>();
        for (Date[] period : periods(start, end, divide)) {
            Set<String> customers = new LinkedHashSet<>();
            for (Map<String, Object> w : waybills(store, period[0], period[1])) {
                customers.add(text(w.get("cor_name")));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", new SimpleDateFormat("month".equals(divide) ? "yyyy-MM" : "yyyy-MM-dd").format(period[0]));
            row.put("start", format(period[0]));
            row.put("end", format(period[1]));
            row.put("count", String.valueOf(customers.size()));
            periods.add(0, row);
        }
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (Map<String, Object> customer : customers(store, start, end)) {
            byType.merge(text(customer.get("type")), 1, Integer::sum);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", e.getKey());
            row.put("count", String.valueOf(e.getValue()));
            types.add(row);
        }
        List<Map<String, Object>> top = customers(store, start, end);
        top.sort((a, b) -> Double.compare(number(b.get("mFreight")), number(a.get("mFreight"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orgInfo", periods);
        out.put("corType", types);
        out.put("corList", top.subList(0, Math.min(top.size(), 10)));
        return out;
    }

    /** One page of all customers who ever shipped, filtered by type ("type", and 筛选's "cor_rt_type", "-1" none) when given. */
    private static List<Map<String, Object>> customerPage(Store store, Map<String, Object> in) {
        List<Map<String, Object>> all = customers(store, null, null);
        String type = text(in.get("type"));
        if (!type.isEmpty() && !"all".equals(type)) {
            all.removeIf(c -> !type.equals(c.get("type")));
        }
        String picked = text(in.get("cor_rt_type"));
        if (!picked.isEmpty() && !"-1".equals(picked)) {
            all.removeIf(c -> !picked.equals(c.get("type")));
        }
        int size = Math.max((int) number(in.getOrDefault("page_size", "20")), 1);
        int from = Math.max((int) number(in.getOrDefault("page_num", "1")) - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> customerInfo(Store store, Map<String, Object> in) {
        String id = text(in.get("cor_id"));
        for (Map<String, Object> c : customers(store, null, null)) {
            if (id.equals(c.get("corId"))) {
                List<Map<String, Object>> shipped = shipped(store, text(c.get("name")), null, null);
                shipped.sort((a, b) -> date(text(a.get("billing_date")), true).compareTo(date(text(b.get("billing_date")), true)));
                c.put("lastDeliverTime", shipped.isEmpty() ? "" : text(shipped.get(shipped.size() - 1).get("billing_date")));
                c.put("freightUnit", "元");
                // What the customer pays on its waybills (the consignor's fees), and how much of it is settled.
                double fee = 0, todo = 0;
                for (Map<String, Object> w : shipped) {
                    List<?> settled = w.get("settled") instanceof List ? (List<?>) w.get("settled") : List.of();
                    for (int i = 3; i < PAY_PARTIES[0].length; i++) {
                        fee += number(w.get(PAY_PARTIES[0][i]));
                        todo += settled.contains(PAY_PARTIES[0][i]) ? 0 : number(w.get(PAY_PARTIES[0][i]));
                    }
                }
                c.put("inOutFreight", trim(fee));
                c.put("unSettleFreight", trim(todo));
                c.put("settledFreight", trim(fee - todo));
                for (String unit : new String[]{"inOutFreightUnit", "unSettleFreightUnit", "settledFreightUnit"}) {
                    c.put(unit, "元");
                }
                // The shipping cycle: the days from the first waybill to the last, over the gaps between them.
                long days = shipped.size() < 2 ? 0 : Math.round((date(text(c.get("lastDeliverTime")), true).getTime()
                        - date(text(shipped.get(0).get("billing_date")), true).getTime()) / 86_400_000.0 / (shipped.size() - 1));
                c.put("deliveryPeriod", String.valueOf(days));
                c.put("forecastTime", shipped.isEmpty() ? "" : format(new Date(date(text(c.get("lastDeliverTime")), true).getTime() + days * 86_400_000L)));
                return c;
            }
        }
        throw new ApiError(1, "客户不存在");
    }

    /** One customer's waybills per period (perCorAnalyses) and a page of its waybills in the range (orderList). */
    private static Map<String, Object> customerAnalysis(Store store, Map<String, Object> in) {
        String name = "";
        for (Map<String, Object> c : customers(store, null, null)) {
            if (text(in.get("cor_id")).equals(c.get("corId"))) {
                name = text(c.get("name"));
            }
        }
        String divide = text(in.getOrDefault("date_divide", "day"));
        Date start = date(text(in.get("start_date")), true);
        Date end = date(text(in.get("end_date")), false);
        List<Map<String, Object>> periods = new ArrayList<>();
        for (Date[] period : periods(start, end, divide)) {
            List<Map<String, Object>> rows = shipped(store, name, period[0], period[1]);
            double freight = 0;
            for (Map<String, Object> w : rows) {
                freight += freight(w);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", new SimpleDateFormat("month".equals(divide) ? "yyyy-MM" : "yyyy-MM-dd").format(period[0]));
            row.put("count", String.valueOf(rows.size()));
            row.put("originFreight", String.valueOf(freight));
            row.put("showFreight", trim(freight));
            row.put("showFreightUnit", "元");
            periods.add(0, row);
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> w : shipped(store, name, start, end)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderNum", w.get("order_num"));
            o.put("billingDate", w.get("billing_date"));
            o.put("start", w.get("start"));
            o.put("arr", w.get("arr"));
            o.put("corName", w.get("cor_name"));
            o.put("ceeName", w.get("cee_name"));
            o.put("gName", w.get("g_name"));
            o.put("gN", w.get("g_n"));
            o.put("totalPrice", String.valueOf(freight(w)));
            o.put("payMode", w.get("pay_mode"));
            orders.add(o);
        }
        int size = Math.max((int) number(in.getOrDefault("page_size", "20")), 1);
        int from = Math.max((int) number(in.getOrDefault("page_num", "1")) - 1, 0) * size;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("perCorAnalyses", periods);
        out.put("orderList", from >= orders.size() ? new ArrayList<>() : orders.subList(from, Math.min(orders.size(), from + size)));
        return out;
    }

    private static Map<String, Object> customerFilters(Store store) {
        Set<String> types = new LinkedHashSet<>();
        types.add("-1"); // 全部, the list's opening choice
        for (Map<String, Object> c : customers(store, null, null)) {
            types.add(text(c.get("type")));
        }
        List<Map<String, Object>> typeRows = new ArrayList<>();
        for (String t : types) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t);
            row.put("display", "-1".equals(t) ? "全部" : t);
            typeRows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("corCtInfo", typeRows);
        out.put("corOrgList", orgs(store));
        return out;
    }

    /** The companies of the accounts (the report filter's org tree), each with no children. */
    private static List<Map<String, Object>> orgTree(Store store, Map<String, Object> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> org : orgs(store)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", org.get("id"));
            row.put("company_name", org.get("display"));
            row.put("child_code", new ArrayList<>());
            rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> orgs(Store store) {
        Set<String> seen = new LinkedHashSet<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            String id = text(account.get("company_id"));
            if (!id.isEmpty() && seen.add(id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("display", text(account.getOrDefault("company_name", id)));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Each consignor with waybills in the range (any time when null): count, freight and type. */
    private static List<Map<String, Object>> customers(Store store, Date start, Date end) {
        // A customer is 老客户 when it shipped before the period; with none given (the customer list), the CRM page's: today.
        Date since = start != null ? start : date(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true);
        Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
        for (Map<String, Object> w : waybills(store, start, end)) {
            String name = text(w.get("cor_name"));
            Map<String, Object> c = byName.computeIfAbsent(name, n -> {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> contact = store.find("customers", "name", n);
                row.put("corId", contact != null ? text(contact.get("id")) : "cor_" + Math.abs(n.hashCode()));
                row.put("name", n);
                row.put("telephone", text(w.get("cor_mobile")));
                row.put("type", contact != null && !text(contact.get("cor_type")).isEmpty() ? text(contact.get("cor_type"))
                        : !shipped(store, n, null, new Date(since.getTime() - 1)).isEmpty() ? "老客户" : "新客户");
                row.put("createTime", text(Collections.min(shipped(store, n, null, null), (a, b) -> date(text(a.get("billing_date")), true)
                        .compareTo(date(text(b.get("billing_date")), true))).get("billing_date"))); // its first waybill
                row.put("mCount", "0");
                row.put("mFreight", "0");
                row.put("mFreightUnit", "元");
                return row;
            });
            c.put("mCount", String.valueOf((int) number(c.get("mCount")) + 1));
            c.put("mFreight", String.valueOf(number(c.get("mFreight")) + freight(w)));
        }
        return new ArrayList<>(byName.values());
    }

    private static List<Map<String, Object>> shipped(Store store, String name, Date start, Date end) {
        List<Map<String, Object>> rows = waybills(store, start, end);
        rows.removeIf(w -> !name.equals(text(w.get("cor_name"))));
        return rows;
    }

    /** Stored waybills billed within [start, end] (either bound may be null), deserted ones left out. */
    private static List<Map<String, Object>> waybills(Store store, Date start, Date end) {
        return store.where("waybills", w -> {
            if ("1".equals(text(w.get("deserted")))) {
                return false;
            }
            Date billed = date(text(w.get("billing_date")), true);
            return billed != null && (start == null || !billed.before(start)) && (end == null || !billed.after(end));
        });
    }

    /** The periods (day, week or month) from start to end, oldest first. */
    private static List<Date[]> periods(Date start, Date end, String divide) {
        List<Date[]> out = new ArrayList<>();
        if (start == null || end == null) {
            return out;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        while (!c.getTime().after(end) && out.size() < 400) {
            Date from = c.getTime();
            if ("month".equals(divide)) {
                c.add(Calendar.MONTH, 1);
            } else {
                c.add(Calendar.DAY_OF_MONTH, "week".equals(divide) ? 7 : 1);
            }
            Date to = new Date(Math.min(c.getTimeInMillis() - 1000, end.getTime()));
            out.add(new Date[]{from, to});
        }
        return out;
    }

    private static double freight(Map<String, Object> w) {
        Object price = w.get("total_price") != null ? w.get("total_price") : w.get("actual_price");
        return number(price);
    }

    private static Date date(String text, boolean startOfDay) {
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                Date d = new SimpleDateFormat(pattern).parse(text);
                if (pattern.length() < 19 && !startOfDay) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    c.add(pattern.length() == 10 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, 1);
                    d = new Date(c.getTimeInMillis() - 1000);
                }
                return d;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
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
