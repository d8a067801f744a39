/*
 * Lets a user view and edit their personal defaults for new orders and save them through
 * presenters. onCreate binds the views, registers an RxBus listener and calls init. init creates
 * the four presenters with this activity as listener, restores two checkbox states from shared
 * preferences, starts the settings load and wires the shared suggestion editor. The load reply
 * arrives in onComplete, which stores settingData and fills the rows; option rows then pick from
 * lists inside settingData, while the address, goods and package fields share one suggestion
 * editor. Picked addresses and destination points come back as RxBus events, and both saving and
 * leaving go through hasChanges and the JSON built by buildRequestJson.
 */
package com.talritix.assistant.view.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.YEditText;

import app.route.RoutePath;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.waybill.api.OrgSugApi;
import app.waybill.api.RegionApi;
import app.waybill.api.SettingApi;
import app.waybill.api.SettingContract;

import com.talritix.assistant.R;

import com.talritix.assistant.presenter.waybill.OrgSearchPresenter;
import com.talritix.assistant.presenter.waybill.SettingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillLoadPresenter;
import com.talritix.assistant.presenter.waybill.RegionSearchPresenter;
import com.talritix.assistant.view.activity.CommonSugActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditAddressInfo;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.data.SettingData;
import com.talritix.assistant.view.activity.order.data.SettingDataRequest;
import com.talritix.assistant.view.activity.order.data.SettingPointInfo;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.assistant.view.activity.order.utils.KeyboardVisibilityWatcher;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the result listener for all four presenters created in init, so their load, save and
 * search replies arrive in the callback methods of this class.
 */
