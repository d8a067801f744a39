/*
 * Lets the user enter or edit one reimbursement expense line and returns it to the caller as an
 * activity result. startCreate and startEdit pack the mode, the request info and, for edits, the
 * existing line and its list position. onCreate binds the views, getArgs unpacks the arguments,
 * and init builds the form from the request info's field rules. One shared SearchSelectDialog
 * serves five pickers: the flag field decides which presenter a query goes to and which ReInfoBean
 * fields a click fills, and every presenter callback refills that dialog. saveAndFinish validates
 * the form, copies amount and abstract into the bean, and returns the bean with its position.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import app.finance.api2.CommonSugApi
import app.finance.api2.DriverSugApi
import app.finance.api2.FeeSugApi
import assistant.common.internet.ApiResponse
import assistant.common.utility.gson.GsonHolder

import butterknife.BindView
import butterknife.ButterKnife

import com.talritix.assistant.R
import com.talritix.assistant.R2
import com.talritix.assistant.model.entity.reimburse.BatchSugBean
import com.talritix.assistant.model.entity.reimburse.BelongInfo
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo
import com.talritix.assistant.model.entity.reimburse.OrderNumSugBean
import com.talritix.assistant.model.entity.reimburse.ReInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.model.entity.vehicle.DriverSugInfo
import com.talritix.assistant.model.entity.vehicle.VehicleInfo
import com.talritix.assistant.presenter.car.RouteSearchPresenter
import com.talritix.assistant.presenter.reimburse.FeeTypePresenter
import com.talritix.assistant.presenter.reimburse.OrderBatchSugPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseSubmitPresenter
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.NoEmojiEditText
import com.talritix.library.utility.NumberUtils
import com.talritix.library.widget.SearchSelectDialog
import com.google.gson.JsonObject

import contract.CarFilterContract

import org.json.JSONException
import org.json.JSONObject

class ReimburseExpenseInfoActivity : RefreshActivity() {

    companion object {
        /**
         * Request code for ReimburseSelectBelongActivity. onActivityResult reads a BelongInfo only
         * under this code and only with RESULT_OK.
         */
        const val REQUEST_BELONG = 2000

        /**
         * Opens the screen in create mode (type 1). The caller supplies the company id here, while
         * edit mode takes it from the request info. The bundle keys used here must match the ones
         * getArgs reads.
         */
        fun startCreate(
            activity: Activity, companyId: String,
            reimburseReqInfo: ReimburseReqInfo,
            requestCode: Int
        ) {
            val intent = Intent(activity, ReimburseExpenseInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putString("company_id", companyId)
            bundle.putSerializable("reimburseReqInfo", reimburseReqInfo)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivityForResult(intent, requestCode)
        }


        /**
         * Opens edit mode (type 2) on an existing line. The position comes back unchanged in the
         * result intent, next to the edited bean.
         */
        fun startEdit(
            activity: Activity,
            reimburseReqInfo: ReimburseReqInfo,
            reInfoBean: ReInfoBean,
            position: Int,
            requestCode: Int
        ) {
            val intent = Intent(activity, ReimburseExpenseInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 2)
            bundle.putSerializable("reimburseReqInfo", reimburseReqInfo)
            bundle.putSerializable("reInfo", reInfoBean)
            bundle.putInt("position", position)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    @BindView(R2.id.tv_amount)
    lateinit var mTvAmount: EditText
    @BindView(R2.id.tv_fee_type)
    lateinit var mTvFeeType: TextView
    @BindView(R2.id.ll_belong)
    lateinit var mLlBelong: LinearLayout
    @BindView(R2.id.tv_belong)
    lateinit var mTvBelong: TextView
    @BindView(R2.id.ll_waybill_no)
    lateinit var mLlWaybillNo: LinearLayout
    @BindView(R2.id.tv_waybill_no)
    lateinit var mTvWaybillNo: TextView
    @BindView(R2.id.ll_batch)
    lateinit var mLlBatch: LinearLayout
    @BindView(R2.id.tv_batch)
    lateinit var mTvBatch: TextView
    @BindView(R2.id.ll_car_num)
    lateinit var mLlCarNum: LinearLayout
    @BindView(R2.id.tv_car_num)
    lateinit var mTvCarNum: TextView
    @BindView(R2.id.tv_abstract)
    lateinit var mTvAbstract: NoEmojiEditText
    @BindView(R2.id.ll_fee_type)
    lateinit var mLlFeeType: LinearLayout
    @BindView(R2.id.ll_abstract)
    lateinit var mLlAbstract: LinearLayout

    @BindView(R2.id.ll_driver)
    lateinit var mLlDriver: LinearLayout

    @BindView(R2.id.tv_driver)
    lateinit var mTvDriver: TextView

    @BindView(R2.id.tv_content_count)
    lateinit var mTvContentCount: TextView

    /**
     * ButterKnife does not bind this field. init looks it up by id and turns it into the confirm
     * button.
     */
    lateinit var mBtnBottom: TextView
    lateinit var mLlContainer: LinearLayout

    /**
     * A single dialog, built once in init, is shared by every picker. The three listeners below
     * are attached to it there.
     */
    private var mSugDialog: SearchSelectDialog? = null
    private var mOnItemClickListener : SearchSelectDialog.OnItemClickListener? = null
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null
    private var mOnQueryTextChangeListener: SearchSelectDialog.OnSearchTextListener? = null


    /**
     * These presenters start the suggestion queries. Their answers arrive through the View objects
     * that init hands them.
     */
    private var mFeeTypePresenter: FeeSugApi.Callback2? = null
    private var mCommonSugPresenter: CommonSugApi.Callback2? = null
    private var mCarNumPresenter: RouteSearchPresenter? = null
    private var mDriverSugPresenter: DriverSugApi.Callback2? = null


    private var mType: Int = 0
    // 1:表示新建  2:表示编辑

    private var mReimburseReqInfo: ReimburseReqInfo? = null
    // 可见可编辑信息

    private var mReInfoBean: ReInfoBean? = null


    /**
     * One suggestion dialog serves every picker, so this routes both queries and item clicks: 1 fee type,
     * 2 waybill, 3 batch, 4 truck, 5 driver, -1 none open.
     */
    private var flag = -1

    /**
     * Index of the line being edited. It stays -1 in create mode and is returned as is.
     */
    private var mPosition = -1
    /**
     * In create mode this comes from the launch extras, and in edit mode from loadInfo.comID of
     * the request info. Every suggestion query and the belong picker use it.
     */
    private var companyId: String? = ""


    /**
     * Must run before init, which reads mType, mReimburseReqInfo and mReInfoBean. Create mode
     * starts from an empty ReInfoBean. Edit mode casts reInfo without a null check, so a missing
     * extra fails here.
     */
    private fun getArgs() {
        mType = getBundle().getInt("type")
        mReimburseReqInfo = getBundle().getSerializable("reimburseReqInfo") as ReimburseReqInfo?
        if (mType == 1) {
            mReInfoBean = ReInfoBean()
            companyId = getBundle().getString("company_id")
        } else {
            mReInfoBean = getBundle().getSerializable("reInfo") as ReInfoBean
            mPosition = getBundle().getInt("position")
            companyId = mReimburseReqInfo!!.loadInfo.comID
        }
    }

    private fun init() {
        // Required fields get a hint whose first character, the asterisk, is tinted with the
        // required color. The span 0..1 covers only that one character.
        initAppBar("报销费用", true)
        val fee = SpannableString("*必选")
        fee.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ass_create_waybill_required)),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val amount = SpannableString("*必填")
        amount.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ass_create_waybill_required)),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val rHint = "请选择"
        // The fee type hint shows the required marker only when expenseRequired is set. A disabled
        // row replaces this hint further down.
        val msg = if (mReimburseReqInfo!!.expenseRequired) {
            SpannedString(fee)
        } else {
            rHint
        }
        mTvFeeType.hint = msg
        mTvAmount.hint = SpannedString(amount)

        mBtnBottom = findViewById<TextView>(R.id.btn_bottom)
        mBtnBottom.text = "确认"


        mBtnBottom.setOnClickListener { saveAndFinish() }


        // Sends each query to the presenter matching the open picker. Every success callback feeds
        // mSugDialog.setItems, so the results land in whichever picker is showing.
        mOnQueryTextChangeListener = object: SearchSelectDialog.OnSearchTextListener {
            // A query that arrives while flag is -1 is only logged. Waybill and batch share one
            // presenter and are told apart by the 1 or 2 argument. Driver queries are sent as a
            // JSON string carrying company_id, query and is_oil_card set to true.
            override fun onSearchText(query: String?) {
                if (flag == 1) {
                    // The fee type query goes through onError, with the fixed argument "out".
                    mFeeTypePresenter!!.onError(query, "out", companyId)
                }else if(flag==2) {
                    mCommonSugPresenter!!.onError(companyId, 1, query, mReimburseReqInfo!!.isGeneral)
                }else if(flag==3) {
                    mCommonSugPresenter!!.onError(companyId, 2, query, mReimburseReqInfo!!.isGeneral)
                }else if(flag==4) {
                    mCarNumPresenter!!.search(query, "1", null, companyId)
                }else if(flag==5){
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("company_id", companyId)
                    jsonObject.addProperty("query", query)
                    jsonObject.addProperty("is_oil_card",true)
                    mDriverSugPresenter!!.onError(jsonObject.toString())
                }
                Log.i("Reimburse","flag = $flag")
            }
        }

        // Closing the dialog resets flag and empties the list. This way the next picker does not
        // first show the previous picker's results.
        mOnDismissListener= DialogInterface.OnDismissListener {
            flag = -1
            mSugDialog!!.setItems(ArrayList<String>())
        }
        mOnItemClickListener = object : SearchSelectDialog.OnItemClickListener {
            override fun onItemClick(position: Int, item: Any?) {
                Log.i("Reimburse","flag2 = $flag")

                // Each branch writes only when the item has the class the open picker expects. Any
                // other item is ignored and the bean stays unchanged.
                if (flag == 1) {
                    if (item is FeeTypeInfo) {
                        // Along with the label, the fee type stores assist. The belong row later
                        // hands that list to the belong picker.
                        mTvFeeType.text = item.toString()
                        mReInfoBean!!.expense = item.feeName
                        mReInfoBean!!.expenseId = item.id
                        mReInfoBean!!.subjectCode = item.subjectCode
                        mReInfoBean!!.subjectId = item.subjectId
                        mReInfoBean!!.subjectName = item.subjectName
                        mReInfoBean!!.assist = item.assist
                    }
                } else if (flag == 2) {
                    if (item is OrderNumSugBean) {
                        mTvWaybillNo.text = item.toString()
                        mReInfoBean!!.orderNum = item.orderNum
                    }
                } else if (flag == 3) {
                    if (item is BatchSugBean) {
                        mTvBatch.text = item.toString()
                        mReInfoBean!!.batchNum = item.carBatch
                        mReInfoBean!!.batchId = item.id
                    }
                } else if (flag == 4) {
                    if (item is VehicleInfo) {
                        mTvCarNum.text = item.toString()
                        mReInfoBean!!.truckNum = item.trNum
                        mReInfoBean!!.truckId = item.id
                    }
                } else if (flag == 5){
                    if (item is DriverSugInfo) {
                        mTvDriver.text = item.name
                        mReInfoBean!!.driverId = item.drId
                        mReInfoBean!!.driverName = item.name
                    }
                }
            }
        }


        // The dialog is created once and reused. Each row's click only sets flag and the hint
        // before showing it.
        mSugDialog = SearchSelectDialog()
            .setContext(this)
            .setOnItemClickListener(mOnItemClickListener)
            .setOnSearchTextListener(mOnQueryTextChangeListener)
            .setOnDismissListener(mOnDismissListener)

        // Each suggestion presenter answers through its own view, handed on to the handlers below.
        mFeeTypePresenter = FeeTypePresenter(object : FeeSugApi.View2 {
            // Fee type results arrive already parsed. The other presenters pass a raw ApiResponse,
            // which the handlers below parse.
            override fun showSuggestions(bean_list: ArrayList<FeeTypeInfo>) = onSugFeeTypeSuccess(bean_list)
            override fun showLoading(response: ApiResponse) = onSugFeeTypeError(response)
        })
        mCommonSugPresenter = OrderBatchSugPresenter(object : CommonSugApi.View2 {
            // For this presenter, showLoading carries the successful response and hideLoading the
            // failed one. The driver presenter below uses the same mapping.
            override fun showLoading(response: ApiResponse) = onSuccessGetSug(response)
            override fun hideLoading(response: ApiResponse) = onErrorGetSug(response)
        })
        mCarNumPresenter = RouteSearchPresenter(object : CarFilterContract.CarFilterView {
            override fun showResult(response: ApiResponse, isTrHeader: String) = getTruckSugSuccess(response, isTrHeader)
            override fun showError(response: ApiResponse) = getTruckSugError(response)
        })
        mDriverSugPresenter = ReimburseSubmitPresenter(object : DriverSugApi.View2 {
            override fun showLoading(response: ApiResponse) = onSuccessDriverSug(response)
            override fun hideLoading(response: ApiResponse) = onErrorDriverSug(response)
        })

        mTvAbstract.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The counter only displays the current length against 100. For example, 12 typed
                // characters show "12/100".
                mTvContentCount.text = "${editable.toString().length}/100"
            }
        })

        // 编辑时金额不可修改
        if (mType == 2) {
            mTvAmount.setText(mReInfoBean!!.amount)
            mTvAmount.isEnabled = false
            mTvAmount.setTextColor(resources.getColor(R.color.ass_text_hint))
            mTvFeeType.text = mReInfoBean!!.expense
            // belong may be null on an existing line, and then it is shown as empty text.
            mTvBelong.text =
                if (mReInfoBean!!.belong == null) "" else mReInfoBean!!.belong
                    .getBelongShowText()
            mTvWaybillNo.text = mReInfoBean!!.orderNum
            mTvBatch.text = mReInfoBean!!.batchNum
            mTvCarNum.text = mReInfoBean!!.truckNum
            mTvDriver.text = mReInfoBean!!.driverName
            mTvAbstract.setText(mReInfoBean!!.abstractX)

        }

        // Each picker row is clickable in create mode. In edit mode it is clickable only when
        // mEditableField exists and allows that field; otherwise it gets no click listener and is
        // greyed out.
        if (mType == 1 || (mReimburseReqInfo!!.mEditableField != null && mReimburseReqInfo!!.mEditableField.expense)) {
            findViewById<LinearLayout>(R.id.ll_fee_type).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 1
                    mSugDialog!!
                        .setHint("输入费用类型")
                        .show(getFragmentManager(), "type")
                }

            })
        } else {
            mTvFeeType.hint = "已禁用"
            mTvFeeType.setTextColor(resources.getColor(R.color.ass_text_hint))
        }

        if (mType == 1 || (mReimburseReqInfo!!.mEditableField != null && mReimburseReqInfo!!.mEditableField.belong)) {
            findViewById<LinearLayout>(R.id.ll_belong).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Belong depends on the assist list of the chosen fee type. When fee type is
                    // required it must be picked first, and a null or empty assist list shows a
                    // tip instead of opening the picker.
                    if (!mReimburseReqInfo!!.expenseRequired || !TextUtils.isEmpty(
                            mTvFeeType.text.toString()
                        )
                    ) {

                        val assist = mReInfoBean!!.assist
                        if (assist != null && assist.size != 0) {
                            ReimburseSelectBelongActivity.start(
                                this@ReimburseExpenseInfoActivity,
                                REQUEST_BELONG,
                                companyId!!,
                                assist
                            )
                        } else {
                            showTips("该费用类别没有费用归属")
                        }
                    } else {
                        showTips("请先选择费用类型")
                    }

                }
            })
        } else {
            mTvBelong.hint = "已禁用"
            mTvBelong.setTextColor(resources.getColor(R.color.ass_text_hint))
        }
        // Visibility and the required state come from findFields, keyed by the server field name.
        mLlBelong.visibility = if (mReimburseReqInfo!!.findFields("belong").show) View.VISIBLE else View.GONE
        // This assignment replaces the hint set above. Disabled rows read as disabled, and the
        // rest read as required or optional according to findFields. Example: in edit mode with a
        // null mEditableField, the row shows the disabled hint even when the field is required.
        mTvBelong.hint = if (mType != 1 && (mReimburseReqInfo!!.mEditableField == null || !mReimburseReqInfo!!.mEditableField.belong)) "已禁用" else if (mReimburseReqInfo!!.findFields("belong").required) "必选" else "请选择"



        if (mType == 1 || (mReimburseReqInfo!!.mEditableField != null && mReimburseReqInfo!!.mEditableField.orderNum)) {
            findViewById<LinearLayout>(R.id.ll_waybill_no).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 2
                    mSugDialog!!
                        .setHint("输入运单号")
                        .show(getFragmentManager(),"waybill")
                }
            })
        } else {
            mTvWaybillNo.hint = "已禁用"
            mTvWaybillNo.setTextColor(resources.getColor(R.color.ass_text_hint))
        }

        mLlWaybillNo.visibility = if (mReimburseReqInfo!!.findFields("order_num").show) View.VISIBLE else View.GONE
        mTvWaybillNo.hint = if (mType != 1 && (mReimburseReqInfo!!.mEditableField == null || !mReimburseReqInfo!!.mEditableField.orderNum)) "已禁用" else if (mReimburseReqInfo!!.findFields("order_num").required) "必选" else "请选择"



        if (mType == 1 || (mReimburseReqInfo!!.mEditableField != null && mReimburseReqInfo!!.mEditableField.batchNum)) {
            findViewById<LinearLayout>(R.id.ll_batch).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 3
                    mSugDialog!!
                        .setHint("输入批次号")
                        .show(getFragmentManager(),"batch")
                }
            })
        } else {
            mTvBatch.hint = "已禁用"
            mTvBatch.setTextColor(resources.getColor(R.color.ass_text_hint))
        }


        mLlBatch.visibility = if (mReimburseReqInfo!!.findFields("batch_num").show) View.VISIBLE else View.GONE
        mTvBatch.hint = if (mType != 1 && (mReimburseReqInfo!!.mEditableField == null || !mReimburseReqInfo!!.mEditableField.batchNum)) "已禁用" else if (mReimburseReqInfo!!.findFields("batch_num").required) "必选" else "请选择"



        if (mType == 1 || (mReimburseReqInfo!!.mEditableField != null && mReimburseReqInfo!!.mEditableField.truckNum)) {
            findViewById<LinearLayout>(R.id.ll_car_num).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 4
                    mSugDialog!!
                        .setHint("输入车牌号")
                        .show(getFragmentManager(),"car_num")
                }
            })
        } else {
            mTvCarNum.hint = "已禁用"
            mTvCarNum.setTextColor(resources.getColor(R.color.ass_text_hint))
        }

        mLlCarNum.visibility = if (mReimburseReqInfo!!.findFields("truck_num").show) View.VISIBLE else View.GONE
        mTvCarNum.hint = if (mType != 1 && (mReimburseReqInfo!!.mEditableField == null || !mReimburseReqInfo!!.mEditableField.truckNum)) "已禁用" else if (mReimburseReqInfo!!.findFields("truck_num").required) "必选" else "请选择"



        // The driver row opens its picker in both modes. Only its visibility and hint depend on
        // findFields.
        findViewById<LinearLayout>(R.id.ll_driver).setOnClickListener {
            flag = 5
            mSugDialog!!
                .setHint("输入司机")
                .show(getFragmentManager(), "driver")
        }

        mLlDriver.visibility = if (mReimburseReqInfo!!.findFields("driver_name").show) View.VISIBLE else View.GONE
        mTvDriver.hint = if (mReimburseReqInfo!!.findFields("driver_name").required) "必选" else rHint


        val rr = mType != 1 && (mReimburseReqInfo!!.mEditableField == null || !mReimburseReqInfo!!.mEditableField.batchNum)
        // When rr is true, the abstract field is disabled and drawn in the hint color; otherwise
        // it uses the primary text color.
        mTvAbstract.isEnabled = !rr
        mTvAbstract.setTextColor(
            resources.getColor(
                if (rr) R.color.ass_text_hint else R.color.ass_text_primary
            )
        )
        mLlAbstract.visibility = if (mReimburseReqInfo!!.findFields("abstract").show) View.VISIBLE else View.GONE
        mTvAbstract.hint = if (mReimburseReqInfo!!.findFields("abstract").required) "摘要（必填）" else "摘要（请填写）"


        startRefresh()
    }


    /**
     * The checks run in order, and the first failure shows a tip and returns without finishing.
     * They read the on-screen text, not the bean. Picker values were already written to the bean
     * at selection time, so only amount and abstract are copied afterwards.
     */
    private fun saveAndFinish() {

        //金额必填
        if (TextUtils.isEmpty(mTvAmount.text.toString())) {
            showTips("报销金额不能为空")
            return
        }
        //不能小于0.01
        if (NumberUtils.parseDouble(mTvAmount.text.toString()) < 0.01) {
            showTips("报销金额不能小于0.01")
            return
        }
        //如果费用类别必选
        if (mReimburseReqInfo!!.expenseRequired) {
            if (TextUtils.isEmpty(mTvFeeType.text.toString())) {
                showTips("请选择费用类别")
                return
            }
        }

        // These checks consult only required, not show. A required field that is hidden therefore
        // still blocks saving while it is empty.
        if(mReimburseReqInfo!!.findFields("belong").required) {
            if(TextUtils.isEmpty(mTvBelong.text)){
                showTips("费用归属必选")
                return
            }
        }
        if(mReimburseReqInfo!!.findFields("order_num").required) {
            if(TextUtils.isEmpty(mTvWaybillNo.text)){
                showTips("运单号必选")
                return
            }
        }
        if(mReimburseReqInfo!!.findFields("batch_num").required) {
            if(TextUtils.isEmpty(mTvBatch.text)){
                showTips("批次号必选")
                return
            }
        }
        if(mReimburseReqInfo!!.findFields("truck_num").required) {
            if(TextUtils.isEmpty(mTvCarNum.text)){
                showTips("车牌号必选")
                return
            }
        }

        if(mReimburseReqInfo!!.findFields("driver_name").required) {
            if(TextUtils.isEmpty(mTvDriver.text)){
                showTips("司机必选")
                return
            }
        }

        if(mReimburseReqInfo!!.findFields("abstract").required) {
            if(TextUtils.isEmpty(mTvAbstract.text)){
                showTips("摘要必填")
                return
            }
        }


        mReInfoBean!!.amount = mTvAmount.text.toString()
        mReInfoBean!!.abstractX = mTvAbstract.text.toString()

        // The caller receives the whole bean under reInfo, plus the position, which is -1 for a
        // new line.
        val intent = Intent()
        intent.putExtra("reInfo", mReInfoBean)
        intent.putExtra("position", mPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    //司机sug结果
    fun onSuccessDriverSug(t: ApiResponse?) {
        // The TypeToken subclass keeps the generic element type, so the data string is parsed as a
        // list of DriverSugInfo.
        val gson = GsonHolder.getGson()
        val arrayList = gson.fromJson<ArrayList<DriverSugInfo>>(t!!.getData(), DriverSugTypeToken().getType())
        mSugDialog!!.setItems(arrayList)
    }

    //司机sug失败
    fun onErrorDriverSug(response: ApiResponse) {
        // On failure the list is emptied, so no stale suggestions remain for the current query.
        mSugDialog!!.setItems(ArrayList<Any>())
    }

    //费用类型sug失败
    fun onSugFeeTypeError(t: ApiResponse?) {

    }

    //车牌号sug成功
    fun getTruckSugSuccess(response: ApiResponse, type: String) {
        // VehicleInfo does the parsing. The type argument is not used.
        val arrayList = VehicleInfo.arrayVehicleInfoFromData(response.getData())
        mSugDialog!!.setItems(arrayList)
    }

    //费用类型sug成功
    fun onSugFeeTypeSuccess(sugList: ArrayList<FeeTypeInfo>) {
        mSugDialog!!.setItems(sugList)
    }


    fun onSuccessGetSug(response: ApiResponse) {
        try {
            // Waybill and batch share one presenter, so the result type is chosen from the tab
            // value in the request JSON. A tab of order_suggest or order_suggest_group yields
            // waybills, and any other tab yields batches. A malformed request string is only
            // logged, and the dialog keeps its previous items.
            val tab = JSONObject(response.getRequest()).optString("tab", "")
            var arrayList : List<Any>? = null
            if ("order_suggest" == tab || "order_suggest_group" == tab) {
                arrayList = OrderNumSugBean.arrayOrderNumSugBeanFromData(response.getData(), "data")
            } else {
                arrayList = BatchSugBean.arrayBatchSugBeanFromData(response.getData(), "data")
            }
            mSugDialog!!.setItems(arrayList)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //运单号、批次号sug失败
    fun onErrorGetSug(response: ApiResponse) {
        mSugDialog!!.setItems(ArrayList<Any>())
    }

    //车牌号sug 返回数据失败
    fun getTruckSugError(response: ApiResponse) {
        mSugDialog!!.setItems(ArrayList<Any>())
    }


    /**
     * Loads nothing: it sets the status and turns refresh off, leaving only the form.
     */
    override fun onRefreshRequested() {
        setStatus(true, false)
        setRefreshEnable(false)
    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful belong pick is handled, and data is assumed to be present. The chosen
        // BelongInfo replaces the bean's belong and its displayed text.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                REQUEST_BELONG -> {
                    mReInfoBean!!.belong = data!!.getSerializableExtra("belongInfo") as BelongInfo
                    mTvBelong.text = if (mReInfoBean!!.belong == null) "" else mReInfoBean!!.belong
                        .getBelongShowText()
                }
                else -> {
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout and the binding must come before getArgs and init, because init uses both the
        // bound views and the arguments.
        setContentLayout(R.layout.ass_activity_reimburse_expense_info)
        ButterKnife.bind(this)
        getArgs()
        init()

    }


}
