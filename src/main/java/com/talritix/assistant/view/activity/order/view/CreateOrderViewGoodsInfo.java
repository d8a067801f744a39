/*
 * Manages a collapsible order-form section holding up to three goods rows: row 1 is always
 * present, and rows 2 and 3 are opened and closed by the add and reduce buttons. Every constructor
 * inflates and binds the layout, then attaches one shared item listener to all three rows. That
 * listener forwards each field change to the outer GoodsInfoChangeListener and recomputes the
 * subtotals. A CreateOrderSet passed to setSet supplies default values and net-order goods, so
 * setSet must run before applyDefaults or applyNetOrderGoods can fill anything. getGoods and the
 * sum getters read the rows back out.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;

import com.talritix.assistant.R;

import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.data.CreateOrderForNetOrderGood;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.library.utility.NumberUtils;

import java.util.ArrayList;

public class CreateOrderViewGoodsInfo extends LinearLayout {

    @BindView(2903)
    CreateOrderImgTextTextImg mCoittiTitle;

    @BindView(3167)
    CreateOrderViewGoodsInfoItem mCovgiiItem2;

    @BindView(3168)
    CreateOrderViewGoodsInfoItem mCovgiiItem3;

    @BindView(3166)
    CreateOrderViewGoodsInfoItem mCovgiiItem1;

    @BindView(3929)
    LinearLayout mLlContent;

    @BindView(4682)
    Space mS2;

    @BindView(4681)
    Space mS1;

    @BindView(4394)
    NestedScrollView mNestScrollView;
    /**
     * Receives forwarded change events. While it is null, the shared item listener also skips
     * subtotal recalculation, because updateAllTotals is called only inside each null check.
     */
    private GoodsInfoChangeListener goodsInfoChangeListener;
    /**
     * Stays null until setSet runs. Until then every default getter returns an empty string and
     * applyNetOrderGoods does nothing.
     */
    private CreateOrderSet set;

    /**
     * Mirrors the row-level listener one to one. Each method fires after a row field of that kind
     * changes, but it does not say which row changed.
     */
    public interface GoodsInfoChangeListener {
        void onWeightChanged();

        void onLengthChanged();

        void onVolumeChanged();

        void onWidthChanged();

        void onUnitPriceChanged();

        void onNumChanged();

        void onPriceUniteChanged();

        void onHighChanged();
    }

    public CreateOrderViewGoodsInfo(Context context) {
        super(context);
        initViews();
    }

    public CreateOrderViewGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreateOrderViewGoodsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Returns true for any non-empty text, including text that is not a number. setTotal uses it
     * to leave the subtotal of unpriced rows untouched.
     */
    private boolean hasUnitPrice(CreateOrderViewGoodsInfoItem item) {
        return !TextUtils.isEmpty(item.getCoteUnitP().getContent());
    }

    /**
     * All four default getters follow one rule: without a set they return an empty string.
     * Otherwise they return the personal default unless it is null or empty, in which case they
     * return the public default, which may itself be null.
     */
    private String getGoodsNameDefault() {
        if (set == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(set.goodsNamePsnDef)) {
                return set.gNameDefPublic;
            } else {
                return set.goodsNamePsnDef;
            }
        }
    }

    private String getGoodsNumDefault() {
        if (set == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(set.goodsNumPsnDef)) {
                return set.numDefPublic;
            } else {
                return set.goodsNumPsnDef;
            }
        }
    }

    private String getGoodsPkgDefault() {
        if (set == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(set.goodsPkgPsnDef)) {
                return set.gPkgDefPublic;
            } else {
                return set.goodsPkgPsnDef;
            }
        }
    }

    /**
     * This value is written into the unit-price field. Applying it can therefore make hasUnitPrice
     * true, which lets setTotal write a subtotal for that row.
     */
    private String getUPriceDefault() {
        if (set == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(set.uPricePsnDef)) {
                return set.uPricePublic;
            } else {
                return set.uPricePsnDef;
            }
        }
    }

    /**
     * Weights pass through the row's parseWeightToKg and the unit price through scaleUnitPriceOut.
     * Every other field is copied as raw text.
     */
    private CreateOrderData.GoodsInfo buildGoodsInfo(CreateOrderViewGoodsInfoItem item) {
        CreateOrderData.GoodsInfo info = new CreateOrderData.GoodsInfo();
        info.code = item.getGoodCode();
        info.name = item.getCoteName().getContent();
        info.subtotalPrice = item.getCoteSubtotalPrice().getContent();
        info.pkg = item.getCotePkg().getContent();
        // When the box is unchecked, pkgService stays null. When it is checked, it becomes the
        // string "true".
        if (item.getCotcbPkgService().getChecked()) {
            info.pkgService = item.getCotcbPkgService().getChecked() + "";
        }
        info.num = item.getCoteNum().getContent();
        info.trayCount = item.getCoteTrayCount().getContent();
        info.weightPerNum = item.parseWeightToKg(item.getCoteWeightPerNum().getContent());
        info.weight = item.parseWeightToKg(item.getCoteWeight().getContent());
        info.volume = item.getCoteVolume().getContent();
        info.width = item.getCoteWidth().getContent();
        info.length = item.getCoteLength().getContent();
        info.high = item.getCoteHigh().getContent();
        info.volumePerNum = item.getCoteVolumePerNum().getContent();
        info.unitP = item.scaleUnitPriceOut(item.getCoteUnitP().getContent());
        // Takes the key of the row's selected price unit, which is the same key calcFreight
        // switches on.
        info.unitPUnit = item.getPriceUnite().key;
        info.cat = item.getCoteCat().getContent();
        info.spec = item.getCoteSped().getContent();
        info.model = item.getCoteModel().getContent();
        info.special = item.getCoteSpecial().getContent();
        return info;
    }

    private void initViews() {
        // Inflation must come before ButterKnife.bind, because the bound ids have to exist in this
        // view's hierarchy by the time binding runs.
        inflate(getContext(), R.layout.create_order_view_goods_info, this);
        ButterKnife.bind(this, this);

        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
        mCoittiTitle.setLeftTextBold();

        // Row 1 gets the add icon and rows 2 and 3 get reduce icons. The starting state is a
        // single visible row with both spacers hidden.
        mCovgiiItem1.setAddOrReduceSrc(R.drawable.goods_add);
        mCovgiiItem1.setTitle("货物1");
        mCovgiiItem2.setVisibility(GONE);
        mCovgiiItem3.setVisibility(GONE);
        mS1.setVisibility(GONE);
        mS2.setVisibility(GONE);
        mCovgiiItem2.setAddOrReduceSrc(R.drawable.goods_reduce);
        mCovgiiItem2.setTitle("货物2");
        mCovgiiItem3.setAddOrReduceSrc(R.drawable.goods_reduce);
        mCovgiiItem3.setTitle("货物3");
        mCovgiiItem1.setAddOrReduceClickListener(v -> onAddItemClicked(v));
        mCovgiiItem2.setAddOrReduceClickListener(v -> onRemoveItem2Clicked(v));
        mCovgiiItem3.setAddOrReduceClickListener(v -> onRemoveItem3Clicked(v));

        // One listener instance serves all three rows, so an event cannot tell which row changed
        // and updateAllTotals recomputes every row. Weight, volume, unit price, quantity and price
        // unit trigger that recalculation, while length, width and height are only forwarded.
        CreateOrderViewGoodsInfoItem.GoodsInfoItemChangeListener listener = new CreateOrderViewGoodsInfoItem.GoodsInfoItemChangeListener() {
            @Override
            public void onWeightChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onWeightChanged();
                    // 重量，体积，金额有联动
                    updateAllTotals();
                }
            }

            @Override
            public void onLengthChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onLengthChanged();
                }
            }

            @Override
            public void onVolumeChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onVolumeChanged();
                    // 重量，体积，金额有联动
                    updateAllTotals();
                }
            }

            @Override
            public void onWidthChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onWidthChanged();
                }
            }

            @Override
            public void onUnitPriceChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onUnitPriceChanged();
                    updateAllTotals();
                }
            }

            @Override
            public void onNumChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onNumChanged();
                    // 数量，金额有联动
                    updateAllTotals();
                }
            }

            @Override
            public void onPriceUniteChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onPriceUniteChanged();
                    updateAllTotals();
                }
            }

            @Override
            public void onHighChanged() {
                if (goodsInfoChangeListener != null) {
                    goodsInfoChangeListener.onHighChanged();
                }
            }
        };

        mCovgiiItem1.setOnGoodsInfoItemChange(listener);
        mCovgiiItem2.setOnGoodsInfoItemChange(listener);
        mCovgiiItem3.setOnGoodsInfoItemChange(listener);
    }

    private void fillFromNetOrderGood(CreateOrderForNetOrderGood good, CreateOrderViewGoodsInfoItem item) {
        // A null good is ignored. Each field is copied only when its wrapper is non-null, so
        // fields that are absent keep whatever the row already shows.
        if (good == null) {
            return;
        }
        if (good.name != null) {
            item.getCoteName().setContent(good.name.value);
        }
        if (good.weight != null) {
            item.getCoteWeight().setContent(good.weight.value);
        }
        if (good.volume != null) {
            item.getCoteVolume().setContent(good.volume.value);
        }
        if (good.num != null) {
            item.getCoteNum().setContent(good.num.value);
        }
        if (good.pkg != null) {
            item.getCotePkg().setContent(good.pkg.value);
        }
        if (good.unit_p_unit != null) {
            item.setPriceUniteForKey(good.unit_p_unit.value);
        }
    }

    // 界面操作
    private void onAddItemClicked(View v) {
        AnalyticsUtils.trackEvent(getContext(), "co_016");
        // The branch order is: if neither extra row is shown, open row 2; else if row 3 is hidden,
        // open row 3; else open row 2. For example, with row 2 removed and row 3 open, the last
        // branch reopens row 2 without applying defaults.
        if (!mCovgiiItem2.isShown() && !mCovgiiItem3.isShown()) {
            mCovgiiItem2.setVisibility(VISIBLE);
            applyDefaults(mCovgiiItem2);
            mS1.setVisibility(VISIBLE);
            updateAddButtonVisibility();
        } else if (!mCovgiiItem3.isShown()) {
            mCovgiiItem3.setVisibility(VISIBLE);
            applyDefaults(mCovgiiItem3);
            mS2.setVisibility(VISIBLE);
            updateAddButtonVisibility();
        } else if (!mCovgiiItem2.isShown()) {
            mCovgiiItem2.setVisibility(VISIBLE);
            mS1.setVisibility(VISIBLE);
            updateAddButtonVisibility();
        }
    }

    /**
     * getNum, getVolume, getWeight and getTotalFreight read all three rows regardless of
     * visibility. Whatever clearFields leaves in a removed row therefore still counts in those
     * sums.
     */
    private void onRemoveItem2Clicked(View v) {
        mCovgiiItem2.setVisibility(GONE);
        mCovgiiItem2.clearFields();
        mS1.setVisibility(GONE);
        updateAddButtonVisibility();
    }

    private void onRemoveItem3Clicked(View v) {
        mCovgiiItem3.setVisibility(GONE);
        mCovgiiItem3.clearFields();
        mS2.setVisibility(GONE);
        updateAddButtonVisibility();
    }

    // 重算各货物的小计金额
    private void updateAllTotals() {
        setTotal(mCovgiiItem1);
        setTotal(mCovgiiItem2);
        setTotal(mCovgiiItem3);
    }

    /**
     * Freight is computed for every row, but the subtotal is written only when the row is shown
     * and has unit-price text. A zero result clears the subtotal instead of writing a 0. Example:
     * per_w, weight 12.5, unit price 3 gives 37.5, which goes through roundFloatToTwo. Because
     * isShown also checks ancestors, nothing is written while the section is collapsed.
     */
    private void setTotal(CreateOrderViewGoodsInfoItem item) {
        float total = calcFreight(item);
        if (item.isShown() && hasUnitPrice(item)) {
            if (total != 0) {
                item.getCoteSubtotalPrice().setContent(NumberUtils.roundFloatToTwo(total) + "");
            } else {
                item.getCoteSubtotalPrice().setContent("");
            }
        }
    }

    private void updateAddButtonVisibility() {
        // The add button on row 1 disappears only when both extra rows are shown, which caps the
        // section at three rows.
        if (mCovgiiItem2.isShown() && mCovgiiItem3.isShown()) {
            mCovgiiItem1.setAddOrReduceShow(false);
        } else {
            mCovgiiItem1.setAddOrReduceShow(true);
        }
    }

    /**
     * Visibility is left as it is. All three rows are cleared, then defaults go into row 1 and
     * into whichever extra rows are still shown, so hidden rows stay cleared.
     */
    public void reset() {
        mCovgiiItem1.clearFields();
        mCovgiiItem2.clearFields();
        mCovgiiItem3.clearFields();
        applyDefaults(mCovgiiItem1);
        if (mCovgiiItem2.isShown()) {
            applyDefaults(mCovgiiItem2);
        }
        if (mCovgiiItem3.isShown()) {
            applyDefaults(mCovgiiItem3);
        }
    }

    public CreateOrderViewGoodsInfoItem getCovgiiItem1() {
        return mCovgiiItem1;
    }

    public CreateOrderViewGoodsInfoItem getCovgiiItem2() {
        return mCovgiiItem2;
    }

    public CreateOrderViewGoodsInfoItem getCovgiiItem3() {
        return mCovgiiItem3;
    }

    public CreateOrderTextEdit getGoodCat1() {
        return mCovgiiItem1.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCat2() {
        return mCovgiiItem2.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCat3() {
        return mCovgiiItem3.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCoteName1() {
        return mCovgiiItem1.getCoteName();
    }

    public CreateOrderTextEdit getGoodCoteName2() {
        return mCovgiiItem2.getCoteName();
    }

    public CreateOrderTextEdit getGoodCoteName3() {
        return mCovgiiItem3.getCoteName();
    }

    public CreateOrderTextEdit getGoodCotePkg1() {
        return mCovgiiItem1.getCotePkg();
    }

    public CreateOrderTextEdit getGoodCotePkg2() {
        return mCovgiiItem2.getCotePkg();
    }

    public CreateOrderTextEdit getGoodCotePkg3() {
        return mCovgiiItem3.getCotePkg();
    }

    public CreateOrderTextEdit getGoodSpecial1() {
        return mCovgiiItem1.getCoteSpecial();
    }

    public CreateOrderTextEdit getGoodSpecial2() {
        return mCovgiiItem2.getCoteSpecial();
    }

    public CreateOrderTextEdit getGoodSpecial3() {
        return mCovgiiItem3.getCoteSpecial();
    }

    /**
     * Row 1 is always included, even when it is empty. Rows 2 and 3 are tested with getVisibility
     * rather than isShown, so they are still returned while the section is collapsed.
     */
    public ArrayList<CreateOrderData.GoodsInfo> getGoods() {
        ArrayList<CreateOrderData.GoodsInfo> goods = new ArrayList<>();
        goods.add(buildGoodsInfo(mCovgiiItem1));
        if (mCovgiiItem2.getVisibility() == VISIBLE) {
            goods.add(buildGoodsInfo(mCovgiiItem2));
        }
        if (mCovgiiItem3.getVisibility() == VISIBLE) {
            goods.add(buildGoodsInfo(mCovgiiItem3));
        }
        return goods;
    }

    public int getNum() {
        // Sums all three rows, hidden ones included, with each quantity parsed by
        // NumberUtils.parseIntOrZero.
        return NumberUtils.parseIntOrZero(mCovgiiItem1.getCoteNum().getContent()) +
                NumberUtils.parseIntOrZero(mCovgiiItem2.getCoteNum().getContent()) +
                NumberUtils.parseIntOrZero(mCovgiiItem3.getCoteNum().getContent());
    }

    public float getTotalFreight() {
        // Sums calcFreight over all three rows. Example: row 1 per_num with 4 × 10 = 40, row 2
        // per_v with 2.5 × 20 = 50, and row 3 with no price unit giving 0, for a total of 90.
        return calcFreight(mCovgiiItem1) +
                calcFreight(mCovgiiItem2) +
                calcFreight(mCovgiiItem3);
    }

    public float getVolume() {
        return NumberUtils.parseFloatOrZero(mCovgiiItem1.getCoteVolume().getContent()) +
                NumberUtils.parseFloatOrZero(mCovgiiItem2.getCoteVolume().getContent()) +
                NumberUtils.parseFloatOrZero(mCovgiiItem3.getCoteVolume().getContent());
    }

    public float getWeight() {
        return NumberUtils.parseFloatOrZero(mCovgiiItem1.getCoteWeight().getContent()) +
                NumberUtils.parseFloatOrZero(mCovgiiItem2.getCoteWeight().getContent()) +
                NumberUtils.parseFloatOrZero(mCovgiiItem3.getCoteWeight().getContent());
    }

    /**
     * The price-unit key picks the measure: volume, weight or quantity, multiplied by the unit
     * price. A null price unit or any other key gives 0. Weight and unit price are parsed raw
     * here, without the conversions buildGoodsInfo applies.
     */
    public float calcFreight(CreateOrderViewGoodsInfoItem item) {
        if (item.getPriceUnite() == null) {
            return 0;
        }
        float freight;
        float unitPrice;
        switch (item.getPriceUnite().key) {
            case "per_v":
                freight = NumberUtils.parseFloatOrZero(item.getCoteVolume().getContent());
                unitPrice = NumberUtils.parseFloatOrZero(item.getCoteUnitP().getContent());
                return freight * unitPrice;

            case "per_w":
                freight = NumberUtils.parseFloatOrZero(item.getCoteWeight().getContent());
                unitPrice = NumberUtils.parseFloatOrZero(item.getCoteUnitP().getContent());
                return freight * unitPrice;

            case "per_num":
                freight = NumberUtils.parseFloatOrZero(item.getCoteNum().getContent());
                unitPrice = NumberUtils.parseFloatOrZero(item.getCoteUnitP().getContent());
                return freight * unitPrice;

            default:
                return 0;
        }
    }

    // 用网单货物填充前三个货物项
    public void applyNetOrderGoods() {
        // Nothing happens without a set or with an empty list. Entries after the third are
        // ignored. Opened rows are filled over their current contents, and the spacers are not
        // changed.
        if (set != null && set.goodsForNetOrder != null
                && set.goodsForNetOrder.size() > 0) {
            fillFromNetOrderGood(set.goodsForNetOrder.get(0), mCovgiiItem1);
            if (set.goodsForNetOrder.size() > 1) {
                mCovgiiItem2.setVisibility(VISIBLE);
                fillFromNetOrderGood(set.goodsForNetOrder.get(1), mCovgiiItem2);
                if (set.goodsForNetOrder.size() > 2) {
                    mCovgiiItem3.setVisibility(VISIBLE);
                    fillFromNetOrderGood(set.goodsForNetOrder.get(2), mCovgiiItem3);
                }
            }
            updateAddButtonVisibility();
        }
    }

    public void applyDefaults(CreateOrderViewGoodsInfoItem item) {
        // Overwrites quantity, name, package and unit price even if the user has already typed in
        // them. With no set, all four become empty.
        item.getCoteNum().setContent(getGoodsNumDefault());
        item.getCoteName().setContent(getGoodsNameDefault());
        item.getCotePkg().setContent(getGoodsPkgDefault());
        item.getCoteUnitP().setContent(getUPriceDefault());
    }

    public void clearItemErrors() {
        // Calls bindContentChangeListeners on every row, hidden ones included.
        mCovgiiItem1.bindContentChangeListeners();
        mCovgiiItem2.bindContentChangeListeners();
        mCovgiiItem3.bindContentChangeListeners();
    }

    public boolean hasAnyUnitPrice() {
        // Checks all three rows regardless of visibility, so a hidden row that still holds price
        // text makes this return true.
        return !TextUtils.isEmpty(mCovgiiItem1.getCoteUnitP().getContent()) ||
                !TextUtils.isEmpty(mCovgiiItem2.getCoteUnitP().getContent()) ||
                !TextUtils.isEmpty(mCovgiiItem3.getCoteUnitP().getContent());
    }

    // 编辑模式直接填充
    public void setEditSet(EditOrderData editOrderData) {
        // editOrderData must be non-null because it is dereferenced directly. A null goods list
        // leaves every row untouched, and items after the third are ignored. Opening rows 2 and 3
        // here does not show the spacers.
        if (editOrderData.goodsItems != null) {
            if (editOrderData.goodsItems.size() >= 1) {
                mCovgiiItem1.bindGoodsItem(editOrderData.goodsItems.get(0), editOrderData);
            }
            if (editOrderData.goodsItems.size() >= 2) {
                mCovgiiItem2.setVisibility(VISIBLE);
                mCovgiiItem2.bindGoodsItem(editOrderData.goodsItems.get(1), editOrderData);
                updateAddButtonVisibility();
            }
            if (editOrderData.goodsItems.size() >= 3) {
                mCovgiiItem3.setVisibility(VISIBLE);
                mCovgiiItem3.bindGoodsItem(editOrderData.goodsItems.get(2), editOrderData);
                updateAddButtonVisibility();
            }
        }
    }

    @OnClick(2903)
    void title() {
        // Flips the flag, then reads it back to set the content visibility. While the section is
        // collapsed, isShown is false for every row, so setTotal writes no subtotals.
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    public void setExtension(boolean extension) {
        // Applies an explicit expanded or collapsed state using the same flag-then-visibility
        // order as title.
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    public void setOnGoodsInfoChange(GoodsInfoChangeListener listener) {
        this.goodsInfoChangeListener = listener;
    }

    public void setSet(CreateOrderSet set) {
        // Hands the same set to each row but applies defaults only to row 1. Rows 2 and 3 receive
        // defaults when the add button opens them or when reset runs. Calling setSet again
        // overwrites row 1's fields.
        this.set = set;
        mCovgiiItem1.setSet(set);
        mCovgiiItem2.setSet(this.set);
        mCovgiiItem3.setSet(this.set);
        applyDefaults(mCovgiiItem1);
    }
}
