package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the wallet and withdrawal endpoints (issue 14). Each account's wallet
 * (balance, bank cards, pay password) is a row of the store's "wallets" table, made on first use with a zero
 * balance; withdrawals are checked against that balance and kept in "trades". Recharging goes through a pay channel
 * (WeChat, Alipay), a billing service this stand-in does not pay: an order is made and stays unpaid.
 */
public final class FinanceEndpoints {

    private FinanceEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Trade/Withdraw/cmmWithdrawInfo", req -> withdrawInfo(wallet(store, req)));
        s.on("/api/Trade/Withdraw/virWithdrawInfo", req -> withdrawInfo(wallet(store, req)));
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
            res.put("bankList", List.of("中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "交通银行", "招商银行"));
            return res;
        });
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
            res.put("rechargeInfos", List.of(recharge));
            return res;
        });
        s.on("/api/Trade/Recharge/getPayMode", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("payMode", List.of(payMode("36", "微信支付", true), payMode("37", "支付宝", false)));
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
            return res;
        });
        // One stored trade by its id ("trade_id"), as the wallet trade detail shows it.
        s.on("/api/Trade/Trade/tradeDetail", req -> {
            Map<String, Object> trade = store.find("trades", "id", String.valueOf(req.json("req").get("trade_id")));
            if (trade == null) {
                throw new ApiError(1, "交易不存在");
            }
            return trade;
        });
        s.on("/api/Table/Search/tradeRecordList", req -> {
            String owner = String.valueOf(wallet(store, req).get("owner"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> trade : store.where("trades", t -> owner.equals(String.valueOf(t.get("owner"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tradeId", trade.get("id"));
                row.put("tradeNo", trade.get("id"));
                row.put("amount", "-" + trade.get("amount"));
                row.put("opTypeDisp", "提现");
                row.put("trade_type_disp", "提现");
                row.put("createTime", trade.getOrDefault("time", ""));
                rows.add(row);
            }
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("count", rows.size());
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", rows);
            res.put("totalInfo", total);
            return res;
        });
        // Employee account hand-over: a handler submits a period's accounts as a bill (audit_status "2" waiting for
        // review); a review makes it "1" (waiting to be settled), a refusal "3", a settlement "5".
        s.on("/api/Finance/EmployeeAccount/employeeAccountTotal", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> bill = new LinkedHashMap<>(in);
            bill.put("bill_id", String.valueOf(store.nextId()));
            bill.put("audit_status_disp", "2");
            return store.add("employee_bills", bill);
        });
        s.on("/api/Table/Search/SettleList", req -> {
            Map<String, Object> in = req.json("req");
            if (in.get("tab") != null) {
                return ReimburseEndpoints.list(store, in);
            }
            Object status = in.get("audit_status");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", store.where("employee_bills", b -> status == null || "".equals(status)
                    || status.equals(b.get("audit_status_disp"))));
            return res;
        });
        s.on("/api/Finance/BillOperate/accountBillReview", req -> billStatus(store, req, "1"));
        s.on("/api/Finance/BillOperate/accountBillReject", req -> billStatus(store, req, "3"));
        s.on("/api/Finance/BillOperate/accountBillSettle", req -> billStatus(store, req, "5"));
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
        s.on("/api/Trade/PayPassword/set", req -> {
            wallet(store, req).put("pay_pwd", req.json("req").get("pay_pwd"));
            return new LinkedHashMap<>();
        });
    }

    private static Map<String, Object> payMode(String id, String name, boolean isDefault) {
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("id", id);
        mode.put("name", name);
        mode.put("is_default", isDefault);
        return mode;
    }

    /** The wallet of the logged-in account (of "0" without a session). */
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

    private static Map<String, Object> withdrawInfo(Map<String, Object> wallet) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("balance", new BigDecimal(String.valueOf(wallet.get("balance"))));
        res.put("cardList", cards(wallet));
        res.put("lineList", new ArrayList<>());
        res.put("isDist", "0");
        res.put("openLineSettle", "0");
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
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("owner", wallet.get("owner"));
        trade.put("type", "withdraw");
        trade.put("amount", amount.toPlainString());
        trade.put("card_id", in.get("card_id"));
        trade.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.add("trades", trade);
        return new LinkedHashMap<>();
    }

    private static Object billStatus(Store store, Request req, String status) {
        Map<String, Object> bill = store.find("employee_bills", "bill_id", String.valueOf(req.json("req").get("bill_id")));
        if (bill == null) {
            throw new ApiError(1, "单据不存在");
        }
        bill.put("audit_status_disp", status);
        return bill;
    }
}
