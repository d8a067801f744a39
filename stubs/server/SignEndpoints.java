package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (stubs/server): the sign endpoints. Signing several waybills reads their
 * sign info (which fields the sign form shows and requires) and records each signature in the store's "signs" table,
 * marking the waybill signed; collecting (settle), cancelling a signature (an account holding cancel_sign) and printing the pick-up note mark the waybills
 * named; the sign lists (unsigned, signed, uncollected, unprinted, all) are the stored waybills on that tab. Scan-to-pay
 * (getPayoptions and its pay page) stands in for a pay service and answers unpaid. A sign code sent to the consignee
 * (sendCode) is kept in "sms_sent" and a sign that carries a code must carry the last one sent to that mobile; the
 * e-signature page (static/H5Lib/html/signature.html) uploads the drawn signature, which the waybill keeps as "e_sign" and
 * its next sign takes along.
 */
public final class SignEndpoints {

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** The signature pad: draw, then 确认 uploads it (type e_sign) and hands the answer's image to the app. */
    private static final String SIGNATURE_PAGE = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
            + "<h3>电子签名</h3><p id=\"who\"></p><canvas id=\"pad\" width=\"300\" height=\"150\" style=\"border:1px solid #333;touch-action:none\"></canvas>"
            + "<p><button onclick=\"g.clearRect(0,0,300,150)\">重签</button> <button onclick=\"save()\">确认</button></p><script>"
            + "var q=new URLSearchParams(location.search),pad=document.getElementById('pad'),g=pad.getContext('2d'),down=false;"
            + "document.getElementById('who').textContent='运单 '+q.get('order_num')+' 收货人 '+q.get('cee_name');"
            + "pad.onpointerdown=function(e){down=true;g.beginPath();g.moveTo(e.offsetX,e.offsetY);};"
            + "pad.onpointermove=function(e){if(down){g.lineTo(e.offsetX,e.offsetY);g.stroke();}};pad.onpointerup=function(){down=false;};"
            + "function save(){pad.toBlob(function(b){var f=new FormData();f.append('req',JSON.stringify({od_link_id:q.get('od_link_id'),type:'e_sign'}));"
            + "f.append('img',b,'sign.png');fetch('/api/Order/Sign/uploadImg',{method:'POST',body:f}).then(function(r){return r.json();}).then(function(a){"
            + "if(a.errno){alert(a.errmsg);return;}var i=a.res.img_info;"
            + "i.url=location.origin+'/api/Basic/Image/getImage?req='+encodeURIComponent(JSON.stringify({path:i.path}));"
            + "AppJSBridge.exec('UploadImg','success','',JSON.stringify(i));AppJSBridge.exec('JumpPage','closeSelf','','');});});}"
            + "</script></body></html>";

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
            res.put("setting", signSetting());
            return res;
        });
        // One waybill's sign form: the waybill as stored, which of its fields may be changed, and the form's fields.
        s.on("/api/Order/Sign/loadSingleInfo", req -> {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", req.json("req").get("od_link_id"));
            if (waybill == null) {
                throw new ApiError(1, "运单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String[] field : new String[][]{{"orderNum", "order_num"}, {"ceeName", "cee_name"}, {"ceeMobile", "cee_mobile"},
                    {"start", "start"}, {"arr", "arr"}, {"payArrival", "pay_arrival"}, {"coDelivery", "co_delivery"}, {"signName", "sign_name"}, {"collectMoneyState", "collect_money_state"}}) {
                info.put(field[0], waybill.get(field[1]));
            }
            for (String place : new String[]{"start", "arr"}) { // the places as the create form stores them (start_info, arr_info)
                if (waybill.get(place + "_info") instanceof Map) {
                    info.put(place, ((Map<?, ?>) waybill.get(place + "_info")).get("show_val"));
                }
            }
            info.put("signState", waybill.getOrDefault("sign_state", "0")); // "0" unsigned: the form shows its sign bar
            info.put("signImgs", waybill.getOrDefault("sign_imgs", new ArrayList<>()));
            info.put("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new java.util.Date()));
            info.put("mgrSug", new ArrayList<>());
            Map<String, Object> editable = new LinkedHashMap<>();
            editable.put("editable", true);
            Map<String, Object> property = new LinkedHashMap<>();
            for (String field : new String[]{"payArrivalFlag", "coDeliveryFlag", "movePayArrival", "movePayArrivalFlag"}) {
                property.put(field, editable);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("info", info);
            res.put("property", property);
            res.put("setting", signSetting());
            return res;
        });
        // The sign notice (短信通知) to each waybill's consignee, one "sms_sent" row per message type.
        s.on("/api/Basic/ShortMessage/send", req -> {
            Map<String, Object> in = req.json("req");
            for (Object id : in.get("orderIds") instanceof List ? (List<?>) in.get("orderIds") : List.of()) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
                if (waybill == null) {
                    throw new ApiError(1, "运单不存在");
                }
                for (Object type : in.get("typeList") instanceof List ? (List<?>) in.get("typeList") : List.of()) {
                    store.add("sms_sent", Map.of("type", type, "od_link_id", id, "mobile", String.valueOf(waybill.get("cee_mobile"))));
                }
            }
            return new LinkedHashMap<>();
        });
        // The e-signature page the sign screens open: a pad whose signature is uploaded for the waybill of od_link_id,
        // then handed to the app (UploadImg) before the page closes itself.
        s.on("/static/H5Lib/html/signature.html", req -> SIGNATURE_PAGE.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The SMS templates the sign and goods-payment screens offer (those kept in "sms_templates").
        s.on("/api/Basic/ShortMessage/showTemplate", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("templateList", store.table("sms_templates"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("data", data);
            return res;
        });
        // The states as the lists' rows carry them (signState "10" signed, collectMoneyState "20", printPickupOrderState "1").
        s.on("/api/Order/Sign/settle", req -> mark(store, req, "collect_money_state", "20"));
        s.on("/api/Order/Sign/cancelSign", req -> { // a right of the account (its permission list holds cancel_sign)
            if (!(AccountEndpoints.loggedIn(req).get("permission") instanceof List && ((List<?>) AccountEndpoints.loggedIn(req).get("permission")).contains("cancel_sign"))) {
                throw new ApiError(1, "无取消签收权限");
            }
            return mark(store, req, "sign_state", "0");
        });
        s.on("/api/Order/Sign/printPickOrder", req -> mark(store, req, "print_pickup_order_state", "1"));
        // Which of the waybills (req.ids) may be paid by scan: each known and not yet collected; the others with why.
        s.on("/api/Trade/QrcodePay/getPayoptions", req -> {
            List<Object> success = new ArrayList<>();
            List<Object> failed = new ArrayList<>();
            Object ids = req.json("req").get("ids");
            for (Object id : ids instanceof List ? (List<?>) ids : List.of()) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
                if (waybill == null || "20".equals(waybill.get("collect_money_state"))) {
                    Map<String, Object> why = new LinkedHashMap<>();
                    why.put("number", waybill == null ? id : waybill.get("order_num"));
                    why.put("msg", waybill == null ? "不存在" : "已收款");
                    failed.add(why);
                } else {
                    success.add(Map.of("id", id));
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("success_id", success);
            res.put("failed_detail", failed);
            return res;
        });
        // The scan-to-pay page (global info's h5_uri_set.scan_pay) stands in for the pay service: it shows the waybills
        // of order_ids unpaid; nothing here marks them paid (only a test may change the stored waybill).
        s.on("/h5/scan_pay", req -> {
            StringBuilder page = new StringBuilder("<html><body><h3>扫码支付</h3>");
            for (String id : String.valueOf(req.param("order_ids")).split(",")) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
                if (waybill != null) {
                    page.append("<p>").append(waybill.get("order_num")).append(" ")
                            .append("20".equals(waybill.get("collect_money_state")) ? "已支付" : "未支付").append("</p>");
                }
            }
            return page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // A sign photo taken on the single-sign screen: kept as an image and on the waybill's sign photos; a signature
        // from the e-signature page (type e_sign) as the waybill's e_sign.
        s.on("/api/Order/Sign/uploadImg", req -> {
            String type = String.valueOf(req.json("req").getOrDefault("type", "sign"));
            Map<String, Object> waybill = store.find("waybills", "od_link_id", req.json("req").get("od_link_id"));
            byte[] file = req.files().values().stream().findFirst().orElse(null);
            if (waybill == null) {
                throw new ApiError(1, "运单不存在");
            }
            if (file == null || file.length == 0) {
                throw new ApiError(1, "请选择图片");
            }
            Map<String, Object> image = store.image(type, file);
            Map<String, Object> info = new LinkedHashMap<>();
            for (String field : new String[]{"type", "path", "name"}) {
                info.put(field, image.get(field));
            }
            if ("e_sign".equals(type)) {
                waybill.put("e_sign", info);
            } else {
                @SuppressWarnings("unchecked")
                List<Object> photos = (List<Object>) waybill.computeIfAbsent("sign_imgs", k -> new ArrayList<>());
                photos.add(info);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("img_info", info);
            return res;
        });
        // A waybill's photo deleted on the preview (sign screen, the detail's photos): gone from the waybill's sign photos
        // and from "images" (its path); the others stay.
        s.on("/api/Order/Order/deletePicture", req -> {
            Object path = req.json("req").get("path");
            Map<String, Object> image = store.find("images", "path", path);
            Map<String, Object> waybill = store.find("waybills", "od_link_id", req.json("req").get("od_link_id"));
            if (image == null) {
                throw new ApiError(1, "图片不存在");
            }
            store.table("images").remove(image);
            if (waybill != null && waybill.get("sign_imgs") instanceof List) {
                ((List<?>) waybill.get("sign_imgs")).removeIf(p -> p instanceof Map && path.equals(((Map<?, ?>) p).get("path")));
            }
            return new LinkedHashMap<>();
        });
        s.on("/api/Order/Sign/sign", req -> {
            Map<String, Object> in = req.json("req");
            List<Object> signed = new ArrayList<>();
            Object orders = in.get("od_link_detail");
            String code = in.get("sign_info") instanceof Map ? java.util.Objects.toString(((Map<?, ?>) in.get("sign_info")).get("sign_code"), "") : "";
            for (Object order : orders instanceof List ? (List<?>) orders : List.of()) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", ((Map<?, ?>) order).get("od_link_id"));
                if (!code.isEmpty() && (waybill == null || !code.equals(sentCode(store, waybill.get("cee_mobile"))))) {
                    throw new ApiError(1, "验证码错误");
                }
            }
            for (Object order : orders instanceof List ? (List<?>) orders : List.of()) {
                Map<String, Object> waybill = store.find("waybills", "od_link_id", ((Map<?, ?>) order).get("od_link_id"));
                if (waybill != null) {
                    waybill.put("sign_state", "10");
                    Object name = ((Map<?, ?>) order).get("sign_name");
                    waybill.put("sign_name", name != null ? name : ((Map<?, ?>) in.get("sign_info")).get("sign_name"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order", order);
                row.put("sign_info", in.get("sign_info"));
                row.put("e_sign", waybill == null ? null : waybill.get("e_sign"));
                signed.add(store.add("signs", row).get("id"));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("successIds", String.valueOf(signed));
            res.put("failedDetail", new ArrayList<>());
            return res;
        });
    }

    /** Sends each waybill's consignee (od_link_id) a new 4-digit sign code, kept in "sms_sent". */
    static Object sendCode(Store store, Map<String, Object> body) {
        for (Object id : body.get("od_link_id") instanceof List ? (List<?>) body.get("od_link_id") : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
            String mobile = waybill == null ? "" : java.util.Objects.toString(waybill.get("cee_mobile"), "");
            if (mobile.isEmpty()) {
                throw new ApiError(1, waybill == null ? "运单不存在" : "收货人手机号为空");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            store.add("sms_sent", Map.of("type", "sign", "od_link_id", id, "mobile", mobile, "code", code));
        }
        return new LinkedHashMap<>();
    }

    /** The last sign code sent to the mobile, or null. */
    private static Object sentCode(Store store, Object mobile) {
        Object code = null;
        for (Map<String, Object> sms : store.where("sms_sent", row -> "sign".equals(row.get("type")) && String.valueOf(mobile).equals(row.get("mobile")))) {
            code = sms.get("code");
        }
        return code;
    }

    /** Marks each waybill of req.od_link_ids (field = value); none may be unknown. */
    @SuppressWarnings("unchecked")
    private static Object mark(Store store, Request req, String field, String value) {
        Object ids = req.json("req").get("od_link_ids");
        for (Object id : ids instanceof List ? (List<Object>) ids : List.of()) {
            Map<String, Object> waybill = store.find("waybills", "od_link_id", id);
            if (waybill == null) {
                throw new ApiError(1, "运单不存在");
            }
            waybill.put(field, value);
        }
        return new LinkedHashMap<>();
    }

    /**
     * Whether a stored waybill belongs on the sign list of the order-list request q (its "tab" and the filter's
     * text fields); requests of other lists (no app_sign tab) are not narrowed.
     */
    public static boolean onTab(Map<String, Object> row, Map<String, Object> q) {
        String tab = String.valueOf(q.get("tab"));
        if (!tab.startsWith("app_sign") && !tab.equals("app_already_sign")) {
            return true;
        }
        boolean signed = "10".equals(row.get("sign_state"));
        boolean ok = switch (tab) {
            case "app_sign" -> !signed;
            case "app_already_sign" -> signed;
            case "app_sign_settle" -> !"20".equals(row.get("collect_money_state"));
            case "app_sign_print" -> !"1".equals(row.get("print_pickup_order_state"));
            default -> true;
        };
        Object query = q.get("query");
        if (query instanceof Map) {
            for (Map.Entry<?, ?> term : ((Map<?, ?>) query).entrySet()) {
                if (term.getValue() instanceof String && !String.valueOf(row.get(term.getKey())).contains((String) term.getValue())) {
                    ok = false;
                }
            }
        }
        return ok;
    }

    /** Which fields the sign forms show and require. */
    private static Map<String, Object> signSetting() {
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("signName", field(true, true));
        shown.put("signIDNum", field(true, false));
        shown.put("signT", field(true, false));
        shown.put("signRemark", field(true, false));
        shown.put("signCode", field(true, false));
        shown.put("appESignature", field(true, false));
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("signShowRequired", shown);
        return setting;
    }

    private static Map<String, Object> field(boolean show, boolean required) {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("show", show);
        field.put("required", required);
        return field;
    }
}
