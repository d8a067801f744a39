/*
 * A collapsible order-form section that holds the fee rows, with freight, rebate, cash return,
 * discount, the various surcharges, declared value, insurance and the running total, and reports
 * edits to one listener. The constructors inflate the layout and bind the rows. setSet stores the
 * CreateOrderSet, configures every row and fills defaults from it. bindChangeListeners wires
 * per-row watchers that call the listener. setEditSet loads an existing order's values,
 * editability and hide flags. Most of these methods use orderSet without a null check, so setSet
 * must run before reset, setFreight with a non-zero value, and the fill methods. While rate mode
 * is on, a declared-value edit recomputes insurance, and insurance edits are capped at the
 * configured maximum.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.IconTextToast;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 订单 - 费用信息
 */

public class CreateOrderViewFreightInfo extends LinearLayout {

    /**
     * Header row of the section. Its extension flag decides whether mLlContent is shown, and a tap
     * on it toggles that flag through title().
     */
    @BindView(R2.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    /**
     * Total row. It is made read-only in setSet and written only through setTotalCalc. Its
     * checkbox carries the tax-included flag.
     */
    @BindView(R2.id.ctt_total)
    CreateOrderTextText mCottTotal;
    @BindView(R2.id.cote_co_freight_f)
    CreateOrderTextEdit mCoteCoFreightF;
    @BindView(R2.id.cote_rebate)
    CreateOrderTextEdit mCoteRebate;
    @BindView(R2.id.cote_rebate_name)
    CreateOrderTextEdit mCoteRebateName;
    @BindView(R2.id.cote_rebate_phone)
    CreateOrderTextEdit mCoteRebatePhone;
    @BindView(R2.id.cote_cashreturn)
    CreateOrderTextEdit mCoteCashreturn;
    @BindView(R2.id.cote_cashreturn_name)
    CreateOrderTextEdit mCoteCashreturnName;
    @BindView(R2.id.cote_cashreturn_phone)
    CreateOrderTextEdit mCoteCashreturnPhone;
    @BindView(R2.id.cote_discount)
    CreateOrderTextEdit mCoteDiscount;
    @BindView(R2.id.cote_discount_name)
    CreateOrderTextEdit mCoteDiscountName;
    @BindView(R2.id.cote_discount_phone)
    CreateOrderTextEdit mCoteDiscountPhone;
    @BindView(R2.id.cote_co_delivery_f)
    CreateOrderTextEdit mCoteCoDeliveryF;
    /**
     * Pickup fee row. The field name is used as it stands throughout, and it is returned by
     * getCoteCoPickupF.
     */
    @BindView(R2.id.cote_co_pickup_f)
    CreateOrderTextEdit mCotecCoPickupF;
    @BindView(R2.id.cote_co_receipt_f)
    CreateOrderTextEdit mCoteCoReceiptF;
    @BindView(R2.id.cote_co_handling_f)
    CreateOrderTextEdit mCoteCoHandlingF;
    @BindView(R2.id.cote_co_upstairs_f)
    CreateOrderTextEdit mCoteCoUpstairsF;
    @BindView(R2.id.cote_declared_value)
    CreateOrderTextEdit mCoteDeclaredValue;
    @BindView(R2.id.cote_co_insurance)
    CreateOrderTextEdit mCoteCoInsurance;
    @BindView(R2.id.cote_co_trans_f)
    CreateOrderTextEdit mCoteCoTransF;
    @BindView(R2.id.cote_co_pkg_f)
    CreateOrderTextEdit mCoteCoPkgF;
    @BindView(R2.id.cote_co_in_wh_f)
    CreateOrderTextEdit mCoteCoInWhF;
    @BindView(R2.id.cote_co_pay_adv)
    CreateOrderTextEdit mCoteCoPayAdv;
    @BindView(R2.id.cote_co_delivery_adv)
    CreateOrderTextEdit mCoteCoDeliveryAdv;
    @BindView(R2.id.cote_co_storage_f)
    CreateOrderTextEdit mCoteCoStorageF;
    @BindView(R2.id.cote_co_install_f)
    CreateOrderTextEdit mCoteCoInstallF;
    @BindView(R2.id.cote_co_make_f)
    CreateOrderTextEdit mCoteCoMakeF;
    @BindView(R2.id.cote_co_misc_f)
    CreateOrderTextEdit mCoteCoMiscF;
    /**
     * Container for every fee row. Its visibility follows the header's extension flag, so
     * collapsing the header hides the whole section body.
     */
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Inner scroll view. Nested scrolling is switched off for it in initView.
     */
    @BindView(R2.id.nested_scroll_view)
    NestedScrollView mNestScrollView;

    /**
     * Form configuration supplied by setSet. It is null until then. Only the declared-value and
     * insurance watchers check it for null. fillMakeF, fillInsurance, fillDeclaredValue, reset and
     * setFreight with a non-zero value dereference it directly.
     */
    private CreateOrderSet orderSet;
    /**
     * Single optional receiver of change events. Every callback site checks it for null at the
     * moment it fires, so it may be set before or after bindChangeListeners.
     */
    private FreightInfoListener listener;

    /**
     * Callbacks raised by the row watchers. onFieldChanged is the generic "some fee changed"
     * signal. The named callbacks fire right after it for their own rows. onTotalChanged and
     * onDeliveryChanged also receive the row's current text.
     */
    public interface FreightInfoListener {
        void onTotalChanged(String content);
        void onRebateChanged();
        void onCashreturnChanged();
        void onDiscountChanged();
        void onDeliveryChanged(String content);
        void onHandlingChanged();
        void onUpstairsChanged();
        void onInstallChanged();
        void onPayAdvChanged();
        void onFieldChanged();
    }

    /**
     * Sends one generic change event. reset and setSet call it after bulk updates so the listener
     * can recalculate once instead of once per row.
     */
    private void notifyFreightChanged() {
        if (listener != null) {
            listener.onFieldChanged();
        }
    }


    /**
     * Every constructor ends in initView, so the layout is inflated and the fields are bound
     * however the view is created.
     */
    public CreateOrderViewFreightInfo(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewFreightInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewFreightInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the section layout into this view and binds the annotated fields. The bind must
     * come after the inflate, because the row views do not exist before it. The calls to
     * mNestScrollView and mCoittiTitle that follow depend on both steps.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_order_freight_info, this);
        ButterKnife.bind(this, this);

        // Keeps the inner scroll view out of nested scrolling, so any enclosing scrolling parent
        // does not receive nested scroll events from it.
        mNestScrollView.setNestedScrollingEnabled(false);

        // 默认展开
        mCoittiTitle.setExtension(true);
        mCoittiTitle.setLeftTextBold();
    }

