package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the sign endpoints (issue 12). Signing several waybills reads their
 * sign info (which fields the sign form shows and requires) and records each signature in the store's "signs" table.
 */
public final class SignEndpoints {

    private SignEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Order/Sign/loadBatchInfo", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("signName", "");
            info.put("mgrSug", new ArrayList<>());
            res.put("info", info);
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("signName", field(true, true));
            shown.put("signIDNum", field(true, false));
            shown.put("signT", field(true, false));
            shown.put("signRemark", field(true, false));
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("signShowRequired", shown);
            res.put("setting", setting);
            return res;
        });
        // The SMS templates the sign and goods-payment screens offer (those kept in "sms_templates").
        s.on("/api/Basic/ShortMessage/showTemplate", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("templateList", store.table("sms_templates"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", data);
            return res;
        });
        s.on("/api/Order/Sign/sign", req -> {
            Map<String, Object> in = req.json("req");
            List<Object> signed = new ArrayList<>();
            Object orders = in.get("od_link_detail");
            for (Object order : orders instanceof List ? (List<?>) orders : List.of()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order", order);
                row.put("sign_info", in.get("sign_info"));
                signed.add(store.add("signs", row).get("id"));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("successIds", String.valueOf(signed));
            res.put("failedDetail", new ArrayList<>());
            return res;
        });
    }

    private static Map<String, Object> field(boolean show, boolean required) {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("show", show);
        field.put("required", required);
        return field;
    }
}
