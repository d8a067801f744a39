package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in (stubs/server): the account endpoints (issue 5). Accounts live in the store's
 * "accounts" table; SMS codes in "sms" (a code is not sent anywhere: it is printed and kept for the check).
 * Passwords are compared as the app sends them (it sends an MD5 of the typed password).
 */
public final class AccountEndpoints {

    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Login/AccountLogin/getVerifyCode", req -> {
            String telephone = required(req.json("req"), "telephone", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("telephone", telephone);
            sms.put("code", code);
            store.table("sms").removeIf(row -> telephone.equals(row.get("telephone")));
            store.add("sms", sms);
            System.out.println("backend stand-in: SMS code for " + telephone + " is " + code);
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/AccountLogin/register", req -> {
            Map<String, Object> in = req.json("req");
            String telephone = required(in, "telephone", "请输入手机号");
            checkCode(store, telephone, (String) in.get("verify_code"));
            if (!"2".equals(String.valueOf(in.get("step")))) {
                return new LinkedHashMap<>();
            }
            String password = required(in, "password", "请输入密码");
            if (!password.equals(in.get("repassword"))) {
                throw new ApiError(1, "两次输入的密码不一致");
            }
            if (store.find("accounts", "telephone", telephone) != null) {
                throw new ApiError(1, "该手机号已注册");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("company_id", String.valueOf(store.nextId()));
            account.put("user_name", telephone);
            account.put("telephone", telephone);
            account.put("password", password);
            account.put("name", telephone);
            account.put("role", in.getOrDefault("role", List.of()));
            account = store.add("accounts", account);
            req.login(account);
            return session(account);
        });
        s.on("/api/Login/Login/login", req -> {
            Map<String, Object> in = req.json("req");
            String companyId = required(in, "company_id", "请输入公司ID");
            String userName = required(in, "user_name", "请输入账号");
            Map<String, Object> account = store.first("accounts",
                    row -> companyId.equals(row.get("company_id")) && userName.equals(row.get("user_name")));
            return login(req, account, (String) in.get("password"));
        });
        s.on("/api/Login/AccountLogin/login", req -> {
            Map<String, Object> in = req.json("req");
            String telephone = required(in, "telephone", "请输入手机号");
            return login(req, store.find("accounts", "telephone", telephone), (String) in.get("password"));
        });
        s.on("/api/Login/Login/logout", req -> {
            req.logout();
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/getUserInfo", req -> session(loggedIn(req)));
    }

    private static Object login(Request req, Map<String, Object> account, String password) {
        if (account == null || password == null || !password.equals(account.get("password"))) {
            throw new ApiError(1, "账号或密码错误");
        }
        req.login(account);
        return session(account);
    }

    /** The logged-in account, or errno -1 (the app logs in again on -1). */
    static Map<String, Object> loggedIn(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) {
            throw new ApiError(-1, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * What a login answers, in the shape SessionStore.saveLoginInfo reads: user_info, company_info, ext_info;
     * bind_tms repeats them for a phone login whose phone is bound to a company account.
     */
    static Map<String, Object> session(Map<String, Object> account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.get("id"));
        user.put("company_id", account.get("company_id"));
        user.put("group_id", account.getOrDefault("group_id", account.get("company_id")));
        user.put("telephone", account.get("telephone"));
        user.put("name", account.get("name"));
        user.put("user_account", account.get("user_name"));
        user.put("avatar", account.getOrDefault("avatar", ""));
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("company_name", account.getOrDefault("company_name", ""));
        company.put("short_name", account.getOrDefault("company_name", ""));
        company.put("telephone", account.get("telephone"));
        company.put("type", "1");
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("wallet", 0);
        ext.put("emp_acc", 0);
        ext.put("device_seq_num", "");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user_info", user);
        res.put("company_info", company);
        res.put("ext_info", ext);
        res.put("bind_tms", account.get("company_id") == null ? new LinkedHashMap<>() : new LinkedHashMap<>(res));
        return res;
    }

    static void checkCode(Store store, String telephone, String code) {
        Map<String, Object> sms = store.find("sms", "telephone", telephone);
        if (sms == null || code == null || !code.equals(sms.get("code"))) {
            throw new ApiError(1, "验证码错误");
        }
    }

    static String required(Map<String, Object> in, String field, String message) {
        Object value = in.get(field);
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            throw new ApiError(1, message);
        }
        return String.valueOf(value).trim();
    }
}
