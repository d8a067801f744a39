/*
 * Holds fifteen optional sub-records, each parsed into its own MMAccountItem from a nested JSON
 * object of the same name; fromJson fills them and the getters hand back the stored instances.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;
import java.io.Serializable;
public class MMAccount implements Serializable {
    /**
     * Every field stays null until fromJson finds a JSON object under its key, so callers must
     * check for null before reading counts or amounts.
     */
    public MMAccountItem daishou;
    public MMAccountItem daka;
    public MMAccountItem daofu;
    public MMAccountItem huifu;
    /**
     * Read from the key pay_co_delivery, the one key here whose spelling differs from its field's.
     */
    public MMAccountItem payCoDelivery;
    public MMAccountItem qianfan;
    public MMAccountItem qianfu;
    public MMAccountItem songhuo;
    public MMAccountItem total;
    public MMAccountItem xianfan;
    public MMAccountItem xianfu;
    public MMAccountItem yuejie;
    public MMAccountItem yunfei;
    public MMAccountItem zhuangjiao;
    public MMAccountItem zhuangxie;

    /**
     * A null argument changes nothing. Each key is tested with optJSONObject, which yields null
     * when the key is absent or holds a non-object value, and a new item is built only when it
     * yields an object. Fields whose key fails the test keep whatever value they had before the
     * call.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // The nested object is fetched twice, once for the test and once to parse, and both
        // fetches return the same stored object.
        if (obj.optJSONObject("daishou") != null) {
            daishou = new MMAccountItem();
            daishou.fromJson(obj.optJSONObject("daishou"));
        }
        if (obj.optJSONObject("daka") != null) {
            daka = new MMAccountItem();
            daka.fromJson(obj.optJSONObject("daka"));
        }
        if (obj.optJSONObject("daofu") != null) {
            daofu = new MMAccountItem();
            daofu.fromJson(obj.optJSONObject("daofu"));
        }
        if (obj.optJSONObject("huifu") != null) {
            huifu = new MMAccountItem();
            huifu.fromJson(obj.optJSONObject("huifu"));
        }
        if (obj.optJSONObject("pay_co_delivery") != null) {
            payCoDelivery = new MMAccountItem();
            payCoDelivery.fromJson(obj.optJSONObject("pay_co_delivery"));
        }
        if (obj.optJSONObject("qianfan") != null) {
            qianfan = new MMAccountItem();
            qianfan.fromJson(obj.optJSONObject("qianfan"));
        }
        if (obj.optJSONObject("qianfu") != null) {
            qianfu = new MMAccountItem();
            qianfu.fromJson(obj.optJSONObject("qianfu"));
        }
        if (obj.optJSONObject("songhuo") != null) {
            songhuo = new MMAccountItem();
            songhuo.fromJson(obj.optJSONObject("songhuo"));
        }
        // The total entry is parsed like the others; no totals are computed from the other fields
        // here.
        if (obj.optJSONObject("total") != null) {
            total = new MMAccountItem();
            total.fromJson(obj.optJSONObject("total"));
        }
        if (obj.optJSONObject("xianfan") != null) {
            xianfan = new MMAccountItem();
            xianfan.fromJson(obj.optJSONObject("xianfan"));
        }
        if (obj.optJSONObject("xianfu") != null) {
            xianfu = new MMAccountItem();
            xianfu.fromJson(obj.optJSONObject("xianfu"));
        }
        if (obj.optJSONObject("yuejie") != null) {
            yuejie = new MMAccountItem();
            yuejie.fromJson(obj.optJSONObject("yuejie"));
        }
        if (obj.optJSONObject("yunfei") != null) {
            yunfei = new MMAccountItem();
            yunfei.fromJson(obj.optJSONObject("yunfei"));
        }
        if (obj.optJSONObject("zhuangjiao") != null) {
            zhuangjiao = new MMAccountItem();
            zhuangjiao.fromJson(obj.optJSONObject("zhuangjiao"));
        }
        if (obj.optJSONObject("zhuangxie") != null) {
            zhuangxie = new MMAccountItem();
            zhuangxie.fromJson(obj.optJSONObject("zhuangxie"));
        }
    }

    /**
     * Getters return the field itself, not a copy, so changes made through the returned item are
     * seen by every holder of this account.
     */
    public MMAccountItem getDaishou() {
        return daishou;
    }

    public MMAccountItem getDaka() {
        return daka;
    }

    public MMAccountItem getDaofu() {
        return daofu;
    }

    public MMAccountItem getHuifu() {
        return huifu;
    }

    public MMAccountItem getPayCoDelivery() {
        return payCoDelivery;
    }

    public MMAccountItem getQianfan() {
        return qianfan;
    }

    public MMAccountItem getQianfu() {
        return qianfu;
    }

    public MMAccountItem getSonghuo() {
        return songhuo;
    }

    public MMAccountItem getTotal() {
        return total;
    }

    public MMAccountItem getXianfan() {
        return xianfan;
    }

    public MMAccountItem getXianfu() {
        return xianfu;
    }

    public MMAccountItem getYuejie() {
        return yuejie;
    }

    public MMAccountItem getYunfei() {
        return yunfei;
    }

    public MMAccountItem getZhuangjiao() {
        return zhuangjiao;
    }

    public MMAccountItem getZhuangxie() {
        return zhuangxie;
    }
}
