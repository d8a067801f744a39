package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.UnReadView;

import api.message.MsgChatListApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.assistant.model.entity.event.EventTotalUnReadMsg;
import com.talritix.assistant.model.entity.msg.MMChatList;
import com.talritix.assistant.model.entity.msg.MsgChatListItemBean;
import com.talritix.assistant.presenter.msg.ChatListPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * Chat list screen. It listens on RxBus only between onStart and onPause.
 */
public class MsgFragment extends RefreshFragment2 implements MsgChatListApi.Listener, RxBus.OnEventListener {

    private MsgChatListApi.Callback2 presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is created here, before onStart's resetState can call loadData, which uses
        // it.
        initPage();
        return v;
    }

    private RefreshAdapter adapter = null;

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(MsgFragment.this.getActivity()).inflate(R.layout.adapter_item_msg, parent, false);
                return new VH(view);
            }
        };
        return adapter;
    }


    private void initPage() {

        // Pull-to-refresh is off. The list reloads through resetState in onStart.
        setPullToRefreshEnabled(false);

        notifyDataChanged();

        setMarginsResource(R.layout.user_info_margin_top, 1, 4);

        presenter = new ChatListPresenter(getActivity(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onPause. Only EventNewMsg reaches onEvent.
        RxBus.getDefault().register(this, new Class[]{EventNewMsg.class});
        resetState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData(ArrayList<?> action, int pageIndex) {
        if (isPendingRefresh()) {
            AnalyticsUtils.trackEvent(getActivity(), "msg_002");
        }
        // pageIndex is ignored, so the whole chat list is fetched on every load.
        presenter.onComplete();
    }

    @Override
    public void onSuccess(MMChatList model) {

        //过滤不识别的chatType
        filterSupportedChats(model.mMsgChatListItems);

        // The total comes from the server and is not recomputed after filtering, so it can include
        // unread messages from chats that were removed.
        RxBus.getDefault().post(new EventTotalUnReadMsg(model.mUnReadCountTotal));
        setData(model.mMsgChatListItems, false);
    }

    private void filterSupportedChats(ArrayList<MsgChatListItemBean> msgChatListItemBeans) {
        // An empty list is fine. Removing while stepping forward works only because i is
        // decremented after each removal.
        for (int i = 0; i < msgChatListItemBeans.size(); i++) {
            if (!isChatTypeSupported(msgChatListItemBeans.get(i).getChatType())) {
                msgChatListItemBeans.remove(i);
                // the next item has moved to index i
                i--;
            }
        }
    }

    private boolean isChatTypeSupported(String chatType) {
        for (int i = 0; i < MsgChatListItemBean.CHAT_MSGS.length; i++) {
            // chatType must be non-null, or equals throws. Supported means listed in CHAT_MSGS.
            if (chatType.equals(MsgChatListItemBean.CHAT_MSGS[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onError(ApiResponse e) {
        // Passes null rather than keeping the rows already shown.
        setData(null, false);
    }

    public class VH extends RefreshViewHolder {

        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.v_urv)
        UnReadView mUrv;
        @BindView(R2.id.tv_date)
        TextView tvDate;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.iv_icon)
        ImageView ivIcon;
        @BindView(R2.id.ll_item)
        LinearLayout llItem;
        @BindView(R2.id.line_margin_left)
        View lineMarginLeft;
        @BindView(R2.id.line)
        View line;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position,
                             int count) {


            MsgChatListItemBean itemData = (MsgChatListItemBean) data;

            tvTitle.setText(itemData.getChatTitle());
            // Types without their own icon here, such as "6" or "12", fall to the default.
            switch (itemData.getChatType()) {
                case "0":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_0);
                    break;
                case "1":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_1);
                    break;
                case "2":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_2);
                    break;
                case "3":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_3);
                    break;
                case "4":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_4);
                    break;
                case "5":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_5);
                    break;
                case "7":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_7);
                    break;
                case "8":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_8);
                    break;
                case "9":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_9);
                    break;
                case "10":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_10);
                    break;
                case "11":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_11);
                    break;
                case "13":
                    ivIcon.setImageResource(R.mipmap.ic_msg_type_13);
                    break;
                default:
                    ivIcon.setBackgroundResource(R.drawable.bg_msg_icon_default);
                    break;

            }
            mUrv.setSizeRes(R.dimen.msg_unread_size).setUnRead(itemData.getUnreadCount());
            tvDate.setText(itemData.getMessageTime());
            tvContent.setText(itemData.getAlert());
            // The lambda captures this row's item, so a recycled holder gets a fresh listener on
            // each bind.
            llItem.setOnClickListener(v -> openChat(itemData, v));
            // Both lines are set on every bind because holders are recycled. Only the last row
            // shows the full-width line.
            if (position == count - 1) {
                line.setVisibility(View.VISIBLE);
                lineMarginLeft.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                lineMarginLeft.setVisibility(View.VISIBLE);
            }
        }

        private void openChat(MsgChatListItemBean itemData, View v) {
            // A null or empty chatUrl opens the native list. Otherwise the chat opens in the
            // in-app browser.
            if (TextUtils.isEmpty(itemData.chatUrl)) { // 原生消息列表
                MsgListActivity.start(MsgFragment.this.getActivity(), itemData.getChatType());
            } else { // H5消息列表
                AssBrowserActivity.openBrowser(MsgFragment.this.getActivity(), itemData.chatUrl);
            }
        }
    }

    @Override
    public void onEvent(Object msg) {
        if (msg != null && msg instanceof EventNewMsg) {
            Log.d("PushService", "New Msg Event");
            setDuration(200L);
        }
    }

    @Override
    public void onPause() {
        RxBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onHiddenChanged fires only on show/hide changes, so the first display is not tracked
            // here.
            AnalyticsUtils.trackEvent(getActivity(), "msg_001");
        }
    }
}
