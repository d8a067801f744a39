/*
 * Registers reimbursement handlers on the server. On registration it seeds five fee types into the
 * store. It then answers lookups for assist entries, fee types and drivers, and moves a bill
 * through create, edit, approve, settle and cancel. Each bill handler reads the request's "req"
 * JSON and loads the bill through found, which raises ApiError when no bill has that billId. Edit
 * and cancel check that the caller created the bill, while approve and settle check that it
 * belongs to the caller's company group; only then does a handler change auditStatusDisp and
 * append a step to the bill's appLog. Create and edit both go through fill, which sets amount to
 * the sum of the reInfo line amounts and rejects a total that is not numeric or not positive. A
 * pending approval step is flagged approvalNextLog, and approve and cancel remove every flagged
 * step before adding their own.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): reimbursements. A submitted reimbursement is a row of the
 * store's "reimbursements" table, kept with the camel-case keys the app's beans read (ReimburseListItem,
 * ReimburseDetailInfo); its status uses the list's codes (1 passed, 2 to approve, 3 refused, 4 cancelled,
 * 5 settled) and each step is added to its approval log.
 */
public final class ReimburseEndpoints {

    /** The assist kinds of the fee types: the table of their entries and the field that names one. */
    private static final Map<String, String[]> ASSISTS = Map.of("truck", new String[]{"trucks", "tr_num"},
            "driver", new String[]{"drivers", "name"}, "staff", new String[]{"staff", "name"});