    /**
     * Returns the section to a fresh-order state. It clears every row's text, unchecks the total,
     * rebate, cash-return and pay-advance checkboxes, then reapplies the configured defaults and
     * notifies the listener once. Clearing comes first so that the defaults end up as the final
     * values. It needs orderSet to be set.
     */
    public void reset() {
        mCottTotal.setChecked(false);
        // A zero total is shown as an empty field, not "0", through setTotalCalc's zero branch.
        setTotalCalc(0f);
        mCoteCoFreightF.setContent("");
        mCoteRebate.setChecked(false);
        mCoteRebate.setContent("");
        mCoteRebateName.setContent("");
        mCoteRebatePhone.setContent("");
        mCoteCashreturn.setChecked(false);
        mCoteCashreturn.setContent("");
        mCoteCashreturnName.setContent("");
        mCoteCashreturnPhone.setContent("");
        mCoteDiscount.setContent("");
        mCoteDiscountName.setContent("");
        mCoteDiscountPhone.setContent("");
        mCoteCoDeliveryF.setContent("");
        mCotecCoPickupF.setContent("");
        mCoteCoReceiptF.setContent("");
        mCoteCoHandlingF.setContent("");
        mCoteCoUpstairsF.setContent("");
        mCoteDeclaredValue.setContent("");
        mCoteCoInsurance.setContent("");
        mCoteCoTransF.setContent("");
        mCoteCoPkgF.setContent("");
        mCoteCoInWhF.setContent("");
        mCoteCoPayAdv.setChecked(false);
        mCoteCoPayAdv.setContent("");
        mCoteCoDeliveryAdv.setContent("");
        mCoteCoStorageF.setContent("");
        mCoteCoInstallF.setContent("");
        mCoteCoMiscF.setContent("");
        mCoteCoMakeF.setContent("");

        // Refills only the three rows that have configured defaults: make fee, declared value and
        // insurance.
        fillMakeF();
        fillDeclaredValue();
        fillInsurance();
        // One generic notification after all rows are reset, so the listener sees the final state.
        notifyFreightChanged();
    }