@RoutePath(path = "setting/co/personal")
public class CreateOrderSetPersonalActivity extends BaseActivity implements SettingApi.ResultListener,
        RegionApi.ResultListener, SettingContract.SettingView,
        OrgSugApi.ResultListener {

    /**
     * Created in init rather than here because each presenter takes this activity as its listener;
     * every use comes from a click, a text change or an event that can only happen after onCreate
     * has run init.
     */
    private SettingApi.SuccessCallback loadPresenter;
    private RegionApi.SuccessCallback addressPresenter;
    private SettingContract.SettingCallback savePresenter;
    private OrgSugApi.SuccessCallback pointPresenter;

    /**
     * Local-only state: it is not part of the request JSON. It is read from shared preferences in
     * init and hasChanges, and written back only in showSettingsError.
     */
    @BindView(2997)
    CreateOrderTextCheckBox mCotcbSameStart;
    @BindView(3061)
    CreateOrderTextEdit mCoteNum;
    @BindView(3119)
    CreateOrderTextText mCottPoint;
    @BindView(3132)
    CreateOrderTextText mCottServiceType;
    /**
     * Unlike the two preference-backed checkboxes, this state is sent in the request as
     * corCeeUponLast and restored from settingData.
     */
    @BindView(2996)
    CreateOrderTextCheckBox mCotcbSameDeliveryReceiptPerson;
    @BindView(3106)
    CreateOrderTextText mCottDistributionMode;
    @BindView(3045)
    CreateOrderTextEdit mCoteDeclaredValue;
    /**
     * Same storage rules as mCotcbSameStart, under its own preference key.
     */
    @BindView(2995)
    CreateOrderTextCheckBox mCotcbSameArr;
    @BindView(3146)
    CreateOrderTextText mCottTrspMode;
    @BindView(3145)
    CreateOrderTextText mCottTransfer;
    @BindView(3104)
    CreateOrderTextText mCottDeliveryMode;
    /**
     * One shared suggestion editor. When the address, goods or package field would open the
     * keyboard, focus moves here instead, and its delayed text drives the suggestions for
     * whichever of those fields it is linked to.
     */
    @BindView(3085)
    CreateOrderTextEdit mCoteSug;
    @BindView(3118)
    CreateOrderTextText mCottPayMode;
    @BindView(3075)
    CreateOrderTextEdit mCoteReceiptNum;
    @BindView(3051)
    CreateOrderTextEdit mCoteGoodsName;
    @BindView(3122)
    CreateOrderTextText mCottReceiptType;
    @BindView(3150)
    CreateOrderTextText mCottUnitP;
    @BindView(3070)
    CreateOrderTextEdit mCotePkg;
    @BindView(3088)
    CreateOrderTextEdit mCoteUnitPNum;
    @BindView(3083)
    CreateOrderTextEdit mCoteStratAddress;
    /**
     * Shown together with mCoteSug when the keyboard opens on a linked field and hidden again when
     * the keyboard closes.
     */
    @BindView(5936)
    View mVbg;

    private KeyboardVisibilityWatcher sugHelper = new KeyboardVisibilityWatcher();
    /**
     * Results of the latest address search, kept so that an id picked from the suggestions can be
     * turned back into the full record. It is null until the first search succeeds, and each
     * successful search replaces it.
     */
    private ArrayList<CreateOrderStartSug> startSugList;
    /**
     * Structured start address to send on save. It is set from the loaded settings or from a
     * picked suggestion, and cleared when the address field gains focus.
     */
    private CreateOrderStartSug selectedStartSug;
    /**
     * Null until onComplete parses the load reply. While it is null, option clicks do nothing,
     * goods and package suggestions stay empty, and hasChanges returns false.
     */
    private SettingData settingData;
    /**
     * Current choices for the option rows. Each setter shows the value text in its row, and
     * buildRequestJson sends the key, leaving the request field unset while the choice is null.
     */
    private KeyValue deliveryWay;
    private KeyValue receiptType;
    private KeyValue unitPrice;
    private KeyValue payMode;
    private KeyValue serviceType;

    /**
     * Stored by setGoodsName and setPkgName, but the request reads the goods and package text from
     * the edit fields, so typed text replaces these values on save.
     */
    private KeyValue goodsName;
    private KeyValue pkgName;
    private KeyValue distributionMode;

    private KeyValue transportType;
    private KeyValue transMode;
    /**
     * Callback of the most recent point search. Each new search replaces it, and point results and
     * errors go to whichever callback was stored last.
     */
    private CommonSugActivity.ResultCallback pointCallback;

    private Gson gson = GsonHolder.get();
    /**
     * Destination point to send. It is set from the loaded settings or from an RxBus event, and
     * left out of the request while null.
     */
    private SettingPointInfo pointInfo;

    /**
     * Opens an action sheet over settingData.deliveryMode. The tapped index is read back from the
     * same list, so the option shown and the one stored match. Nothing opens before the load
     * finishes or when the list is absent.
     */
    @OnClick(3104)
    void deliveryMode() {
        if (settingData != null && settingData.deliveryMode != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.deliveryMode, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setDeliveryWay(settingData.deliveryMode.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }


    }

    /**
     * Same pattern as deliveryMode, over vipDeliveryData; the choice is sent as vipDelivery.
     */
    @OnClick(3106)
    void distributionMode() {
        if (settingData != null && settingData.vipDeliveryData != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.vipDeliveryData, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setDistributionMode(settingData.vipDeliveryData.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    // Swallows clicks on the overlay shown behind the suggestion list.
    @OnClick(5936)
    void bg() {
    }

    /**
     * Same pattern over payModeList; the choice is sent as payment.
     */
    @OnClick(3118)
    void payMode() {
        if (settingData != null && settingData.payModeList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.payModeList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setPayMode(settingData.payModeList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Opens the shared search screen for a destination point. The arguments other than the title
     * and the searcher are passed as they stand. Each search stores the screen's callback before
     * asking pointPresenter, so onPointSugSuccess or onPointSugError can answer it.
     */
    @OnClick(3119)
    void point() {
        CommonSugActivity.start(
                this,
                "选择目的网点",
                null,
                0,
                true,
                1,
                new CommonSugActivity.Searcher() {
                    @Override
                    public void search(String keyword, CommonSugActivity.ResultCallback callback) {
                        pointCallback = callback;
                        pointPresenter.searchPoint(keyword);
                    }
                }
        );
    }

    /**
     * Same pattern over transportModeList; the choice is sent as transportType.
     */
    @OnClick(3146)
    void trspMode() {
        if (settingData != null && settingData.transportModeList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.transportModeList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setTransportType(settingData.transportModeList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Same pattern over receiptTypeList; the choice is sent as receiptType.
     */
    @OnClick(3122)
    void receiptType() {
        if (settingData != null && settingData.receiptTypeList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.receiptTypeList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setReceiptType(settingData.receiptTypeList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Saves only when hasChanges sees a difference; otherwise it shows a tip that nothing was
     * changed. Because hasChanges returns false while settingData is null, a tap before the load
     * finishes never reaches buildRequestJson, which reads settingData.
     */
    @OnClick(5278)
    void save() {
        if (hasChanges()) {
            saveSettingData();
        } else {
            showTips("数据无修改，不需保存");
        }
    }

    /**
     * Same pattern over serviceModeList; the choice is sent as serviceType.
     */
    @OnClick(3132)
    void serviceType() {
        if (settingData != null && settingData.serviceModeList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.serviceModeList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setServiceType(settingData.serviceModeList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Same pattern over transModeList; the choice is sent as transMode.
     */
    @OnClick(3145)
    void transfer() {
        if (settingData != null && settingData.transModeList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.transModeList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setTransMode(settingData.transModeList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Same pattern over priceUniteList, which gives the price unit key. The number typed in
     * mCoteUnitPNum is sent separately as uPrice.
     */
    @OnClick(3150)
    void unitP() {
        if (settingData != null && settingData.priceUniteList != null) {
            CreateOrderEditUtils.showOptionMenu(this, settingData.priceUniteList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int i) {
                    setUnitPrice(settingData.priceUniteList.get(i));
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Must run after ButterKnife.bind, since it configures bound views. Declared value and unit
     * price accept decimals, the two counts accept whole numbers only, and the remaining fields
     * accept text. The two checkboxes default to unchecked when nothing was stored.
     */
    private void init() {
        loadPresenter = new SettingPresenter(this);
        addressPresenter = new RegionSearchPresenter(this);
        savePresenter = new WaybillLoadPresenter(this);
        pointPresenter = new OrgSearchPresenter(this);
        mCoteDeclaredValue.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteUnitPNum.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteReceiptNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCotePkg.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteGoodsName.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteStratAddress.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCotcbSameStart.setChecked(
                SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1)
        );
        mCotcbSameArr.setChecked(
                SharedPrefsHelper.getBoolean("152e071200d0435c", "42bb422562ed815d", false, 1)
        );
        // Starts the load before the suggestion wiring; the reply is handled later in onComplete.
        loadSettingData();

        initSuggestion();
    }

    private void initSuggestion() {
        // editList is a static list shared through CreateOrderEditUtils. Clearing it first drops
        // links left by any earlier screen before this one registers its three fields, and
        // onDestroy clears it again.
        CreateOrderEditUtils.editList.clear();
        sugHelper.observeKeyboard(this, new KeyboardVisibilityWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                // When the keyboard opens on one of the linked fields, focus is taken from that
                // field and given to mCoteSug, so typing always happens in the shared editor.
                if (visible) {
                    // 找到编辑框，根据编辑框类型显示对应提示框
                    final CreateOrderTextEdit edit = CreateOrderEditUtils.getFocusedEdit();

                    // When the start address field takes focus, the structured start address is
                    // dropped. After that, a save sends only the typed text as the start address
                    // unless a suggestion is picked again.
                    if (edit == mCoteStratAddress) {
                        selectedStartSug = null;
                    }

                    if (edit != null) {
                        edit.clearContentFocus();

                        mCoteSug.setSugKeyValue(null);
                        mCoteSug.setVisibility(View.VISIBLE);
                        mCoteSug.requestContentFocus();
                        mVbg.setVisibility(View.VISIBLE);
                    } else {
                        // The keyboard opened with no linked field in focus, so only the editor's
                        // title is cleared.
                        mCoteSug.setTitle("");
                    }
                } else {


                    // When the keyboard closes, finishEditing ends the edit in mCoteSug and the
                    // overlay is hidden with it.
                    CreateOrderEditUtils.finishEditing(mCoteSug);
                    mVbg.setVisibility(View.GONE);
                }
            }
        });

        // The unique names tie each field to mCoteSug. "startAddress" is also the type the RxBus
        // listener compares when an address suggestion is picked.
        mCoteStratAddress.setUnique("startAddress");
        CreateOrderEditUtils.registerLinkedEdit(mCoteStratAddress, mCoteSug);

        mCoteGoodsName.setUnique("goodsName");
        CreateOrderEditUtils.registerLinkedEdit(mCoteGoodsName, mCoteSug);

        mCotePkg.setUnique("pkgName");
        CreateOrderEditUtils.registerLinkedEdit(mCotePkg, mCoteSug);

        mCoteSug.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String text) {
                // findMatchingEdit returns the field mCoteSug is currently editing. Text is
                // ignored when the editor is hidden or linked to none of the three fields.
                final CreateOrderTextEdit edit = CreateOrderEditUtils.findMatchingEdit(mCoteSug);

                if (!mCoteSug.isShown() || edit == null) {
                    return;
                }

                if (edit == mCoteStratAddress) {
                    // Address suggestions are remote: the text goes to addressPresenter, and the
                    // list appears only when onAddressSugSuccess runs.
                    addressPresenter.searchAddress(text);
                }

                if (edit == mCoteGoodsName && settingData != null) {
                    // Goods and package suggestions come from lists already loaded; none are shown
                    // while settingData is null. The whole list is shown whatever the typed text.
                    mCoteSug.setSugData(settingData.goodsNameList);
                }

                if (edit == mCotePkg && settingData != null) {
                    mCoteSug.setSugData(settingData.pkgNameList);
                }
            }
        });
    }

    /**
     * Shows a progress dialog that onComplete dismisses when the load reply arrives.
     */
    private void loadSettingData() {
        showProgressDialog("");
        loadPresenter.loadSetting();
    }

    /**
     * Serialises the request built from the current screen and hands it to savePresenter. The
     * progress dialog is dismissed in showSettings or showSettingsError.
     */
    private void saveSettingData() {
        showProgressDialog("");

        savePresenter.onSaved(
                buildRequestJson().toString()
        );
    }

    /**
     * Collects the screen into a SettingDataRequest. Text fields are copied as typed, option rows
     * contribute their key only when chosen, and the final JSON comes from request.getJsonObject
     * with the loaded settingData. Requires settingData to be non-null, since the address check
     * reads it.
     */
    private JSONObject buildRequestJson() {
        SettingDataRequest request = new SettingDataRequest();

        // A full address (id, region parts, adcode, poi) is sent only when a suggestion is still
        // selected. Every other path sends the field's text as showVal alone.
        if (settingData.startAddressInfo != null || selectedStartSug != null) {
            if (selectedStartSug != null) {
                request.startAddressInfo = new EditAddressInfo();
                request.startAddressInfo.id = selectedStartSug.id;
                request.startAddressInfo.showVal = selectedStartSug.name;
                request.startAddressInfo.province = selectedStartSug.pname;
                request.startAddressInfo.city = selectedStartSug.cityname;
                request.startAddressInfo.district = selectedStartSug.adname;
                request.startAddressInfo.street = selectedStartSug.street;
                request.startAddressInfo.adcode = selectedStartSug.adcode;
                request.startAddressInfo.poi = selectedStartSug.lnglat;
            } else {
                request.startAddressInfo = new EditAddressInfo();
                request.startAddressInfo.showVal = mCoteStratAddress.getContent();
            }
        } else {
            request.startAddressInfo = new EditAddressInfo();
            request.startAddressInfo.showVal = mCoteStratAddress.getContent();
        }

        if (pointInfo != null) {
            request.pointInfo = pointInfo;
        }

        request.goodsName = mCoteGoodsName.getContent();
        request.goodsNum = mCoteNum.getContent();
        request.goodsPkg = mCotePkg.getContent();
        if (deliveryWay != null) {
            request.deliveryWay = deliveryWay.key;
        }
        if (receiptType != null) {
            request.receiptType = receiptType.key;
        }
        request.receiptNum = mCoteReceiptNum.getContent();
        request.uPrice = mCoteUnitPNum.getContent();
        if (unitPrice != null) {
            request.unitPrice = unitPrice.key;
        }
        if (payMode != null) {
            request.payment = payMode.key;
        }
        if (serviceType != null) {
            request.serviceType = serviceType.key;
        }
        if (distributionMode != null) {
            request.vipDelivery = distributionMode.key;
        }
        if (transportType != null) {
            request.transportType = transportType.key;
        }
        if (transMode != null) {
            request.transMode = transMode.key;
        }
        request.declareValue = mCoteDeclaredValue.getContent();

        // Sent as the text "true" or "false", made by appending an empty string to the boolean.
        request.corCeeUponLast = mCotcbSameDeliveryReceiptPerson.getChecked() + "";

        return request.getJsonObject(settingData);
    }

    /**
     * Keeps the choice and mirrors its value text into the row, clearing the row for null; the
     * setters below follow the same pattern for their own rows.
     */
    private void setDeliveryWay(KeyValue data) {
        deliveryWay = data;
        if (deliveryWay != null) {
            mCottDeliveryMode.setContent(deliveryWay.value);
        } else {
            mCottDeliveryMode.setContent("");
        }
    }

    private void setReceiptType(KeyValue data) {
        receiptType = data;
        if (receiptType != null) {
            mCottReceiptType.setContent(receiptType.value);
        } else {
            mCottReceiptType.setContent("");
        }
    }

    private void setUnitPrice(KeyValue data) {
        unitPrice = data;
        if (unitPrice != null) {
            mCottUnitP.setContent(unitPrice.value);
        } else {
            mCottUnitP.setContent("");
        }
    }

    private void setPayMode(KeyValue data) {
        payMode = data;
        if (payMode != null) {
            mCottPayMode.setContent(payMode.value);
        } else {
            mCottPayMode.setContent("");
        }
    }

    private void setServiceType(KeyValue data) {
        serviceType = data;
        if (serviceType != null) {
            mCottServiceType.setContent(serviceType.value);
        } else {
            mCottServiceType.setContent("");
        }
    }

    /**
     * Writes into the editable goods field, so a loaded value can still be changed by typing; only
     * that text is sent.
     */
    private void setGoodsName(KeyValue data) {
        goodsName = data;
        if (goodsName != null) {
            mCoteGoodsName.setContent(goodsName.value);
        } else {
            mCoteGoodsName.setContent("");
        }
    }

    private void setPkgName(KeyValue data) {
        pkgName = data;
        if (pkgName != null) {
            mCotePkg.setContent(pkgName.value);
        } else {
            mCotePkg.setContent("");
        }
    }

    private void setDistributionMode(KeyValue data) {
        distributionMode = data;
        if (distributionMode != null) {
            mCottDistributionMode.setContent(distributionMode.value);
        } else {
            mCottDistributionMode.setContent("");
        }
    }

    private void setTransportType(KeyValue data) {
        transportType = data;
        if (transportType != null) {
            mCottTrspMode.setContent(transportType.value);
        } else {
            mCottTrspMode.setContent("");
        }
    }

    private void setTransMode(KeyValue data) {
        transMode = data;
        if (transMode != null) {
            mCottTransfer.setContent(transMode.value);
        } else {
            mCottTransfer.setContent("");
        }
    }

    /**
     * Stores the picked record so the save sends its full address, and shows its name in the
     * field.
     */
    private void setSelectedStartSug(CreateOrderStartSug data) {
        selectedStartSug = data;
        mCoteStratAddress.setContent(data.name);
    }


    /**
     * A failed address search leaves the previous suggestions in place.
     */
    @Override
    public void onAddressSugError(ApiResponse response) {

    }

    /**
     * A reply routed here closes the screen after showing the server message as a tip.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        dismissProgressDialog();

        showTips(response.getErrMsg());
        finish();
    }

    /**
     * Handles the load reply. Each row setter is called only for a non-null value, so a row with
     * no stored default keeps its current content. The numeric text fields and the receipt-person
     * checkbox are set directly from settingData.
     */
    @Override
    public void onComplete(ApiResponse response) {
        dismissProgressDialog();

        // If parsing yields null, the screen stays unfilled and hasChanges keeps returning false,
        // so save only shows the no-change tip.
        settingData = SettingData.objectFromData(response.getData());

        if (settingData != null) {
            if (settingData.startAddressInfo != null) {
                mCoteStratAddress.setContent(settingData.startAddressInfo.showVal);
            }

            if (settingData.getDeliveryWay() != null) {
                setDeliveryWay(settingData.getDeliveryWay());
            }

            if (settingData.getReceiptType() != null) {
                setReceiptType(settingData.getReceiptType());
            }

            if (settingData.getUnitPrice() != null) {
                setUnitPrice(settingData.getUnitPrice());
            }

            if (settingData.getPayMode() != null) {
                setPayMode(settingData.getPayMode());
            }

            if (settingData.getServiceType() != null) {
                setServiceType(settingData.getServiceType());
            }

            if (settingData.getTransportType() != null) {
                setTransportType(settingData.getTransportType());
            }

            if (settingData.pointInfo != null) {
                setPointInfo(settingData.pointInfo);
            }

            if (settingData.getGoodsName() != null) {
                setGoodsName(settingData.getGoodsName());
            }

            if (settingData.getPkgName() != null) {
                setPkgName(settingData.getPkgName());
            }

            if (settingData.getDelivery() != null) {
                setDistributionMode(settingData.getDelivery());
            }

            if (settingData.getTransMode() != null) {
                setTransMode(settingData.getTransMode());
            }

            // Rebuilds selectedStartSug from the stored address so an unchanged address is saved
            // back with its id, region parts, adcode and poi rather than as plain text. For
            // example, a loaded address with showVal "A" is resent as the same full record unless
            // the address field gains focus first.
            if (settingData.startAddressInfo != null) {
                selectedStartSug = new CreateOrderStartSug();
                selectedStartSug.id = settingData.startAddressInfo.id;
                selectedStartSug.name = settingData.startAddressInfo.showVal;
                selectedStartSug.pname = settingData.startAddressInfo.province;
                selectedStartSug.cityname = settingData.startAddressInfo.city;
                selectedStartSug.adname = settingData.startAddressInfo.district;
                selectedStartSug.street = settingData.startAddressInfo.street;
                selectedStartSug.adcode = settingData.startAddressInfo.adcode;
                selectedStartSug.lnglat = settingData.startAddressInfo.poi;
            }

            mCoteNum.setContent(settingData.goodsNum);

            mCoteReceiptNum.setContent(settingData.receiptNum);

            mCoteUnitPNum.setContent(settingData.uPrice);

            mCoteDeclaredValue.setContent(settingData.declareValue);

            mCotcbSameDeliveryReceiptPerson.setChecked(settingData.corCeeUponLast);
        }

    }

    /**
     * Parses the pois array of the reply into startSugList and turns each entry into a KeyValue of
     * id, name and showpname for the suggestion list. A reply without pois throws JSONException,
     * which is printed and leaves both startSugList and the shown list unchanged.
     */
    @Override
    public void onAddressSugSuccess(ApiResponse response) {
        try {
            JSONObject data = new JSONObject(response.getData());
            startSugList = new Gson().fromJson(data.getJSONArray("pois").toString(), new TypeToken<ArrayList<CreateOrderStartSug>>(){}.getType());
            if (startSugList != null) {
                ArrayList<KeyValue> sugData = new ArrayList<>();
                for (CreateOrderStartSug data1 : startSugList) {
                    sugData.add(new KeyValue(data1.id, data1.name, data1.showpname));
                }

                mCoteSug.setSugData(sugData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the org_info member of the reply. When it is an array, the parsed points go to the
     * stored search callback; otherwise that callback gets no answer. Nothing happens if no search
     * has been started.
     */
    @Override
    public void onPointSugSuccess(ApiResponse response) {
        if (pointCallback != null) {
            JsonElement element = gson.fromJson(response.getData(), JsonElement.class).getAsJsonObject().get("org_info");

            if (element.isJsonArray()) {
                ArrayList<SettingPointInfo> infos = gson.fromJson(
                        element,
                        new TypeToken<ArrayList<SettingPointInfo>>() {
                        }.getType()
                );

                pointCallback.onSuccess(infos);
            }
        }
    }

    /**
     * Dismisses the dialog and shows the save-failed tip; the screen stays open with the edits
     * intact.
     */
    @Override
    public void showSettings(ApiResponse response) {
        dismissProgressDialog();

        showTips("保存失败");
    }


    /**
     * Dismisses the dialog, writes both local checkbox states to the preference keys read in init,
     * shows the saved tip and closes the screen. These two checkboxes are persisted only on this
     * path.
     */
    @Override
    public void showSettingsError(ApiResponse response) {
        dismissProgressDialog();


        SharedPrefsHelper.putBoolean(
                "152e071200d0435c",
                "4801c07b7593dc85",
                mCotcbSameStart.getChecked(),
                1
        );


        SharedPrefsHelper.putBoolean(
                "152e071200d0435c",
                "42bb422562ed815d",
                mCotcbSameArr.getChecked(),
                1
        );

        showTips("保存成功");
        finish();
    }


    /**
     * Passes the server message to the open point search screen, if a search has been made.
     */
    @Override
    public void onPointSugError(ApiResponse response) {
        if (pointCallback != null) {
            pointCallback.onError(response.getErrMsg());
        }
    }

    /**
     * Compares the request built from the screen with SettingDataRequest.getEmptyJson, not with
     * the loaded settings, then compares each local checkbox with its stored preference as
     * "true"/"false" text. For example, with every field empty and no option chosen the JSON
     * strings can match; if mCotcbSameStart is checked while the stored value is false, the second
     * test makes the result true.
     */
    public boolean hasChanges() {
        if (settingData == null) {
            return false;
        }
        boolean hasChanges = !TextUtils.equals(buildRequestJson().toString(), SettingDataRequest.getEmptyJson().toString());
        hasChanges = hasChanges || !TextUtils.equals(
                SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1) + "",
                mCotcbSameStart.getChecked() + ""
        );
        hasChanges = hasChanges || !TextUtils.equals(
                SharedPrefsHelper.getBoolean("152e071200d0435c", "42bb422562ed815d", false, 1) + "",
                mCotcbSameArr.getChecked() + ""
        );
        return hasChanges;
    }

    /**
     * Asks for confirmation only when hasChanges is true. Confirming finishes without saving, and
     * the negative button does nothing further.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges()) {
            new AlertDialogHelper(this)
                    .setMessage("您有未保存的修改，确认离开？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and bind must happen
     * before init, which uses the bound views. eventListener is a field initialiser, so it already
     * exists when it is registered here even though it is declared further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_createorder_personalset_page);
        ButterKnife.bind(this);
        // Registered for both event types that eventListener handles; onDestroy unregisters it.
        RxBus.getDefault().register(eventListener, KeyValue.class);
        RxBus.getDefault().register(eventListener, SettingPointInfo.class);


        initAppBar("开单默认值（个人）", true);
        init();


    }

    /**
     * Keeps the point for the request and shows its name, clearing the row when null.
     */
    private void setPointInfo(SettingPointInfo data) {
        pointInfo = data;
        if (pointInfo != null) {
            mCottPoint.setContent(pointInfo.name);
        } else {
            mCottPoint.setContent("");
        }
    }

    /**
     * Receives picks made in the suggestion list and on the point search screen.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object data) {
            if (data instanceof KeyValue) {
                KeyValue keyValue = (KeyValue) data;
                // Only address picks are handled here; KeyValue events of any other type are
                // ignored. The picked key is compared with each result id as text, so key "12"
                // matches an entry whose id is 12. There is no break, so with duplicate ids the
                // last match is kept, and nothing is selected before a search has returned.
                if (TextUtils.equals(keyValue.type, "startAddress") && startSugList != null) {
                    for (CreateOrderStartSug startSug : startSugList) {
                        if (TextUtils.equals(keyValue.key, startSug.id + "")) {
                            setSelectedStartSug(startSug);
                        }
                    }
                }
            }

            if (data instanceof SettingPointInfo) {
                setPointInfo((SettingPointInfo) data);
            }
        }
    };

    /**
     * Unregisters the listener so later events stop reaching this instance, and clears the shared
     * editList so the fields registered in initSuggestion are removed from it.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        CreateOrderEditUtils.editList.clear();
        super.onDestroy();

    }
}
