package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the contact endpoints. Customers (consignors "cor" and
 * consignees "cee"), carriers, drivers and staff are kept in the store's tables "customers", "carriers", "drivers"
 * and "staff" as the app sent them; the lists page and search over what was stored, the info calls answer the stored
 * row with the option lists ("enum") the add and detail screens offer.
 */
public final class ContactEndpoints {

    private ContactEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        registerTrucks(s);
        s.on("/api/Table/Search/customerList", req -> {
            Map<String, Object> in = req.json("req");
            String tab = String.valueOf(in.getOrDefault("tab", "cor"));
            return page(store, req, store.where("customers", row -> tab.equals(row.get("type"))), "company_id", "name", "telephone");
        });
        s.on("/api/Table/Search/carrierList", req -> page(store, req, store.table("carriers"), "master_pid", "carrier_name", "telephone"));
        s.on("/api/Table/Search/driverList", req -> page(store, req, store.table("drivers"), "company_id", "name", "tel"));
        s.on("/api/Table/Search/orgList", req -> page(store, req, store.table("staff"), "company_id", "name", "telephone"));

        s.on("/api/Basic/Customer/customerInfo", req -> info(store, req, "customers", "customer_id", "customer_info"));
        s.on("/api/Basic/Carrier/carrierInfo", req -> info(store, req, "carriers", "carrier_id", "carrier_info"));
        s.on("/api/Basic/Driver/driverInfo", req -> info(store, req, "drivers", "dr_com_id", "driver_info"));
        s.on("/api/Basic/Org/orgInfo", req -> info(store, req, "staff", "user_id", "org_info"));

