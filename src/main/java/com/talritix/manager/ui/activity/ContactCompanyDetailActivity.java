/*
 * Shows a company contact's details, fetched by the id and role in the launching intent's "data"
 * bundle, and lets the user call any listed number or follow and unfollow the company. onCreate
 * builds the views, creates the contact model and the follow presenter, then starts the refresh.
 * requestData fetches the item, and parseData fills the layout and records the follow state.
 * Clicks on phone rows read the number back out of the shown text views and open a call dialog.
 * The follow button goes to the presenter, whose followSuccess callback flips the button and note
 * text.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMContactItem;
import com.talritix.manager.model.impl.MMContactModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.presenter.MessageFollowPresenter;
import com.talritix.manager.presenter.impl.MessageFollowPresenterImpl;
import com.talritix.manager.ui.activity.v2.RefreshActivity;
import com.talritix.manager.ui.view.MessageFollowView;
import com.umeng.analytics.MobclickAgent;

/**
 * des:公司的个人信息
 */

public class ContactCompanyDetailActivity extends RefreshActivity implements OnClickListener, MessageFollowView {

    private Toolbar toolbar;
    private Button cancel_follow;
    private TextView follow_note;
    private Context mContext;
    private MMContactModelImpl contactModel;
    private View mView;
    private MessageFollowPresenter messageFollowPresenter;

