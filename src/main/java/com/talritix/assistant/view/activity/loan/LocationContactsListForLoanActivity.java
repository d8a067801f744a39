/*
 * Contact list screen started for a result through launch. It places a
 * LocationContactsListForLoanFragment in fl_content and wires the LetterListView side bar, with
 * mTvDialog attached, so that touching a letter scrolls that fragment. Permission results are also
 * handed to the shared PermissionRequester.
 */
package com.talritix.assistant.view.activity.loan;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.view.activity.LocationContactsListForLoanFragment;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.LetterListView;

import com.talritix.assistant.R;

public class LocationContactsListForLoanActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;
    @BindView(R.id.side_bar)
    LetterListView mSideBar;

    //Fragment
    private LocationContactsListForLoanFragment listFragment;

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationContactsListForLoanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Catches a fragment attached before initFragmentAndSideBar runs, such as one restored
        // during super.onCreate, so a second copy is not added. Only the first match is kept.
        if ((fragment instanceof LocationContactsListForLoanFragment) && listFragment == null) {
            listFragment = (LocationContactsListForLoanFragment) fragment;
        }
    }

    private void initData() {

    }

    /**
     * 初始化 Fragment和索引
     */
    private void initFragmentAndSideBar() {
        if (listFragment == null) {
            listFragment = LocationContactsListForLoanFragment.newInstance(LocationContactsListForLoanActivity.this);
            getFragmentManager().beginTransaction().add(R.id.fl_content, listFragment).commit();
        }

        mSideBar.setTextView(mTvDialog);
        mSideBar.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // matching entry, so the list stays where it is.
                int position = listFragment.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    listFragment.scrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("通讯录", true);
        setContentView(R.layout.activity_location_contacts_list_for_loan);
        // Must follow setContentView so that the bound views exist, and must precede
        // initFragmentAndSideBar, which uses mSideBar.
        ButterKnife.bind(this);
        initData();
        initFragmentAndSideBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

}
