/*
 * Splits a total freight among waybills and writes each share, as a string, into the KeyValue at
 * the same index. The mode picks the basis: an even split per waybill, or pieces, volume, weight
 * or settle weight. For the weighted modes, each share is the total divided by the summed measure,
 * times that waybill's own measure. Weighted modes throw an Exception with a user-facing message
 * when the summed measure is not above zero; an unknown mode changes nothing.
 */
package com.talritix.assistant.utility;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;

import java.util.ArrayList;

public class FreightApportioner {

    // 方式1:"按件=num,,"  方式2: 按重量 = weight , 方式3: 按体积 = volume , 方式4: 按结算重量 = settle_weight ,,不分:order
    public void apportionFreight(float totalFreight, String apportionMode, ArrayList<KeyValue> keyValues, ArrayList<WaybillInfo> infos) throws Exception {
        // For the weighted modes, keyValues needs at least as many entries as infos, because it is
        // indexed by waybill position. A null mode throws NullPointerException from the string
        // switch.
        switch (apportionMode) {
            case "order":
                // 不分直接拿结算运费除以运单数量就可以
                for (KeyValue keyValue : keyValues) {
                    // Example: 100 split over 3 waybills gives 33.33 each after the two-place
                    // rounding, so the shares add up to 99.99; the remainder is not redistributed.
                    keyValue.value = String.valueOf(NumberUtils.roundFloat(totalFreight / infos.size(), 2));
                }
                break;

            case "num":
                // 按件，获取集合中的总件数
                int totalNum = 0;
                for (WaybillInfo info : infos) {
                    // intValue drops any fraction from a piece count, so "2.5" counts as 2 in both
                    // the total and that waybill's share.
                    totalNum += NumberUtil.parseNumber(info.num).intValue();
                }

                // 如果总数为0，抛出异常
                if (totalNum <= 0) {
                    throw new Exception("运单件数为空，无法自动分摊，请手动分摊！");
                }

                // 根据件数权重来分配总运费
                for (int i = 0; i < infos.size(); i++) {
                    WaybillInfo info = infos.get(i);

                    KeyValue keyValue = keyValues.get(i);
                    // Division comes before multiplication: a total of 100 with piece counts 1 and
                    // 3 gives 100/4*1 = 25 and 100/4*3 = 75.
                    keyValue.value = String.valueOf(NumberUtils.roundFloat(totalFreight / totalNum * NumberUtil.parseNumber(info.num).intValue(), 2));

                }
                break;

            case "volume":
                float totalVolume = 0;
                for (WaybillInfo info : infos) {
                    // Volumes are summed with their fractional parts. Values 0.4 and 0.6 sum to 1.
                    totalVolume += NumberUtil.parseNumber(info.volume).floatValue();
                }

                if (totalVolume <= 0) {
                    throw new Exception("运单体积为空，无法自动分摊，请手动分摊！");
                }

                for (int i = 0; i < infos.size(); i++) {
                    WaybillInfo info = infos.get(i);

                    KeyValue keyValue = keyValues.get(i);
                    // Works like the piece split but with float volumes; a waybill whose volume
                    // parses to 0 gets a share of 0.
                    keyValue.value = String.valueOf(NumberUtils.roundFloat(totalFreight / totalVolume * NumberUtil.parseNumber(info.volume).floatValue(), 2));
                }
                break;

            case "weight":
                float totalWeight = 0;
                for (WaybillInfo info : infos) {
                    // Weights are summed with their fractional parts. The fractional part is
                    // kept both in the total and in each share.
                    totalWeight += NumberUtil.parseNumber(info.weight).floatValue();
                }

                if (totalWeight <= 0) {
                    throw new Exception("运单重量为空，无法自动分摊，请手动分摊！");
                }

                for (int i = 0; i < infos.size(); i++) {
                    WaybillInfo info = infos.get(i);

                    KeyValue keyValue = keyValues.get(i);
                    keyValue.value = String.valueOf(NumberUtils.roundFloat(totalFreight / totalWeight * NumberUtil.parseNumber(info.weight).floatValue(), 2));
                }
                break;

            case "settle_weight":
                float totalSettleWeight = 0;
                for (WaybillInfo info : infos) {
                    // Settle weights are summed the same way. For example, 1.5 and 2.5 give a
                    // total of 4, so the shares are 1.5/4 and 2.5/4.
                    totalSettleWeight += NumberUtil.parseNumber(info.settleWeight).floatValue();
                }

                if (totalSettleWeight <= 0) {
                    throw new Exception("运单结算重量为空，无法自动分摊，请手动分摊！");
                }

                for (int i = 0; i < infos.size(); i++) {
                    WaybillInfo info = infos.get(i);

                    KeyValue keyValue = keyValues.get(i);
                    keyValue.value = String.valueOf(NumberUtils.roundFloat(totalFreight / totalSettleWeight * NumberUtil.parseNumber(info.settleWeight).floatValue(), 2));
                }
                break;

            default:
                // Any other mode leaves every value as it was and raises no error.
                break;
        }
    }
}