    /**
     * Follow flag kept as a string. "0" means not followed, so the button offers to follow; any
     * other value shows the cancel wording. It, name and telephone keep these defaults until
     * parseData overwrites them from the server item.
     */
    private String followed = "0";
    private String name = "0";
    private String telephone = "0";
    /**
     * Company name used inside the follow note, kept so followSuccess can rebuild the note without
     * the item.
     */
    private String title = "";

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle supplies "id" and "role", which requestData reads on every refresh, so it is
        // kept in a field rather than read once.
        bundle = getIntent().getBundleExtra("data");
        initViews();
        contactModel = new MMContactModelImpl();
        messageFollowPresenter = new MessageFollowPresenterImpl(this, this);
        // Starts the base class refresh; the fetched result comes back through the callbacks built
        // in requestData.
        startRefresh();
    }

    private void initViews() {
        mContext = this;
        // Content is inflated without a parent and handed to the refresh base through addView, so
        // later lookups of detail views go through mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_company_detail,null);
        addView(mView);
        toolbar = initAppBar("", true);
        // Phone rows get the click listener here, but the follow button gets it only in parseData,
        // so the button does nothing until details have loaded.
        findViewById(R.id.telephone_fragment).setOnClickListener(this);
        findViewById(R.id.contact_phone1_frag).setOnClickListener(this);
        findViewById(R.id.contact_phone2_frag).setOnClickListener(this);
        findViewById(R.id.contact_phone3_frag).setOnClickListener(this);
        findViewById(R.id.phone1_fragment).setOnClickListener(this);
        findViewById(R.id.phone2_fragment).setOnClickListener(this);
        findViewById(R.id.phone3_fragment).setOnClickListener(this);
        cancel_follow = (Button)findViewById(R.id.cancel_follow);
        follow_note = (TextView)findViewById(R.id.follow_note);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("公司详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("公司详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void requestData() {
        // Fetches the detail asynchronously. On success the item fills the screen and
        // notifyData(true, true) reports the refresh done. On error notifyData(false, false)
        // reports failure, and no view or follow field is touched.
        contactModel.fetchContactDetail(bundle.getString("id"), bundle.getInt("role"), new MMInfoListener() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the model hands back an MMContactItem for this call.
                MMContactItem mmContactItem = (MMContactItem) object;
                parseData(mmContactItem);
                notifyData(true, true);
            }

            @Override
            public void onError(String errorInfo) {
                notifyData(false,false);
            }
        });
    }


    private void parseData(MMContactItem mmContactItem){
        title = mmContactItem.getsCname();
        toolbar.setTitle(mmContactItem.getsCname());
        ((TextView)mView.findViewById(R.id.company_name)).setText(mmContactItem.getsCname());
        ((TextView)mView.findViewById(R.id.person_in_charge)).setText(mmContactItem.getsName());
        ((TextView)mView.findViewById(R.id.telephone)).setText(mmContactItem.getsPhone());
        followed = mmContactItem.getFollowed();
        name = mmContactItem.getsCname();
        telephone = mmContactItem.getsPhone();
        // Example: followed "0" gives the follow label and the note follow_note + title +
        // follow_end_note. Followed "1" gives the cancel label and follow_cancel_note + title +
        // follow_end_note.
        cancel_follow.setText(followed.equals("0") ? getString(R.string.follow) : getString(R.string.follow_cancel));
        follow_note.setText(followed.equals("0") ? getString(R.string.follow_note) + title + getString(R.string.follow_end_note) : getString(R.string.follow_cancel_note) + title + getString(R.string.follow_end_note));
        cancel_follow.setOnClickListener(this);
        // Each of the three extra phones has its row shown only when the value is non-empty, so a
        // blank phone hides the whole row instead of leaving an empty line.
        if (!mmContactItem.getPhone1().equals("")) {
            ((TextView)mView.findViewById(R.id.contact_phone1)).setText(mmContactItem.getPhone1());
            mView.findViewById(R.id.contact_phone1_fragment).setVisibility(View.VISIBLE);
        } else
            mView.findViewById(R.id.contact_phone1_fragment).setVisibility(View.GONE);
        if (!mmContactItem.getPhone2().equals("")) {
            ((TextView)mView.findViewById(R.id.contact_phone2)).setText(mmContactItem.getPhone2());
            mView.findViewById(R.id.contact_phone2_fragment).setVisibility(View.VISIBLE);
        } else
            mView.findViewById(R.id.contact_phone2_fragment).setVisibility(View.GONE);
        if (!mmContactItem.getPhone3().equals("")) {
            ((TextView)mView.findViewById(R.id.contact_phone3)).setText(mmContactItem.getPhone3());
            mView.findViewById(R.id.contact_phone3_fragment).setVisibility(View.VISIBLE);
        } else
            mView.findViewById(R.id.contact_phone3_fragment).setVisibility(View.GONE);
        ((TextView)mView.findViewById(R.id.trans_visible)).setText(mmContactItem.getTransType().equals("10") ? getString(R.string.visible): getString(R.string.invisible));
        // Province, city and area are joined with single spaces, e.g. "P", "C" and "A" give "P C
        // A".
        String address = mmContactItem.getsProvince() + " " + mmContactItem.getsCity() + " " + mmContactItem.getsArea();
        ((TextView)mView.findViewById(R.id.location_city)).setText(address);
        // The whole shed contact block is hidden only when all six name and phone fields are
        // empty; otherwise it is shown and each of its three rows is decided separately.
        if (mmContactItem.gettName().equals("")&&mmContactItem.gettPhone().equals("")&&mmContactItem.gettName1().equals("")&&mmContactItem.gettPhone1().equals("")&&mmContactItem.gettName2().equals("")&&mmContactItem.gettPhone2().equals(""))
            findViewById(R.id.shed_info_fragment).setVisibility(View.GONE);
        else {
            findViewById(R.id.shed_info_fragment).setVisibility(View.VISIBLE);
            // A row's visibility depends on its phone alone. A name with an empty phone hides the
            // row, while a phone with an empty name still shows it, with a blank name.
            if (!mmContactItem.gettPhone().equals("")){
                ((TextView)mView.findViewById(R.id.shed_contact_person1)).setText(mmContactItem.gettName());
                ((TextView)mView.findViewById(R.id.phone1)).setText(mmContactItem.gettPhone());
                mView.findViewById(R.id.shed_contact1).setVisibility(View.VISIBLE);
            } else
                mView.findViewById(R.id.shed_contact1).setVisibility(View.GONE);
            if (!mmContactItem.gettPhone1().equals("")){
                ((TextView)mView.findViewById(R.id.shed_contact_person2)).setText(mmContactItem.gettName1());
                ((TextView)mView.findViewById(R.id.phone2)).setText(mmContactItem.gettPhone1());
                mView.findViewById(R.id.shed_contact2).setVisibility(View.VISIBLE);
            } else
                mView.findViewById(R.id.shed_contact2).setVisibility(View.GONE);
            if (!mmContactItem.gettPhone2().equals("")){
                ((TextView)mView.findViewById(R.id.shed_contact_person3)).setText(mmContactItem.gettName2());
                ((TextView)mView.findViewById(R.id.phone3)).setText(mmContactItem.gettPhone2());
                mView.findViewById(R.id.shed_contact3).setVisibility(View.VISIBLE);
            } else
                mView.findViewById(R.id.shed_contact3).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // tel stays empty for the follow button and for any unlisted id, so the call dialog at the
        // end opens only for phone rows.
        String tel = "";
        switch (v.getId()){
            case R.id.telephone_fragment:
                // The number dialed is whatever text the view currently shows, i.e. what parseData
                // last wrote there.
                tel = ((TextView)mView.findViewById(R.id.telephone)).getText().toString();
                break;
            case R.id.contact_phone1_frag:
                tel = ((TextView)mView.findViewById(R.id.contact_phone1)).getText().toString();
                break;
            case R.id.contact_phone2_frag:
                tel = ((TextView)mView.findViewById(R.id.contact_phone2)).getText().toString();
                break;
            case R.id.contact_phone3_frag:
                tel = ((TextView)mView.findViewById(R.id.contact_phone3)).getText().toString();
                break;
            case R.id.phone1_fragment:
                tel = ((TextView)mView.findViewById(R.id.phone1)).getText().toString();
                break;
            case R.id.phone2_fragment:
                tel = ((TextView)mView.findViewById(R.id.phone2)).getText().toString();
                break;
            case R.id.phone3_fragment:
                tel = ((TextView)mView.findViewById(R.id.phone3)).getText().toString();
                break;
            case R.id.cancel_follow:
                // The presenter receives the current flag with the company name and phone; the
                // screen changes only once it calls followSuccess.
                messageFollowPresenter.followOrCancel(followed, name, telephone);
                break;
        }
        // Empty text opens no dialog.
        if (!tel.equals(""))
            SimpleDialog.getCallDialog(this, tel).show();
    }

    @Override
    public void followSuccess() {
        // Toggles local state after the presenter reports success. "1" becomes "0" with the follow
        // wording; any other value, including "0", becomes "1" with the cancel wording. Each note
        // is rebuilt around title.
        if (followed.equals("1")) {
            cancel_follow.setText(getString(R.string.follow));
            follow_note.setText(getString(R.string.follow_note) + title + getString(R.string.follow_end_note));
            followed = "0";
        } else {
            cancel_follow.setText(getString(R.string.follow_cancel));
            follow_note.setText(getString(R.string.follow_cancel_note) + title + getString(R.string.follow_end_note));
            followed = "1";
        }
    }

    @Override
    public void setNetworkError(String error) {
        // Errors from the presenter are shown as a tip, and the follow state is left as it was.
        showTips(error);
    }
}
