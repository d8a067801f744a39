/*
 * Renders one editable goods entry of an order form and keeps its derived weight and volume fields
 * in step with what the user types. setSet must run first: it configures every field from a
 * CreateOrderSet and picks the default price unit, and later methods read orderSet and priceUnite
 * without null checks. After that, bindGoodsItem loads an existing item, fillFromSuggestion copies
 * values from a chosen goods suggestion, and clearFields resets everything. Once
 * bindContentChangeListeners is called, edits to count, per-piece weight or dimensions recompute
 * totals locally and then notify the registered GoodsInfoItemChangeListener. The scale and format
 * helpers convert unit prices and weights between kilograms and tonnes, depending on the weight
 * unit the order set uses.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditGoodsItem;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class CreateOrderViewGoodsInfoItem extends LinearLayout {

    @BindView(3929) LinearLayout mLlContent;

    @BindView(2903) CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(3060) CreateOrderTextEdit mCoteName;
    @BindView(2994) CreateOrderTextCheckBox mCotcbPkgService;
    @BindView(3070) CreateOrderTextEdit mCotePkg;
    @BindView(3061) CreateOrderTextEdit mCoteNum;

    @BindView(4394) NestedScrollView mNestScrollView;

    @BindView(3086) CreateOrderTextEdit mCoteTrayCount;
    @BindView(3084) CreateOrderTextEdit mCoteSubtotalPrice;
    @BindView(3087) CreateOrderTextEdit mCotebUnitP;
    @BindView(3093) CreateOrderTextEdit mCoteWidth;
    @BindView(3058) CreateOrderTextEdit mCoteModel;
    @BindView(3089) CreateOrderTextEdit mCoteVolume;
    @BindView(3090) CreateOrderTextEdit mCoteVolumePerNum;
    @BindView(3004) CreateOrderTextEdit mCoteCat;
    @BindView(3056) CreateOrderTextEdit mCoteLength;
    @BindView(3082) CreateOrderTextEdit mCoteSped;
    @BindView(3091) CreateOrderTextEdit mCoteWeight;
    @BindView(3053) CreateOrderTextEdit mCoteHigh;
    @BindView(3092) CreateOrderTextEdit mCoteWeightPerNum;
    @BindView(3081) CreateOrderTextEdit mCoteSpecial;


    @BindView(3151) CreateOrderTextText mCotcbVolumeUnitPrice;
    @BindView(3152) CreateOrderTextText mCotcbWeightUnitPrice;

    private CreateOrderSet orderSet;

    private GoodsInfoItemChangeListener changeListener;
    private KeyValue priceUnite;

    private Activity activity;

    private String goodCode = "";


    /**
     * Callbacks the owner receives after a field has changed; where the item recomputes weight or
     * volume itself, that happens before the callback fires, so the owner sees the updated totals.
     */
    public interface GoodsInfoItemChangeListener {
        void onWeightChanged();
        void onLengthChanged();
        void onVolumeChanged();
        void onWidthChanged();
        void onUnitPriceChanged();
        void onNumChanged();
        void onPriceUniteChanged();
        void onHighChanged();
    }


    public CreateOrderViewGoodsInfoItem(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewGoodsInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewGoodsInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the inflated layout and the ButterKnife bindings exist
     * before any other method touches the fields.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_order_goods_info_item, this);
        ButterKnife.bind(this, this);

        // The cast requires an Activity context, because the price-unit picker needs an Activity
        // to show its menu; any other context throws ClassCastException here.
        activity = (Activity) getContext();

        // The inner scroll view does not take part in nested scrolling, so a scrolling parent
        // keeps handling the gestures.
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
    }

    /**
     * Empty until bindGoodsItem stores the item's code, and reset to empty by clearFields.
     */
    public String getGoodCode() {
        return goodCode;
    }

    /**
     * Configures each field's state, input type and lock from the set, and keeps the set for later
     * conversions. Number-only fields take TYPE_CLASS_NUMBER, and fields that may hold fractions
     * add TYPE_NUMBER_FLAG_DECIMAL. Titles that show a unit are built from getWeightUnit, so they
     * follow the order set's weight unit.
     */
    public void setSet(CreateOrderSet set) {
        orderSet = set;
        CreateOrderEditUtils.applyOperateToEdit(mCoteName, set.name);
        mCoteName.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteName.setMustSelectSug(set.goodsNameLock);

        CreateOrderEditUtils.applyOperateToEdit(mCotePkg, orderSet.pkg);
        mCotePkg.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCotePkg.setMustSelectSug(set.pkgNameLock);

        CreateOrderEditUtils.applyOperateToCheckBox(mCotcbPkgService, orderSet.pkgService);
        CreateOrderEditUtils.applyOperateToEdit(mCoteNum, orderSet.num);
        mCoteNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderEditUtils.applyOperateToEdit(mCoteTrayCount, orderSet.trayCount);
        mCoteTrayCount.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderEditUtils.applyOperateToEdit(mCoteWeightPerNum, orderSet.weightPerNum);
        mCoteWeightPerNum.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteWeightPerNum.setTitle(String.format("单件重量（%s）", orderSet.getWeightUnit()));

        CreateOrderEditUtils.applyOperateToEdit(mCoteWeight, orderSet.weight);
        mCoteWeight.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteWeight.setTitle(String.format("重量（%s）", orderSet.getWeightUnit()));

        CreateOrderEditUtils.applyOperateToText(mCotcbWeightUnitPrice, orderSet.weightUnitPrice);
        mCotcbWeightUnitPrice.setContentEnable(false);
        mCotcbWeightUnitPrice.setTitleEnable(false);
        mCotcbWeightUnitPrice.setTitle(String.format("重量单价（%s/%s）", "元", orderSet.getWeightUnit()));

        CreateOrderEditUtils.applyOperateToEdit(mCoteVolume, orderSet.volume);
        mCoteVolume.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToEdit(mCoteLength, orderSet.length);
        mCoteLength.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToEdit(mCoteWidth, orderSet.width);
        mCoteWidth.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToEdit(mCoteHigh, orderSet.high);
        mCoteHigh.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToEdit(mCoteVolumePerNum, orderSet.volume_per_num);
        mCoteVolumePerNum.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToText(mCotcbVolumeUnitPrice, orderSet.volumeUnitPrice);
        mCotcbVolumeUnitPrice.setContentEnable(false);
        mCotcbVolumeUnitPrice.setTitleEnable(false);

        // Must run before the unit-price field is wired, because the subtitle it sets is the price
        // unit shown beside that field.
        applyDefaultPriceUnite();

        CreateOrderEditUtils.applyOperateToEdit(mCotebUnitP, orderSet.unitP);
        mCotebUnitP.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Tapping the unit-price subtitle opens the price-unit picker.
        mCotebUnitP.setSubTitleExpendOnClick(this::showPriceUnitePicker);

        CreateOrderEditUtils.applyOperateToEdit(mCoteSubtotalPrice, orderSet.subtotalPrice);
        mCoteSubtotalPrice.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCat, orderSet.cat);
        mCoteCat.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteCat.setMustSelectSug(set.goodsCatLock);

        CreateOrderEditUtils.applyOperateToEdit(mCoteSped, orderSet.sped);
        CreateOrderEditUtils.applyOperateToEdit(mCoteModel, orderSet.model);

        CreateOrderEditUtils.applyOperateToEdit(mCoteSpecial, orderSet.special);
        mCoteSpecial.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteSpecial.setMustSelectSug(set.goodsSpecialLock);
    }

    public void setTitle(String title) {
        mCoittiTitle.setLeftText(title);
    }

    /**
     * 默认价格单位取值优先级：
     * 1. 个人默认设置
     * 2. 公共设置
     * 3. goodsInfoPriceUnite 的第一个
     */
    private void applyDefaultPriceUnite() {
        // A configured key that matches no entry in goodsInfoPriceUnite leaves priceUnite as it
        // was, which is null on the first call from setSet.
        if (!TextUtils.isEmpty(orderSet.unitPricePsnDef)) {
            setPriceUniteForKey(orderSet.unitPricePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.unitPricePublic)) {
            setPriceUniteForKey(orderSet.unitPricePublic);
        } else {
            // The fallback reads index 0, so goodsInfoPriceUnite must hold at least one entry
            // whenever neither default key is set.
            priceUnite = orderSet.goodsInfoPriceUnite.get(0);
            mCotebUnitP.setSubTitleExpend(priceUnite.value);
        }
    }

    /**
     * The getters hand out the child views themselves, so callers read and change field contents
     * directly rather than through copies.
     */
    public CreateOrderTextEdit getCoteLength() {
        return mCoteLength;
    }

    public CreateOrderTextEdit getCoteName() {
        return mCoteName;
    }

    public CreateOrderTextCheckBox getCotcbPkgService() {
        return mCotcbPkgService;
    }

    public CreateOrderTextEdit getCotePkg() {
        return mCotePkg;
    }

    public CreateOrderTextEdit getCoteNum() {
        return mCoteNum;
    }

    public CreateOrderTextEdit getCoteTrayCount() {
        return mCoteTrayCount;
    }

    public CreateOrderTextEdit getCoteUnitP() {
        return mCotebUnitP;
    }

    public CreateOrderTextEdit getCoteVolume() {
        return mCoteVolume;
    }

    public CreateOrderTextEdit getCoteWeight() {
        return mCoteWeight;
    }

    public CreateOrderTextEdit getCoteSubtotalPrice() {
        return mCoteSubtotalPrice;
    }

    public CreateOrderTextEdit getCoteCat() {
        return mCoteCat;
    }

    public CreateOrderTextEdit getCoteSped() {
        return mCoteSped;
    }

    public CreateOrderTextEdit getCoteModel() {
        return mCoteModel;
    }

    public CreateOrderTextEdit getCoteSpecial() {
        return mCoteSpecial;
    }

    public CreateOrderTextEdit getCoteWeightPerNum() {
        return mCoteWeightPerNum;
    }

    public CreateOrderTextEdit getCoteVolumePerNum() {
        return mCoteVolumePerNum;
    }

    public CreateOrderTextEdit getCoteHigh() {
        return mCoteHigh;
    }

    public CreateOrderTextEdit getCoteWidth() {
        return mCoteWidth;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public void setAddOrReduceShow(boolean isShow) {
        mCoittiTitle.setRightImgShow(isShow);
    }

    /**
     * The listener goes on the whole title row, not only on its right-side image.
     */
    public void setAddOrReduceClickListener(OnClickListener listener) {
        mCoittiTitle.setOnClickListener(listener);
    }

    public void setAddOrReduceSrc(int resId) {
        mCoittiTitle.setRightImgSrc(resId);
    }

    public void setOnGoodsInfoItemChange(GoodsInfoItemChangeListener l) {
        changeListener = l;
    }

    /**
     * Kept apart from setSet and bindGoodsItem; until this is called, edits trigger neither
     * recomputation nor listener callbacks.
     */
    public void bindContentChangeListeners() {
        mCoteNum.setOnContentTextChange(content -> handleNumChanged(content));
        mCoteWeightPerNum.setOnContentTextChange(content -> handleWeightPerNumChanged(content));
        mCoteWeight.setOnContentTextChange(content -> handleWeightChanged(content));
        mCoteVolume.setOnContentTextChange(content -> handleVolumeChanged(content));
        mCoteLength.setOnContentTextChange(content -> handleLengthChanged(content));
        mCoteWidth.setOnContentTextChange(content -> handleWidthChanged(content));
        mCoteHigh.setOnContentTextChange(content -> handleHighChanged(content));
        mCotebUnitP.setOnContentTextChange(content -> handleUnitPriceChanged(content));
    }

    public KeyValue getPriceUnite() {
        return priceUnite;
    }

    /**
     * Linear search by key; if no entry matches, priceUnite and the subtitle keep their previous
     * values.
     */
    public void setPriceUniteForKey(String priceUniteKey) {
        for (KeyValue p : orderSet.goodsInfoPriceUnite) {
            if (TextUtils.equals(priceUniteKey, p.key)) {
                priceUnite = p;
                mCotebUnitP.setSubTitleExpend(priceUnite.value);
                return;
            }
        }
    }

    /**
     * Loads stored values into the fields and takes each field's editable flag from the item. Only
     * name, pkg, num, weight, volume and unit_p consult data.mPermHide. The package-service box is
     * checked only when its value is exactly "true".
     */
    public void bindGoodsItem(EditGoodsItem item, EditOrderData data) {
        goodCode = item.code.value;

        mCoteName.setContent(item.name.value);
        mCoteName.setContentEnable(item.name.editable);
        mCoteName.setLayoutHideVisible(data.mPermHide.containsKey("name"));

        mCotePkg.setContent(item.pkg.value);
        mCotePkg.setContentEnable(item.pkg.editable);
        mCotePkg.setLayoutHideVisible(data.mPermHide.containsKey("pkg"));

        mCotcbPkgService.setChecked(TextUtils.equals(item.pkgService.value, "true"));

        mCoteNum.setContent(item.num.value);
        mCoteNum.setContentEnable(item.num.editable);
        mCoteNum.setLayoutHideVisible(data.mPermHide.containsKey("num"));

        mCoteTrayCount.setContent(item.trayCount.value);
        mCoteTrayCount.setContentEnable(item.trayCount.editable);

        // Stored weights are in kilograms and are converted to the display unit, e.g. "1500" shows
        // as "1.5" when the unit is 吨.
        mCoteWeightPerNum.setContent(formatWeightForUnit(item.weightPerNum.value));
        mCoteWeightPerNum.setContentEnable(item.weightPerNum.editable);

        mCoteWeight.setContent(formatWeightForUnit(item.weight.value));
        mCoteWeight.setContentEnable(item.weight.editable);
        mCoteWeight.setLayoutHideVisible(data.mPermHide.containsKey("weight"));

        // Volume is rounded to 6 decimals with trailing zeros removed, e.g. "0.1234567" shows as
        // "0.123457" and "0.500" as "0.5".
        mCoteVolume.setContent(NumberUtils.roundToBigDecimal(NumberUtil.parseDouble(item.volume.value), 6).stripTrailingZeros().toPlainString());
        mCoteVolume.setContentEnable(item.volume.editable);
        mCoteVolume.setLayoutHideVisible(data.mPermHide.containsKey("volume"));

        mCoteLength.setContent(item.length.value);
        mCoteLength.setContentEnable(item.length.editable);

        mCoteWidth.setContent(item.width.value);
        mCoteWidth.setContentEnable(item.width.editable);

        mCoteHigh.setContent(item.high.value);
        mCoteHigh.setContentEnable(item.high.editable);

        mCoteVolumePerNum.setContent(item.volumePerNum.value);
        mCoteVolumePerNum.setContentEnable(item.volumePerNum.editable);

        // The price unit must be resolved before the unit price is set, because scaleUnitPriceIn
        // reads priceUnite.key to decide whether to scale.
        setPriceUniteForKey(item.unitPUnit.value);

        mCotebUnitP.setContent(scaleUnitPriceIn(item.unitP.value));
        mCotebUnitP.setContentEnable(item.unitP.editable);
        mCotebUnitP.setLayoutHideVisible(data.mPermHide.containsKey("unit_p"));

        mCoteSubtotalPrice.setContent(item.subtotalPrice.value);
        mCoteSubtotalPrice.setContentEnable(item.subtotalPrice.editable);

        mCoteCat.setContent(item.cat.value);
        mCoteCat.setContentEnable(item.cat.editable);

        mCoteSped.setContent(item.spec.value);
        mCoteSped.setContentEnable(item.spec.editable);

        mCoteModel.setContent(item.model.value);
        mCoteModel.setContentEnable(item.model.editable);

        mCoteSpecial.setContent(item.special.value);
        mCoteSpecial.setContentEnable(item.special.editable);
    }

    // 从商品库选择后的赋值
    public void fillFromSuggestion(WaybillInfoForGoodRelateSug sug) {
        if (orderSet.goodSugGName.getRequired())
            mCoteName.setContent(sug.gName);

        if (orderSet.goodSugSubtotalPrice.getRequired())
            mCoteSubtotalPrice.setContent(CreateOrderEditUtils.getFirstString(sug.gSubtotalPrice));

        if (orderSet.goodSugUnitP.getRequired()) {
            // g_unit_price_disp: 取第一个
            ArrayList<WaybillInfoForGoodRelateSug.UnitPriceUnit> unitPriceDispList = sug.gUnitPriceDisp;
            // The price unit is switched before the price is written, so the amount and its unit
            // shown side by side come from the same suggestion entry; a null or empty list leaves
            // both untouched.
            if (unitPriceDispList != null && unitPriceDispList.size() > 0) {
                WaybillInfoForGoodRelateSug.UnitPriceUnit unitPriceDisp = sug.gUnitPriceDisp.get(0);
                setPriceUniteForKey(unitPriceDisp.unitPUnit);
                mCotebUnitP.setContent(unitPriceDisp.unitP);
            }
        }

        if (orderSet.goodSugNum.getRequired())
            mCoteNum.setContent(CreateOrderEditUtils.getFirstString(sug.gN));

        if (orderSet.goodSugWeightPerNum.getRequired())
            mCoteWeightPerNum.setContent(WeightUnitUtils.formatWeightTextDefault(CreateOrderEditUtils.getFirstString(sug.gWeighPerNum)));

        if (orderSet.goodSugWeight.getRequired())
            mCoteWeight.setContent(WeightUnitUtils.formatWeightTextDefault(CreateOrderEditUtils.getFirstString(sug.gWeight)));

        if (orderSet.goodSugVolume.getRequired())
            mCoteVolume.setContent(CreateOrderEditUtils.getFirstString(sug.gVolume));

        if (orderSet.goodSugPkg.getRequired())
            mCotePkg.setContent(CreateOrderEditUtils.getFirstString(sug.gPkg));

        if (orderSet.goodSugPkgService.getRequired())
            mCotcbPkgService.setChecked(sug.getPkgService());

        if (orderSet.goodSugCat.getRequired())
            mCoteCat.setContent(CreateOrderEditUtils.getFirstString(sug.gCat));

        if (orderSet.goodSugSped.getRequired())
            mCoteSped.setContent(CreateOrderEditUtils.getFirstString(sug.gSpec));

        if (orderSet.goodSugModel.getRequired())
            mCoteModel.setContent(CreateOrderEditUtils.getFirstString(sug.gModel));

        if (orderSet.goodSugSpecial.getRequired())
            mCoteSpecial.setContent(CreateOrderEditUtils.getFirstString(sug.gSpecial));
    }

    /**
     * Returns the item to its blank state, including goodCode, and restores the default price unit
     * by the same priority order setSet uses.
     */
    public void clearFields() {
        goodCode = "";

        mCoteName.setContent("");
        mCoteSubtotalPrice.setContent("");
        mCotePkg.setContent("");
        mCotcbPkgService.setChecked(false);
        mCoteNum.setContent("");
        mCoteTrayCount.setContent("");
        mCoteWeightPerNum.setContent("");
        mCoteWeight.setContent("");
        mCoteVolume.setContent("");
        mCoteLength.setContent("");
        mCoteWidth.setContent("");
        mCoteHigh.setContent("");
        mCoteVolumePerNum.setContent("");
        mCotebUnitP.setContent("");
        applyDefaultPriceUnite();
        mCoteCat.setContent("");
        mCoteSped.setContent("");
        mCoteModel.setContent("");
        mCoteSpecial.setContent("");
    }

    /**
     * A count change affects both totals, so weight and volume are recomputed before the listener
     * hears about it.
     */
    private void handleNumChanged(String content) {
        updateWeight();
        updateVolume();
        if (changeListener != null)
            changeListener.onNumChanged();
    }

    /**
     * Only the total weight is recomputed; no listener callback fires for a per-piece weight edit.
     */
    private void handleWeightPerNumChanged(String content) {
        updateWeight();
    }

    /**
     * Total weight and volume are not recomputed from here; these edits are only reported to the
     * listener.
     */
    private void handleWeightChanged(String content) {
        if (changeListener != null)
            changeListener.onWeightChanged();
    }


    private void handleVolumeChanged(String content) {
        if (changeListener != null)
            changeListener.onVolumeChanged();
    }

    /**
     * Each dimension change recomputes per-piece and total volume before notifying.
     */
    private void handleLengthChanged(String content) {
        updateVolume();
        if (changeListener != null)
            changeListener.onLengthChanged();
    }

    private void handleWidthChanged(String content) {
        updateVolume();
        if (changeListener != null)
            changeListener.onWidthChanged();
    }

    private void handleHighChanged(String content) {
        updateVolume();
        if (changeListener != null)
            changeListener.onHighChanged();
    }

    private void handleUnitPriceChanged(String value) {
        if (changeListener != null)
            changeListener.onUnitPriceChanged();
    }

    /**
     * Total weight = count × per-piece weight, with unparsable or empty values read as 0, e.g. 3 ×
     * 2.5 gives 7.5. A product of zero leaves the weight field unchanged, so clearing the count
     * does not blank a weight entered earlier.
     */
    private void updateWeight() {
        float totalWeight = NumberUtils.parseFloatOrZero(mCoteNum.getContent()) * NumberUtils.parseFloatOrZero(mCoteWeightPerNum.getContent());
        if (totalWeight != 0) {
            mCoteWeight.setContent("" + NumberUtils.roundFloatToTwo(totalWeight));
        }
    }

    /**
     * Needs all three dimensions; if any is empty it returns early and the previous per-piece and
     * total volumes stay on screen.
     */
    private void updateVolume() {
        String lengthStr = mCoteLength.getContent();
        String widthStr = mCoteWidth.getContent();
        String highStr = mCoteHigh.getContent();
        if (TextUtils.isEmpty(lengthStr) || TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(highStr))
            return;

        double length = NumberUtil.parseDouble(lengthStr);
        double width = NumberUtil.parseDouble(widthStr);
        double high = NumberUtil.parseDouble(highStr);

        // 单件体积 = 长 × 宽 × 高 × 0.000001
        double volumePerNum = length * width * high * 0.000001;
        // Example: 100 × 50 × 40 = 200000, times 0.000001 gives 0.2, which is rounded to 6
        // decimals and shown as "0.2".
        mCoteVolumePerNum.setContent(NumberUtils.roundToBigDecimal(volumePerNum, 6).stripTrailingZeros().toPlainString());

        // Total volume is written only for a positive count, e.g. count 3 gives 0.6; with no
        // count, only the per-piece volume updates.
        String numStr = mCoteNum.getContent();
        int num = NumberUtil.parseInt(numStr);
        if (!TextUtils.isEmpty(numStr) && num > 0)
            mCoteVolume.setContent(NumberUtils.roundToBigDecimal(volumePerNum * num, 6).stripTrailingZeros().toPlainString());
    }

    /**
     * Returns without showing anything when setSet has not run or the set has no price-unit list.
     */
    private void showPriceUnitePicker(View view) {
        if (orderSet == null || orderSet.goodsInfoPriceUnite == null)
            return;

        CreateOrderEditUtils.showOptionMenu(activity, orderSet.goodsInfoPriceUnite, new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int which) {
                // The picker's index maps straight into goodsInfoPriceUnite, so the menu must list
                // the entries in the same order.
                priceUnite = orderSet.goodsInfoPriceUnite.get(which);
                mCotebUnitP.setSubTitleExpend(priceUnite.value);

                if (changeListener != null)
                    changeListener.onPriceUniteChanged();
            }

            @Override
            public void onShowChanged(ActionSheetDialog dialog, boolean isShow) {

            }
        });
    }

    /**
     * Converts a stored unit price for display. It is multiplied by 1000 only when the unit is
     * per_w and the weight unit is 吨, e.g. "2" becomes "2000.0". A zero or unparsable value
     * becomes an empty string, and priceUnite must be non-null here.
     */
    public String scaleUnitPriceIn(String unitP) {
        float value = 0;
        if (TextUtils.equals("per_w", priceUnite.key) && TextUtils.equals(orderSet.getWeightUnit(), "吨"))
            value = NumberUtils.parseFloatOrZero(unitP) * 1000;

        else
            value = NumberUtils.parseFloatOrZero(unitP);

        return value == 0 ? "" : "" + value;
    }

    /**
     * Reverses scaleUnitPriceIn before saving, e.g. "2000" gives "2.0" under per_w with 吨; in
     * every other case the input is returned unchanged, with no reformatting.
     */
    public String scaleUnitPriceOut(String unitP) {
        if (TextUtils.equals("per_w", priceUnite.key) && TextUtils.equals(orderSet.getWeightUnit(), "吨"))
            return "" + NumberUtils.parseFloatOrZero(unitP) / 1000;

        return unitP;
    }

    /**
     * Divides by 1000 for 吨, e.g. "1500" gives "1.5", and passes the value through for 千克. Any
     * other unit, a zero or an unparsable value yields an empty string, because result stays 0.
     */
    public String formatWeightForUnit(String weightInKg) {
        float result = 0;

        if (TextUtils.equals(orderSet.getWeightUnit(), "吨"))
            result = NumberUtils.parseFloatOrZero(weightInKg) / 1000;

        else if (TextUtils.equals(orderSet.getWeightUnit(), "千克"))
            result = NumberUtils.parseFloatOrZero(weightInKg);

        return result == 0 ? "" : result + "";
    }

    /**
     * Only 千克 passes the value through; every other unit is treated as tonnes and multiplied by
     * 1000, e.g. "1.5" gives "1500.0". A zero or unparsable value yields an empty string.
     */
    public String parseWeightToKg(String weightValue) {
        float result = 0;

        if (TextUtils.equals(orderSet.getWeightUnit(), "千克"))
            result = NumberUtils.parseFloatOrZero(weightValue);

        else
            result = NumberUtils.parseFloatOrZero(weightValue) * 1000;

        return result == 0 ? "" : result + "";
    }
}
