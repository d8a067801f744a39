/*
 * Models a sign-info response in four parts: info with the order's sign values, property with
 * per-flag editable switches, setting with the show and required rules, and splitInfo with an
 * actual price, type strings and goods lists. Amounts and states come as strings while flags are
 * booleans, so an absent flag reads false and an absent amount reads null. The four property beans
 * share their names with four of info's flags.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;
import java.util.ArrayList;

public class SignInfoResponseModel implements Serializable {
    public InfoBean info;
    public PropertyBean property;
    public SignInfoResponseModel.Setting setting;
    public SplitInfoBean splitInfo;

    public static class Setting implements Serializable {
        public SignShowRequiredModel signShowRequired;
    }

    public static class InfoBean implements Serializable {
        public String arr;
        public String ceeMobile;
        public String ceeName;
        public String coDelivery;
        public boolean coDeliveryFlag;
        public String collectMoneyState;
        public ArrayList<MgrSugDefaultBean> mgrSug;
        public ArrayList<MgrSugDefaultBean> mgrSugDefault;
        public String moveCoDelivery;
        public String movePayArrival;
        /**
         * Unlike MultiSignInfo's info block, this one also carries movePayArrivalFlag, which
         * PropertyBean pairs with an editable switch.
         */
        public boolean movePayArrivalFlag;
        public String orderNum;
        public String payArrival;
        public boolean payArrivalFlag;
        public String receiptRcpSt;
        public String signIdNum;
        /**
         * Photos use SignPhotoModel, whose url field Gson fills by name even though its
         * constructor sets only name, path and type.
         */
        public ArrayList<SignPhotoModel> signImgs;
        public String signName;
        public String signState;
        public String signTime;
        public String start;

        public static class MgrSugDefaultBean implements Serializable {
            public String id;
            public String name;
        }
    }

    public static class PropertyBean implements Serializable {
        public CoDeliveryFlagBean coDeliveryFlag;
        public MovePayArrivalBean movePayArrival;
        public MovePayArrivalFlagBean movePayArrivalFlag;
        public PayArrivalFlagBean payArrivalFlag;

        /**
         * Each of the four beans has the same single editable field but is a distinct class, so
         * one cannot stand in for another.
         */
        public static class CoDeliveryFlagBean implements Serializable {
            public boolean editable;
        }

        public static class MovePayArrivalBean implements Serializable {
            public boolean editable;
        }

        public static class MovePayArrivalFlagBean implements Serializable {
            public boolean editable;
        }

        public static class PayArrivalFlagBean implements Serializable {
            public boolean editable;
        }
    }

    public static class SplitInfoBean implements Serializable {
        public String actualPrice;
        public GoodsBean goods;
        public String spType;
        public StockGoodsBean stockGoods;
        public String subSpType;

        public static class GoodsBean implements Serializable {
            public ArrayList<String> gNum;
        }

        /**
         * Three parallel string lists; nothing in this class ties gNum, gVolume and gWeight to
         * equal lengths.
         */
        public static class StockGoodsBean implements Serializable {
            public ArrayList<String> gNum;
            public ArrayList<String> gVolume;
            public ArrayList<String> gWeight;
        }
    }
}
