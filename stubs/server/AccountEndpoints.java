package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in (stubs/server): the account endpoints. Accounts live in the store's
 * "accounts" table (company_id, user_name, telephone, password, name, role, avatar …); SMS codes in "sms" (a code
 * is not sent anywhere: it is printed and kept for the check); uploaded images in "images". Passwords are kept
 * and compared as the app sends them (an MD5 of the typed password; the company-account reset sends it plain).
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
            store.table("sms").removeIf(row -> telephone.equals(row.get("telephone")));
            store.add("sms", row("telephone", telephone, "code", code));
            System.out.println("backend stand-in: SMS code for " + telephone + " is " + code);
            return new LinkedHashMap<>();
        });

        // Registration: step "2" creates the phone account; a logistics company (role "1") gets its own company,
        // whose id and the phone number then log in as a company account too.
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
            Object roles = in.get("role") instanceof List ? in.get("role") : List.of();
            Map<String, Object> account = row("telephone", telephone, "password", password, "name", telephone,
                    "role", roles);
            if (((List<?>) roles).contains("1")) {
                String companyId = String.valueOf(store.nextId());
                account.putAll(row("company_id", companyId, "group_id", companyId, "user_name", telephone,
                        "company_name", telephone + "的物流公司"));
            }
            account = store.add("accounts", account);
            req.login(account);
            return session(account);
        });

        s.on("/api/Login/Login/login", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> account = companyAccount(store, required(in, "company_id", "请输入公司ID"),
                    required(in, "user_name", "请输入账号"));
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

        // Forgotten password of a company account: the check answers the phone the code goes to.
        s.on("/api/Login/Login/modifyPwdCheck", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> account = companyAccount(store, required(in, "group_id", "请输入公司ID"),
                    required(in, "user_name", "请输入账号"));
            if (account == null) {
                throw new ApiError(1, "账号不存在");
            }
            return row("telephone", account.get("telephone"));
        });
        s.on("/api/Login/Login/modifyPwd", req -> {
            Map<String, Object> in = req.json("req");
            Map<String, Object> account = companyAccount(store, required(in, "group_id", "请输入公司ID"),
                    required(in, "user_name", "请输入账号"));
            if (account == null) {
                throw new ApiError(1, "账号不存在");
            }
            checkCode(store, String.valueOf(account.get("telephone")), (String) in.get("verify_code"));
            // This form sends the typed password; it is kept in the MD5 form the logins send.
            account.put("password", md5(required(in, "password", "请输入新密码")));
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/AccountLogin/modifyPassword", req -> {
            Map<String, Object> in = req.json("req");
            String telephone = required(in, "telephone", "请输入手机号");
            checkCode(store, telephone, (String) in.get("verify_code"));
            Map<String, Object> account = store.find("accounts", "telephone", telephone);
            if (account == null) {
                throw new ApiError(1, "该手机号未注册");
            }
            String password = required(in, "password", "请输入新密码");
            if (!password.equals(in.get("repassword"))) {
                throw new ApiError(1, "两次输入的密码不一致");
            }
            account.put("password", password);
            return new LinkedHashMap<>();
        });

        s.on("/api/Login/Account/getUserInfo", req -> {
            Map<String, Object> info = userInfo(loggedIn(req));
            // the scan-to-pay page also where the create form reads it (the other screens read the global info's)
            if (String.valueOf(loggedIn(req).get("permission")).contains("scanPay")) {
                info.put("h5_uri_set", row("scan_pay", s.url() + "h5/scan_pay?order_ids=&page_type="));
            }
            info.put("user_center", userCenter(s.url(), loggedIn(req)));
            info.put("app_home_config", row("service_telephone", loggedIn(req).getOrDefault("service_telephone", "4000000000")));
            return info;
        });
        s.on("/api/Login/Account/checkAppGroup4Wh", req -> row("is_wh", false));
        s.on("/api/Client/Login/checkAppUpdate", req -> row("update_type", "N"));

        // Bind a TMS company account to the phone account that is logged in; the answer is the login info.
        s.on("/api/Login/Account/bindTms", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> in = req.json("req");
            Map<String, Object> tms = companyAccount(store, required(in, "group_id", "请输入公司ID"),
                    required(in, "user_name", "请输入账号"));
            if (tms == null || !String.valueOf(tms.get("password")).equals(in.get("password"))) {
                throw new ApiError(1, "TMS账号或密码错误");
            }
            for (String field : new String[]{"company_id", "group_id", "company_name", "user_name"}) {
                user.put(field, tms.get(field));
            }
            return session(user);
        });
        s.on("/api/Login/Account/unbindTms", req -> {
            Map<String, Object> user = loggedIn(req);
            for (String field : new String[]{"company_id", "group_id", "company_name", "user_name"}) {
                user.remove(field);
            }
            return new LinkedHashMap<>();
        });
        s.on("/api/Basic/Index/bindPhoneV2", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> in = req.json("req");
            String telephone = required(in, "telephone", "请输入手机号");
            checkCode(store, telephone, (String) in.get("verify_code"));
            Map<String, Object> other = store.find("accounts", "telephone", telephone);
            if (other != null && other != user) {
                throw new ApiError(1, "该手机号已绑定其他账号");
            }
            user.put("telephone", telephone);
            return new LinkedHashMap<>();
        });
        s.on("/api/Login/Account/unbindPhone", req -> {
            loggedIn(req).remove("telephone");
            return new LinkedHashMap<>();
        });

        // Net points (companies) the user may work for, and choosing one.
        s.on("/api/Login/Account/comSug", req -> {
            loggedIn(req);
            String keyword = String.valueOf(req.json("req").getOrDefault("keyword", ""));
            List<Map<String, Object>> companies = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> account : store.where("accounts", row -> row.get("company_id") != null)) {
                Object name = account.get("company_name");
                if (!seen.contains(account.get("company_id")) && String.valueOf(name).contains(keyword)) {
                    seen.add(account.get("company_id"));
                    companies.add(row("company_id", account.get("company_id"), "company_name", name,
                            "group_id", account.get("group_id"), "group_name", name));
                }
            }
            return companies;
        });
        s.on("/api/Login/Account/selectCom", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> in = req.json("req");
            String companyId = required(in, "company_id", "请选择网点");
            if (store.find("accounts", "company_id", companyId) == null) {
                throw new ApiError(1, "网点不存在");
            }
            user.put("net_point", in);
            return new LinkedHashMap<>();
        });

        // Accounts of a group, for jumping to another account and back.
        s.on("/api/Basic/Org/userSug", req -> {
            loggedIn(req);
            Map<String, Object> in = req.json("req");
            String groupId = String.valueOf(in.getOrDefault("company_id", ""));
            String search = String.valueOf(in.getOrDefault("search", ""));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> account : store.where("accounts",
                    row -> groupId.equals(String.valueOf(row.get("group_id"))))) {
                if (String.valueOf(account.get("name")).contains(search)
                        || String.valueOf(account.get("user_name")).contains(search)) {
                    users.add(row("id", account.get("id"), "name", account.get("name"),
                            "user_name", account.get("user_name"), "company_id", account.get("company_id"),
                            "company_name", account.get("company_name")));
                }
            }
            return users;
        });
        s.on("/api/Login/Login/jumpAccount", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> in = req.json("req");
            String groupId = required(in, "company_id", "请输入集团ID");
            String userName = required(in, "user_name", "请选择账号");
            // The screen sends the name it was suggested (userSug's "name").
            Map<String, Object> target = store.first("accounts", row -> groupId.equals(String.valueOf(row.get("group_id")))
                    && (userName.equals(row.get("user_name")) || userName.equals(row.get("name"))));
            if (target == null || !String.valueOf(target.get("group_id")).equals(String.valueOf(user.get("group_id")))) {
                throw new ApiError(1, "无权切换到该账号");
            }
            Map<String, Object> jumped = new LinkedHashMap<>(target);
            jumped.put("jumped_from", user.getOrDefault("jumped_from", user.get("id")));
            req.login(jumped);
            return session(jumped);
        });
        s.on("/api/Login/Login/jumpSelf", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> self = store.find("accounts", "id", req.json("req").get("user_id"));
            if (self == null || !String.valueOf(self.get("group_id")).equals(String.valueOf(user.get("group_id")))) {
                throw new ApiError(1, "原账号不存在");
            }
            req.login(self);
            return session(self);
        });

        // Switching to another company account of the same phone, and back.
        s.on("/api/Login/Login/switchAccount", req -> {
            Map<String, Object> user = loggedIn(req);
            String companyId = required(req.json("req"), "company_id", "请输入公司ID");
            Object self = user.getOrDefault("origin_id", user.get("id"));
            Map<String, Object> origin = store.find("accounts", "id", self);
            Map<String, Object> target = store.first("accounts", row -> companyId.equals(row.get("company_id"))
                    && row.get("telephone") != null && row.get("telephone").equals(origin.get("telephone")));
            if (target == null) {
                throw new ApiError(1, "无权切换到该公司");
            }
            Map<String, Object> switched = new LinkedHashMap<>(target);
            switched.put("origin_id", self);
            req.login(switched);
            return session(switched);
        });
        s.on("/api/Login/Login/switchSelf", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> origin = store.find("accounts", "id", user.getOrDefault("origin_id", user.get("id")));
            req.login(origin);
            return session(origin);
        });

        // A tap on the home page's product ad: kept with who tapped which product.
        s.on("/api/Loan/Loan/pclientApply", req -> {
            Map<String, Object> in = req.json("req");
            required(in, "product_name", "缺少产品");
            return store.add("loan_applies", in);
        });

        s.on("/api/Basic/Image/uploadImage", req -> {
            loggedIn(req);
            byte[] file = req.files().values().stream().findFirst().orElse(null);
            if (file == null || file.length == 0) {
                throw new ApiError(1, "请选择图片");
            }
            String type = String.valueOf(req.json("req").getOrDefault("type", "image"));
            Map<String, Object> image = store.image(type, file);
            return row("type", type, "path", image.get("path"), "name", image.get("name"));
        });
        s.on("/api/Basic/Image/getImage", req -> {
            Map<String, Object> image = store.find("images", "path", req.json("req").get("path"));
            if (image == null) {
                throw new ApiError(1, "图片不存在");
            }
            return image.get("bytes");
        });
        s.on("/api/Login/Account/saveAvatar", req -> {
            Map<String, Object> user = loggedIn(req);
            Map<String, Object> in = req.json("req");
            if (store.find("images", "path", in.get("path")) == null) {
                throw new ApiError(1, "图片不存在");
            }
            user.put("avatar", row("type", in.get("type"), "path", in.get("path"), "name", in.get("name")));
            return new LinkedHashMap<>();
        });
    }

    private static Map<String, Object> companyAccount(Store store, String companyId, String userName) {
        return store.first("accounts",
                row -> companyId.equals(row.get("company_id")) && userName.equals(row.get("user_name")));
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

    /** The company ids of the account's group (the accounts that share its group_id); none without an account. */
    static List<String> groupCompanies(Store store, Map<String, Object> account) {
        List<String> ids = new ArrayList<>();
        if (account == null || account.get("group_id") == null) { // an account in no group has its own company alone
            if (account != null && account.get("company_id") != null) {
                ids.add(String.valueOf(account.get("company_id")));
            }
            return ids;
        }
        String group = String.valueOf(account.get("group_id"));
        for (Map<String, Object> row : store.where("accounts", r -> r.get("company_id") != null
                && group.equals(String.valueOf(r.get("group_id"))))) {
            if (!ids.contains(String.valueOf(row.get("company_id")))) {
                ids.add(String.valueOf(row.get("company_id")));
            }
        }
        return ids;
    }

    /**
     * The profile (UserInfo): login_type user_tms for a company account, user_account for a phone one (group_id "0"
     * while no TMS account is bound, as the profile reads it); ws_server is
     * the push broker on this machine (port from -Dbackend.mqtt.port, default 1883); fence: whether the account's
     * positions go out as fence messages (its "use_fence"), to the same broker.
     */
    static Map<String, Object> userInfo(Map<String, Object> account) {
        return row("user_name", account.get("user_name"), "name", account.get("name"),
                "telephone", account.get("telephone"), "group_id", account.getOrDefault("group_id", "0"),
                "company_id", account.get("company_id"), "company_name", account.get("company_name"),
                "role", account.getOrDefault("role", List.of("1")), "avatar", account.get("avatar"),
                "login_type", account.get("company_id") == null ? "user_account" : "user_tms", "cert_status", "0",
                "platform_group_id", account.getOrDefault("platform_group_id", false),
                "ws_server", row("domain", "127.0.0.1", "http_port", System.getProperty("backend.mqtt.port", "1883")),
                "fence", row("is_use_fence", Boolean.TRUE.equals(account.get("use_fence")), "g7_env",
                        row("env_ip", "127.0.0.1", "env_port", System.getProperty("backend.mqtt.port", "1883"))));
    }

    /**
     * The profile's user centre, from the stored account: its certification states (dr_/tr_/trailer_cert_status,
     * default 未认证), the net-freight account (wh_open_status, default 未开户; wh_open_url relative to the host, as
     * the app prefixes it) and bank card (bank_status and bank_info's number from its "bank_card"), and the stand-in's H5 pages that open
     * them and the password change.
     */
    static Map<String, Object> userCenter(String url, Map<String, Object> account) {
        String h5 = url + "static/h5/index.html#/";
        return row("name", account.getOrDefault("name", ""), "idcard", account.getOrDefault("idcard", ""),
                "dr_cert_status", account.getOrDefault("dr_cert_status", "未认证"), "driver_info", row("wh_cert_status", 0),
                "tr_cert_status", account.getOrDefault("tr_cert_status", "未认证"), "truck_info", row("wh_cert_status", 0),
                "trailer_cert_status", account.getOrDefault("trailer_cert_status", "未认证"),
                "real_name_url", h5 + "driver/realName", "real_vehicle_url", h5 + "driver/realVehicle",
                "real_trailer_url", h5 + "driver/realTrailer",
                "wh_open_status", account.getOrDefault("wh_open_status", "未开户"), "wh_open_url", "static/h5/index.html#/driver/whOpen",
                "bank_status", account.get("bank_card") == null ? "未添加" : "已添加", "bank_info", row("name", account.get("name"), "bank_card_num", account.get("bank_card")),
                "bank_url", h5 + "driver/bankCard?user=" + account.get("id"), "change_password_url", h5 + "changePassword");
    }

    /**
     * What a login answers, in the shape SessionStore.saveLoginInfo reads: user_info, company_info, ext_info;
     * bind_tms repeats them when the account belongs to a company (empty for a phone-only account).
     */
    static Map<String, Object> session(Map<String, Object> account) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user_info", row("id", account.get("id"), "company_id", account.get("company_id"),
                "group_id", account.get("group_id"), "telephone", account.get("telephone"),
                "name", account.get("name"), "user_account", account.get("user_name"), "department_id", ""));
        res.put("company_info", row("company_name", account.getOrDefault("company_name", ""),
                "short_name", account.getOrDefault("company_name", ""), "telephone", account.get("telephone"),
                "type", "1"));
        // a company account has the wallet and the personal platform account, unless its row says otherwise
        int company = account.get("company_id") == null ? 0 : 1;
        res.put("ext_info", row("wallet", account.getOrDefault("wallet", company), "emp_acc", account.getOrDefault("emp_acc", company), "device_seq_num", ""));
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

    /** A map of the given key, value pairs (null values are left out). */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
        }
        return map;
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
