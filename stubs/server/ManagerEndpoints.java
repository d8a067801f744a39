package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the endpoints of the legacy manager screens (issue 19),
 * which call "client.php" with an action path (/client.php/Login/login …) and read the older answer shape
 * {"errno":0,"errmsg":"","data":…,"meta":…} rather than the "res" envelope; the answer is therefore
 * written here and handed out as it is. Accounts are the store's "accounts" rows (telephone and the MD5
 * password the app sends), as the account endpoints keep them.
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
