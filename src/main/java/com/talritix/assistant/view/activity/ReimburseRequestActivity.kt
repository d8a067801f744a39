/*
 * Lets the user fill in a reimbursement bill and sends it as one JSON string, either as a new bill
 * or, when opened in editMode with a bill id, over a bill first loaded through the detail
 * presenter. Expense lines are added and edited in a separate screen launched for a result, and
 * each return updates the shared expenses list, its adapter and the total. One search dialog
 * serves both point fields, and pickTarget decides which field a pick fills. Picked photos are
 * shrunk and uploaded before they join the grid. Submitting and uploading show the progress dialog
 * and leave it to their callbacks to dismiss it.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.basic.ImageUploadApi
import app.finance.api2.CreateRecExpApi
import app.finance.api2.LinkCompanyApi
import app.finance.api2.ModifyRecExpApi
import app.image.ImageCompressor
import assistant.common.internet.ApiResponse
import assistant.common.utility.gson.GsonHolder

import butterknife.ButterKnife

import com.google.gson.JsonObject
import com.talritix.assistant.R
import com.talritix.assistant.model.entity.common.ImageBean
import com.talritix.assistant.model.entity.reimburse.ReInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseDetailInfo
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.model.entity.waybill.NetPointBean
import com.talritix.assistant.presenter.car.OrderSearchPresenter
import com.talritix.assistant.presenter.image.ImageBytesUploadPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseDetailPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseRemovePresenter
import com.talritix.assistant.presenter.reimburse.ReimburseReportSavePresenter
import com.talritix.assistant.view.adapter.ImageGridAdapter
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.NoEmojiEditText
import com.talritix.library.widget.SearchSelectDialog
import com.talritix.library.widget.common.AutoHeightGridView
import com.talritix.library.widget.common.LinearLayoutRecyclerView
import com.talritix.library.widget.datetime.DateTimeDialog
import com.talritix.library.widget.menu.ActionSheetDialog

import netpoint.NetPointCallbackHolder

/**
 * Screen for creating (create mode) or editing (edit mode, an existing bill loaded by its id) a reimbursement:
 * the date, the points, the person, the expense lines with their total, the pay mode, a remark and voucher
 * photos. Submitting creates the bill or saves the changes, then closes the screen.
 */
class ReimburseRequestActivity : RefreshActivity(), NetPointCallbackHolder.NetPointView, ImageUploadApi.ImageUploadListener {

