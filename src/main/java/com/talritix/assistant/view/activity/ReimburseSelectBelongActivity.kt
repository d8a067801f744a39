/*
 * Lists the candidates an expense can be assigned to and returns the one the user taps. Each
 * search sends the keyword, one assist kind and the company id to presenter.onError. Each answer
 * replaces that kind's entries in belongs, and the list adapter is then rebuilt from all of
 * belongs.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView

import app.finance.api2.AccountSugApi
import assistant.common.internet.ApiResponse

import com.talritix.assistant.R
import com.talritix.assistant.model.entity.reimburse.BelongInfo
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo
import com.talritix.assistant.presenter.reimburse.ExpenseInfoPresenter
import com.talritix.library.app.refresh.RefreshActivity

/**
 * Picks whom an expense belongs to, among the fee type's assist kinds (each searched by name through the
 * account-assist suggestions). The picked one goes back as "belongInfo".
 */
class ReimburseSelectBelongActivity : RefreshActivity() {

    companion object {
        fun start(activity: Activity, requestCode: Int, companyId: String, assist: ArrayList<String>) {
            val intent = Intent(activity, ReimburseSelectBelongActivity::class.java)
            val bundle = Bundle()
            bundle.putString("company_id", companyId)
            bundle.putStringArrayList("assist", assist)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * belongs and the adapter's rows keep one order, which the item click relies on when it
     * returns belongs[position].
     */
    private val belongs = ArrayList<BelongInfo>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var presenter: AccountSugApi.Callback2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_reimburse_select_belong)
        initAppBar("费用归属", true)
        val companyId = getBundle().getString("company_id")
        val assist = getBundle().getStringArrayList("assist") ?: ArrayList()

        // The presenter is created before adapter is assigned, but no search is sent until further
        // down, after adapter exists.
        presenter = ExpenseInfoPresenter(object : AccountSugApi.View2 {
            override fun showLoading(response: ApiResponse) {
                showTips(response.errMsg)
            }

            override fun showSuggestions(expenseInfoArrayList: ArrayList<ExpenseInfo>, flag: String) {
                // Only the entries of the answering kind are replaced: with kinds a and b, a new
                // answer for b drops the old b entries and appends the new ones after a's.
                belongs.removeAll { it.type == flag }
                for (info in expenseInfoArrayList) {
                    val belong = BelongInfo()
                    belong.type = flag
                    belong.name = info.name
                    belongs.add(belong)
                }
                adapter.clear()
                adapter.addAll(belongs.map { it.getBelongShowText() })
            }
        })

        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val list = findViewById<ListView>(R.id.lv_belong)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent()
            intent.putExtra("belongInfo", belongs[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val search = findViewById<EditText>(R.id.et_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Every change of text sends one search per assist kind, and their answers arrive
                // separately.
                assist.forEach { presenter.onError(s.toString(), it, companyId) }
            }
        })
        // An empty keyword fills the list for every kind before anything is typed.
        assist.forEach { presenter.onError("", it, companyId) }
        startRefresh()
    }

    override fun onRefreshRequested() {
        // Nothing here reloads; it sets the status and switches refreshing off.
        setStatus(true, false)
        setRefreshEnable(false)
    }
}
