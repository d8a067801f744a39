/*
 * onCreate reads bill_id and init wires one presenter per request. onRefreshRequested, onRestart
 * and onOperationDone all call loadDetail, which sends bill_id to detailPresenter and
 * approvalPresenter. The detail answer goes to showDetail, which fills the fields, the settlement
 * block and, through showActions, the buttons. Approve and refuse share approvePresenter. Settle
 * and cancel share operationView. Each of the three callbacks that call onOperationDone ends in a
 * tip and a fresh load.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.finance.api2.AuditLogApi
import app.finance.api2.DeleteRecExpApi
import app.finance.api2.LinkCompanyApi
import app.finance.api2.ReceiptExpenseApi
import app.finance.api2.SettleRecExpApi
import assistant.common.internet.ApiResponse

import butterknife.ButterKnife

import com.google.gson.JsonObject
import com.talritix.assistant.R
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseDetailInfo
import com.talritix.assistant.presenter.reimburse.ApprovalInfoPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseApprovePresenter
import com.talritix.assistant.presenter.reimburse.ReimburseCancelPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseDetailPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseRevokePresenter
import com.talritix.assistant.view.view.ReimburseDetailApprovalView
import com.talritix.assistant.view.view.ReimburseDetailMoreInfoView
import com.talritix.assistant.view.view.ReimburseDetailView
import com.talritix.library.app.refresh.RefreshActivity

/**
 * Detail of one reimbursement bill: who asked and for which company, its status, amount, pay type and mode,
 * its expense lines and pay modes, the vouchers, the approval flow and the settlement. The operations the
 * answer allows (approve or refuse, settle, cancel, edit) are offered at the bottom; each reloads the bill.
 */
class ReimburseDetailActivity : RefreshActivity() {