    companion object {
        val createMode = 1
        val editMode = 2
        const val REQUEST_EXPENSE = 3000
        const val REQUEST_PICK_IMAGE = 3001

        /**
         * Packs the arguments into a bundle under "default_bundle_key", using the same keys that
         * onCreate reads back through getBundle(); billId may be null in create mode.
         */
        fun start(activity: Activity, mode: Int, billId: String?, approvalPermission: Boolean) {
            val intent = Intent(activity, ReimburseRequestActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("mode", mode)
            bundle.putString("bill_id", billId)
            bundle.putBoolean("approval_permission", approvalPermission)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivity(intent)
        }
    }

    lateinit var mTvBillNo: TextView
    lateinit var mTvDate: TextView
    lateinit var mLlTime: LinearLayout
    lateinit var mTvReimburse: TextView
    lateinit var mLlPointHappen: LinearLayout
    lateinit var mTvPointHappen: TextView
    lateinit var mLlCreate: LinearLayout
    lateinit var mLlPoint: LinearLayout
    lateinit var mTvPoint: TextView
    lateinit var mLlUser: LinearLayout
    lateinit var mTvUser: TextView
    lateinit var mTvTotalAmount: TextView
    lateinit var mRvExpense: LinearLayoutRecyclerView
    lateinit var mLlAddExpense: RelativeLayout
    lateinit var mTvPayMode: TextView
    lateinit var mLlPayMode: LinearLayout
    lateinit var mTvRemark: NoEmojiEditText
    lateinit var mGvImg: AutoHeightGridView
    lateinit var mTvContentCount: TextView
    lateinit var mLlExpand: LinearLayout

    /**
     * Holds createMode until onCreate replaces it, and a bundle without "mode" keeps createMode.
     */
    private var mode = createMode
    private var billId: String? = null
    private var approvalPermission = false

    /**
     * Both ids stay null until a point is picked or an edited bill is loaded, and submit sends
     * them as they are; Gson turns a null into a JSON null.
     */
    private var companyId: String? = null
    private var pointHappenId: String? = null
    // 1: 报销网点  2: 发生网点
    private var pickTarget = 1

    /**
     * The adapter, the total and submit all read this one list, so every change to it is followed
     * by notifyDataSetChanged and showTotal.
     */
    private val expenses = ArrayList<ReInfoBean>()
    private lateinit var expenseAdapter: ExpenseAdapter
    private lateinit var imageAdapter: ImageGridAdapter
    private lateinit var pointDialog: SearchSelectDialog
    private lateinit var pointPresenter: NetPointCallbackHolder.NetPointPresenter
    private lateinit var imageUploader: ImageUploadApi.ImageUploadCallback
    private lateinit var createPresenter: CreateRecExpApi.Callback2
    private lateinit var modifyPresenter: ModifyRecExpApi.Callback2

    /** A failed submit shows the answer's message; one that went through closes the screen. */
    private val submitView = object : CreateRecExpApi.View2, ModifyRecExpApi.View2 {
        override fun showLoading(response: ApiResponse) {
            // Both callbacks dismiss the dialog that submit opened, so neither answer leaves the
            // screen blocked.
            dismissProgressDialog()
            showTips(response.errMsg)
        }

        override fun hideLoading(response: ApiResponse) {
            dismissProgressDialog()
            showTips("提交成功")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_reimburse_request)
        ButterKnife.bind(this)
        // The arguments come from the bundle written by start; a missing "approval_permission"
        // reads as false.
        mode = getBundle().getInt("mode", createMode)
        billId = getBundle().getString("bill_id")
        approvalPermission = getBundle().getBoolean("approval_permission")
        init()
    }

    private fun init() {
        initAppBar(if (mode == editMode) "编辑报销" else "提报", true)
        // Both submit presenters share submitView, so create and edit answers are handled the same
        // way; pointPresenter and imageUploader are given this activity and answer through
        // onSuccess/onFailure and onImageResult/onImageError.
        createPresenter = ReimburseReportSavePresenter(submitView)
        modifyPresenter = ReimburseRemovePresenter(submitView)
        pointPresenter = OrderSearchPresenter(this)
        imageUploader = ImageBytesUploadPresenter(this)

        mLlCreate.visibility = if (mode == editMode) View.VISIBLE else View.GONE
        // Opens on today's date as yyyy-MM-dd; in edit mode showBill later replaces it with the
        // bill's happenDate.
        mTvDate.text = android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis())
        mLlTime.setOnClickListener {
            DateTimeDialog.newInstance(this) { year, month, day, _, _ ->
                mTvDate.text = String.format("%04d-%02d-%02d", year, month, day)
            }.show()
        }

        // Each keystroke in this dialog searches "org" points through pointPresenter, and a tapped
        // item goes to whichever field pickTarget names.
        pointDialog = SearchSelectDialog()
            .setContext(this)
            .setHint("请输入网点")
            .setOnItemClickListener { _, item -> onPointSelected(item as NetPointBean.OrgInfoBean) }
            .setOnSearchTextListener { keyword -> pointPresenter.search(false, keyword, "org") }
        mLlPoint.setOnClickListener { showPointDialog(1) }
        mLlPointHappen.setOnClickListener { showPointDialog(2) }
        // 更多：发生网点、报销人
        mLlPointHappen.visibility = View.GONE
        mLlUser.visibility = View.GONE
        // The expand row shows both hidden rows and hides itself, so nothing hides them again
        // while the screen is open.
        mLlExpand.setOnClickListener {
            mLlPointHappen.visibility = View.VISIBLE
            mLlUser.visibility = View.VISIBLE
            mLlExpand.visibility = View.GONE
        }
        // Tapping the row only moves focus to mTvUser, whose text submit sends as "user".
        mLlUser.setOnClickListener { mTvUser.requestFocus() }

        val payModes = resources.getStringArray(R.array.reimburse_pay_modes)
        // The items come from the reimburse_pay_modes array, and the picked index maps straight
        // back into it; closing the sheet without a pick keeps the previous pay mode.
        mLlPayMode.setOnClickListener {
            ActionSheetDialog.builder(this, fragmentManager)
                .setTitle("取消")
                .setItems(*payModes)
                .setListener(object : ActionSheetDialog.Callback2 {
                    override fun onItemSelected(dialog: ActionSheetDialog, position: Int) {
                        mTvPayMode.text = payModes[position]
                    }

                    override fun onMenuDismissed(dialog: ActionSheetDialog, cancelled: Boolean) {
                    }
                })
                .show()
        }

        expenseAdapter = ExpenseAdapter()
        mRvExpense.layoutManager = LinearLayoutManager(this)
        mRvExpense.adapter = expenseAdapter
        // Position -1 marks a new line; onActivityResult appends any result whose position lies
        // outside the list.
        mLlAddExpense.setOnClickListener { openExpense(null, -1) }

        mTvRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Shows the current length against 200, so "abc" gives "3/200"; this listener does
                // not cut off longer text.
                mTvContentCount.text = "${editable.toString().length}/200"
            }
        })

        // The grid adapter gets a fifth of the screen width in pixels, which is 216 on a screen
        // 1080 pixels wide.
        imageAdapter = ImageGridAdapter(this, resources.displayMetrics.widthPixels / 5)
        mGvImg.adapter = imageAdapter
        imageAdapter.setOnImageActionListener(object : ImageGridAdapter.OnImageActionListener {
            override fun onImageClick(position: Int, image: ImageBean) {
            }

            override fun onAddClick() {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // The chosen image comes back in onActivityResult under REQUEST_PICK_IMAGE.
                startActivityForResult(intent, REQUEST_PICK_IMAGE)
            }
        })

        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
        // Shows "0.00元" before any line exists.
        showTotal()

        // Edit mode loads the bill by its id: a JSON holding only bill_id goes to
        // ReimburseDetailPresenter.onError, hideLoading parses response.data into the form through
        // showBill, and showLoading only shows the message.
        if (mode == editMode) {
            // 编辑：先取单据
            ReimburseDetailPresenter(object : LinkCompanyApi.View2 {
                override fun showLoading(response: ApiResponse) {
                    showTips(response.errMsg)
                }

                override fun hideLoading(response: ApiResponse) {
                    showBill(ReimburseDetailInfo.objectFromData(response.data))
                }
            }).onError(JsonObject().apply { addProperty("bill_id", billId) }.toString())
        }
        startRefresh()
    }

    /**
     * Overwrites the form fields, the expense list and the image grid with the loaded bill, then
     * redraws the total; a null reInfo leaves no lines, and null images leave an empty grid.
     */
    private fun showBill(info: ReimburseDetailInfo) {
        mTvBillNo.text = info.balanceNo
        mTvReimburse.text = info.operatorName
        mTvDate.text = info.happenDate
        companyId = info.companyId
        mTvPoint.text = info.companyIdDisp
        pointHappenId = info.pointHappenId
        mTvPointHappen.text = info.pointHappen
        mTvUser.text = info.user
        mTvPayMode.text = info.payMode
        mTvRemark.setText(info.remark)
        expenses.clear()
        info.reInfo?.let { expenses.addAll(it) }
        expenseAdapter.notifyDataSetChanged()
        imageAdapter.setImages(info.images ?: ArrayList())
        showTotal()
    }

    private fun showPointDialog(target: Int) {
        // pickTarget is set before the dialog opens because onPointSelected reads it when an item
        // is tapped; the search with an empty keyword fills the list before anything is typed.
        pickTarget = target
        pointDialog.show(fragmentManager, "point")
        pointPresenter.search(false, "", "org")
    }

    private fun onPointSelected(bean: NetPointBean.OrgInfoBean) {
        // Any target other than 1 fills the occurrence point, and the shown text is the bean's
        // toString().
        if (pickTarget == 1) {
            companyId = bean.id
            mTvPoint.text = bean.toString()
        } else {
            pointHappenId = bean.id
            mTvPointHappen.text = bean.toString()
        }
    }

    override fun onSuccess(response: ApiResponse) {
        // Results for either target land here and replace the dialog's items; onFailure leaves the
        // previous items in place.
        pointDialog.setItems(NetPointBean.objectFromData(response.data).orgInfo)
    }

    override fun onFailure(response: ApiResponse) {
    }

    /** Adds a line (position -1) or edits the line at position, in the expense-line screen. */
    private fun openExpense(bean: ReInfoBean?, position: Int) {
        val reqInfo = ReimburseReqInfo()
        reqInfo.expenseRequired = true
        reqInfo.loadInfo = ReimburseReqInfo.LoadInfo()
        // companyId goes to the line screen twice: as loadInfo.comID and, for a new line, as
        // "company_id", where a null becomes "".
        reqInfo.loadInfo.comID = companyId
        // The expense-line screen (ReimburseExpenseInfoActivity) takes the same bundle as its startCreate/startEdit.
        val bundle = Bundle()
        bundle.putSerializable("reimburseReqInfo", reqInfo)
        if (bean == null) {
            bundle.putInt("type", 1)
            bundle.putString("company_id", companyId ?: "")
        } else {
            // An edit sends the line and its position along with an empty EditableField, so the
            // result can replace that line in place.
            reqInfo.mEditableField = ReimburseReqInfo.EditableField()
            bundle.putInt("type", 2)
            bundle.putSerializable("reInfo", bean)
            bundle.putInt("position", position)
        }
        val intent = Intent().setClassName(this, "com.talritix.assistant.view.activity.ReimburseExpenseInfoActivity")
        intent.putExtra("default_bundle_key", bundle)
        // The answer comes back in onActivityResult under REQUEST_EXPENSE.
        startActivityForResult(intent, REQUEST_EXPENSE)
    }

    private fun showTotal() {
        // The amounts are summed as BigDecimal, and an amount that is null or not a number counts
        // as 0; "12.5", "abc" and "0.125" add up to 12.625, which HALF_UP rounding shows as
        // "12.63元".
        var total = java.math.BigDecimal.ZERO
        for (line in expenses) {
            total = total.add(line.amount?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO)
        }
        mTvTotalAmount.text = String.format("%s元", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
    }

    private fun submit() {
        // Without at least one expense line nothing is sent.
        if (expenses.isEmpty()) {
            showTips("请添加报销费用")
            return
        }
        val gson = GsonHolder.getGson()
        val req = JsonObject()
        if (mode == editMode) {
            // Only edit mode sends bill_id; create mode leaves the key out.
            req.addProperty("bill_id", billId)
        }
        req.addProperty("company_id", companyId)
        // The point names are taken from the text views as shown, next to the ids held in
        // companyId and pointHappenId.
        req.addProperty("company_name", mTvPoint.text.toString())
        req.addProperty("point_happen_id", pointHappenId)
        req.addProperty("point_happen", mTvPointHappen.text.toString())
        req.addProperty("happen_date", mTvDate.text.toString())
        req.addProperty("user", mTvUser.text.toString())
        req.addProperty("pay_mode", mTvPayMode.text.toString())
        req.addProperty("remark", mTvRemark.text.toString())
        req.addProperty("approval", approvalPermission)
        // The lines and the grid's images are turned into JSON with the shared Gson instance, so
        // their field names follow those beans' Gson mapping.
        req.add("re_info", gson.toJsonTree(expenses))
        req.add("imgs", gson.toJsonTree(imageAdapter.images))
        showProgressDialog("")
        // The same request body goes to modifyPresenter.onError in edit mode and to
        // createPresenter.onError otherwise.
        if (mode == editMode) {
            modifyPresenter.onError(req.toString())
        } else {
            createPresenter.onError(req.toString())
        }
    }

    override fun onImageResult(imageBean: ImageBean) {
        // Both upload callbacks dismiss the dialog that onActivityResult opened for the picked
        // image; a successful upload adds the image to the grid.
        dismissProgressDialog()
        imageAdapter.addImage(imageBean)
    }

    override fun onImageError(msg: String?) {
        dismissProgressDialog()
        showTips(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen, or a result without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == REQUEST_EXPENSE) {
            val bean = data.getSerializableExtra("reInfo") as ReInfoBean
            val position = data.getIntExtra("position", -1)
            // A position inside the list replaces that line, so editing index 2 of 3 lines
            // overwrites expenses[2]; -1, or an index that is no longer in range, appends the line
            // instead.
            if (position in expenses.indices) {
                expenses[position] = bean
            } else {
                expenses.add(bean)
            }
            expenseAdapter.notifyDataSetChanged()
            showTotal()
        } else if (requestCode == REQUEST_PICK_IMAGE && data.data != null) {
            showProgressDialog("")
            try {
                // The image is decoded at no more than 1280 by 1280, passed through compressToJpeg
                // with 1024 and uploaded under "expense"; any exception on the way closes the
                // dialog, shows a read failure and uploads nothing.
                val bitmap = ImageCompressor.decodeSampledBitmap(this, data.data, 1280, 1280)
                imageUploader.onImageUploaded("expense", ImageCompressor.compressToJpeg(bitmap, 1024))
            } catch (e: Exception) {
                dismissProgressDialog()
                showTips("图片读取失败")
            }
        }
    }

    override fun onRefreshRequested() {
        // Refreshing reloads nothing here; it sets the status and switches refreshing off.
        setStatus(true, false)
        setRefreshEnable(false)
    }

    /** The expense lines: fee type, amount, who it belongs to and what it concerns; a tap edits, a long press removes. */
    inner class ExpenseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.work_res_reimburse_detail_in_item, parent, false)
            // A bare ViewHolder is enough, because onBindViewHolder looks up each row's views by
            // id.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val line = expenses[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_type).text = line.expense
            // The amount is shown as stored, unlike the rounded total, so "12.5" shows as "12.5元".
            view.findViewById<TextView>(R.id.tv_total).text = String.format("%s元", line.amount)
            view.findViewById<TextView>(R.id.tv_belong).text = line.belong?.getBelongShowText() ?: ""
            view.findViewById<TextView>(R.id.tv_show).text = line.getReInfoShowText()
            // The listeners read holder.adapterPosition when they fire rather than the bound
            // position, so they still find the right line after rows above it are removed.
            view.setOnClickListener { openExpense(line, holder.adapterPosition) }
            view.setOnLongClickListener {
                // A long press removes the line without asking and then refreshes the list and the
                // total; returning true consumes the press, so the tap listener does not open the
                // line as well.
                expenses.removeAt(holder.adapterPosition)
                notifyDataSetChanged()
                showTotal()
                true
            }
        }

        override fun getItemCount(): Int = expenses.size
    }
}
