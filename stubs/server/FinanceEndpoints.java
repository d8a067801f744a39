package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the wallet and withdrawal endpoints. Each account's wallet
 * (balance, bank cards, pay password) is a row of the store's "wallets" table, made on first use with a zero
 * balance; withdrawals are checked against that balance and kept in "trades". Recharging goes through a pay channel
 * (WeChat, Alipay), a billing service this stand-in does not pay: an order is made and stays unpaid.
 */
public final class FinanceEndpoints {

    private FinanceEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Trade/Withdraw/cmmWithdrawInfo", req -> withdrawInfo(store, req));
        s.on("/api/Trade/Withdraw/virWithdrawInfo", req -> withdrawInfo(store, req));
        s.on("/api/Trade/Withdraw/cmmWithdraw", req -> withdraw(store, req));
        s.on("/api/Trade/Withdraw/virWithdraw", req -> withdraw(store, req));
        s.on("/api/Trade/Withdraw/cmmCalculFee", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("fee_desc", "手续费0.00元");
            res.put("pay_date_desc", "预计1个工作日内到账");
            return res;
        });
        s.on("/api/Trade/BankCard/getBankList", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("bank_list", List.of("中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "交通银行", "招商银行"));
            return res;
        });
        // The sub-bank picker's directory (open bank → province → city → area → branch), seeded into "bank_branches".
        if (store.table("bank_branches").isEmpty()) {
            for (String[] b : BRANCHES) {
                store.add("bank_branches", new LinkedHashMap<>(Map.of("open_bank", b[0], "province", b[1], "city", b[2], "area", b[3], "branch", b[4])));
            }
        }
        s.on("/api/Trade/BankCard/bankBranch", req -> bankBranch(store, req));
        s.on("/api/Trade/BankCard/addBankCard", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(store.nextId()));
            card.put("cardNum", in.get("card_num"));
            card.put("openBank", in.get("open_bank"));
            card.put("feeDesc", "");
            cards(wallet(store, req)).add(card);
            return card;
        });
        s.on("/api/Trade/Account/cmmBalance4App", req -> {
            if (VehicleEndpoints.isTransfer(req)) { // the transfer-out submit goes through the account model
                return VehicleEndpoints.transfer(store, req);
            }
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> normal = new LinkedHashMap<>();
            normal.put("amount", wallet.get("balance"));
            normal.put("desc", "可用余额");
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("accountType", "normal");
            recharge.put("desc", "账户余额");
            recharge.put("enable", 1);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("balance", wallet.get("balance"));
            res.put("balanceNormal", normal);
            res.put("balanceIns", Map.of("amount", "0.00", "desc", "保险余额"));
            res.put("rechargeInfos", List.of(recharge));
            return res;
        });
        s.on("/api/Trade/Recharge/getPayMode", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("pay_mode", List.of(payMode("36", "银行卡支付", "使用银行卡快捷支付", true), payMode("37", "微信支付", "使用微信支付", false),
                    payMode("38", "支付宝", "使用支付宝支付", false)));
            return res;
        });
        // A recharge makes a pay order for the channel and leaves it unpaid: no payment service is reached, so
        // the wallet is not credited (a test may mark an order paid in the store).
        s.on("/api/Trade/Recharge/cmmRechargeApp", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("owner", wallet(store, req).get("owner"));
            order.put("amount", in.get("amount"));
            order.put("state", "unpaid");
            order = store.add("recharges", order);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("prepayid", order.get("id"));
            res.put("noncestr", order.get("id"));
            res.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            res.put("sign", "");
            res.put("signString", "");
            res.put("url", s.url() + "h5/recharge_pay?id=" + order.get("id")); // the bank-card pay page
            return res;
        });
        // The bank-card pay page stands in for the bank's: it shows the order unpaid, and its close button tells the
        // app so through the page's bridge (wst.closeSelf, 0 only when paid).
        s.on("/h5/recharge_pay", req -> {
            Map<String, Object> order = store.find("recharges", "id", req.param("id"));
            String state = order == null ? "不存在" : "paid".equals(order.get("state")) ? "已支付" : "未支付";
            return ("<html><body><h3>银行卡支付</h3><p>" + (order == null ? "" : order.get("amount") + "元 ") + state + "</p>"
                    + "<button onclick=\"wst.closeSelf(" + ("已支付".equals(state) ? 0 : 1) + ")\">关闭</button></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // The wallet home: the account's balance.
        s.on("/api/Trade/Account/cmmAccount4App", req -> Map.of("amount", wallet(store, req).get("balance")));
        // One stored trade by its id ("trade_id"), as the wallet trade detail shows it.
        s.on("/api/Trade/Trade/tradeDetail", req -> {
            Map<String, Object> trade = store.find("trades", "id", String.valueOf(req.json("req").get("trade_id")));
            if (trade == null) {
                throw new ApiError(1, "交易不存在");
            }
            return trade;
        });
        s.on("/api/Table/Search/tradeRecordList", req -> {
            Map<String, Object> query = (Map<String, Object>) req.json("req").getOrDefault("query", Map.of());
            // A net point's trade records (its company id as user_id) are its wallet's; the others, the account's.
            List<String> owners = owners(store, req, query.get("user_id"));
            // The wallet report's income tab ("report_income") lists the trades paid to this account (their payee);
            // every other report tab, the trades it paid; the trade records, both.
            String tab = String.valueOf(req.json("req").get("tab"));
            boolean income = "report_income".equals(tab);
            boolean both = !tab.startsWith("report_");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> trade : store.where("trades", t -> owners.contains(String.valueOf(t.get(income ? "payee" : "owner")))
                    || both && owners.contains(String.valueOf(t.get("payee"))))) {
                if (!picked(query.get("conn_info.com_id"), companiesOf(store, trade, owners))) {
                    continue; // not with the 网点 picked in the filter
                }
                boolean received = owners.contains(String.valueOf(trade.get("payee")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tradeId", trade.get("id"));
                row.put("tradeNo", trade.get("id"));
                row.put("amount", (received ? "" : "-") + trade.get("amount"));
                String kind = received || "transfer".equals(trade.get("type")) ? "转账" : "pay_fare".equals(trade.get("type")) ? "付运费" : "提现";
                row.put("opTypeDisp", kind);
                row.put("trade_type_disp", kind);
                row.put("createTime", trade.getOrDefault("time", ""));
                rows.add(row);
            }
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("count", rows.size());
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", rows);
            res.put("totalInfo", total);
            // The fee kinds the list's filter offers (value as a trade's type).
            res.put("enum", Map.of("opType", List.of(Map.of("appTypeName", "", "display", "全部"),
                    Map.of("appTypeName", "withdraw", "display", "提现"), Map.of("appTypeName", "pay_fare", "display", "付运费"))));
            return res;
        });
        // Receivables (type 20) and payables (30) of the platform account: the fares it paid from its balance are
        // payables; the bills settled (multi-waybill settlement) are receivables. "_NULL_" asks for both.
        s.on("/api/Table/Search/virSettleRecordList", req -> {
            Map<String, Object> query = (Map<String, Object>) req.json("req").getOrDefault("query", Map.of());
            List<?> types = query.get("type") instanceof List ? (List<?>) query.get("type") : List.of("_NULL_");
            // A net point's records (tab vir_sr_group, its company id as company_id) are its wallet's; the platform's, the account's.
            Object companies = "vir_sr_group".equals(req.json("req").get("tab")) ? query.get("company_id") : null;
            List<String> owners = owners(store, req, companies);
            Object point = query.get("connected_company_id"); // the 网点 picked in the filter
            List<Map<String, Object>> rows = new ArrayList<>();
            if (types.contains("30") || types.contains("_NULL_")) {
                for (Map<String, Object> trade : store.where("trades", t -> owners.contains(String.valueOf(t.get("owner"))) && "pay_fare".equals(t.get("type"))
                        && picked(point, companiesOf(store, t, owners)))) {
                    rows.add(new LinkedHashMap<>(Map.of("tradeNo", trade.get("id"), "orderNum", "", "amount", "-" + trade.get("amount"),
                            "expenseType", "pay_fare", "createTime", trade.getOrDefault("time", ""))));
                }
            }
            if (types.contains("20") || types.contains("_NULL_")) {
                List<String> group = AccountEndpoints.groupCompanies(store, req.user());
                for (Map<String, Object> bill : store.where("settle_bills", b -> billOf(req, group, b, companies, companiesOf(store, b, owners))
                        && picked(point, companiesOf(store, b, owners)))) {
                    Map<String, Object> info = (Map<String, Object>) bill.get("bill_info");
                    BigDecimal amount = BigDecimal.ZERO;
                    for (Map<String, Object> pay : (List<Map<String, Object>>) info.getOrDefault("pay_info", List.of())) {
                        amount = amount.add(new BigDecimal(String.valueOf(pay.get("amount"))));
                    }
                    rows.add(new LinkedHashMap<>(Map.of("tradeNo", info.get("bill_no"), "orderNum", "", "amount", amount.setScale(2).toPlainString(),
                            "expenseType", "settle", "createTime", info.getOrDefault("time", ""))));
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", rows);
            res.put("totalInfo", Map.of("count", rows.size()));
            res.put("enum", Map.of("expenseTypeList", List.of(Map.of("app_type_name", "pay_fare", "display", "付运费"),
                    Map.of("app_type_name", "settle", "display", "结算收款"))));
            return res;
        });
        // Employee account hand-over: a handler submits a period's accounts as a bill (audit_status "2" waiting for
        // review); a review makes it "1" (waiting to be settled), a refusal "3", a settlement "5".
        s.on("/api/Finance/EmployeeAccount/employeeAccountTotal", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> bill = new LinkedHashMap<>(in);
            for (Map<String, Object> account : unsubmitted(store, in)) {
                bill.putAll(account);
            }
            bill.put("bill_id", String.valueOf(store.nextId()));
            for (Map<String, Object> w : store.where("waybills", w -> handledBy(w, in))) {
                w.put("em_bill_id", bill.get("bill_id"));
            }
            state(bill, "2");
            return store.add("employee_bills", bill);
        });
        s.on("/api/Table/Search/employeeACListApp", req -> Map.of("data", unsubmitted(store, req.json("req"))));
        // A handler's waybills, one row per fee not yet handed over (运单明细), and the rows handed over in one bill.
        s.on("/api/Table/Search/employeeACDetailApp", req -> {
            Map<String, Object> in = req.json("req");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : store.where("waybills", w -> handledBy(w, in))) {
                rows.addAll(handOverRows(w, null, in.get("query")));
            }
            int size = Integer.parseInt(String.valueOf(in.getOrDefault("page_size", rows.size())));
            int from = Math.min(rows.size(), (Integer.parseInt(String.valueOf(in.getOrDefault("page_num", 1))) - 1) * size);
            return Map.of("data", rows.subList(from, Math.min(rows.size(), from + size)));
        });
        s.on("/api/Table/Search/employeeAcBillDetail", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : store.table("waybills")) {
                rows.addAll(handOverRows(w, req.json("req").get("bill_id"), req.json("req").get("query")));
            }
            return Map.of("data", rows);
        });
        // 按单交账: the chosen fees of a handler's waybills make a bill waiting for review, as a period's total does.
        s.on("/api/Finance/EmployeeAccount/employeeAccount", req -> {
            Map<String, Object> in = req.json("req");
            Object mgrId = ((Map<?, ?>) in.getOrDefault("bill_info", Map.of())).get("opposite_id");
            Map<Object, Map<String, Object>> accounts = new LinkedHashMap<>();
            List<Object[]> chosen = new ArrayList<>();
            for (Map<?, ?> item : (List<Map<?, ?>>) in.getOrDefault("operate_data", List.of())) {
                Map<String, Object> w = store.find("waybills", "od_link_id", item.get("id"));
                String[] fee = java.util.Arrays.stream(HAND_OVER_FEES).filter(f -> f[0].equals(item.get("expense"))).findFirst().orElse(null);
                if (w == null || fee == null || !String.valueOf(w.get("mgr_id")).equals(String.valueOf(mgrId)) || handedIn(w, fee) != null) {
                    throw new ApiError(1, "运单" + (w == null ? item.get("id") : w.get("order_num")) + ":不可交账");
                }
                addFee(store, accounts, w, fee);
                chosen.add(new Object[]{w, fee});
            }
            if (chosen.isEmpty()) {
                throw new ApiError(1, "请选择交账运单");
            }
            Map<String, Object> bill = new LinkedHashMap<>(accounts.values().iterator().next());
            bill.put("bill_id", String.valueOf(store.nextId()));
            state(bill, "2");
            for (Object[] c : chosen) {
                ((Map<String, Object>) c[0]).put("em_bill_" + ((String[]) c[1])[0], bill.get("bill_id"));
            }
            return store.add("employee_bills", bill);
        });
        s.on("/api/Table/Search/employeeAcBill", req -> Map.of("data",
                store.where("employee_bills", b -> b.get("bill_id").equals(req.json("req").get("bill_id")))));
        s.on("/api/Table/Search/SettleList", req -> {
            Map<String, Object> in = req.json("req");
            if (in.get("tab") != null) {
                return ReimburseEndpoints.list(store, req);
            }
            Object status = in.get("audit_status");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", store.where("employee_bills", b -> status == null || "".equals(status)
                    || status.equals(b.get("audit_status_disp"))));
            return res;
        });
        s.on("/api/Finance/BillOperate/accountBillReview", req -> billStatus(store, req, "1"));
        // A refused bill's fees are to be handed over again (未交账); each bill that refused them still lists them.
        s.on("/api/Finance/BillOperate/accountBillReject", req -> {
            Map<String, Object> bill = billStatus(store, req, "3");
            for (Map<String, Object> w : store.table("waybills")) {
                for (String[] fee : HAND_OVER_FEES) {
                    if (bill.get("bill_id").equals(handedIn(w, fee))) {
                        ((List<Object>) w.computeIfAbsent("em_refused_" + fee[0], k -> new ArrayList<>())).add(bill.get("bill_id"));
                    }
                }
                w.entrySet().removeIf(e -> e.getKey().startsWith("em_bill_") && bill.get("bill_id").equals(e.getValue()));
            }
            return bill;
        });
        s.on("/api/Finance/BillOperate/accountBillSettle", req -> {
            Map<String, Object> bill = store.find("employee_bills", "bill_id",
                    String.valueOf(((Map<?, ?>) ((List<?>) req.json("req").get("data")).get(0)).get("bill_id")));
            state(bill, "5");
            bill.put("pay_info", req.json("req").get("pay_info"));
            return bill;
        });
        s.on("/api/Finance/EmployeeAccount/getBillPayInfo", req -> {
            Map<String, Object> bill = store.find("employee_bills", "bill_id", req.json("req").get("bill_id"));
            return Map.of("bill_no", "JZ" + bill.get("bill_id"), "amount", bill.get("account_ac_todo"),
                    "pay_mode", List.of(Map.of("pay_mode", "现金"), Map.of("pay_mode", "银行转账")));
        });
        // Vehicle fares (PayVehicle* screens): batches whose fare of the asked kind is still unpaid, the pay modes,
        // and a payment through a pay channel, which makes an unpaid order and leaves the batches unpaid.
        s.on("/api/Table/Search/payFareBatchList", req -> fareBatches(store, req));
        s.on("/api/Trade/Trade/payeePayMode", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            Object left = wallet(store, req).get("balance");
            Map<String, Object> balance = fareMode("1", "余额支付", "可用余额" + left + "元");
            balance.put("balance", left);
            res.put("list", List.of(balance, fareMode("37", "微信支付", "使用微信支付"), fareMode("38", "支付宝", "使用支付宝支付")));
            return res;
        });
        // The payees fares were paid to before (the pay requests kept in "fare_payments"), one per card, those whose
        // name, phone or card holds the query.
        s.on("/api/Basic/Truck/truckPayeeList", req -> {
            String query = String.valueOf(req.json("req").getOrDefault("query", ""));
            Map<Object, Object> payees = new LinkedHashMap<>();
            for (Map<String, Object> pay : store.where("fare_payments", p -> p.get("receiver") != null)) {
                if ((pay.get("receiver") + " " + pay.get("telephone") + " " + pay.get("card_num")).contains(query)) {
                    Map<String, Object> payee = new LinkedHashMap<>();
                    for (String[] key : new String[][]{{"receiver", "receiver"}, {"cardNum", "card_num"}, {"openBank", "open_bank"},
                            {"telephone", "telephone"}, {"idNum", "id_num"}, {"bankId", "bank_id"}, {"bankBranch", "bank_branch"}}) {
                        payee.put(key[0], pay.get(key[1]));
                    }
                    payees.put(pay.get("card_num"), payee);
                }
            }
            return Map.of("data", new ArrayList<>(payees.values()));
        });
        s.on("/api/Trade/Trade/payFarePermission", req -> new LinkedHashMap<>());
        s.on("/api/Basic/Driver/driverReceiver", req -> driverReceiver(store, req));
        s.on("/api//Trade/Trade/payFareBy3Party", req -> payFare(store, req));
        s.on("/api/Trade/Trade/payFare", req -> payFareFromBalance(store, req));
        // The platform (virtual) account overview: the wallet and what the account may do with it.
        s.on("/api/Trade/Account/virAccount", req -> {
            if (VehicleEndpoints.isTransfer(req)) { // the transfer-out settings go through the account model
                return VehicleEndpoints.transfer(store, req);
            }
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("account_no", "V" + wallet.get("owner"));
            res.put("account_name", req.user() == null ? "" : req.user().get("name"));
            res.put("balance", wallet.get("balance"));
            res.put("company_id", req.user() == null ? "" : req.user().get("company_id"));
            res.put("amount_receivable", wallet.getOrDefault("amount_receivable", "0.00"));
            res.put("amount_payable", wallet.getOrDefault("amount_payable", "0.00"));
            if (req.user() != null && !"已开户".equals(req.user().get("wh_open_status"))) { // the H5 account opening, until opened
                res.put("target_url", s.url() + "static/h5/index.html#/driver/whOpen");
            }
            return res;
        });
        // Transfer between virtual accounts: the wallets of other accounts (found by name or account number), paid with
        // the pay password from the wallet's balance. A company that settles with lines is stored so on its company
        // wallet (com_id: open_line_settle "1"; a distributing company is_dist "1", its lines in "lines": line_id,
        // line_name, balance); a transfer to a distributing company goes to one of its lines (virLineAcc).
        s.on("/api/Trade/Transfer/virTransferInfo", req -> {
            Map<String, Object> company = req.user() == null ? null : store.find("wallets", "com_id", req.user().get("company_id"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("balance", wallet(store, req).get("balance"));
            res.put("is_dist", company == null ? "0" : company.getOrDefault("is_dist", "0"));
            res.put("open_line_settle", company == null ? "0" : company.getOrDefault("open_line_settle", "0"));
            res.put("line_list", lines(company));
            return res;
        });
        s.on("/api/Trade/Account/virLineAcc", req -> Map.of("line_list", lines(store.find("wallets", "id", req.json("req").get("company_id")))));
        s.on("/api/Trade/Transfer/virTransferInfoSug", req -> {
            String input = String.valueOf(req.json("req").get("input"));
            Object self = wallet(store, req).get("owner");
            List<Object> accounts = new ArrayList<>();
            for (Map<String, Object> w : store.where("wallets", w -> !self.equals(w.get("owner"))
                    && (String.valueOf(w.get("name")).contains(input) || ("V" + w.get("owner")).contains(input)))) {
                accounts.add(Map.of("id", w.get("id"), "user_type", "1", "account_no", "V" + w.get("owner"),
                        "account_name", String.valueOf(w.get("name")), "is_dist", String.valueOf(w.getOrDefault("is_dist", "0"))));
            }
            return Map.of("account_list", accounts);
        });
        s.on("/api/Trade/Transfer/virTransfer", req -> transfer(store, req));
        s.on("/api/Trade/Account/permission4App", req -> {
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> allowed = Map.of("permission", "1");
            Map<String, Object> permissions = new LinkedHashMap<>();
            for (String name : new String[]{"wallet", "withdraw", "trade_rec", "add_bank_card", "set_pay_pwd"}) {
                permissions.put(name, allowed);
            }
            // Bank recharge opens the bank's pay page, a billing service this stand-in has not: not offered.
            Map<String, Object> noBank = Map.of("permission", "0", "is_open_bank_account", "0", "open_bank_account_alert", "未开通银行账户");
            permissions.put("bank_recharge_com", noBank);
            permissions.put("bank_recharge_emp", noBank);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("name", req.user() == null ? "" : req.user().get("name"));
            res.put("auth_status", wallet.getOrDefault("auth_status", 0));
            res.put("set_pay_pwd", wallet.get("pay_pwd") == null ? 0 : 1);
            res.put("isset_pay_pwd_emp", wallet.get("pay_pwd") == null ? 0 : 1);
            res.put("isAdmin", 1);
            res.put("vr_permission", permissions);
            // The wallet's own entries (WalletActivity): balance, collection code, income report, pay password,
            // withdrawal, bank cards, trade records.
            Map<String, Object> cmm = new LinkedHashMap<>();
            for (String name : new String[]{"wallet", "balance", "money_code", "income_statement", "set_pay_pwd", "withdraw",
                    "add_bank_card", "trade_rec"}) {
                cmm.put(name, allowed);
            }
            res.put("cmm_permission", cmm);
            return res;
        });
        s.on("/api/Trade/Trade/getTradeRecord", req -> tradeRecord(store, req));
        // A fare trade's batches (by record_id, the trade), each with the fare paid for it, its vehicle and driver.
        s.on("/api/Trade/Trade/payFareDetail", req -> {
            Map<String, Object> trade = store.find("trades", "id", req.json("req").get("record_id"));
            if (trade == null) {
                throw new ApiError(1, "交易不存在");
            }
            String fee = FARE_FEES.getOrDefault(String.valueOf(trade.get("op_type")), "b_billing_f");
            List<?> ids = trade.get("b_link_id") instanceof List ? (List<?>) trade.get("b_link_id") : List.of();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : store.where("batches", b -> ids.contains(b.get("b_link_id")))) {
                rows.add(Map.of("amount", String.valueOf(b.getOrDefault(fee, "0")), "carBatch", String.valueOf(b.get("car_batch")),
                        "carNum", String.valueOf(b.getOrDefault("tr_num", "")), "driverInfo", String.valueOf(b.getOrDefault("dr_name", "")),
                        "transportTime", String.valueOf(b.getOrDefault("truck_t", trade.get("time")))));
            }
            return Map.of("data", rows);
        });
        // Agent collection: the collected money of the scanned waybills is exchanged for a ticket paid out to a payee.
        s.on("/api/Finance/CoDelivery/getCoDyTicketInfo", req -> ticketInfo(store, req));
        s.on("/api/Finance/CoDelivery/addCoDyTicket", req -> addTicket(store, req));
        s.on("/api/Finance/CoDelivery/payeeSug", req -> new ArrayList<>());
        s.on("/api/Finance/CoDelivery/modifyCdFeeBatch", req -> modifyFee(store, req));
        // Goods-payment operations on scanned waybills (type co_delivery_remit / _arrival / _receipt / _paid): the bill
        // to confirm (each waybill's goods payment, the pay modes), then the operation, stored on each waybill as
        // <type>_st "1"; a waybill already through that operation is refused.
        s.on("/api/Finance/Settle/scanCoDeliveryBillBuilding", req -> {
            List<Object> rows = new ArrayList<>();
            for (Object id : (List<?>) req.json("req").getOrDefault("link_ids", List.of())) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
                if (waybill != null) {
                    rows.add(Map.of("id", id, "co_delivery", waybill.getOrDefault("co_delivery", "0")));
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasCertAuth", "0");
            info.put("expenses", List.of(Map.of("key", "co_delivery", "text", "代收货款", "direction", true)));
            info.put("pay_mode_info", List.of(Map.of("id", "1", "payModeId", "1", "payMode", "现金", "default", true),
                    Map.of("id", "2", "payModeId", "2", "payMode", "银行转账", "default", false)));
            info.put("operate_data", rows);
            return Map.of("info", info);
        });
        s.on("/api/Finance/CoDelivery/coDeliverySettle", req -> {
            Map<String, Object> in = req.json("req");
            String state = in.get("type") + "_st";
            List<Object> done = new ArrayList<>();
            List<Object> failed = new ArrayList<>();
            for (Object row : (List<?>) in.getOrDefault("operate_data", List.of())) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", ((Map<?, ?>) row).get("id"));
                if (waybill == null || "1".equals(waybill.get(state))) {
                    failed.add(Map.of("number", waybill == null ? "" : waybill.get("order_num"), "msg", waybill == null ? "不存在" : "已操作"));
                } else {
                    done.add(waybill);
                }
            }
            if (failed.isEmpty() || "0".equals(in.get("is_check"))) {
                done.forEach(w -> ((Map<String, Object>) w).put(state, "1"));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("success_id", done.stream().map(w -> ((Map<?, ?>) w).get("od_link_id")).toList());
            res.put("failed_detail", failed);
            return res;
        });
        s.on("/api/Table/Search/coDyTicketList", req -> tickets(store, req));
        s.on("/api/Finance/CoDelivery/getTicketDetail", req -> {
            Map<String, Object> res = new LinkedHashMap<>(ticket(store, req));
            res.put("print_info", new LinkedHashMap<>(res));
            return res;
        });
        s.on("/api/Finance/CoDelivery/ticketPaidSettleCheck", req -> {
            if (!"0".equals(ticket(store, req).get("paid_state"))) {
                throw new ApiError(1, "已发放");
            }
            return new LinkedHashMap<>();
        });
        s.on("/api/Finance/CoDelivery/ticketPaidSettle", req -> {
            Map<String, Object> ticket = ticket(store, req);
            ticket.put("paid_state", "1");
            store.where("waybills", w -> ticket.get("id").equals(w.get("co_dy_ticket"))).forEach(w -> w.put("co_delivery_st", "20"));
            return new LinkedHashMap<>();
        });
        // Multi-waybill settlement: a waybill's unsettled fees, the new bill's number, time and pay modes, and the bill.
        s.on("/api/Finance/Settle/onBillBuilding", req -> billBuilding(store));
        s.on("/api/Finance/Settle/createBill", req -> createBill(store, req));
        s.on("/api/Table/Search/settleList", req -> settleBills(store, req));
        s.on("/api/Finance/Settle/settleDetail", req -> settleDetail(store, req));
        s.on("/api/Trade/PayPassword/status", req -> {
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("set_pay_pwd", wallet.get("pay_pwd") == null ? 0 : 1);
            res.put("isAdmin", 1);
            res.put("auth_status", wallet.getOrDefault("auth_status", 0));
            return res;
        });
        s.on("/api/Trade/PayPassword/check", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("auth", String.valueOf(wallet(store, req).get("pay_pwd")).equals(req.json("req").get("old_password")) ? 1 : 0);
            return res;
        });
        // Real-name authentication: what was last submitted is kept on the wallet and waits for review (10).
        s.on("/api/Trade/Account/checkAuth", req -> {
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("auth_status", wallet.getOrDefault("auth_status", 0));
            res.put("auth_info", wallet.getOrDefault("auth_info", new LinkedHashMap<>()));
            return res;
        });
        s.on("/api/Trade/Account/nameAuth", req -> {
            Map<String, Object> wallet = wallet(store, req);
            wallet.put("auth_info", req.json("req"));
            wallet.put("auth_status", 10);
            return new LinkedHashMap<>();
        });
        // The collection code: a QR code (a PNG the stand-in draws with zxing) of the account's pay link. Paying through
        // it is a billing service's work: nothing here pays into the wallet.
        s.on("/api/Trade/OnlinePay/moneyCode", req -> {
            Map<String, Object> wallet = wallet(store, req);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("companyName", req.user() == null ? wallet.getOrDefault("name", "") : req.user().get("company_name"));
            res.put("staffName", req.user() == null ? "" : req.user().get("name"));
            res.put("moneyUrl", s.url() + "api/Trade/OnlinePay/moneyCodeImage?account_no=V" + wallet.get("owner"));
            res.put("webUrl", ""); // the stand-in has no guide page
            res.put("withdraw_desc", "");
            return res;
        });
        s.on("/api/Trade/OnlinePay/moneyCodeImage", req -> {
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    s.url() + "h5/pay?account_no=" + req.param("account_no"), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        // Net-point virtual accounts: the wallets of net points (those with a com_id), by net point and account status.
        s.on("/api/Table/Search/virAccMgtList", req -> netPointAccounts(store, req));
        s.on("/api/Trade/PayPassword/set", req -> {
            wallet(store, req).put("pay_pwd", req.json("req").get("pay_pwd"));
            return new LinkedHashMap<>();
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ticketWaybills(Store store, Request req) {
        List<Object> ids = (List<Object>) req.json("req").getOrDefault("od_link_ids", new ArrayList<>());
        return store.where("waybills", w -> ids.contains(w.get("od_link_id")));
    }

    /** Whether a waybill or ticket is of a company of the logged-in company's group (with no session, any is). */
    private static java.util.function.Predicate<Map<String, Object>> ofGroup(Store store, Request req) {
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        return row -> req.user() == null || group.contains(String.valueOf(row.get("company_id")));
    }

    private static Object ticketInfo(Store store, Request req) {
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> waybills = ticketWaybills(store, req);
        for (Map<String, Object> w : waybills) {
            total = total.add(fee(w, HAND_OVER_FEES[0])); // the 代收货款 (an empty one, as the phone form stores it, is 0)
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (Map<String, Object> w : waybills) {
            fee = fee.add(new BigDecimal(String.valueOf(w.getOrDefault("co_dy_fee", "0"))));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("all_co_dy_paid_sat", total.subtract(fee).setScale(2).toPlainString());
        res.put("order_count", String.valueOf(waybills.size()));
        res.put("co_dy_paid_sat", total.setScale(2).toPlainString());
        res.put("co_dy_pay_sat", "0");
        res.put("co_dy_fee_sat", fee.setScale(2).toPlainString());
        res.put("modify_fee_type", "1");
        return res;
    }

    /** A ticket for waybills not yet exchanged: kept in "co_delivery_tickets", each waybill marked with it. */
    @SuppressWarnings("unchecked")
    private static Object addTicket(Store store, Request req) {
        List<Map<String, Object>> waybills = ticketWaybills(store, req);
        if (waybills.isEmpty() || waybills.stream().anyMatch(w -> w.get("co_dy_ticket") != null)) {
            throw new ApiError(1, "运单已换票");
        }
        if (!waybills.stream().allMatch(ofGroup(store, req))) {
            throw new ApiError(1, "运单不属于本公司");
        }
        Map<String, Object> totals = (Map<String, Object>) ticketInfo(store, req);
        Map<String, Object> ticket = store.add("co_delivery_tickets", new LinkedHashMap<>(req.json("req")));
        // Each waybill's line as the ticket prints it (goods number, consignee, to pay out, collected); the waybill
        // keeps its ticket, what it pays out and its pay-out state (10 not yet, 20 paid) for the ticket's list.
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> w : waybills) {
            BigDecimal paid = fee(w, HAND_OVER_FEES[0])
                    .subtract(new BigDecimal(String.valueOf(w.getOrDefault("co_dy_fee", "0")))).setScale(2);
            w.put("co_dy_ticket", ticket.get("id"));
            w.put("all_co_dy_paid_sat", paid.toPlainString());
            w.put("co_delivery_st", "10");
            lines.add(Map.of("goods_num", w.getOrDefault("goods_num", ""), "cee_name", w.getOrDefault("cee_name", ""),
                    "settle_am_d", paid.toPlainString(), "co_delivery", w.getOrDefault("co_delivery", "0")));
        }
        totals.forEach(ticket::putIfAbsent);
        ticket.put("od_info", lines);
        ticket.put("rcp_total", totals.get("co_dy_paid_sat")); // 实收额: what the waybills collected
        ticket.put("company_id", req.user() == null ? null : req.user().get("company_id"));
        ticket.put("company_name", req.user() == null ? "" : req.user().getOrDefault("company_name", ""));
        ticket.put("user_name", req.user() == null ? "" : req.user().getOrDefault("name", ""));
        ticket.put("batch_num", "DS" + ticket.get("id"));
        ticket.put("paid_state", "0");
        ticket.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        ticket.put("order_ids", ticket.get("od_link_ids"));
        ticket.put("order_count", waybills.size());
        Map<String, Object> print = new LinkedHashMap<>(ticket);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("print_info", print);
        return res;
    }

    /** A new fee for the waybills, shared among them in proportion to their collected money (the last takes the rest). */
    private static Object modifyFee(Store store, Request req) {
        List<Map<String, Object>> waybills = ticketWaybills(store, req);
        BigDecimal fee = new BigDecimal(String.valueOf(req.json("req").get("new_fee")));
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> w : waybills) {
            total = total.add(fee(w, HAND_OVER_FEES[0]));
        }
        BigDecimal left = fee;
        for (int i = 0; i < waybills.size(); i++) {
            Map<String, Object> w = waybills.get(i);
            BigDecimal share = i == waybills.size() - 1 || total.signum() == 0 ? left
                    : fee.multiply(fee(w, HAND_OVER_FEES[0])).divide(total, 2, java.math.RoundingMode.HALF_UP);
            w.put("co_dy_fee", share.toPlainString());
            left = left.subtract(share);
        }
        return new LinkedHashMap<>();
    }

    /** The ticket history: the group's stored tickets, newest first, within the sent creation days, paid and received state, payee and number. */
    @SuppressWarnings("unchecked")
    private static Object tickets(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> query = (Map<String, Object>) in.getOrDefault("query", Map.of());
        List<Object> days = (List<Object>) ((Map<String, Object>) in.getOrDefault("filter", Map.of())).get("create_time");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("co_delivery_tickets", ofGroup(store, req))) {
            String day = String.valueOf(t.get("create_time")).substring(0, 10);
            boolean inDays = days == null || day.compareTo(String.valueOf(((List<Object>) days.get(0)).get(1))) >= 0
                    && day.compareTo(String.valueOf(((List<Object>) days.get(1)).get(1))) <= 0;
            List<Object> states = (List<Object>) query.get("paid_state");
            List<Object> signs = (List<Object>) query.get("status");
            // The filter's codes (10 not yet, 20 done): 回收 is the ticket paid out, 接收 its waybills all signed for.
            Object ids = t.getOrDefault("od_link_ids", List.of());
            String received = store.first("waybills", w -> ((List<?>) ids).contains(w.get("od_link_id")) && !"10".equals(w.get("sign_state"))) == null ? "20" : "10";
            // The payee's name or phone (the filter sends its one field as both), and the ticket's number.
            boolean payee = query.get("payee") == null || String.valueOf(t.get("payee")).contains(String.valueOf(query.get("payee")))
                    || String.valueOf(t.get("payee_phone")).contains(String.valueOf(query.get("payee_phone")));
            if (inDays && (states == null || states.contains("0".equals(t.get("paid_state")) ? "10" : "20")) && payee
                    && (signs == null || signs.contains(received))
                    && (query.get("batch_num") == null || query.get("batch_num").equals(t.get("batch_num")))) {
                rows.add(0, t);
            }
        }
        return Map.of("data", rows, "total_info", Map.of("count", rows.size()));
    }

    /** A stored ticket of the group by its id. */
    private static Map<String, Object> ticket(Store store, Request req) {
        Map<String, Object> ticket = store.find("co_delivery_tickets", "id", req.json("req").get("ticket_id"));
        if (ticket == null) {
            throw new ApiError(1, "换票不存在");
        }
        if (!ofGroup(store, req).test(ticket)) {
            throw new ApiError(1, "换票不属于本公司");
        }
        return ticket;
    }

    /** The fee field of each fare kind (payVehicleType 91 vehicle, 92 pick-up, 93 delivery, 94 short haul). */
    private static final Map<String, String> FARE_FEES = Map.of("91", "b_billing_f", "92", "b_pickup_f", "93", "b_delivery_f",
            "94", "b_shuttle_f");

    @SuppressWarnings("unchecked")
    private static Object fareBatches(Store store, Request req) {
        Map<String, Object> query = (Map<String, Object>) req.json("req").getOrDefault("query", new LinkedHashMap<>());
        String kind = String.valueOf(query.get("app_fare_detail_type"));
        String fee = FARE_FEES.getOrDefault(kind, "b_billing_f");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : store.where("batches", b -> b.get(fee) != null && !"1".equals(b.get("paid_" + kind)))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bLinkId", b.get("b_link_id"));
            row.put("carBatch", b.get("car_batch"));
            row.put("appCarBatch", b.get("car_batch"));
            row.put("trNum", b.get("tr_num"));
            row.put("drName", b.get("dr_name"));
            Map<String, Object> driver = driver(store, b);
            row.put("bDrId", driver == null ? null : driver.get("id"));
            row.put("amount", b.get(fee));
            row.put("appTotalF", b.get(fee));
            // "20": the fees are the batch's own (the confirm screen then reads bBillingF, bReceiptF, bArrF).
            row.put("appSettleStatus", "20");
            row.put("bBillingF", b.get("b_billing_f"));
            row.put("bReceiptF", b.getOrDefault("b_receipt_f", "0"));
            row.put("bArrF", b.getOrDefault("b_arr_f", "0"));
            data.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        return res;
    }

    /** A batch's driver as the company keeps them ("drivers", the contact whose tel is the batch's dr_tel), or null. */
    private static Map<String, Object> driver(Store store, Map<String, Object> batch) {
        Object tel = batch == null ? null : batch.get("dr_tel");
        return tel == null || "".equals(tel) ? null : store.find("drivers", "tel", tel);
    }

    /**
     * A driver's receiving account (dr_id, the driver's id): their name, phone and id number, and the first bank card of the
     * wallet of the account registered with that phone (added there on 添加银行卡), if any.
     */
    private static Object driverReceiver(Store store, Request req) {
        Map<String, Object> driver = store.find("drivers", "id", req.json("req").get("dr_id"));
        if (driver == null) {
            throw new ApiError(1, "司机不存在");
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("name", driver.get("name"));
        res.put("telephone", driver.get("tel"));
        res.put("idCard", driver.get("id_num"));
        Map<String, Object> account = store.find("accounts", "telephone", driver.get("tel"));
        Map<String, Object> wallet = account == null ? null : store.find("wallets", "owner", account.get("id"));
        if (wallet != null && !cards(wallet).isEmpty()) {
            Map<?, ?> card = (Map<?, ?>) cards(wallet).get(0);
            res.put("bankCardNum", card.get("cardNum"));
            res.put("openBank", card.get("openBank"));
        }
        return res;
    }

    /** The driver a fare to a driver (not the boss) is paid to: that of its first batch, as the pay screen looked it up. */
    @SuppressWarnings("unchecked")
    private static Object paidDriver(Store store, Map<String, Object> in) {
        List<Object> ids = in.get("b_link_id") instanceof List ? (List<Object>) in.get("b_link_id") : List.of();
        Map<String, Object> driver = "boss".equals(in.get("receiver_type")) || ids.isEmpty() ? null
                : driver(store, store.find("batches", "b_link_id", ids.get(0)));
        return driver == null ? null : driver.get("id");
    }

    private static Map<String, Object> fareMode(String code, String name, String desc) {
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("payMode", code);
        mode.put("name", name);
        mode.put("desc", desc);
        mode.put("limit", "0");
        return mode;
    }

    /** A fare paid through a pay channel: an order kept unpaid in "fare_payments"; the app is handed its pay data. */
    private static Object payFare(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> order = new LinkedHashMap<>(in);
        order.put("dr_id", paidDriver(store, in));
        order.put("state", "unpaid");
        order = store.add("fare_payments", order);
        order.put("pay_id", "F" + store.where("fare_payments", o -> true).size());
        Map<String, Object> payData = new LinkedHashMap<>();
        payData.put("appid", "stand-in");
        payData.put("prepayid", order.get("pay_id"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("payId", order.get("pay_id"));
        res.put("payData", payData);
        return res;
    }

    /** A fare paid from the wallet (modes 1-3, after the app checked the pay password): the balance pays the batches. */
    @SuppressWarnings("unchecked")
    private static Object payFareFromBalance(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> wallet = wallet(store, req);
        BigDecimal balance = new BigDecimal(String.valueOf(wallet.get("balance")));
        // Paid to the boss: one entry per batch, each with its amount; otherwise one amount over b_link_id.
        List<Map<String, Object>> perBatch = (List<Map<String, Object>>) in.get("batch");
        BigDecimal amount = BigDecimal.ZERO;
        List<Object> ids = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        if (perBatch == null) {
            amount = new BigDecimal(String.valueOf(in.get("amount")));
            ids.addAll((List<Object>) in.getOrDefault("b_link_id", List.of()));
        } else {
            for (Map<String, Object> b : perBatch) {
                amount = amount.add(new BigDecimal(String.valueOf(b.get("amount"))));
                ids.addAll((List<Object>) b.get("b_link_id"));
                results.add(Map.of("carBatch", String.valueOf(b.get("car_batch")), "amount", String.valueOf(b.get("amount")), "msg", "支付成功"));
            }
        }
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(1, "账户余额不足");
        }
        wallet.put("balance", balance.subtract(amount).setScale(2).toPlainString());
        store.where("batches", b -> ids.contains(b.get("b_link_id"))).forEach(b -> b.put("paid_" + in.get("op_type"), "1"));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("owner", wallet.get("owner"));
        trade.put("type", "pay_fare");
        trade.put("op_type", in.get("op_type"));
        trade.put("amount", amount.setScale(2).toPlainString());
        trade.put("receiver", in.get("receiver"));
        trade.put("card_num", in.get("card_num"));
        trade.put("dr_id", paidDriver(store, in));
        trade.put("b_link_id", ids);
        trade.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        trade = store.add("trades", trade);
        return Map.of("tradeId", trade.get("id"), "batch", results);
    }

    /** A stored trade as the trade detail screen shows it: title/content rows, and its fare detail by op_type. */
    private static Object tradeRecord(Store store, Request req) {
        Map<String, Object> trade = store.find("trades", "id", req.json("req").get("record_id"));
        if (trade == null) {
            throw new ApiError(1, "交易不存在");
        }
        List<Object> rows = new ArrayList<>();
        rows.add(Map.of("title", "金额", "content", "-" + trade.get("amount"), "color", "bold"));
        rows.add(Map.of("title", "收款人", "content", String.valueOf(trade.get("receiver")), "color", "normal"));
        rows.add(Map.of("title", "时间", "content", String.valueOf(trade.get("time")), "color", "normal"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("op_type", String.valueOf(trade.get("op_type")));
        res.put("basic_info", rows);
        res.put("detail_info", new ArrayList<>());
        res.put("op_detail", Map.of("detail_id", trade.get("id")));
        return res;
    }

    private static Map<String, Object> payMode(String id, String name, String desc, boolean isDefault) {
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("id", id);
        mode.put("name", name);
        mode.put("desc", desc);
        mode.put("is_default", isDefault);
        return mode;
    }

    /** The wallets of the net points of the logged-in company's group (their com_id), by net point and account status. */
    @SuppressWarnings("unchecked")
    private static Object netPointAccounts(Store store, Request req) {
        Map<String, Object> query = (Map<String, Object>) req.json("req").getOrDefault("query", new LinkedHashMap<>());
        List<Object> ids = (List<Object>) query.getOrDefault("id", new ArrayList<>());
        List<Object> statuses = (List<Object>) query.getOrDefault("account_status", new ArrayList<>());
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : store.where("wallets", w -> w.get("com_id") != null && group.contains(String.valueOf(w.get("com_id")))
                && (ids.isEmpty() || ids.contains(w.get("com_id")))
                && (statuses.isEmpty() || statuses.contains("_NULL_") || statuses.contains(w.getOrDefault("account_status", "0"))))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", w.get("id"));
            row.put("com_id", w.get("com_id"));
            row.put("com_acc_no", "V" + w.get("owner"));
            row.put("com_name", w.get("name"));
            row.put("balance", w.get("balance"));
            for (String field : new String[]{"lock_amount", "alarm_amount", "amount_receivable", "amount_payable"}) {
                row.put(field, w.getOrDefault(field, "0.00"));
            }
            row.put("withdraw_limit", new BigDecimal(String.valueOf(w.get("balance")))
                    .subtract(new BigDecimal(String.valueOf(row.get("lock_amount")))).toPlainString());
            row.put("account_status", w.getOrDefault("account_status", "0"));
            rows.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", rows);
        res.put("total_info", Map.of("count", rows.size()));
        res.put("enum", Map.of("account_status", List.of(Map.of("display", "不限", "app_type_name", "_NULL_"))));
        return res;
    }

    private static final String[][] BRANCHES = {
            {"中国工商银行", "北京市", "北京市", "朝阳区", "中国工商银行北京朝阳支行"},
            {"中国工商银行", "北京市", "北京市", "朝阳区", "中国工商银行北京望京支行"},
            {"中国工商银行", "北京市", "北京市", "海淀区", "中国工商银行北京中关村支行"},
            {"中国工商银行", "上海市", "上海市", "浦东新区", "中国工商银行上海陆家嘴支行"},
            {"中国银行", "北京市", "北京市", "朝阳区", "中国银行北京朝阳支行"},
            {"中国建设银行", "广东省", "广州市", "天河区", "中国建设银行广州天河支行"}};

    /**
     * One level of the directory: the branches of the bank narrowed by the province, city and area sent (an empty
     * one narrows nothing) and by a part of the branch name; the app reads the list of the level below the last sent.
     */
    private static Object bankBranch(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        List<Map<String, Object>> rows = store.where("bank_branches", b -> {
            for (String field : List.of("open_bank", "province", "city", "area")) {
                String given = String.valueOf(in.getOrDefault(field, ""));
                if (!given.isEmpty() && !given.equals(b.get(field))) {
                    return false;
                }
            }
            return String.valueOf(b.get("branch")).contains(String.valueOf(in.getOrDefault("branch", "")));
        });
        Map<String, Object> res = new LinkedHashMap<>();
        for (String level : List.of("province", "city", "area")) {
            res.put(level, rows.stream().map(b -> b.get(level)).distinct().collect(java.util.stream.Collectors.toList()));
        }
        List<Object> branches = new ArrayList<>();
        for (Map<String, Object> b : rows) {
            branches.add(Map.of("id", b.get("id"), "branch", b.get("branch")));
        }
        res.put("branch", branches);
        return res;
    }

    /** The wallet owners a record list is of: those of the net points sent (their company ids), else the logged-in account. */
    private static List<String> owners(Store store, Request req, Object companies) {
        if (!(companies instanceof List) || ((List<?>) companies).isEmpty()) {
            return List.of(String.valueOf(wallet(store, req).get("owner")));
        }
        List<String> owners = new ArrayList<>();
        store.where("wallets", w -> ((List<?>) companies).contains(String.valueOf(w.get("com_id")))).forEach(w -> owners.add(String.valueOf(w.get("owner"))));
        return owners;
    }

    /** The net points a trade or settle bill is with: the other party's wallet's, the paid batches' and the settled waybills'. */
    @SuppressWarnings("unchecked")
    private static List<String> companiesOf(Store store, Map<String, Object> row, List<String> owners) {
        List<String> ids = new ArrayList<>();
        List<String> parties = List.of(String.valueOf(row.get("owner")), String.valueOf(row.get("payee")));
        store.where("wallets", w -> w.get("com_id") != null && parties.contains(String.valueOf(w.get("owner"))) && !owners.contains(String.valueOf(w.get("owner"))))
                .forEach(w -> ids.add(String.valueOf(w.get("com_id"))));
        List<?> batches = (List<?>) row.getOrDefault("b_link_id", List.of());
        store.where("batches", b -> batches.contains(b.get("b_link_id"))).forEach(b -> ids.add(String.valueOf(b.get("company_id"))));
        for (Map<String, Object> item : (List<Map<String, Object>>) row.getOrDefault("operate_data", List.of())) {
            Map<String, Object> w = store.find("waybills", "od_link_id", item.get("id"));
            ids.add(w == null ? "" : String.valueOf(w.get("company_id")));
        }
        return ids;
    }

    /** Whether a settle bill is of a record list: one of the group's over the net points' waybills (their company ids as sent), else the logged-in company's. */
    private static boolean billOf(Request req, List<String> group, Map<String, Object> bill, Object companies, List<String> waybillCompanies) {
        if (companies instanceof List && !((List<?>) companies).isEmpty()) {
            return group.contains(String.valueOf(bill.get("company_id"))) && picked(companies, waybillCompanies);
        }
        return req.user() != null && String.valueOf(req.user().get("company_id")).equals(String.valueOf(bill.get("company_id")));
    }

    /** Whether a row is with a net point picked in a list's filter (its company ids as sent); with none picked, every row is. */
    private static boolean picked(Object sent, List<String> companies) {
        return !(sent instanceof List) || ((List<?>) sent).isEmpty() || ((List<?>) sent).stream().anyMatch(id -> companies.contains(String.valueOf(id)));
    }

    static Map<String, Object> wallet(Store store, Request req) {
        String owner = req.user() == null ? "0" : String.valueOf(req.user().get("id"));
        Map<String, Object> wallet = store.find("wallets", "owner", owner);
        if (wallet == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("owner", owner);
            row.put("balance", "0.00");
            row.put("cards", new ArrayList<>());
            wallet = store.add("wallets", row);
        }
        return wallet;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> cards(Map<String, Object> wallet) {
        return (List<Object>) wallet.get("cards");
    }

    /** The wallet's balance and cards; line settlement (a 付款线路 to pick) as the user's company wallet keeps it, as for a transfer. */
    private static Map<String, Object> withdrawInfo(Store store, Request req) {
        Map<String, Object> wallet = wallet(store, req);
        Map<String, Object> company = req.user() == null ? null : store.find("wallets", "com_id", req.user().get("company_id"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("balance", new BigDecimal(String.valueOf(wallet.get("balance"))));
        res.put("cardList", cards(wallet));
        res.put("lineList", lines(company));
        res.put("isDist", company == null ? "0" : company.getOrDefault("is_dist", "0"));
        res.put("openLineSettle", company == null ? "0" : company.getOrDefault("open_line_settle", "0"));
        res.put("payDateDesc", "预计1个工作日内到账");
        return res;
    }

    private static Object withdraw(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> wallet = wallet(store, req);
        if (wallet.get("pay_pwd") != null && !wallet.get("pay_pwd").equals(in.get("pay_password"))) {
            throw new ApiError(1, "支付密码错误");
        }
        BigDecimal balance = new BigDecimal(String.valueOf(wallet.get("balance")));
        BigDecimal amount = new BigDecimal(String.valueOf(in.get("amount")));
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(1, "提现金额大于余额");
        }
        wallet.put("balance", balance.subtract(amount).setScale(2).toPlainString());
        // a withdrawal on a line (the 付款线路 picked, line_id) lowers that line of the user's company wallet too
        Map<String, Object> company = req.user() == null ? null : store.find("wallets", "com_id", req.user().get("company_id"));
        for (Object l : company != null && company.get("lines") instanceof List ? (List<?>) company.get("lines") : List.of()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) l;
            if (String.valueOf(line.get("line_id")).equals(String.valueOf(in.get("line_id")))) {
                line.put("balance", new BigDecimal(String.valueOf(line.get("balance"))).subtract(amount).setScale(2).toPlainString());
            }
        }
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("owner", wallet.get("owner"));
        trade.put("type", "withdraw");
        trade.put("amount", amount.toPlainString());
        trade.put("card_id", in.get("card_id"));
        trade.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.add("trades", trade);
        return new LinkedHashMap<>();
    }

    /** The fees a waybill is settled by (its form's fields) and their names. */
    private static final String[][] SETTLE_FEES = {{"co_freight_f", "运费"}, {"co_pickup_f", "提货费"},
            {"co_delivery_f", "送货费"}, {"co_pkg_f", "包装费"}, {"co_handling_f", "装卸费"}, {"co_misc_f", "其他费"}};

    /** Settlement pay modes, a company setting made outside the app: the stand-in starts with plain ones. */
    private static final String[] SETTLE_PAY_MODES = {"现金", "银行卡", "微信", "支付宝"};

    /** The list's "settle" tab (WaybillEndpoints hands it here): the group's waybills by number, each with its unsettled fees (an empty one is none); none refuses the number. */
    @SuppressWarnings("unchecked")
    static Object settleWaybills(Store store, Request req, String number) {
        List<Object> data = new ArrayList<>();
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        for (Map<String, Object> w : store.where("waybills", w -> String.valueOf(w.get("order_num")).contains(number) && group.contains(String.valueOf(w.get("company_id"))))) {
            List<Object> settled = (List<Object>) w.getOrDefault("settled", List.of());
            List<Object> fees = new ArrayList<>();
            for (String[] fee : SETTLE_FEES) {
                if (w.get(fee[0]) != null && !"".equals(w.get(fee[0])) && !settled.contains(fee[0]) && new BigDecimal(String.valueOf(w.get(fee[0]))).signum() != 0) {
                    fees.add(Map.of("key", fee[0], "text", fee[1], "settleAmT", w.get(fee[0]), "direction", 0));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(w);
            row.put("finance_disp", fees);
            data.add(row);
        }
        if (data.isEmpty()) {
            throw new ApiError(1, "运单不存在");
        }
        List<Object> modes = new ArrayList<>();
        for (String mode : SETTLE_PAY_MODES) {
            modes.add(Map.of("app_type_name", mode, "display", mode));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("data", data);
        res.put("total_info", Map.of("count", data.size()));
        res.put("enum", Map.of("pay_mode", modes));
        return res;
    }

    private static Object billBuilding(Store store) {
        List<Object> modes = new ArrayList<>();
        for (String mode : SETTLE_PAY_MODES) {
            modes.add(Map.of("payMode", mode, "default", modes.isEmpty()));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("billNo", "JS" + (1001 + store.table("settle_bills").size()));
        info.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        info.put("hasCertAuth", false);
        info.put("payModeInfo", modes);
        return Map.of("info", info);
    }

    /** The settlement history: the bills of the logged-in company's group (of the filter's number, when sent), newest first, as its rows read them. */
    @SuppressWarnings("unchecked")
    private static Object settleBills(Store store, Request req) {
        Object number = ((Map<String, Object>) req.json("req").getOrDefault("query", Map.of())).get("settle_no");
        List<Object> rows = new ArrayList<>();
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        for (Map<String, Object> bill : store.where("settle_bills", b -> group.contains(String.valueOf(b.get("company_id"))))) {
            Map<String, Object> info = (Map<String, Object>) bill.get("bill_info");
            if (number != null && !String.valueOf(info.get("bill_no")).contains(String.valueOf(number))) {
                continue; // the filter's bill number
            }
            BigDecimal amount = BigDecimal.ZERO;
            List<Object> modes = new ArrayList<>();
            for (Map<String, Object> pay : (List<Map<String, Object>>) info.getOrDefault("pay_info", List.of())) {
                amount = amount.add(new BigDecimal(String.valueOf(pay.get("amount"))));
                modes.add(pay.get("pay_mode"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("billId", bill.get("id"));
            row.put("settleNo", info.get("bill_no"));
            row.put("settleTime", info.get("time"));
            row.put("opName", info.get("opposite_name"));
            row.put("amount", amount.setScale(2).toPlainString());
            row.put("payMode", String.join(",", modes.stream().map(String::valueOf).toList()));
            row.put("category", "1");
            rows.add(0, row);
        }
        return Map.of("data", rows, "total", Map.of("count", rows.size()));
    }

    /** A stored bill as the detail reads it: its number, time and payer, each pay mode, each waybill's settled fees. */
    @SuppressWarnings("unchecked")
    private static Object settleDetail(Store store, Request req) {
        Map<String, Object> bill = store.find("settle_bills", "id", req.json("req").get("settle_id"));
        if (bill == null) {
            throw new ApiError(1, "结算单不存在");
        }
        Map<String, Object> info = (Map<String, Object>) bill.get("bill_info");
        BigDecimal amount = BigDecimal.ZERO;
        List<Object> pays = new ArrayList<>();
        for (Map<String, Object> pay : (List<Map<String, Object>>) info.getOrDefault("pay_info", List.of())) {
            amount = amount.add(new BigDecimal(String.valueOf(pay.get("amount"))));
            Map<String, Object> row = new LinkedHashMap<>(Map.of("payMode", pay.get("pay_mode"), "amount", pay.get("amount")));
            row.put("bankName", pay.get("bank_name"));
            row.put("bankNum", pay.get("bank_num"));
            pays.add(row);
        }
        Map<Object, Map<String, Object>> orders = new LinkedHashMap<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) bill.getOrDefault("operate_data", List.of())) {
            Map<String, Object> order = orders.computeIfAbsent(item.get("id"), id -> new LinkedHashMap<>(Map.of("orderNum",
                    store.find("waybills", "od_link_id", id).get("order_num"), "total", BigDecimal.ZERO, "expense", new ArrayList<>())));
            order.put("total", ((BigDecimal) order.get("total")).add(new BigDecimal(String.valueOf(item.get("amount")))));
            String title = java.util.Arrays.stream(SETTLE_FEES).filter(f -> f[0].equals(item.get("expense"))).map(f -> f[1]).findFirst().orElse("");
            ((List<Object>) order.get("expense")).add(Map.of("title", title, "amount", item.get("amount")));
        }
        Map<String, Object> settle = new LinkedHashMap<>();
        settle.put("billNo", info.get("bill_no"));
        settle.put("settleTime", info.get("time"));
        settle.put("opName", info.get("opposite_name"));
        settle.put("remark", info.get("remark"));
        settle.put("amount", amount.setScale(2).toPlainString());
        settle.put("category", "1");
        return Map.of("settleInfo", settle, "payInfo", pays, "orderInfo", Map.of("data", new ArrayList<>(orders.values())));
    }

    /** A bill over the group's waybill fees not yet settled, kept in "settle_bills"; a fee settled before or named twice, or another group's waybill, refuses the bill. */
    @SuppressWarnings("unchecked")
    private static Object createBill(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        List<Map<String, Object>> items = (List<Map<String, Object>>) in.getOrDefault("operate_data", List.of());
        List<Object> failed = new ArrayList<>();
        List<String> group = AccountEndpoints.groupCompanies(store, req.user());
        java.util.Set<String> named = new java.util.HashSet<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> w = store.find("waybills", "od_link_id", item.get("id"));
            w = w != null && group.contains(String.valueOf(w.get("company_id"))) ? w : null; // another group's is as one unknown
            boolean twice = !named.add(item.get("id") + "/" + item.get("expense"));
            if (w == null || twice || ((List<Object>) w.getOrDefault("settled", List.of())).contains(item.get("expense"))) {
                failed.add(Map.of("number", w == null ? "" : w.get("order_num"), "expense", item.get("expense"), "msg", w == null ? "不存在" : twice ? "重复" : "已结算"));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("failed_detail", failed);
        if (failed.isEmpty()) {
            for (Map<String, Object> item : items) {
                Map<String, Object> w = store.find("waybills", "od_link_id", item.get("id"));
                List<Object> settled = new ArrayList<>((List<Object>) w.getOrDefault("settled", List.of()));
                settled.add(item.get("expense"));
                w.put("settled", settled);
            }
            Map<String, Object> bill = new LinkedHashMap<>(in);
            bill.put("company_id", req.user() == null ? null : req.user().get("company_id")); // the logged-in company's
            store.add("settle_bills", bill);
            res.put("bill_result", "结算成功");
        }
        return res;
    }

    /** A company wallet's lines as the transfer screen reads them (lineId, lineName, balance); none without one. */
    private static List<Object> lines(Map<String, Object> company) {
        List<Object> lines = new ArrayList<>();
        for (Object l : company != null && company.get("lines") instanceof List ? (List<?>) company.get("lines") : List.of()) {
            Map<?, ?> line = (Map<?, ?>) l;
            lines.add(Map.of("lineId", line.get("line_id"), "lineName", line.get("line_name"), "balance", line.get("balance")));
        }
        return lines;
    }

    @SuppressWarnings("unchecked")
    private static Object transfer(Store store, Request req) {
        Map<String, Object> in = req.json("req");
        Map<String, Object> wallet = wallet(store, req);
        if (wallet.get("pay_pwd") == null || !wallet.get("pay_pwd").equals(in.get("pay_pwd"))) {
            throw new ApiError(1, "支付密码错误");
        }
        Map<String, Object> to = store.find("wallets", "id", in.get("account_id"));
        BigDecimal balance = new BigDecimal(String.valueOf(wallet.get("balance")));
        BigDecimal amount = new BigDecimal(String.valueOf(in.get("amount")));
        if (to == null || amount.compareTo(balance) > 0) {
            throw new ApiError(1, to == null ? "收款账号不存在" : "账户余额不足");
        }
        Map<String, Object> line = null;
        for (Object l : to.get("lines") instanceof List ? (List<?>) to.get("lines") : List.of()) {
            line = String.valueOf(((Map<?, ?>) l).get("line_id")).equals(String.valueOf(in.get("line_id_in"))) ? (Map<String, Object>) l : line;
        }
        if ("1".equals(to.get("is_dist")) && line == null) {
            throw new ApiError(1, "请选择收款线路!");
        }
        wallet.put("balance", balance.subtract(amount).setScale(2).toPlainString());
        to.put("balance", new BigDecimal(String.valueOf(to.get("balance"))).add(amount).setScale(2).toPlainString());
        if (line != null) {
            line.put("balance", new BigDecimal(String.valueOf(line.get("balance"))).add(amount).setScale(2).toPlainString());
        }
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        Map<String, Object> trade = new LinkedHashMap<>(Map.of("owner", wallet.get("owner"), "payee", to.get("owner"), "type", "transfer",
                "amount", amount.setScale(2).toPlainString(), "time", time));
        trade.put("line_id_in", line == null ? null : line.get("line_id"));
        store.add("trades", trade);
        return new LinkedHashMap<>();
    }

    /**
     * The fees a handler hands over: the expense code, the waybill's field, the name the hand-over screens give it
     * and the account's total of it.
     */
    private static final String[][] HAND_OVER_FEES = {{"co_delivery", "co_delivery", "代收货款", "co_delivery_todo_g"},
            {"pay_billing", "co_freight_f", "现付", "pay_billing_todo_g"}};

    /**
     * A handler's waybills not yet handed over (mgr_id, com_id), in the period's filter: one account per handler. The
     * period is the days (start_time, end_time, yyyy-MM-dd) the waybill was billed on (billing_date).
     */
    private static boolean handledBy(Map<String, Object> w, Map<String, Object> in) {
        String day = String.valueOf(w.getOrDefault("billing_date", ""));
        day = day.substring(0, Math.min(10, day.length()));
        String from = String.valueOf(in.getOrDefault("start_time", "")), to = String.valueOf(in.getOrDefault("end_time", ""));
        return w.get("mgr_id") != null && java.util.Arrays.stream(HAND_OVER_FEES).anyMatch(f -> handedIn(w, f) == null && fee(w, f).signum() != 0)
                && ("".equals(String.valueOf(in.getOrDefault("mgr_id", ""))) || in.get("mgr_id").equals(w.get("mgr_id")))
                && ("".equals(String.valueOf(in.getOrDefault("com_id", ""))) || in.get("com_id").equals(w.get("com_id")))
                && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The bill a waybill's fee was handed over in: chosen by itself (按单交账), else with the period's total. */
    private static Object handedIn(Map<String, Object> w, String[] fee) {
        return w.getOrDefault("em_bill_" + fee[0], w.get("em_bill_id"));
    }

    private static BigDecimal fee(Map<String, Object> w, String[] fee) {
        String amount = String.valueOf(w.getOrDefault(fee[1], ""));
        return amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
    }

    /** A waybill's fees handed over in a bill (null: not yet), those whose number or parties hold the query, as EmployeeACWaybillInfo reads them. */
    private static List<Map<String, Object>> handOverRows(Map<String, Object> w, Object billId, Object query) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String q = query == null ? "" : String.valueOf(query);
        if (!(w.get("order_num") + " " + w.get("cor_name") + " " + w.get("cee_name")).contains(q)) {
            return rows;
        }
        for (String[] fee : HAND_OVER_FEES) {
            if (fee(w, fee).signum() == 0 || !String.valueOf(handedIn(w, fee)).equals(String.valueOf(billId))
                    && !((List<?>) w.getOrDefault("em_refused_" + fee[0], List.of())).contains(String.valueOf(billId))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"od_link_id", "od_basic_id", "com_id", "mgr_id", "order_num", "billing_date", "start", "arr",
                    "cor_name", "cee_name", "g_name", "g_pkg"}) {
                if (w.get(key) != null) {
                    row.put(key, w.get(key));
                }
            }
            String[][] sums = {{"num", "g_n"}, {"weight", "g_weight"}, {"volume", "g_volume"}};
            for (String[] sum : sums) {
                BigDecimal total = null;
                for (Object v : w.get(sum[1]) instanceof List ? (List<?>) w.get(sum[1]) : List.of()) {
                    if (!String.valueOf(v).isEmpty()) {
                        total = new BigDecimal(String.valueOf(v)).add(total == null ? BigDecimal.ZERO : total);
                    }
                }
                row.put(sum[0], total == null ? "" : total.stripTrailingZeros().toPlainString());
            }
            row.put("expense", fee[0]);
            row.put("expense_text", fee[2]);
            row.put("account_todo", fee(w, fee).toPlainString());
            rows.add(row);
        }
        return rows;
    }

    /** Adds a waybill's fee to its handler's account (one per net point and handler). */
    private static void addFee(Store store, Map<Object, Map<String, Object>> accounts, Map<String, Object> w, String[] fee) {
        Map<String, Object> account = accounts.computeIfAbsent(w.get("com_id") + "/" + w.get("mgr_id"), k -> {
            Map<String, Object> user = store.find("accounts", "user_name", w.get("mgr_id"));
            Map<String, Object> point = store.find("accounts", "company_id", w.get("com_id"));
            return new LinkedHashMap<>(Map.of("com_id", w.get("com_id"), "com_id_disp", point == null ? w.get("com_id") : point.get("company_name"),
                    "mgr_id", w.get("mgr_id"),
                    "mgr_id_disp", user == null ? w.get("mgr_id") : user.get("name"), "account_status", "未交账",
                    "co_delivery_todo_g", "0", "pay_billing_todo_g", "0", "account_ac_todo", "0"));
        });
        for (String field : new String[]{fee[3], "account_ac_todo"}) {
            account.put(field, fee(w, fee).add(new BigDecimal((String) account.get(field))).toPlainString());
        }
    }

    private static List<Map<String, Object>> unsubmitted(Store store, Map<String, Object> in) {
        Map<Object, Map<String, Object>> accounts = new LinkedHashMap<>();
        for (Map<String, Object> w : store.where("waybills", w -> handledBy(w, in))) {
            for (String[] fee : HAND_OVER_FEES) {
                if (handedIn(w, fee) == null) {
                    addFee(store, accounts, w, fee);
                }
            }
        }
        return new ArrayList<>(accounts.values());
    }

    /** A review's outcome on a bill, and who reviewed it. */
    private static Map<String, Object> billStatus(Store store, Request req, String status) {
        Map<String, Object> bill = store.find("employee_bills", "bill_id", String.valueOf(req.json("req").get("bill_id")));
        if (bill == null) {
            throw new ApiError(1, "单据不存在");
        }
        state(bill, status);
        bill.put("em_auditor", req.user() == null ? "" : req.user().get("name"));
        return bill;
    }

    /** The audit states of a hand-over bill and the words its rows show for them. */
    private static final Map<String, String> BILL_STATES = Map.of("1", "待结算", "2", "待审核", "3", "审核拒绝", "5", "已结算");

    private static void state(Map<String, Object> bill, String status) {
        bill.put("audit_status_disp", status);
        bill.put("audit_status_disp_disp", BILL_STATES.get(status));
    }
}
