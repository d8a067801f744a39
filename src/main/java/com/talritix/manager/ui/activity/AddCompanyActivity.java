/*
 * Collects a new company's details in a form, requires four fields to be non-blank, and passes the
 * values as a string map to TransferAddCompanyPresenter. The presenter reports back through the
 * TransferAddCompanyView callbacks: on success the new company's name and id go back to the
 * calling activity, and a network error is shown as a tip.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talritix.manager.R;
import com.talritix.manager.presenter.TransferAddCompanyPresenter;
import com.talritix.manager.presenter.impl.TransferAddCompanyPresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.TransferAddCompanyView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AddCompanyActivity extends BaseActivity implements TransferAddCompanyView {

    private Toolbar mToolbar;
    private EditText company_name,userName,telephone,transType,tPhone,tName;
    private CheckBox msg_ck;
    /**
     * Sent as the transType entry; nothing in this class changes it, and the text of the transType
     * field is only checked for being non-blank, not sent.
     */
    private String transTypeValue = "10";
    private String is_send_msg = "10";
    private TransferAddCompanyPresenter transferAddCompanyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        initView();
		transferAddCompanyPresenter = new TransferAddCompanyPresenterImpl(this,this);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.add_company);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        company_name = (EditText) findViewById(R.id.company_name);
        userName = (EditText) findViewById(R.id.director);
        telephone = (EditText) findViewById(R.id.director_telephone);
        transType = (EditText) findViewById(R.id.trans_visible);
        tPhone = (EditText) findViewById(R.id.arrival_station_contactor_phone);
        tName = (EditText) findViewById(R.id.arrival_station_contactor);
        msg_ck = (CheckBox) findViewById(R.id.send_checkbox);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.add_company));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.add_company));
        MobclickAgent.onPause(this);
    }

    /**
     * 保存
     *
     * @param view
     * */
    public void save(View view) {
        // Recomputed on every save, so toggling the box between attempts sends its latest state.
        if (msg_ck.isChecked()) {
            is_send_msg = "0";
        } else {
            is_send_msg = "10";
        }

        // The && chain stops at the first blank field, so only that field shows the tip and takes
        // focus; for example, with the company name filled and the director blank, telephone and
        // transport are not checked. tName and tPhone are optional and sent even when empty.
        if(checkIsAble(company_name)&&checkIsAble(userName)&&checkIsAble(telephone)&&checkIsAble(transType)){
            Map<String,String> mData = new HashMap<>();
            mData.put("companyName",company_name.getText().toString());
            mData.put("UserName",userName.getText().toString());
            mData.put("Telephone",telephone.getText().toString());
            mData.put("transType",transTypeValue);
            mData.put("msg",is_send_msg);
            mData.put("tName",tName.getText().toString());
            mData.put("tPhone",tPhone.getText().toString());
            transferAddCompanyPresenter.addCompany(mData);
        }
    }

    private boolean checkIsAble(EditText editText){
        boolean isAble = true;
        // Text made only of whitespace counts as blank, although every field is sent as typed,
        // untrimmed.
        if (editText.getText().toString().trim().length() == 0) {
            showTips(getString(R.string.must_input));
            editText.requestFocus();
            isAble = false;
        }
        return isAble;
    }

    @Override
    public void addCompanySuccess(Object obj) {
        // The presenter's result is taken to be a string map; its "sCname" and "userId" entries
        // become the extras the caller reads.
        @SuppressWarnings("unchecked")
		HashMap<String,String> hashMap = (HashMap<String,String>) obj;
        Intent intent = new Intent();
        intent.putExtra("company_name", hashMap.get("sCname"));
        intent.putExtra("company_id", hashMap.get("userId"));
        // Result code 1 together with the name and id tells the starting activity which company
        // was created; finish then returns to it.
        setResult(1, intent);
        finish();
    }

    @Override
    public void setNetworkError(String errMsg) {
        showTips(errMsg);
    }
}
