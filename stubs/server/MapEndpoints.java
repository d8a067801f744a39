package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the map web service's two paths that the waybill form asks,
 * reached through the build's map host (pom.xml map.host, BuildConfig.MAP_HOST). Place search (v3/place/text) answers
 * the places of the store's "map_places" table (name, pname, cityname, adname, adcode, address, location "lng,lat";
 * seeded with a few) whose name or address holds the keywords; a driving route (v3/direction/driving) answers one path
 * whose distance, in metres, is the great-circle distance between origin and destination ("lng,lat" each). Both come
 * in the envelope the form cuts off (the first 14 characters, "jsonpCallback(", and the last one). A company's
 * coordinates (the start of a distance) are its accounts' "company_poi".
 */
public final class MapEndpoints {

    private static final String[][] PLACES = {
            {"西湖文化广场", "浙江省", "杭州市", "拱墅区", "330105", "中山北路", "120.164,30.278"},
            {"上海虹桥站", "上海市", "上海市", "闵行区", "310112", "申贵路1500号", "121.320,31.194"},
            {"南京南站", "江苏省", "南京市", "雨花台区", "320114", "玉兰路98号", "118.797,31.969"}};

    private MapEndpoints() {
    }

    public static void register(BackendServer s) {
        Store store = s.store();
        if (store.table("map_places").isEmpty()) {
            for (String[] p : PLACES) {
                store.add("map_places", new LinkedHashMap<>(Map.of("name", p[0], "pname", p[1], "cityname", p[2],
                        "adname", p[3], "adcode", p[4], "address", p[5], "location", p[6])));
            }
        }
        s.on("/v3/place/text", req -> envelope(places(store, String.valueOf(req.param("keywords")))));
        s.on("/v3/direction/driving", req -> envelope(route(req.param("origin"), req.param("destination"))));
    }

    /** The company's coordinates ("lng,lat"), from the first of its accounts that holds them; "" when none. */
    public static String companyPoi(Store store, Object companyId) {
        Map<String, Object> account = store.first("accounts", a -> companyId != null && String.valueOf(companyId).equals(String.valueOf(a.get("company_id")))
                && a.get("company_poi") != null);
        return account == null ? "" : String.valueOf(account.get("company_poi"));
    }

    private static Map<String, Object> places(Store store, String keywords) {
        List<Object> pois = new ArrayList<>();
        for (Map<String, Object> p : store.where("map_places", p -> !keywords.isBlank() && (String.valueOf(p.get("name"))
                + p.get("pname") + p.get("cityname") + p.get("adname") + p.get("address")).contains(keywords.trim()))) {
            pois.add(new LinkedHashMap<>(p));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("status", "1");
        res.put("count", String.valueOf(pois.size()));
        res.put("pois", pois);
        return res;
    }

    private static Map<String, Object> route(String origin, String destination) {
        double[] from = lngLat(origin);
        double[] to = lngLat(destination);
        Map<String, Object> res = new LinkedHashMap<>();
        if (from == null || to == null) {
            res.put("status", "0");
            res.put("info", "INVALID_PARAMS");
            return res;
        }
        // Haversine, on the earth's mean radius.
        double dLat = Math.toRadians(to[1] - from[1]);
        double dLng = Math.toRadians(to[0] - from[0]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[1])) * Math.cos(Math.toRadians(to[1])) * Math.pow(Math.sin(dLng / 2), 2);
        long metres = Math.round(2 * 6371008.8 * Math.asin(Math.sqrt(a)));
        res.put("status", "1");
        res.put("route", Map.of("origin", origin, "destination", destination,
                "paths", List.of(Map.of("distance", String.valueOf(metres)))));
        return res;
    }

    private static double[] lngLat(String text) {
        if (text == null || !text.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            return null;
        }
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static byte[] envelope(Map<String, Object> answer) {
        return ("jsonpCallback(" + Json.write(answer) + ")").getBytes(StandardCharsets.UTF_8);
    }
}