    private ReimburseEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        // The company's fee types are set up outside the app; the stand-in starts with a plain set of its own. A type's
        // assist list names the kinds an expense of it is booked to (费用归属): "truck" the stored vehicles, "driver"
        // the stored drivers, "staff" the stored staff (ASSISTS); repairs go to a vehicle.
        for (String name : List.of("住宿费", "油费", "路桥费", "餐费", "维修费")) {
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("feeName", name);
            fee.put("assist", new ArrayList<>("维修费".equals(name) ? List.of("truck") : List.of()));
            store.add("fee_types", fee);
        }
        // The entries of one assist kind (type) whose name holds the input. The app sends the path with a double slash.
        s.on("/api//Accounts/Account/sugAssistList", req -> {
            String[] kind = ASSISTS.get(String.valueOf(req.json("req").get("type")));
            String input = String.valueOf(req.json("req").getOrDefault("input", ""));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> row : kind == null ? List.<Map<String, Object>>of() : store.table(kind[0])) {
                if (row.get(kind[1]) != null && String.valueOf(row.get(kind[1])).contains(input)) {
                    res.add(Map.of("id", String.valueOf(row.get("id")), "name", String.valueOf(row.get(kind[1]))));
                }
            }
            return res;
        });
        s.on("/api/Basic/Fee/feeSug", req -> {
            Object search = req.json("req").get("search");
            return store.where("fee_types", fee -> search == null || String.valueOf(fee.get("feeName")).contains(String.valueOf(search)));
        });
        // The driver pickers (expense line, vehicle form, delivery batch): the stored drivers whose name or phone holds the query.
        s.on("/api/Basic/Driver/driverSug", req -> {
            String query = String.valueOf(req.json("req").getOrDefault("query", ""));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> driver : store.where("drivers", d -> String.valueOf(d.get("name")).contains(query)
                    || String.valueOf(d.get("tel")).contains(query))) {
                Map<String, Object> sug = new LinkedHashMap<>();
                sug.put("drId", driver.get("id"));
                sug.put("id", driver.get("id"));
                sug.put("name", driver.get("name"));
                sug.put("tel", driver.get("tel"));
                res.add(sug);
            }
            return res;
        });
        s.on("/api/Finance/ReceiptExpense/createRecExp", req -> {
            Map<String, Object> bill = new LinkedHashMap<>();
            String id = String.valueOf(store.nextId());
            bill.put("billId", id);
            bill.put("balanceNo", "BX" + id);
            bill.put("createBy", userId(req));
            bill.put("operatorName", userName(req));
            bill.put("buildTime", now());
            bill.put("auditStatusDisp", "2");
            bill.put("appLog", new ArrayList<>(List.of(
                    log("提交申请", "已通过", false, userName(req), ""),
                    log("审批", "审批中", true, null, null))));
            fill(bill, req.json("req"), req);
            return store.add("reimbursements", bill);
        });
        s.on("/api/Finance/ReceiptExpense/modifyRecExp", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> bill = found(store, in.get("bill_id"));
            if (!bill.get("createBy").equals(userId(req)) || !List.of("2", "3").contains(bill.get("auditStatusDisp"))) {
                throw new ApiError(1, "该报销单不能编辑");
            }
            fill(bill, in, req);
            bill.put("auditStatusDisp", "2");
            appLog(bill).add(log("审批", "审批中", true, null, null));
            return bill;
        });
        s.on("/api/Finance/ReceiptExpense/infoLinkCompany", req -> detail(store, found(store, req.json("req").get("bill_id")), req));
        s.on("/api/Finance/ReceiptExpense/onReceiptExpense", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> bill = found(store, in.get("bill_id"));
            if (!ownGroup(store, bill, req)) {
                throw new ApiError(1, "无权审批该报销单");
            }
            if (!"2".equals(bill.get("auditStatusDisp"))) {
                throw new ApiError(1, "该报销单不在待审批状态");
            }
            boolean pass = "pass".equals(in.get("action"));
            bill.put("auditStatusDisp", pass ? "1" : "3");
            appLog(bill).removeIf(step -> Boolean.TRUE.equals(step.get("approvalNextLog")));
            appLog(bill).add(log("审批", pass ? "已通过" : "已拒绝", false, userName(req), ""));
            return bill;
        });
        s.on("/api/Finance/ReceiptExpense/settleRecExp", req -> {
            Map<String, Object> bill = found(store, req.json("req").get("bill_id"));
            if (!ownGroup(store, bill, req)) {
                throw new ApiError(1, "无权结算该报销单");
            }
            if (!"1".equals(bill.get("auditStatusDisp"))) {
                throw new ApiError(1, "只有已通过的报销单可以结算");
            }
            bill.put("auditStatusDisp", "5");
            bill.put("settlePerson", userName(req));
            bill.put("settleTime", now());
            bill.put("settleNo", "JS" + store.nextId());
            bill.put("profitOrLoss", "0.00");
            appLog(bill).add(log("结算", "已通过", false, userName(req), ""));
            return bill;
        });
        s.on("/api/Finance/ReceiptExpense/deleteRecExp", req -> {
            Object ids = req.json("req").get("bill_id");
            Map<String, Object> bill = found(store, ids instanceof List && !((List<?>) ids).isEmpty() ? ((List<?>) ids).get(0) : ids);
            if (!bill.get("createBy").equals(userId(req)) || !List.of("2", "3").contains(bill.get("auditStatusDisp"))) {
                throw new ApiError(1, "该报销单不能取消");
            }
            bill.put("auditStatusDisp", "4");
            appLog(bill).removeIf(step -> Boolean.TRUE.equals(step.get("approvalNextLog")));
            appLog(bill).add(log("取消", "已取消", false, userName(req), ""));
            return bill;
        });
    }

    /**
     * The reimbursement list (/api/Table/Search/SettleList with a tab): the logged-in company's group's, filtered by the
     * query the list tab sends; the tab app_check_balance (待我审核) holds only the bills that wait for review (待审核 2,
     * 审核中 6).
     */
    @SuppressWarnings("unchecked")
    static Object list(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> query = in.get("query") instanceof Map ? (Map<String, Object>) in.get("query") : Map.of();
        List<Object> statuses = query.get("audit_status_disp") instanceof List ? (List<Object>) query.get("audit_status_disp") : null;
        List<Object> companies = query.get("company_id") instanceof List ? (List<Object>) query.get("company_id") : null;
        boolean toReview = "app_check_balance".equals(in.get("tab"));
        List<Map<String, Object>> rows = store.where("reimbursements", bill -> ownGroup(store, bill, req)
                        && (!toReview || List.of("2", "6").contains(bill.get("auditStatusDisp")))
                        && (query.get("create_by") == null || String.valueOf(query.get("create_by")).equals(bill.get("createBy")))
                        && (statuses == null || statuses.contains(bill.get("auditStatusDisp")))
                        && (companies == null || companies.contains(bill.get("companyId")))
                        && (query.get("order_num") == null || lines(bill).stream().anyMatch(line -> query.get("order_num").equals(line.get("orderNum"))))
                        && (query.get("expense_text") == null || lines(bill).stream().anyMatch(line -> query.get("expense_text").equals(line.get("expense")))));
        int pageSize = in.get("page_size") instanceof Number ? ((Number) in.get("page_size")).intValue() : 20;
        int page = in.get("page_num") instanceof Number ? Math.max(1, ((Number) in.get("page_num")).intValue()) : 1;
        Map<String, Object> totalInfo = new LinkedHashMap<>();
        totalInfo.put("count", rows.size());
        totalInfo.put("createPermission", true);
        totalInfo.put("approvalPermission", true);
        totalInfo.put("createText", "提报");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", rows.subList(Math.min(rows.size(), (page - 1) * pageSize), Math.min(rows.size(), page * pageSize)));
        res.put("totalInfo", totalInfo);
        return res;
    }

    /** The approval log of a reimbursement (/api/Basic/Approval/getAuditLog with operation create_expense). */
    static Object auditLog(Store store, Map<String, Object> in) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("appLog", appLog(found(store, in.get("apply_id"))));
        return res;
    }

    private static void fill(Map<String, Object> bill, Map<String, Object> in, Request req) {
        Object companyId = in.get("company_id");
        Object companyName = in.get("company_name");
        bill.put("companyId", companyId == null || "".equals(companyId) ? userField(req, "company_id") : String.valueOf(companyId));
        bill.put("companyIdDisp", companyName == null || "".equals(companyName) ? userField(req, "company_name") : companyName);
        bill.put("pointHappenId", in.get("point_happen_id"));
        bill.put("pointHappen", in.get("point_happen"));
        bill.put("user", in.get("user") == null || "".equals(in.get("user")) ? userName(req) : in.get("user"));
        bill.put("happenDate", in.get("happen_date"));
        bill.put("payMode", in.get("pay_mode"));
        bill.put("payType", "报销");
        bill.put("remark", in.get("remark"));
        bill.put("reInfo", in.get("re_info") instanceof List ? in.get("re_info") : new ArrayList<>());
        bill.put("images", in.get("imgs") instanceof List ? in.get("imgs") : new ArrayList<>());
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(bill)) {
            try {
                total = total.add(new BigDecimal(String.valueOf(line.get("amount"))));
            } catch (NumberFormatException e) {
                throw new ApiError(1, "报销金额有误");
            }
        }
        if (total.signum() <= 0) {
            throw new ApiError(1, "请添加报销费用");
        }
        bill.put("amount", total.setScale(2).toPlainString());
        Map<String, Object> payMode = new LinkedHashMap<>();
        payMode.put("payMode", bill.get("payMode"));
        payMode.put("amount", bill.get("amount"));
        payMode.put("accountHolder", bill.get("user"));
        bill.put("payModeList", "".equals(bill.get("payMode")) || bill.get("payMode") == null ? new ArrayList<>() : List.of(payMode));
    }

    /** The bill with the operations the viewer may run on it now. */
    private static Map<String, Object> detail(Store store, Map<String, Object> bill, Request req) {
        Map<String, Object> res = new LinkedHashMap<>(bill);
        Object status = bill.get("auditStatusDisp");
        boolean own = bill.get("createBy").equals(userId(req));
        res.put("approveEnable", "2".equals(status) && ownGroup(store, bill, req));
        res.put("settleEnable", "1".equals(status) && ownGroup(store, bill, req));
        res.put("cancelEnable", own && ("2".equals(status) || "3".equals(status)));
        res.put("editEnable", own && ("2".equals(status) || "3".equals(status)));
        return res;
    }

    /** Whether the bill is of a company of the logged-in company's group. */
    private static boolean ownGroup(Store store, Map<String, Object> bill, Request req) {
        return AccountEndpoints.groupCompanies(store, req.user()).contains(String.valueOf(bill.get("companyId")));
    }

    private static Map<String, Object> found(Store store, Object billId) {
        Map<String, Object> bill = store.find("reimbursements", "billId", billId);
        if (bill == null) {
            throw new ApiError(1, "报销单不存在");
        }
        return bill;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> bill) {
        return (List<Map<String, Object>>) bill.get("reInfo");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> appLog(Map<String, Object> bill) {
        return (List<Map<String, Object>>) bill.get("appLog");
    }

    private static Map<String, Object> log(String title, String status, boolean next, String userName, String opinion) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("title", title);
        step.put("status", status);
        step.put("approvalNextLog", next);
        step.put("time", next ? "" : now());
        List<Object> users = new ArrayList<>();
        if (userName != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userName", userName);
            user.put("updateTime", now());
            user.put("opinion", opinion);
            users.add(user);
        }
        step.put("auditUserList", users);
        return step;
    }

    private static String userId(Request req) {
        return userField(req, "id");
    }

    private static String userName(Request req) {
        String name = userField(req, "name");
        return name.isEmpty() ? userField(req, "user_name") : name;
    }

    private static String userField(Request req, String field) {
        Object value = req.user() == null ? null : req.user().get(field);
        return value == null ? "" : String.valueOf(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