    /**
     * Attaches watchers to the rows that report changes. Call it once after construction. The
     * rebate, cash-return and discount name and phone rows and the delivery-advance row get no
     * watcher, so edits to them raise no callback. The declared-value watcher never calls the
     * listener itself and only recomputes insurance.
     */
    public void bindChangeListeners() {
        // The total uses a plain TextWatcher, not the delayed listener used by the other rows, so
        // onTotalChanged fires after every text change, including the writes made by setTotalCalc.
        mCottTotal.setOnContentTextChange(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTotalChanged(s.toString());
                }
            }
        });

        // The freight fee raises only the generic change event.
        mCoteCoFreightF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        // The rebate raises the generic event first and then its own callback. Cash return,
        // discount, delivery, handling, upstairs, pay advance and install follow the same order
        // below.
        mCoteRebate.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onRebateChanged();
                }
            }
        });

        mCoteCashreturn.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onCashreturnChanged();
                }
            }
        });

        mCoteDiscount.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onDiscountChanged();
                }
            }
        });

        // Delivery fee also passes its current text, so the listener can act on the value without
        // reading the row.
        mCoteCoDeliveryF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onDeliveryChanged(content);
                }
            }
        });

        mCotecCoPickupF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoReceiptF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoHandlingF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onHandlingChanged();
                }
            }
        });

        mCoteCoUpstairsF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onUpstairsChanged();
                }
            }
        });

        // Recomputes insurance from the declared value, but only when orderSet is set and
        // decimalPriceChecked is exactly "rate". In every other mode, edits here change nothing
        // else.
        mCoteDeclaredValue.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {

                if (orderSet != null && TextUtils.equals("rate", orderSet.decimalPriceChecked)) {
                    // An empty declared value clears insurance instead of computing a value.
                    if (!TextUtils.isEmpty(mCoteDeclaredValue.getContent())) {
                        // Insurance is the larger of the configured minimum and rate × declared
                        // value ÷ 1000. For example, rate 3 and declared 5000 give 15, so with a
                        // minimum of 10 the result is 15, and with a minimum of 20 it is 20.
                        float DeclaredValue = Math.max(NumberUtils.parseFloatOrZero(orderSet.decimalPriceMin),
                                NumberUtils.parseFloatOrZero(orderSet.decimalPriceRate) *
                                        NumberUtils.parseFloatOrZero(mCoteDeclaredValue.getContent()) / 1000);

                        // A non-positive result leaves the insurance row unchanged, so it keeps
                        // whatever it held before.
                        if (DeclaredValue > 0f) {
                            // decimalPriceCalcRule selects the formatting: "updown" uses
                            // formatRounded, "upper" uses formatCeil, and any other value, null
                            // included, uses roundFloatToTwo. setFreight uses the same three-way
                            // choice.
                            if (TextUtils.equals(orderSet.decimalPriceCalcRule, "updown")) { // 四舍五入
                                mCoteCoInsurance.setContent("" + NumberUtils.formatRounded(DeclaredValue));
                            } else if (TextUtils.equals(orderSet.decimalPriceCalcRule, "upper")) { // 向上取整
                                mCoteCoInsurance.setContent("" + NumberUtils.formatCeil(DeclaredValue));
                            } else {
                                mCoteCoInsurance.setContent("" + NumberUtils.roundFloatToTwo(DeclaredValue));
                            }
                        }
                    } else {
                        mCoteCoInsurance.setContent("");
                    }
                }
            }
        });

        // Caps insurance at orderSet.maxDecimal and then raises the generic change event. It reads
        // the row's content, not the callback argument, so the check sees the row's current text.
        mCoteCoInsurance.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {

                if (!TextUtils.isEmpty(mCoteCoInsurance.getContent()) && orderSet != null) {
                    Float max = NumberUtils.parseFloatOrZero(orderSet.maxDecimal);
                    // The cap applies only when the maximum parses to a positive number. For
                    // example, with maxDecimal "500" an entry of 800 is replaced by "500", while a
                    // maximum of 0 leaves any entry as typed.
                    if (max > 0 && NumberUtils.parseFloatOrZero(mCoteCoInsurance.getContent()) > max) {
                        // The configured string is written back unchanged, so the row shows the
                        // maximum exactly as configured.
                        mCoteCoInsurance.setContent(orderSet.maxDecimal);
                    }
                }

                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoTransF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoPkgF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoInWhF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoPayAdv.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onPayAdvChanged();
                }
            }
        });

        mCoteCoStorageF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoInstallF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                    listener.onInstallChanged();
                }
            }
        });

        mCoteCoMakeF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });

        mCoteCoMiscF.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String content) {
                if (listener != null) {
                    listener.onFieldChanged();
                }
            }
        });
    }

    /**
     * Default make fee. A non-empty coMakeFPsnDef wins over coMakeFDef.value. If both are empty,
     * the row keeps its current content.
     */
    private void fillMakeF() {
        if (!TextUtils.isEmpty(orderSet.coMakeFPsnDef)) {
            mCoteCoMakeF.setContent(orderSet.coMakeFPsnDef);
        } else if (orderSet.coMakeFDef != null && !TextUtils.isEmpty(orderSet.coMakeFDef.value)) {
            mCoteCoMakeF.setContent(orderSet.coMakeFDef.value);
        }
    }

    /**
     * Default insurance. A non-empty coInsurancePsnDef wins over coInsurancePublic. If both are
     * empty, the row is left as is.
     */
    private void fillInsurance() {
        if (!TextUtils.isEmpty(orderSet.coInsurancePsnDef)) {
            mCoteCoInsurance.setContent(orderSet.coInsurancePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.coInsurancePublic)) {
            mCoteCoInsurance.setContent(orderSet.coInsurancePublic);
        }
    }

    /**
     * Default declared value. Here the precedence is reversed: declareValuePublic is checked
     * before declareValuePsnDef. If both are empty, the row is unchanged. It is public and needs
     * orderSet.
     */
    public void fillDeclaredValue() {
        if (!TextUtils.isEmpty(orderSet.declareValuePublic)) {
            mCoteDeclaredValue.setContent(orderSet.declareValuePublic);
        } else if (!TextUtils.isEmpty(orderSet.declareValuePsnDef)) {
            mCoteDeclaredValue.setContent(orderSet.declareValuePsnDef);
        }
    }

    /**
     * Each accessor returns the bound row view itself, so callers read values from and change the
     * state of the same widgets this section manages.
     */
    public CreateOrderTextEdit getCoDeliveryAdv() {
        return mCoteCoDeliveryAdv;
    }

    public CreateOrderTextEdit getCoMakeF() {
        return mCoteCoMakeF;
    }

    public CreateOrderTextEdit getCoteCashreturn() {
        return mCoteCashreturn;
    }

    public CreateOrderTextEdit getCoteCashreturnName() {
        return mCoteCashreturnName;
    }

    public CreateOrderTextEdit getCoteCashreturnPhone() {
        return mCoteCashreturnPhone;
    }

    public CreateOrderTextEdit getCoteCoDeliveryF() {
        return mCoteCoDeliveryF;
    }

    public CreateOrderTextEdit getCoteCoFreightF() {
        return mCoteCoFreightF;
    }

    public CreateOrderTextEdit getCoteCoHandlingF() {
        return mCoteCoHandlingF;
    }

    public CreateOrderTextEdit getCoteCoInWhF() {
        return mCoteCoInWhF;
    }

    public CreateOrderTextEdit getCoteCoInstallF() {
        return mCoteCoInstallF;
    }

    public CreateOrderTextEdit getCoteCoInsurance() {
        return mCoteCoInsurance;
    }

    public CreateOrderTextEdit getCoteCoMiscF() {
        return mCoteCoMiscF;
    }

    public CreateOrderTextEdit getCoteCoPayAdv() {
        return mCoteCoPayAdv;
    }

    public CreateOrderTextEdit getCoteCoPickupF() {
        return mCotecCoPickupF;
    }

    public CreateOrderTextEdit getCoteCoPkgF() {
        return mCoteCoPkgF;
    }

    public CreateOrderTextEdit getCoteCoReceiptF() {
        return mCoteCoReceiptF;
    }

    public CreateOrderTextEdit getCoteCoStorageF() {
        return mCoteCoStorageF;
    }

    public CreateOrderTextEdit getCoteCoTransF() {
        return mCoteCoTransF;
    }

    public CreateOrderTextEdit getCoteCoUpstairsF() {
        return mCoteCoUpstairsF;
    }

    public CreateOrderTextEdit getCoteDeclaredValue() {
        return mCoteDeclaredValue;
    }

    public CreateOrderTextEdit getCoteDiscount() {
        return mCoteDiscount;
    }

    public CreateOrderTextEdit getCoteDiscountName() {
        return mCoteDiscountName;
    }

    public CreateOrderTextEdit getCoteDiscountPhone() {
        return mCoteDiscountPhone;
    }

    public CreateOrderTextEdit getCoteRebate() {
        return mCoteRebate;
    }

    public CreateOrderTextEdit getCoteRebateName() {
        return mCoteRebateName;
    }

    public CreateOrderTextEdit getCoteRebatePhone() {
        return mCoteRebatePhone;
    }

    public CreateOrderTextText getCottTotal() {
        return mCottTotal;
    }

    /**
     * Returns the collapsible container. Changing its visibility directly bypasses the header's
     * extension flag.
     */
    public LinearLayout getLlContent() {
        return mLlContent;
    }

    /**
     * Loads a saved order into the rows. A field that is present sets the row's text and whether
     * it can be edited. A field that is null leaves the row as it was. Each hide flag is applied
     * whether or not the field is present. orderData.mPermHide must be non-null. orderSet is not
     * used here, and no listener call is made directly.
     */
    public void setEditSet(EditOrderData orderData) {
        if (orderData.totaPrice != null) {
            mCottTotal.setContent(orderData.totaPrice.value);
        }
        // A row's hide state is driven only by whether mPermHide contains its key, here
        // "total_price". The map's values are never read.
        mCottTotal.setLayoutHideVisible(orderData.mPermHide.containsKey("total_price"));
        if (orderData.taxInc != null) {
            // A paid or tax flag counts as checked only when its value is exactly "1". The
            // comparison is null-safe, so "0", empty or null all give unchecked.
            mCottTotal.setChecked(TextUtils.equals(orderData.taxInc.value, "1"));
            mCottTotal.setCheckEnable(orderData.taxInc.editable);
        }
        if (orderData.coFreightF != null) {
            mCoteCoFreightF.setContent(orderData.coFreightF.value);
            mCoteCoFreightF.setContentEnable(orderData.coFreightF.editable);
        }
        // The freight row's hide state comes from the "co_freight_f" key. Rows without a
        // setLayoutHideVisible call in this method keep whatever hide state they had.
        mCoteCoFreightF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_freight_f"));
        if (orderData.rebate != null) {
            mCoteRebate.setContent(orderData.rebate.value);
            mCoteRebate.setContentEnable(orderData.rebate.editable);
        }
        if (orderData.rebatePaid != null) {
            mCoteRebate.setChecked(TextUtils.equals(orderData.rebatePaid.value, "1"));
            mCoteRebate.setCheckEnable(orderData.rebatePaid.editable);
        }
        if (orderData.rebateName != null) {
            mCoteRebateName.setContent(orderData.rebateName.value);
            mCoteRebateName.setContentEnable(orderData.rebateName.editable);
        }
        if (orderData.rebatePhone != null) {
            mCoteRebatePhone.setContent(orderData.rebatePhone.value);
            mCoteRebatePhone.setContentEnable(orderData.rebatePhone.editable);
        }
        if (orderData.cashreturn != null) {
            mCoteCashreturn.setContent(orderData.cashreturn.value);
            mCoteCashreturn.setContentEnable(orderData.cashreturn.editable);
        }
        mCoteCashreturn.setLayoutHideVisible(orderData.mPermHide.containsKey("cashreturn"));
        if (orderData.cashreturnPaid != null) {
            mCoteCashreturn.setChecked(TextUtils.equals(orderData.cashreturnPaid.value, "1"));
            mCoteCashreturn.setCheckEnable(orderData.cashreturnPaid.editable);
        }
        if (orderData.cashreturnName != null) {
            mCoteCashreturnName.setContent(orderData.cashreturnName.value);
            mCoteCashreturnName.setContentEnable(orderData.cashreturnName.editable);
        }
        if (orderData.cashreturnPhone != null) {
            mCoteCashreturnPhone.setContent(orderData.cashreturnPhone.value);
            mCoteCashreturnPhone.setContentEnable(orderData.cashreturnPhone.editable);
        }

        if (orderData.discount != null) {
            mCoteDiscount.setContent(orderData.discount.value);
            mCoteDiscount.setContentEnable(orderData.discount.editable);
        }
        mCoteDiscount.setLayoutHideVisible(orderData.mPermHide.containsKey("discount"));
        if (orderData.discountName != null) {
            mCoteDiscountName.setContent(orderData.discountName.value);
            mCoteDiscountName.setContentEnable(orderData.discountName.editable);
        }
        if (orderData.discountPhone != null) {
            mCoteDiscountPhone.setContent(orderData.discountPhone.value);
            mCoteDiscountPhone.setContentEnable(orderData.discountPhone.editable);
        }
        if (orderData.coDeliveryF != null) {
            mCoteCoDeliveryF.setContent(orderData.coDeliveryF.value);
            mCoteCoDeliveryF.setContentEnable(orderData.coDeliveryF.editable);
        }
        mCoteCoDeliveryF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_delivery_f"));
        if (orderData.coPickupF != null) {
            mCotecCoPickupF.setContent(orderData.coPickupF.value);
            mCotecCoPickupF.setContentEnable(orderData.coPickupF.editable);
        }
        mCotecCoPickupF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_pickup_f"));
        if (orderData.coReceiptF != null) {
            mCoteCoReceiptF.setContent(orderData.coReceiptF.value);
            mCoteCoReceiptF.setContentEnable(orderData.coReceiptF.editable);
        }
        if (orderData.coHandlingF != null) {
            mCoteCoHandlingF.setContent(orderData.coHandlingF.value);
            mCoteCoHandlingF.setContentEnable(orderData.coHandlingF.editable);
        }
        mCoteCoHandlingF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_handling_f"));
        if (orderData.coUpstairsF != null) {
            mCoteCoUpstairsF.setContent(orderData.coUpstairsF.value);
            mCoteCoUpstairsF.setContentEnable(orderData.coUpstairsF.editable);
        }
        // Writing the declared value can leave insurance out of step with the rate formula. The
        // coInsurance value loaded right after it is what the row shows, unless a delayed watcher
        // fires later.
        if (orderData.declaredValue != null) {
            mCoteDeclaredValue.setContent(orderData.declaredValue.value);
            mCoteDeclaredValue.setContentEnable(orderData.declaredValue.editable);
        }
        mCoteDeclaredValue.setLayoutHideVisible(orderData.mPermHide.containsKey("declared_value"));
        if (orderData.coInsurance != null) {
            mCoteCoInsurance.setContent(orderData.coInsurance.value);
            mCoteCoInsurance.setContentEnable(orderData.coInsurance.editable);
        }
        mCoteCoInsurance.setLayoutHideVisible(orderData.mPermHide.containsKey("co_insurance"));
        if (orderData.coTransF != null) {
            mCoteCoTransF.setContent(orderData.coTransF.value);
            mCoteCoTransF.setContentEnable(orderData.coTransF.editable);
        }
        mCoteCoTransF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_trans_f"));
        if (orderData.coPkgF != null) {
            mCoteCoPkgF.setContent(orderData.coPkgF.value);
            mCoteCoPkgF.setContentEnable(orderData.coPkgF.editable);
        }
        mCoteCoPkgF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_pkg_f"));
        if (orderData.coInWhF != null) {
            mCoteCoInWhF.setContent(orderData.coInWhF.value);
            mCoteCoInWhF.setContentEnable(orderData.coInWhF.editable);
        }
        // Pay advance carries both a value and a separate paid flag, coPayAdvPaid. Each has its
        // own editability.
        if (orderData.coPayAdv != null) {
            mCoteCoPayAdv.setContent(orderData.coPayAdv.value);
            mCoteCoPayAdv.setContentEnable(orderData.coPayAdv.editable);
        }
        if (orderData.coPayAdvPaid != null) {
            mCoteCoPayAdv.setChecked(TextUtils.equals(orderData.coPayAdvPaid.value, "1"));
            mCoteCoPayAdv.setCheckEnable(orderData.coPayAdvPaid.editable);
        }
        if (orderData.coDeliveryAdv != null) {
            mCoteCoDeliveryAdv.setContent(orderData.coDeliveryAdv.value);
            mCoteCoDeliveryAdv.setContentEnable(orderData.coDeliveryAdv.editable);
        }
        // The saved field coStoragF is loaded into the storage fee row.
        if (orderData.coStoragF != null) {
            mCoteCoStorageF.setContent(orderData.coStoragF.value);
            mCoteCoStorageF.setContentEnable(orderData.coStoragF.editable);
        }
        if (orderData.coInstallF != null) {
            mCoteCoInstallF.setContent(orderData.coInstallF.value);
            mCoteCoInstallF.setContentEnable(orderData.coInstallF.editable);
        }
        if (orderData.coMakeF != null) {
            mCoteCoMakeF.setContent(orderData.coMakeF.value);
            mCoteCoMakeF.setContentEnable(orderData.coMakeF.editable);
        }
        if (orderData.coMiscF != null) {
            mCoteCoMiscF.setContent(orderData.coMiscF.value);
            mCoteCoMiscF.setContentEnable(orderData.coMiscF.editable);
        }
        mCoteCoMiscF.setLayoutHideVisible(orderData.mPermHide.containsKey("co_misc_f"));
    }

    /**
     * Sets the header state and then derives the content visibility from the header's
     * getExtension. Visibility therefore always matches what the header reports, not just the
     * argument passed in.
     */
    public void setExtension(boolean extension) {

        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Writes a computed freight. Zero blanks the row and does not touch orderSet. A non-zero value
     * is formatted by orderSet.getUnit: "updown" uses formatRounded, "upper" uses formatCeil,
     * anything else uses roundFloatToTwo. Because the Float is unboxed for the comparison, a null
     * argument throws.
     */
    public void setFreight(Float freight) {
        if (freight != 0) {
            if (TextUtils.equals(orderSet.getUnit, "updown")) { // 四舍五入
                mCoteCoFreightF.setContent("" + NumberUtils.formatRounded(freight));
            }else if (TextUtils.equals(orderSet.getUnit, "upper")) { // 向上取整
                mCoteCoFreightF.setContent("" + NumberUtils.formatCeil(freight));
            }else {
                mCoteCoFreightF.setContent("" + NumberUtils.roundFloatToTwo(freight));
            }
        } else {
            mCoteCoFreightF.setContent("");
        }
    }

    /**
     * Replaces any previous listener. Passing null silences every callback, since each site checks
     * for null.
     */
    public void setOnFreightInfoChange(FreightInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Applies a form configuration and keeps it for later calls. For each row it applies the
     * field's entry through CreateOrderEditUtils, sets numeric input and a 10-character limit on
     * most amount rows, and labels the paid checkboxes. It then fills defaults and notifies once.
     * The sub-objects it reads, such as taxInc, coFreightF and the paid flags, must be non-null.
     */
    public void setSet(CreateOrderSet orderSet) {
        this.orderSet = orderSet;

        // Each checkbox label is shown only when the config's show flag is set. An empty label is
        // used otherwise.
        mCottTotal.setCheckContent(orderSet.taxInc.show ? "含税" : "");
        // The total is computed, not typed, so its content cannot be edited. Only setTotalCalc
        // writes it.
        mCottTotal.setContentEnable(false);

        mCoteCoFreightF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        // The freight row skips applyOperateToEdit. Only its required flag is taken from
        // coFreightF.
        mCoteCoFreightF.setRequire(orderSet.coFreightF.getRequired());
        mCoteCoFreightF.setLength(10);

        // Rebate, cash return, discount and declared value get decimal input but no length limit
        // here.
        CreateOrderEditUtils.applyOperateToEdit(mCoteRebate, orderSet.rebate);
        mCoteRebate.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteRebate.setCheckContent(orderSet.rebatePaid.show ? "已付" : "");


        CreateOrderEditUtils.applyOperateToEdit(mCoteRebateName, orderSet.rebateName);
        CreateOrderEditUtils.applyOperateToEdit(mCoteRebatePhone, orderSet.rebatePhone);
        // The phone rows accept whole numbers only.
        mCoteRebatePhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);//整数


        CreateOrderEditUtils.applyOperateToEdit(mCoteCashreturn, orderSet.cashreturn);
        mCoteCashreturn.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCashreturn.setCheckContent(orderSet.cashreturnPaid.show ? "已付" : "");

        CreateOrderEditUtils.applyOperateToEdit(mCoteCashreturnName, orderSet.cashreturnName);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCashreturnPhone, orderSet.cashreturnPhone);
        mCoteCashreturnPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);//整数


        CreateOrderEditUtils.applyOperateToEdit(mCoteDiscount, orderSet.discount);
        mCoteDiscount.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字

        CreateOrderEditUtils.applyOperateToEdit(mCoteDiscountName, orderSet.discountName);
        CreateOrderEditUtils.applyOperateToEdit(mCoteDiscountPhone, orderSet.discountPhone);
        mCoteDiscountPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);//整数


        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDeliveryF, orderSet.coDeliveryF);
        mCoteCoDeliveryF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoDeliveryF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCotecCoPickupF, orderSet.coPickupF);
        mCotecCoPickupF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCotecCoPickupF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoReceiptF, orderSet.coReceiptF);
        mCoteCoReceiptF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoReceiptF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoHandlingF, orderSet.coHandlingF);
        mCoteCoHandlingF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoHandlingF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoUpstairsF, orderSet.coUpstairsF);
        mCoteCoUpstairsF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoUpstairsF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteDeclaredValue, orderSet.declaredValue);
        mCoteDeclaredValue.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoInsurance, orderSet.coInsurance);
        mCoteCoInsurance.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoInsurance.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoTransF, orderSet.coTransF);
        mCoteCoTransF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoTransF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoPkgF, orderSet.coPkgF);
        mCoteCoPkgF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoPkgF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoInWhF, orderSet.coInWhF);
        mCoteCoInWhF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoInWhF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoPayAdv, orderSet.coPayAdv);
        mCoteCoPayAdv.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoPayAdv.setLength(10);
        mCoteCoPayAdv.setCheckContent(orderSet.coPayAdvPaid.show ? "已付" : "");
        // The pay-advance paid box starts in the configured state, payAdvAutoCheckChecked. reset
        // later unchecks it.
        mCoteCoPayAdv.setChecked(orderSet.payAdvAutoCheckChecked);


        CreateOrderEditUtils.applyOperateToEdit(mCoteCoDeliveryAdv, orderSet.coDeliveryAdv);
        mCoteCoDeliveryAdv.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoDeliveryAdv.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoStorageF, orderSet.coStoragF);
        mCoteCoStorageF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoStorageF.setLength(10);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCoInstallF, orderSet.coInstallF);
        mCoteCoInstallF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoInstallF.setLength(10);


        CreateOrderEditUtils.applyOperateToEdit(mCoteCoMakeF, orderSet.coMakeF);
        mCoteCoMakeF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoMakeF.setLength(10);

        // The make fee is locked only when coInsuranceForNetOrder is non-null and
        // coMakeFModify.key is exactly "false". In that case coMakeFModify must be non-null. The
        // editable parts are hidden and a fixed text is shown instead.
        if (orderSet.coInsuranceForNetOrder != null) {
            if (TextUtils.equals(orderSet.coMakeFModify.key, "false")) {
                mCoteCoMakeF.setRightTextVisible(false);
                mCoteCoMakeF.setRightArrowVisible(false);
                mCoteCoMakeF.setContentVisible(false);
                mCoteCoMakeF.setNoModifyVisible(true);
                // A tap on the locked row shows the prompt configured for "co_make_f", if there is
                // one. With no prompt the tap does nothing.
                mCoteCoMakeF.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 尝试获取提示
                        final String prompTip = CreateOrderEditUtils.getPromptTip(orderSet, "co_make_f");
                        if (!TextUtils.isEmpty(prompTip)) {
                            IconTextToast.create(getContext(), prompTip, Toast.LENGTH_SHORT, 1).show();
                        }
                    }
                });

                // The fixed text uses the same precedence as fillMakeF: the personal default
                // first, then coMakeFDef.value. If both are empty, no text is set.
                if (!TextUtils.isEmpty(orderSet.coMakeFPsnDef)) {
                    mCoteCoMakeF.setNoModifyText(orderSet.coMakeFPsnDef);
                } else if (orderSet.coMakeFDef != null && !TextUtils.isEmpty(orderSet.coMakeFDef.value)) {
                    mCoteCoMakeF.setNoModifyText(orderSet.coMakeFDef.value);
                }
            }
        }




        CreateOrderEditUtils.applyOperateToEdit(mCoteCoMiscF, orderSet.coMiscF);
        mCoteCoMiscF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 含小数点的数字
        mCoteCoMiscF.setLength(10);

        // Defaults are filled after all rows are configured, so they land in rows that already
        // have their input type and length limit.
        fillMakeF();
        fillDeclaredValue();
        fillInsurance();

        // One notification after the new configuration, so the listener recalculates with it.
        notifyFreightChanged();
    }

    /**
     * Shows the total rounded with roundFloatToTwo. Exactly zero gives an empty field, so reset's
     * setTotalCalc(0f) blanks the row. A null argument throws when it is unboxed.
     */
    public void setTotalCalc(Float totalFreight) {
        if (totalFreight != 0) {
            mCottTotal.setContent("" + NumberUtils.roundFloatToTwo(totalFreight));
        } else {
            mCottTotal.setContent("");
        }
    }

    /**
     * Header tap handler. It flips the extension flag and syncs the content visibility, which is
     * the same as calling setExtension with the opposite of the current state.
     */
    @OnClick(R2.id.coitti_title)
    void title() {
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }
}
