package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the suggestion paths of the exception and reimbursement forms.
 * commonSug offers the caller's company's stored waybills ("waybills", category Order) or batches ("batches", category
 * Batch) whose number holds the typed text, in the keys of both its readers (the exception form's WaybillNum, the expense line's
 * OrderNumSugBean/BatchSugBean); roleSug offers a handling point's roles (the store's "roles" rows: company_id, key,
 * name); segmentSug offers a line company's lines (its "companies" row's "segments": segment_name, downstream).
 */
public final class SuggestEndpoints {

    private SuggestEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        s.on("/api/Table/Suggest/commonSug", req -> {
            Map<String, Object> in = req.json("req");
            boolean batch = "Batch".equals(in.get("category"));
            // the exception form sends its text as "search", the expense line inside "query"
            Object query = in.get("query") instanceof Map ? ((Map<?, ?>) in.get("query")).get(batch ? "car_batch" : "order_num") : null;
            String text = String.valueOf(in.get("search") != null ? in.get("search") : query != null ? query : "");
            // only the caller's company's numbers: the company the expense line sends (com_id in its waybill query,
            // company_id beside its batch query), else the logged-in account's
            Object sent = batch ? in.get("company_id") : in.get("query") instanceof Map ? ((Map<?, ?>) in.get("query")).get("com_id") : null;
            String company = String.valueOf(sent != null && !"".equals(sent) ? sent : req.user() == null ? "" : req.user().get("company_id"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> row : store.where(batch ? "batches" : "waybills",
                    row -> String.valueOf(row.get(batch ? "car_batch" : "order_num")).contains(text) && company.equals(String.valueOf(row.get("company_id"))))) {
                Map<String, Object> hit = new LinkedHashMap<>();
                if (batch) {
                    hit.put("id", row.getOrDefault("b_link_id", row.get("id")));
                    hit.put("b_link_id", hit.get("id"));
                    hit.put("car_batch", row.get("car_batch"));
                    hit.put("carBatch", row.get("car_batch"));
                } else {
                    hit.put("id", row.get("od_link_id"));
                    hit.put("od_link_id", row.get("od_link_id"));
                    hit.put("od_basic_id", row.get("od_basic_id"));
                    hit.put("order_num", row.get("order_num"));
                    hit.put("orderNum", row.get("order_num"));
                }
                hits.add(hit);
            }
            return Map.of("data", hits);
        });
        s.on("/api/Basic/Permission/roleSug", req -> {
            Object company = req.json("req").get("company_id");
            List<Map<String, Object>> roles = new ArrayList<>();
            for (Map<String, Object> role : store.where("roles", row -> String.valueOf(row.get("company_id")).equals(String.valueOf(company)))) {
                roles.add(Map.of("key", role.get("key"), "name", role.get("name")));
            }
            return roles;
        });
        s.on("/api/Order/Abnormal/segmentSug", req -> {
            Map<String, Object> company = store.find("companies", "id", req.json("req").get("company_id"));
            return company == null ? List.of() : company.getOrDefault("segments", List.of());
        });
    }
}