        s.on("/api/Basic/Customer/customerOp", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> info = save(store, req.user(), in, "customers", "customer_id", "customer_info", "name", "请填写名称");
            info.putIfAbsent("type", in.get("type")); // the form's 客户类型 pick, else the list's own kind
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Carrier/carrierOp", req -> {
            save(store, req.user(), req.json("req"), "carriers", "carrier_id", "carrier_info", "carrier_name", "请填写承运商名称");
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Driver/opDriver", req -> {
            save(store, req.user(), req.json("req"), "drivers", "dr_com_id", "driver_info", "name", "请填写司机姓名");
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Org/orgOp", req -> {
            save(store, req.user(), req.json("req"), "staff", "user_id", "org_info", "name", "请填写姓名");
            return new LinkedHashMap<>();
        });
    }

    /**
     * The vehicle records (the car list and the vehicle form): trucks kept in "trucks" as the form sent them
     * (truck_info: tr_num, company_id, source, tr_type, length, dr_name, dr_tel …, photos); the list answers them in the
     * list's field names, searched by plate, driver name or phone; the form's info answers a stored truck (or, for a
     * new one, the user's company) with its option lists; truckOp adds, updates or deletes one.
     */
    @SuppressWarnings("unchecked")
    private static void registerTrucks(BackendServer s) {
        Store store = s.store();
        s.on("/api/Table/Search/truckList", req -> {
            Map<String, Object> in = req.json("req");
            Map<?, ?> search = in.get("query") instanceof List && ((List<?>) in.get("query")).size() > 1
                    ? (Map<?, ?>) ((List<?>) in.get("query")).get(1) : Map.of();
            // the trucks of the logged-in account's group's orgs (the app's query names none)
            List<String> group = AccountEndpoints.groupCompanies(store, req.user());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> truck : store.table("trucks")) {
                if ((req.user() == null || group.contains(String.valueOf(truck.get("company_id")))) && (!search.containsKey("tr_num") || matches(truck, search))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", truck.get("id"));
                    row.put("trNum", truck.get("tr_num"));
                    row.put("drName", truck.get("dr_name"));
                    row.put("drTel", truck.get("dr_tel"));
                    row.put("trType", truck.get("tr_type"));
                    row.put("trLength", truck.get("length"));
                    data.add(row);
                }
            }
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("count", data.size());
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", data);
            res.put("totalInfo", total);
            return res;
        });
        s.on("/api/Basic/Truck/truckInfo", req -> {
            Map<String, Object> truck = store.find("trucks", "id", req.json("req").get("truck_id"));
            Map<String, Object> options = options(store, req.user());
            Map<String, Object> info = new LinkedHashMap<>();
            if (truck == null) {
                info.put("companyId", ((Map<String, Object>) ((List<?>) options.get("companyId")).get(0)).get("key"));
                info.put("source", "self");
            } else {
                for (Map.Entry<String, Object> field : truck.entrySet()) {
                    info.put(camel(field.getKey()), field.getValue());
                }
                // 年检到期: the form sends the day (yyyy-MM-dd) and reads it back as a time (DateUtils.toDateOnly).
                if (String.valueOf(truck.get("exam_et")).matches("\\d{4}-\\d{2}-\\d{2}")) {
                    info.put("examEt", truck.get("exam_et") + " 00:00:00");
                }
            }
            Map<String, Object> choices = new LinkedHashMap<>();
            choices.put("companyId", options.get("companyId"));
            choices.put("source", List.of(option("self", "自有车辆"), option("outer", "外请车辆")));
            choices.put("trType", List.of(option("厢式车", "厢式车"), option("平板车", "平板车")));
            choices.put("length", List.of(option("4.2", "4.2米"), option("9.6", "9.6米")));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("enum", choices);
            res.put("truckInfo", info);
            return res;
        });
        // 收款人: the vehicle's owner and driver as stored (of the truck sent, else of the company's trucks), those whose
        // name or phone holds the query, each once, under the payee picker's names.
        s.on("/api/Basic/Truck/truckPayeeSug", req -> {
            Map<String, Object> in = req.json("req");
            String query = String.valueOf(in.getOrDefault("query", "")).trim();
            String company = String.valueOf(in.getOrDefault("company_id", ""));
            List<Map<String, Object>> payees = new ArrayList<>();
            for (Map<String, Object> truck : store.where("trucks", t -> in.containsKey("truck_id")
                    ? String.valueOf(t.get("id")).equals(String.valueOf(in.get("truck_id")))
                    : company.isEmpty() || company.equals(String.valueOf(t.get("company_id"))))) {
                for (String who : new String[]{"owner", "dr"}) {
                    String name = String.valueOf(truck.getOrDefault(who + "_name", "")).trim();
                    String tel = String.valueOf(truck.getOrDefault(who + "_tel", "")).trim();
                    if (name.isEmpty() || !(name.contains(query) || tel.contains(query))
                            || payees.stream().anyMatch(p -> name.equals(p.get("trPayeeName")) && tel.equals(p.get("trPayeeOpenPhone")))) {
                        continue;
                    }
                    Map<String, Object> payee = new LinkedHashMap<>();
                    payee.put("id", truck.get("id") + "_" + who);
                    payee.put("trPayeeName", name);
                    payee.put("trPayeeOpenPhone", tel);
                    payee.put("trPayeeIdCard", "");
                    payee.put("trPayeeOpenBank", "");
                    payee.put("trPayeeBankCardNum", "");
                    payees.add(payee);
                }
            }
            return payees;
        });
        s.on("/api/Basic/Truck/truckOp", req -> {
            Map<String, Object> in = req.json("req");
            Object ids = in.get("truck_id");
            if ("delete".equals(in.get("op_type"))) {
                for (Object id : ids instanceof List ? (List<Object>) ids : List.of()) {
                    store.table("trucks").remove(store.find("trucks", "id", id));
                }
                return new LinkedHashMap<>();
            }
            Map<String, Object> fields = (Map<String, Object>) in.get("truck_info");
            if (fields == null || String.valueOf(fields.getOrDefault("tr_num", "")).isEmpty()) {
                throw new ApiError(1, "请填写车牌号");
            }
            Map<String, Object> truck = store.find("trucks", "id", ids);
            if (truck == null) {
                store.add("trucks", fields);
            } else {
                truck.putAll(fields);
            }
            return new LinkedHashMap<>();
        });
    }

    private static String camel(String snake) {
        StringBuilder name = new StringBuilder();
        for (String part : snake.split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }

    /**
     * One page ("page_num" from 1, "page_size") of the rows of the logged-in account's group's orgs (the row's
     * companyField; every row with no session), filtered by the "query" fields joined with or.
     */
    private static Map<String, Object> page(Store store, Request req, List<Map<String, Object>> rows, String companyField, String nameField, String phoneField) {
        Map<String, Object> in = req.json("req");
        Object query = in.get("query");
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (req.user() != null && !group.contains(String.valueOf(row.get(companyField))) || query instanceof Map && !matches(row, (Map<?, ?>) query)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", row.get("id"));
            item.put("name", row.get(nameField));
            item.put("phone", row.get(phoneField));
            hits.add(item);
        }
        int size = number(in.get("page_size"), 20);
        int from = Math.max(0, (number(in.get("page_num"), 1) - 1) * size);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", from >= hits.size() ? new ArrayList<>() : hits.subList(from, Math.min(hits.size(), from + size)));
        res.put("total", hits.size());
        return res;
    }

    private static boolean matches(Map<String, Object> row, Map<?, ?> query) {
        boolean any = "or".equals(query.get("_logic"));
        boolean all = true;
        for (Map.Entry<?, ?> e : query.entrySet()) {
            if ("_logic".equals(e.getKey())) {
                continue;
            }
            Object value = row.get(String.valueOf(e.getKey()));
            boolean hit = value != null && String.valueOf(value).contains(String.valueOf(e.getValue()));
            if (any && hit) {
                return true;
            }
            all &= hit;
        }
        return !any && all;
    }

    private static Map<String, Object> info(Store store, Request req, String table, String idField, String infoField) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> row = store.find(table, "id", in.get(idField));
        if (row == null && "view".equals(in.get("op_type"))) {
            throw new ApiError(1, "联系人不存在");
        }
        // Stored as the app sent it (snake_case); the app's contact beans read the fields in camelCase.
        Map<String, Object> info = new LinkedHashMap<>();
        if (row != null) {
            // pay_mode comes as a list of keys; the beans read it as one comma-joined string
            row.forEach((key, value) -> info.put(camel(key), "pay_mode".equals(key) && value instanceof List
                    ? String.join(",", ((List<?>) value).stream().map(String::valueOf).toArray(String[]::new)) : value));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put(infoField, info);
        res.put("staff".equals(table) ? "enum_info" : "enum", options(store, req.user()));
        return res;
    }

    /**
     * Adds (id "-1" or "0") or updates the row from the request's info object; a row needs its name field. A row sent
     * with no org (company_id, a carrier's master_pid) is the logged-in account's company's.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> save(Store store, Map<String, Object> user, Map<String, Object> in, String table, String idField, String infoField,
                                            String nameField, String noName) {
        Object info = in.get(infoField);
        Map<String, Object> fields = info instanceof Map ? (Map<String, Object>) info : new LinkedHashMap<>();
        Object name = fields.get(nameField);
        if (name == null || String.valueOf(name).trim().isEmpty()) {
            throw new ApiError(1, noName);
        }
        String company = "carriers".equals(table) ? "master_pid" : "company_id";
        if (user != null && String.valueOf(fields.getOrDefault(company, "")).matches("null|")) {
            fields.put(company, user.get("company_id"));
        }
        Map<String, Object> row = store.find(table, "id", in.get(idField));
        if ("delete".equals(in.get("op_type")) && row != null) {
            store.table(table).remove(row);
            return row;
        }
        if (row == null) {
            return store.add(table, fields);
        }
        row.putAll(fields);
        return row;
    }

    /**
     * The option lists of the contact forms: the user's own company first, then the other orgs of its group (named by
     * their accounts' company_name), and the fixed choices the forms offer.
     */
    private static Map<String, Object> options(Store store, Map<String, Object> user) {
        Map<String, Object> options = new LinkedHashMap<>();
        String companyId = user == null ? "0" : String.valueOf(user.get("company_id"));
        String companyName = user == null ? "本公司" : String.valueOf(user.getOrDefault("company_name", user.getOrDefault("name", "本公司")));
        List<Map<String, Object>> orgs = new ArrayList<>(List.of(option(companyId, companyName)));
        for (String id : AccountEndpoints.groupCompanies(store, user)) {
            if (!id.equals(companyId)) {
                orgs.add(option(id, String.valueOf(store.find("accounts", "company_id", id).get("company_name"))));
            }
        }
        options.put("companyId", orgs);
        options.put("useCorpType", List.of(option("self", "本组织"), option("all", "全部组织")));
        options.put("payMode", List.of(option("now", "现付"), option("arrival", "到付"), option("monthly", "月结"), option("receipt", "回单付")));
        options.put("type", List.of(option("cor", "发货人"), option("cee", "收货人")));
        options.put("workingState", List.of(option("1", "在职"), option("2", "离职")));
        options.put("state", List.of(option("1", "启用"), option("0", "停用")));
        // the carrier form's 所属组织: the same orgs, which it names by shortName
        orgs.forEach(org -> org.put("shortName", org.get("display")));
        options.put("masterPid", orgs);
        options.put("transType", List.of(option("road", "公路"), option("rail", "铁路")));
        return options;
    }

    private static Map<String, Object> option(String key, String display) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("key", key);
        option.put("display", display);
        return option;
    }

    private static int number(Object value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
