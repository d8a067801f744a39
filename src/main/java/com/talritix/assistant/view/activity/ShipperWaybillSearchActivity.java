/*
 * Runs a waybill search screen that swaps two fragments in one frame: a history fragment, which
 * shows first and returns while typing, and a results fragment. Typing, keyboard changes and the
 * submit key become sticky RxBus events for the fragments. Click events received from the bus
 * switch to the results and start a search. Text edits act through a delayed Handler message, so a
 * programmatic setText can cancel its effect by removing that message. The watcher, handler,
 * listeners and lifecycle methods share currentFragment and searchText, and init must run after
 * the views are bound.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.utility.SoftKeyboardWatcher;

import app.route.RoutePath;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhHistoryItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhItemClick;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhSearchTextChange;
import com.talritix.assistant.model.entity.shipper.EventShipperSrhStartSearchWaybill;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.EditCancelText;
import com.talritix.rxbus.RxBus;

@RoutePath(path = "shipper/query")
public class ShipperWaybillSearchActivity extends BaseActivity {

    @BindView(R2.id.et_search_query)
    EditCancelText mQueryEdit;
    @BindView(R2.id.tv_search_search)
    TextView mSearch;
    @BindView(R2.id.tv_search_cancel)
    TextView mCancel;
    @BindView(R2.id.rl_query_panel)
    LinearLayout mQueryPanel;
    @BindView(R2.id.fl_main)
    FrameLayout mMainFrameLayout;

    private FragmentManager fragmentManager;
    private Fragment searchFragment,historyFragment,currentFragment;
    private final int queryType = 1;
    private String searchText = "";

    /**
     * Ignores context and navigates by route path, the same path declared on the class annotation.
     */
    public static void start(Context context) {
        Router.getInstance().build("shipper/query").navigate();

    }

    /**
     * Registers one listener for both click event classes, then adds both fragments in a single
     * transaction with the results fragment hidden. currentFragment stays null here, so the first
     * switchFragment call always commits.
     */
    private void init() {
        initAppBar("查单", true);
        RxBus.getDefault().register(eventListener,EventShipperSrhHistoryItemClick.class);
        RxBus.getDefault().register(eventListener,EventShipperSrhItemClick.class);

        fragmentManager = getFragmentManager();
        searchFragment = new com.talritix.assistant.view.activity.ShipperWaybillSearchFragment();
        historyFragment = new com.talritix.assistant.view.activity.ShipperWaybillSearchHistoryFragment();
        fragmentManager.beginTransaction().add(R.id.fl_main,historyFragment)
                .add(R.id.fl_main,searchFragment)
                .hide(searchFragment)
                .commit();

        mQueryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("TAG","textChange before");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("TAG","textChanging");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("TAG","textChanged");
                 searchText = mQueryEdit.getText().toString().trim();
                 // Every edit posts a message, including one that clears the field to empty. So
                 // clearing the text also switches to the history fragment.
                 Message msg = handler.obtainMessage(TEXT_CHANGE,mQueryEdit.getText().toString().trim());
                 // The 10 ms delay moves the switch out of the edit callback onto a later message,
                 // which lets the history-click listener remove it right after its own setText.
                 handler.sendMessageDelayed(msg,10);
            }
        });

        mQueryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four IME actions counts as a submit and is consumed by returning
                // true; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mQueryEdit.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    Log.i("TAG","fragment = "+historyFragment.isVisible());
                    // Unlike the watcher, this takes the text untrimmed and posts a start-search
                    // event carrying only the text; no fragment switch happens here.
                    searchText = mQueryEdit.getText().toString();
                    RxBus.getDefault().postSticky(new EventShipperSrhStartSearchWaybill(searchText));
                    return true;
                }
                return false;
            }
        });

        new SoftKeyboardWatcher(this).setListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isShowKeyboard, int softKeyboardHeight) {
                // The listener returns to the history fragment and reposts the text only when the
                // keyboard appears and the text is non-empty; hiding the keyboard just logs.
                if (isShowKeyboard) {
                    Log.i("TAG","键盘显示 = " + softKeyboardHeight);
                    if (!TextUtils.isEmpty(searchText)){
                        switchFragment(historyFragment,searchFragment);
                        RxBus.getDefault().postSticky(new EventShipperSrhSearchTextChange(searchText));
                    }
                } else {
                    Log.i("TAG","键盘隐藏 = " + softKeyboardHeight);
                }
            }
        });
    }

    private static final int TEXT_CHANGE = 0x01;
    /**
     * Built as a field initializer, this no-argument Handler binds to the looper of the thread
     * that creates the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Overwrites searchText with the trimmed text carried in the message, shows history
            // over results and broadcasts that text.
            if (msg.what==TEXT_CHANGE){
                searchText = (String)msg.obj;
                switchFragment(historyFragment,searchFragment);
                Log.i("TAG","ShipperWaybillSearchActivity发出text改变的文案:"+searchText);
                RxBus.getDefault().postSticky(new EventShipperSrhSearchTextChange(searchText));
            }
        }
    };

    /**
     * Does nothing when targetFragment is already current. Otherwise it hides hideFragment and
     * then either adds the target with commitAllowingStateLoss or shows it with a plain commit.
     * Example: switchFragment(searchFragment, historyFragment) sets currentFragment to the results
     * fragment, and an identical second call returns at once.
     */
    public void switchFragment(Fragment targetFragment,Fragment hideFragment){
        if (currentFragment!=targetFragment){
            currentFragment = targetFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded()){
                transaction.hide(hideFragment).add(R.id.fl_main,targetFragment).commitAllowingStateLoss();
            }else {
                transaction.hide(hideFragment).show(targetFragment).commit();
            }
        }
    }

    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            // setText here also fires afterTextChanged; its text-change message is removed, so
            // the results stay shown. The search starts with an empty type. A result-item click
            // instead passes the item's own type.
            if (o instanceof EventShipperSrhHistoryItemClick){
                EventShipperSrhHistoryItemClick event = (EventShipperSrhHistoryItemClick)o;
                mQueryEdit.setText(event.searchText);
                handler.removeMessages(TEXT_CHANGE);
                switchFragment(searchFragment,historyFragment);
                RxBus.getDefault().postSticky(new EventShipperSrhStartSearchWaybill("",event.searchText));
            }else if (o instanceof EventShipperSrhItemClick){
                EventShipperSrhItemClick event = (EventShipperSrhItemClick)o;
                switchFragment(searchFragment,historyFragment);
                RxBus.getDefault().postSticky(new EventShipperSrhStartSearchWaybill(event.type,event.searchText));
                Log.i("TAG","rxBusEventTypeItemClick ="+event.type);
            }
        }
    };
    @OnClick(R2.id.tv_search_cancel)
    void clickCancel(){
        // With text present, a tap clears the field, and the watcher then switches back to
        // history. A tap on an empty field closes the screen, so two taps leave.
        if (TextUtils.isEmpty(mQueryEdit.getText().toString())){
            finish();
        } else {
            mQueryEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set. ButterKnife.bind must come
        // before init because init uses mQueryEdit.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_waybill_search);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reposts a start-search with the current text, which on the first resume is
        // the empty initial value.
        RxBus.getDefault().postSticky(new EventShipperSrhStartSearchWaybill(searchText));
    }
}
