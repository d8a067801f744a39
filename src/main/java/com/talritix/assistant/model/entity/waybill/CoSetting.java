/*
 * Models a settings tree of public-field beans that objectFromData builds from a JSON string with
 * the Gson from GsonHolder. The top level holds the beans under co_setting and order_data, then
 * cut_payment_set, finance_setting, psnSetting and company_id. No bean has logic, so the shape of
 * each class alone decides which JSON keys are read. Gson drops keys with no matching field, and a
 * field whose key is absent keeps its Java default (null or false). Every class implements
 * Serializable, so the whole tree can be written with Java serialization only while each field
 * type stays serializable.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class CoSetting implements Serializable {
    /**
     * The per-field flags sit two levels down: JSON co_setting.co.co lands in Co1Bean.CoBean
     * through the wrapper CoSettingBean.CoBean.
     */
    public CoSetting.CoSettingBean co_setting;
    public String company_id;
    public Cut_payment_setBean cut_payment_set;
    public Finance_settingBean finance_setting;
    /**
     * Qualified with CoSetting because a different OrderDataBean exists in CoHandleSuccess; the
     * two are not interchangeable.
     */
    public CoSetting.OrderDataBean order_data;
    public PsnSettingBean psnSetting;

    /**
     * Gson returns null for a null string, so callers must check the result before reading any
     * field.
     */
    public static CoSetting objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CoSetting.class);
    }

    /**
     * Groups one bean per setting key, most wrapping a single value, boolean or option list.
     * Simple names resolve to the member classes declared here, so num is this class's NumBean
     * holding a String value, not the required/show NumBean inside TagsPre.
     */
    public static class CoSettingBean implements Serializable {
        public Arr_only_route_newBean arr_only_route_new;
        public CoBean co;
        public Delivery_wayBean delivery_way;
        public Dest_drop_hide_upper_routeBean dest_drop_hide_upper_route;
        public Goods_nameBean goods_name;
        public NumBean num;
        public Optional_delivery_modeBean optional_delivery_mode;
        public CoSetting.CoSettingBean.OptionalPaymentBean optional_payment;
        public Order_numBean order_num;
        public PaymentBean payment;
        public PkgNameBean pkg_name;
        public Receipt_numBean receipt_num;
        public Receipt_type_listBean receipt_type_list;
        public Start_in_diviBean start_in_divi;
        public TagsPreOrderBean tags_pre_order;
        public CoSetting.CoSettingBean.TotalCalcBean total_calc;
        public Transport_remarkBean transport_remark;
        public Weight_unitBean weight_unit;

        /**
         * Declares no fields; it only scopes the CoBean below, which the outer CoBean's co field
         * points to, keeping the two CoBean names apart.
         */
        public static class Co1Bean implements Serializable {

            /**
             * Gives each waybill field a CoVisibleBean pair of required and show flags, read from
             * JSON keys equal to the field names. co_pay_adv_paid and route use nested beans with
             * show only, so a required key sent for those two is dropped.
             */
            public static class CoBean implements Serializable {
                public CoVisibleBean arr;
                public CoVisibleBean arr_point;
                public CoVisibleBean billing_date;
                public CoVisibleBean cashreturn;
                public CoVisibleBean cee_addr_info;
                public CoVisibleBean cee_mobile;
                public CoVisibleBean cee_name;
                public CoVisibleBean co_delivery;
                public CoVisibleBean co_delivery_f;
                public CoVisibleBean co_delivery_fee;
                public CoVisibleBean co_freight_f;
                public CoVisibleBean co_handling_f;
                public CoVisibleBean co_install_f;
                public CoVisibleBean co_insurance;
                public CoVisibleBean co_make_f;
                public CoVisibleBean co_misc_f;
                public CoVisibleBean co_pay_adv;
                public Co_pay_adv_paidBean co_pay_adv_paid;
                public CoVisibleBean co_pickup_f;
                public CoVisibleBean co_pkg_f;
                public CoVisibleBean co_trans_f;
                public CoVisibleBean co_upstairs_f;
                public CoVisibleBean cor_addr_info;
                public CoVisibleBean cor_mobile;
                public CoVisibleBean cor_name;
                public CoVisibleBean declared_value;
                public CoVisibleBean discount;
                public CoVisibleBean goods_num;
                public CoVisibleBean name;
                public CoVisibleBean num;
                public CoVisibleBean pkg;
                public CoVisibleBean receipt_info;
                public CoVisibleBean remark;
                public RouteBean route;
                public CoVisibleBean start;
                public CoVisibleBean unit_p;
                public CoVisibleBean volume;
                public CoVisibleBean weight;

                /**
                 * ArrBean and StartBean here hold only show, while the arr and start fields above
                 * are typed CoVisibleBean and so also read required.
                 */
                public static class ArrBean implements Serializable {
                    public boolean show;
                }

                public static class Co_pay_adv_paidBean implements Serializable {
                    public boolean show;
                }

                public static class RouteBean implements Serializable {
                    public boolean show;
                }

                public static class StartBean implements Serializable {
                    public boolean show;
                }
            }
        }

        /**
         * Options arrive as a plain string list; an absent key leaves options null rather than
         * empty.
         */
        public static class OptionalPaymentBean implements Serializable {
            public ArrayList<String> options;
        }

        /**
         * Reads entries with value only. Its own SelcValueBean shadows CoSettingBean's key/value
         * SelcValueBean, so pkg_name entries lose any key the JSON carries.
         */
        public static class PkgNameBean implements Serializable {
            public ArrayList<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean> selc_value;

            public static class SelcValueBean implements Serializable {
                public String value;
            }
        }

        /**
         * Key/value option entry used by goods_name and receipt_type_list. The explicit
         * no-argument constructor lets code build entries directly, and Gson uses it when reading.
         */
        public static class SelcValueBean implements Serializable {
            public String key;
            public String value;

            public SelcValueBean() {
            }
        }

        /**
         * Wraps tags_pre, which holds one flag bean per order field.
         */
        public static class TagsPreOrderBean implements Serializable {
            public CoSetting.CoSettingBean.TagsPreOrderBean.TagsPre tags_pre;

            /**
             * Each member bean carries required and show, except PickupBean, which has show only.
             * Its ArrBean, NumBean, RouteBean and StartBean shadow same-named classes of the outer
             * beans, so every field here gets the version declared inside TagsPre.
             */
            public static class TagsPre implements Serializable {
                public ArrBean arr;
                public CashreturnBean cashreturn;
                public CatBean cat;
                public Cee_addrBean cee_addr;
                public Cee_areaBean cee_area;
                public Cee_comBean cee_com;
                public Cee_mobileBean cee_mobile;
                public Cee_nameBean cee_name;
                public Cee_phoneBean cee_phone;
                public Co_deliveryBean co_delivery;
                public Co_delivery_fBean co_delivery_f;
                public Co_delivery_feeBean co_delivery_fee;
                public Co_freight_fBean co_freight_f;
                public Co_insuranceBean co_insurance;
                public Cor_addrBean cor_addr;
                public Cor_areaBean cor_area;
                public Cor_comBean cor_com;
                public Cor_mobileBean cor_mobile;
                public Cor_nameBean cor_name;
                public Cor_phoneBean cor_phone;
                public Declared_valueBean declared_value;
                public Delivery_modeBean delivery_mode;
                public DiscountBean discount;
                public Entrust_numBean entrust_num;
                public Goods_numBean goods_num;
                public Mgr_idBean mgr_id;
                public ModelBean model;
                public NameBean name;
                public NumBean num;
                public Pay_modeBean pay_mode;
                public PickupBean pickup;
                public Pickup_fBean pickup_f;
                public PkgBean pkg;
                public RebateBean rebate;
                public Receipt_infoBean receipt_info;
                public RemarkBean remark;
                public RouteBean route;
                public ShapedBean shaped;
                public SpedBean sped;
                public StartBean start;
                public Unit_pBean unit_p;
                public VolumeBean volume;
                public WeightBean weight;

                public static class ArrBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class CashreturnBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class CatBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_addrBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_areaBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_comBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_mobileBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_nameBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cee_phoneBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Co_deliveryBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Co_delivery_fBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Co_delivery_feeBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Co_freight_fBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Co_insuranceBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_addrBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_areaBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_comBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_mobileBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_nameBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Cor_phoneBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Declared_valueBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Delivery_modeBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class DiscountBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Entrust_numBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Goods_numBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Mgr_idBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class ModelBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class NameBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                /**
                 * The flag pair for num inside tags_pre, distinct from CoSettingBean's NumBean,
                 * which holds a String value.
                 */
                public static class NumBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Pay_modeBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                /**
                 * Only show is read for pickup; a required key in the JSON is ignored.
                 */
                public static class PickupBean implements Serializable {
                    public boolean show;
                }

                public static class Pickup_fBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class PkgBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class RebateBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Receipt_infoBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class RemarkBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                /**
                 * Resolves ahead of Co1Bean.CoBean.RouteBean, so tags_pre route also reads
                 * required.
                 */
                public static class RouteBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class ShapedBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class SpedBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class StartBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class Unit_pBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class VolumeBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }

                public static class WeightBean implements Serializable {
                    public boolean required;
                    public boolean show;
                }
            }
        }

        /**
         * Holds the total_calc entries as strings, in JSON array order.
         */
        public static class TotalCalcBean implements Serializable {
            public ArrayList<String> value;
        }

        /**
         * Has no fields of its own and only scopes ValueBean, which transport_remark lists.
         */
        public static class TransportAddBean implements Serializable {

            public static class ValueBean implements Serializable {
                public String value;
            }
        }

        /**
         * only_route stays false when the arr_only_route_new key is missing.
         */
        public static class Arr_only_route_newBean implements Serializable {
            public boolean only_route;
        }

        /**
         * Adds the extra co level, so JSON co_setting.co.co lands in the flag bean declared in
         * Co1Bean.
         */
        public static class CoBean implements Serializable {
            public CoSetting.CoSettingBean.Co1Bean.CoBean co;
        }

        public static class Delivery_wayBean implements Serializable {
            public String value;
        }

        public static class Dest_drop_hide_upper_routeBean implements Serializable {
            public boolean isChecked;
        }

        /**
         * Lists key/value option entries; an absent selc_value leaves the list null, so check
         * before iterating.
         */
        public static class Goods_nameBean implements Serializable {
            public ArrayList<CoSetting.CoSettingBean.SelcValueBean> selc_value;
        }

        public static class NumBean implements Serializable {
            public String value;
        }

        public static class Optional_delivery_modeBean implements Serializable {
            public ArrayList<String> options;
        }

        /**
         * checked is a String here, unlike the boolean checked of Start_in_diviBean, so callers
         * compare text; seq_figure is also text.
         */
        public static class Order_numBean implements Serializable {
            public String checked;
            public String seq_figure;
        }

        public static class PaymentBean implements Serializable {
            public String value;
        }

        public static class Receipt_numBean implements Serializable {
            public String value;
        }

        /**
         * Shares the key/value entry type with goods_name, so both lists read key and value.
         */
        public static class Receipt_type_listBean implements Serializable {
            public ArrayList<CoSetting.CoSettingBean.SelcValueBean> selc_value;
        }

        public static class Start_in_diviBean implements Serializable {
            public boolean checked;
        }

        /**
         * Entries carry value only, reusing TransportAddBean's ValueBean rather than either
         * SelcValueBean.
         */
        public static class Transport_remarkBean implements Serializable {
            public ArrayList<CoSetting.CoSettingBean.TransportAddBean.ValueBean> selc_value;
        }

        public static class Weight_unitBean implements Serializable {
            public String value;
        }
    }

    /**
     * Wraps each value in its own one-field bean, so the JSON reads billing_date as an object with
     * a value key, not a bare string. start_info and base_enum nest one level deeper.
     */
    public static class OrderDataBean implements Serializable {
        public Base_enumBean base_enum;
        public Billing_dateBean billing_date;
        public Goods_numBean goods_num;
        public Mgr_idBean mgr_id;
        public Order_creator_nameBean order_creator_name;
        public Order_numBean order_num;
        public CoSetting.OrderDataBean.StartInfoBean start_info;

        /**
         * start_info.value carries an address split into province, city, district and poi,
         * together with adcode, id and show_val, all as strings.
         */
        public static class StartInfoBean implements Serializable {
            public ValueBean value;

            public static class ValueBean implements Serializable {
                public String adcode;
                public String city;
                public String district;
                public String id;
                public String poi;
                public String province;
                public String show_val;
            }
        }

        /**
         * Only start_point.id is read from base_enum; other keys inside it are dropped.
         */
        public static class Base_enumBean implements Serializable {
            public Start_pointBean start_point;

            public static class Start_pointBean implements Serializable {
                public String id;
            }
        }

        public static class Billing_dateBean implements Serializable {
            public String value;
        }

        public static class Goods_numBean implements Serializable {
            public String value;
        }

        public static class Mgr_idBean implements Serializable {
            public String value;
        }

        public static class Order_creator_nameBean implements Serializable {
            public String value;
        }

        public static class Order_numBean implements Serializable {
            public String value;
        }
    }

    /**
     * Declares no fields, so reading fn_formula keeps only whether an object was there: Gson
     * builds an empty instance for an object and leaves null when the key is absent.
     */
    public static class FnFormulaBean implements Serializable {
    }

    /**
     * Reads the default_price_pattern value as text.
     */
    public static class Cut_payment_setBean implements Serializable {
        public Default_price_patternBean default_price_pattern;

        public static class Default_price_patternBean implements Serializable {
            public String value;
        }
    }

    public static class Finance_settingBean implements Serializable {
        public CoSetting.FnFormulaBean fn_formula;
    }

    /**
     * Uses camelCase keys, unlike most keys elsewhere in this tree. corCeeUponLastPsnDef is the
     * one boolean and the rest are strings. uPricePsnDef and unitPricePsnDef are separate keys
     * read independently.
     */
    public static class PsnSettingBean implements Serializable {
        public boolean corCeeUponLastPsnDef;
        public String declareValuePsnDef;
        public String deliveryWayPsnDef;
        public String goodsNamePsnDef;
        public String goodsNumPsnDef;
        public String goodsPkgPsnDef;
        public String payModePsnDef;
        public String receiptNumPsnDef;
        public String transportTypePsnDef;
        public String uPricePsnDef;
        public String unitPricePsnDef;
    }
}