    /**
     * billId may be null. It is stored as "bill_id" inside the bundle under "default_bundle_key",
     * where onCreate reads it with getBundle().
     */
    companion object {
        fun start(activity: Activity, billId: String?) {
            val intent = Intent(activity, ReimburseDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("bill_id", billId)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * These views are used from init() onward. Reading a lateinit property before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mIvFeeIcon: ImageView
    lateinit var mTvPerson: TextView
    lateinit var mTvCompany: TextView
    lateinit var mTvNo: TextView
    lateinit var mLlReimburseStatus: LinearLayout
    lateinit var mIvReimburseStatus: ImageView
    lateinit var mTvBalance: TextView
    lateinit var mTvPayType: TextView
    lateinit var mTvTime: TextView
    lateinit var mTvPayMode: TextView
    lateinit var mViewReimburse: ReimburseDetailView
    lateinit var mViewPay: ReimburseDetailView
    lateinit var mViewMore: ReimburseDetailMoreInfoView
    lateinit var mLlExtraInfo: LinearLayout
    lateinit var mTvExpand: TextView
    lateinit var mViewApproval: ReimburseDetailApprovalView
    lateinit var mSettlePerson: TextView
    lateinit var mSettleTime: TextView
    lateinit var mSettleNo: TextView
    lateinit var mProfitOrLoss: TextView
    lateinit var mLlSetterInfo: LinearLayout

    /**
     * Read once in onCreate. When it is null, Gson's addProperty writes it as JSON null, so
     * requests carry "bill_id":null.
     */
    private var billId: String? = null
    /**
     * The bill most recently passed to showDetail.
     */
    private var detail: ReimburseDetailInfo? = null

    /**
     * Each presenter is created once in init, so no load or click may come before init runs.
     */
    private lateinit var detailPresenter: LinkCompanyApi.Callback2
    private lateinit var approvalPresenter: AuditLogApi.Callback2
    private lateinit var approvePresenter: ReceiptExpenseApi.Callback2
    private lateinit var settlePresenter: SettleRecExpApi.Callback2
    private lateinit var cancelPresenter: DeleteRecExpApi.Callback2

    /** Shows the message of a failed operation, or reloads the bill after one that went through. */
    private val operationView = object : SettleRecExpApi.View2, DeleteRecExpApi.View2 {
        // Settle and cancel both use this one object. A settle that goes through and a cancel that
        // goes through give the same tip and the same reload.
        override fun showLoading(response: ApiResponse) {
            onOperationDone()
        }

        override fun hideLoading(response: ApiResponse) {
            showTips(response.errMsg)
        }
    }

    /**
     * billId must be read before init, because init's click handlers and first load send it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_reimburse_detail)
        ButterKnife.bind(this)
        billId = getBundle().getString("bill_id")
        init()
    }

    private fun init() {
        initAppBar("报销详情", true)
        // Here showLoading shows the answer's errMsg after setStatus(false, false). hideLoading
        // calls setStatus(true, false) and parses response.data into the bill for showDetail.
        detailPresenter = ReimburseDetailPresenter(object : LinkCompanyApi.View2 {
            override fun showLoading(response: ApiResponse) {
                setStatus(false, false)
                showTips(response.errMsg)
            }

            override fun hideLoading(response: ApiResponse) {
                setStatus(true, false)
                showDetail(ReimburseDetailInfo.objectFromData(response.data))
            }
        })
        // A null or empty log hides the approval view. showMessage hides it too, without a tip.
        approvalPresenter = ApprovalInfoPresenter(object : AuditLogApi.View2 {
            override fun showAuditLog(logBeanArrayList: ArrayList<ApprovalInfoBean.AppLogBean>?) {
                if (logBeanArrayList == null || logBeanArrayList.isEmpty()) {
                    mViewApproval.visibility = View.GONE
                } else {
                    mViewApproval.setApprovalInfo(logBeanArrayList)
                    mViewApproval.visibility = View.VISIBLE
                }
            }

            override fun showMessage(message: String?) {
                mViewApproval.visibility = View.GONE
            }
        })
        // showLoading3 reloads through onOperationDone; hideLoading3 only shows errMsg.
        approvePresenter = ReimburseApprovePresenter(object : ReceiptExpenseApi.View2 {
            override fun showLoading3(response: ApiResponse) {
                onOperationDone()
            }

            override fun hideLoading3(response: ApiResponse) {
                showTips(response.errMsg)
            }
        })
        settlePresenter = ReimburseRevokePresenter(operationView)
        cancelPresenter = ReimburseCancelPresenter(operationView)

        mViewApproval.setTitle("审批流程")
        // Stamp images are one fifth of the screen width; for example, 1080 px gives 216 px.
        mViewApproval.setImgWidth(resources.displayMetrics.widthPixels / 5)
        mViewApproval.visibility = View.GONE
        mLlSetterInfo.visibility = View.GONE
        mLlExtraInfo.visibility = View.GONE
        // The block expands whenever it is not VISIBLE, GONE or INVISIBLE alike. The label
        // switches to the opposite action.
        mTvExpand.setOnClickListener {
            val expand = mLlExtraInfo.visibility != View.VISIBLE
            mLlExtraInfo.visibility = if (expand) View.VISIBLE else View.GONE
            mTvExpand.text = if (expand) "收起" else "展开更多"
        }

        // Approve and refuse differ only in the second argument, "pass" or "refuse".
        findViewById<TextView>(R.id.tv_approve).setOnClickListener { approvePresenter.onError(billId, "pass") }
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener { approvePresenter.onError(billId, "refuse") }
        // Settle sends bill_id as a JSON string, as loadDetail does, while cancel passes the bare
        // billId.
        findViewById<TextView>(R.id.tv_settle).setOnClickListener {
            val req = JsonObject()
            req.addProperty("bill_id", billId)
            settlePresenter.onError(req.toString())
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { cancelPresenter.onError(billId) }
        // Returning from the edit screen passes through onRestart, which reloads the bill.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            ReimburseRequestActivity.start(this, ReimburseRequestActivity.editMode, billId, false)
        }
        // All five buttons stay hidden until a bill has been shown.
        showActions(null)
        startRefresh()
    }

    /**
     * This runs on every return from the stopped state, not only after editing, and each return
     * sends both requests again.
     */
    override fun onRestart() {
        super.onRestart()
        // Back from editing: the bill may have changed.
        loadDetail()
    }

    override fun onRefreshRequested() {
        loadDetail()
    }

    /**
     * The bill and its approval log are requested separately. Each answer fills only its own part
     * of the screen.
     */
    private fun loadDetail() {
        val req = JsonObject()
        req.addProperty("bill_id", billId)
        detailPresenter.onError(req.toString())
        approvalPresenter.onError(billId)
    }

    private fun onOperationDone() {
        showTips("操作成功")
        loadDetail()
    }

    private fun showDetail(info: ReimburseDetailInfo) {
        detail = info
        mTvPerson.text = info.operatorName
        mTvCompany.text = info.companyIdDisp
        mTvNo.text = info.balanceNo
        // The amount is shown as is with 元 appended; for example, "120.50" becomes "120.50元".
        mTvBalance.text = String.format("%s元", info.amount)
        mTvPayType.text = info.payType
        mTvPayMode.text = info.payMode
        mTvTime.text = info.happenDate
        showStatus(info.auditStatusDisp)

        // A null list is passed as empty, and the view is hidden when the list is null or empty.
        mViewReimburse.setReInfoData(info.reInfo ?: ArrayList())
        mViewReimburse.visibility = if (info.reInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        mViewPay.setPayModeData(info.payModeList ?: ArrayList())
        mViewPay.visibility = if (info.payModeList.isNullOrEmpty()) View.GONE else View.VISIBLE
        mViewMore.setCreatePerson(info.operatorName)
        mViewMore.setCreateTime(info.buildTime)
        mViewMore.setImageWidth(resources.displayMetrics.widthPixels / 5)
        // An empty or null remark falls back to the title "凭证" above the images.
        mViewMore.showImageSection(if (TextUtils.isEmpty(info.remark)) "凭证" else info.remark, info.images)

        // 已结算
        if (TextUtils.equals(info.auditStatusDisp, "5")) {
            // Only status "5" gets here. A null status compares unequal, so the settlement block
            // stays hidden.
            mLlSetterInfo.visibility = View.VISIBLE
            mSettlePerson.text = info.settlePerson
            mSettleTime.text = info.settleTime
            mSettleNo.text = info.settleNo
            mProfitOrLoss.text = info.profitOrLoss
        } else {
            mLlSetterInfo.visibility = View.GONE
        }
        showActions(info)
    }

    /** The status stamp, with the same codes as the list: 1 passed, 2 to approve, 3 refused, 4 cancelled, 5 settled, 6 in review. */
    private fun showStatus(status: String?) {
        // Codes 1 and 5 share one stamp, and 2 and 6 share another. Any other value, null
        // included, maps to 0, and the status row is hidden.
        val icon = when (status) {
            "1", "5" -> R.drawable.common_ic_tongguo
            "2", "6" -> R.drawable.common_ic_dian
            "3" -> R.drawable.common_ic_jujue
            "4" -> R.drawable.common_ic_yiquxiao
            else -> 0
        }
        if (icon == 0) {
            mLlReimburseStatus.visibility = View.GONE
        } else {
            mIvReimburseStatus.setImageResource(icon)
            mLlReimburseStatus.visibility = View.VISIBLE
        }
    }

    private fun showActions(info: ReimburseDetailInfo?) {
        // Each button shows only when a bill is present and its own flag is true. Approve and
        // refuse both follow approveEnable.
        val approve = info != null && info.approveEnable
        findViewById<TextView>(R.id.tv_approve).visibility = if (approve) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_refuse).visibility = if (approve) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_settle).visibility = if (info != null && info.settleEnable) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_cancel).visibility = if (info != null && info.cancelEnable) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_edit).visibility = if (info != null && info.editEnable) View.VISIBLE else View.GONE
    }
}
