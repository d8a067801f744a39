/*
 * Shows a paged, filterable list of messages for one message category chosen by the caller, and
 * draws each message with a layout picked from its message type code. onCreate reads the category
 * and sets the bar title, the settings menu, a settings key and the full set of type codes for
 * that category. It then builds a two-level filter menu from those codes and starts the first
 * refresh. For each page the refresh base class calls loadData, which sends the last message id,
 * the page number and the currently selected codes to the presenter; results return through
 * onSuccess or onError. Inner holders bind each message's fields and attach clicks that open
 * detail screens, web pages or router paths.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.message.MsgChatListDetailApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.ExceptionListActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.conf.MessageTypes;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.assistant.presenter.msg.ChatListDetailPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.SpanUtils;
import com.talritix.library.widget.menu.filter.FilterMenu2;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.talritix.assistant.R;

public class MsgListActivity extends AbstractRecyclerRefreshActivity implements MsgChatListDetailApi.Listener {

    /**
     * Assigned in onCreate after super.onCreate. loadData calls it without a null check, so no
     * page may be requested before onCreate has set it.
     */
    private MsgChatListDetailApi.Callback2 presenter;
    private FilterMenu2 filterMenu;

    /**
     * Assigned in createAdapter. The anonymous subclass's getItemViewType reads items back through
     * this field rather than through its own instance, so the field must hold the adapter before
     * any view type is requested.
     */
    private RefreshAdapter adapter = null;

    /**
     * Category code from the launching intent. onCreate switches on it to choose the title, menu,
     * settings key and type codes, and finishes the screen on a value it has no case for.
     */
    private String chatType = "";
    /**
     * Key handed to the settings screen from the options menu. Categories that never assign it
     * keep "notice".
     */
    private String msgType = "notice";

    /**
     * Every type code the category may show. It is filled once in onCreate and read again when the
     * "-1" option restores the full list.
     */
    private ArrayList<String> allMsgTypeShows = new ArrayList<>();
    /**
     * Type codes currently requested from the server. loadData sends this list with every page, so
     * it is always refilled before refresh() is called.
     */
    private ArrayList<String> msgTypeShows = new ArrayList<>();

    /**
     * Bound to getImage in createAdapter and passed to Html.fromHtml in NoticeViewHolder, so every
     * image tag in a notice body resolves to the single drawableWrapper.
     */
    private Html.ImageGetter imageGetter;
    /**
     * One drawable instance shared by every inline image of every notice, whatever the image
     * source says.
     */
    private MsgNoticeDetailActivity.DrawableWrapper drawableWrapper = new MsgNoticeDetailActivity.DrawableWrapper();

    /**
     * Launches the list for one category. The code travels under the "chatType" extra that
     * onCreate reads back; a code that none of onCreate's cases match makes the screen finish at
     * once.
     */
    public static void start(Activity activity, String chatType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("chatType", chatType);
        intent.putExtras(bundle);
        intent.setClass(activity, MsgListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(ArrayList<MsgChatListDetailItemBean> dataList) {
        // The flag is true when the page holds 20 or more items, so a page of 20 gives true and a
        // page of 19 gives false. How setData uses the flag is decided by the refresh base class.
        setData(dataList, dataList.size() >= 20);
    }

    @Override
    public void onError(ApiResponse error) {
        // A failed load only hides the empty view. Items already on screen stay as they are.
        setEmptyVisible(false);
    }

    /**
     * Builds the adapter once and keeps it in the adapter field. imageGetter is also bound here,
     * so any holder that renders HTML depends on this method having run first.
     */
    @Override
    public RefreshAdapter createAdapter() {
        imageGetter = this::getImage;
        adapter = new RefreshAdapter(this) {

            // Starts from the base class's view type and, unless that is Integer.MAX_VALUE,
            // replaces it with a number chosen from the item's message type code. Codes with no
            // case keep the base value. For example "60" gives 1, "372" gives 11, "10030" gives 9
            // (the driver-news layout), and "1" keeps the base value and so reaches VH.
            @Override
            public int getItemViewType(int position) {
                int viewType = super.getItemViewType(position);
                // A position whose base type is Integer.MAX_VALUE is returned as it is. Its item
                // is neither read nor cast.
                if (viewType != Integer.MAX_VALUE) {
                    MsgChatListDetailItemBean msgBean = (MsgChatListDetailItemBean) adapter.getItem(position);
                    // Switching on a String calls hashCode on it, so every message item must carry
                    // a non-null type code or this line throws.
                    switch (msgBean.getMessageType()) {
                        case "20":
                        case "21":
                        case "22":
                        case "23":
                        case "24":
                        case "82":
                            viewType = 7;
                            break;
                        case "60":
                            viewType = 1;
                            break;
                        case "110":
                        case "115":
                        case "116":
                            viewType = 8;
                            break;
                        case "372":
                            viewType = 11;
                            break;
                        case "401":
                        case "402":
                        case "403":
                        case "404":
                        case "405":
                        case "406":
                        case "407":
                        case "408":
                        case "409":
                            viewType = 12;
                            break;
                        case "501":
                            viewType = 14;
                            break;
                        case "502":
                        case "504":
                        case "505":
                        case "506":
                            viewType = 15;
                            break;
                        case "601":
                        case "602":
                            viewType = 16;
                            break;
                        case "902":
                        case "903":
                        case "10050":
                        case "10051":
                            viewType = 17;
                            break;
                        case "10004":
                        case "10005":
                        case "10006":
                        case "10007":
                        case "10011":
                        case "10030":
                            viewType = 9;
                            break;
                        case "10009":
                        case "10010":
                            viewType = 10;
                            break;
                        case "10041":
                        case "10042":
                        case "10043":
                        case "10044":
                        case "10045":
                        case "10046":
                        case "10047":
                        case "10048":
                        case "10049":
                            viewType = 13;
                            break;
                        default:
                            break;
                    }
                }
                return viewType;
            }

            // Inflates a layout for each view type and wraps it in the matching holder. These
            // numbers must stay in step with getItemViewType above. Types 1, 11 and 15 share the
            // audit layout with three different holders, and 12 and 13 share the overtime layout.
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

                RefreshViewHolder holder;
                switch (viewType) {
                    case 1:
                        View auditView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_audit, parent, false);
                        holder = new NoticeViewHolder(auditView);
                        break;
                    case 7:
                        View abnormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_abnormal, parent, false);
                        holder = new AbnormalViewHolder(abnormalView);
                        break;
                    case 8:
                        View orderModifyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_order_modify, parent, false);
                        holder = new NetOrderViewHolder(orderModifyView);
                        break;
                    case 9:
                        View drivernewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_drivernews, parent, false);
                        holder = new DriverNewsViewHolder(drivernewsView);
                        break;
                    case 10:
                        holder = new DriverPickOrDeliverViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_pick_deliver, parent, false));
                        break;
                    case 11:
                        holder = new ReceiptRejectViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_audit, parent, false));
                        break;
                    case 12:
                        holder = new RemindOverTimeViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_remind_overtime, parent, false));
                        break;
                    case 13:
                        holder = new DrRemindOverTimeViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_remind_overtime, parent, false));
                        break;
                    case 14:
                        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_contact, parent, false);
                        holder = new ContactViewHolder(contactView);
                        break;
                    case 15:
                        View wagesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail_audit, parent, false);
                        holder = new WageViewHolder(wagesView);
                        break;
                    case 16:
                        holder = new WHViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_wh, parent, false));
                        break;
                    case 17:
                        holder = new PublishViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_msg_chat_list_detail_arrive, parent, false));
                        break;
                    // Catches every value not listed, including unmapped codes such as "1" to "7",
                    // "41", "50" to "52", "80", "81", "900" and "901". This works as long as their
                    // base view type is not one of the numbers above. VH then picks the right
                    // section with its own switch.
                    default:
                        View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat_list_detail, parent, false);
                        holder = new VH(defaultView);
                        break;
                }

                return holder;
            }
        };

        return adapter;
    }

    @Override
    public void loadData(ArrayList dataList, int currentPage) {
        // The id of the last item already shown is the paging anchor, and "0" is used when the
        // list is empty. With 40 items loaded, the anchor is the id of item 39. The raw list is
        // cast item by item, so it must contain only MsgChatListDetailItemBean objects.
        String messageId = dataList.size() > 0 ? ((MsgChatListDetailItemBean) dataList.get(dataList.size() - 1)).getMessageId() : "0";
        // The page number goes out as a string. The current filter list goes with every request,
        // so a filter change also shapes every later page.
        presenter.onComplete(messageId, "" + currentPage, msgTypeShows);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so chatType is already set while the base
        // class sets itself up. Bundle.getString returns null for a missing key, and the switch
        // below throws on a null string, so callers must always supply the extra.
        if (getIntent().getExtras() != null) {
            chatType = getIntent().getExtras().getString("chatType");
        }
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        presenter = new ChatListDetailPresenter(this, this);
        // Each case sets the bar title and the category's codes. Depending on the case it also
        // records an analytics event, adds the settings menu and sets the msgType key. Cases "3",
        // "12" and "14" call no showMenu, so those screens get no settings item from here.
        switch (chatType) {
            case "0":
                initAppBar("营运消息", true);
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                showMenu(R.menu.chat_detail_drivernews_menu);
                break;
            case "1":
                initAppBar("预警消息", true);
                msgType = "warning";
                AnalyticsUtils.trackEvent(this, "msg_012");
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                showMenu(R.menu.chat_detail_drivernews_menu);
                break;
            case "2":
                initAppBar("运单提醒", true);
                AnalyticsUtils.trackEvent(this, "msg_023");
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "notice";
                break;
            case "3": {
                initAppBar("支付消息", true);
                AnalyticsUtils.trackEvent(this, "msg_028");
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            }
            case "4":
                initAppBar("审批消息", true);
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "notice";
                AnalyticsUtils.trackEvent(this, "msg_031");
                // Which abnormal codes stay depends on the approval flag. With the flag, "20" to
                // "24" are removed and "82" remains; without it, "82" is removed and "20" to "24"
                // remain. remove(Object) drops the first equal string and does nothing when the
                // code is absent.
                ArrayList<String> list = MessageTypes.getMsgTypes(chatType);
                if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                    list.remove("20");
                    list.remove("21");
                    list.remove("22");
                    list.remove("23");
                    list.remove("24");
                } else {
                    list.remove("82");
                }
                // Only the trimmed list reaches allMsgTypeShows, so the filter menu, the adapter's
                // requests and the "-1" reset all use the reduced set.
                allMsgTypeShows.addAll(list);
                break;
            case "5":
                initAppBar("企业公告", true);
                msgType = "announce";
                AnalyticsUtils.trackEvent(this, "msg_038");
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                showMenu(R.menu.chat_detail_drivernews_menu);
                break;
            case "8":
                initAppBar("订单提醒", true);
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "notice";
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            case "9":
                initAppBar("司机提醒", true);
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "driver";
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            case "10":
                initAppBar("司机到期提醒", true);
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "dr_remind";
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            case "11":
                initAppBar("到期提醒", true);
                showMenu(R.menu.chat_detail_drivernews_menu);
                msgType = "remind";
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            case "12":
                initAppBar("工资消息", true);
                list = MessageTypes.getMsgTypes(chatType);
                // A session with a group drops "505" and keeps "506"; a session without one drops
                // "506" and keeps "505". Both codes share one filter title and one wage title.
                if (SessionStore.hasGroup()) {
                    list.remove("505");
                } else {
                    list.remove("506");
                }
                allMsgTypeShows.addAll(list);
                break;
            case "13":
                initAppBar("网货账户消息", true);
                msgType = "wh";
                showMenu(R.menu.chat_detail_drivernews_menu);
                allMsgTypeShows.addAll(MessageTypes.getMsgTypes(chatType));
                break;
            case "14":
                initAppBar("货源提醒", true);
                list = MessageTypes.getMsgTypes(chatType);
                // "902" and "903" stay only when the session has a group; otherwise the list keeps
                // the remaining codes of this category.
                if (!SessionStore.hasGroup()) {
                    list.remove("902");
                    list.remove("903");
                }
                allMsgTypeShows.addAll(list);
                break;
            default:
                // The screen is finished and a tip is shown, but the rest of onCreate still runs.
                // With no codes collected, the filter holds only the "-1" options and refresh()
                // runs with an empty code list.
                finish();
                showTips("参数错误");
                break;
        }

        // The working filter starts equal to the full list, so the first load asks for every code
        // of the category.
        msgTypeShows.clear();
        msgTypeShows.addAll(allMsgTypeShows);

        // The root option and its first child both carry "-1". onFilterChanged maps that value
        // back to the full code list.
        MOption parent = new MOption("全部消息", "-1");
        ArrayList<MOption> group1 = new ArrayList<>();
        group1.add(new MOption("全部消息", "-1"));

        // audit types are collected into grouped options after the single ones
        LinkedHashMap<MessageTypes.AuditType, ArrayList<String>> abnormalMap = new LinkedHashMap<>();
        // Each code gets a title. Codes whose AuditType is NONE become single options. For
        // example, the codes ["1", "50", "51"] give the children "全部消息", "运单修改提醒" for "1", and one
        // "改单审批" option whose group values are ["50", "51"]. A code with no case gets an empty
        // title.
        for (String string : msgTypeShows) {
            MessageTypes.AuditType auditType = MessageTypes.AuditType.NONE;
            String title = "";
            switch (string) {
                case "1":
                    title = "运单修改提醒";
                    break;
                case "2":
                    title = "营运日报";
                    break;
                case "3":
                    title = "库存超时";
                    break;
                case "4":
                    title = "车辆在途超时";
                    break;
                case "5":
                    title = "装载率预警";
                    break;
                case "6":
                    title = "单车毛利率预警";
                    break;
                case "7":
                    title = "运单删除提醒";
                    break;
                case "12":
                    title = "回单超时";
                    break;
                case "13":
                    title = "代收货款超时";
                    break;
                case "14":
                    title = "应收款预警";
                    break;
                case "15":
                    title = "账户余额预警";
                    break;
                case "18":
                    title = "收钱消息";
                    break;
                case "19":
                    title = "付钱消息";
                    break;
                case "20":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "登记异常";
                    break;
                case "21":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "处理异常";
                    break;
                case "22":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "异常审核通过";
                    break;
                case "23":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "异常审核驳回";
                    break;
                case "24":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "异常结算";
                    break;
                case "41":
                    auditType = MessageTypes.AuditType.FINANCE_AUDIT;
                    title = "审批消息";
                    break;
                case "50":
                    auditType = MessageTypes.AuditType.ORDER_MODIFY_AUDIT;
                    title = "改单申请被拒绝";
                    break;
                case "51":
                    auditType = MessageTypes.AuditType.ORDER_MODIFY_AUDIT;
                    title = "改单申请已通过";
                    break;
                case "52":
                    auditType = MessageTypes.AuditType.ORDER_MODIFY_AUDIT;
                    title = "改单申请";
                    break;
                case "80":
                    auditType = MessageTypes.AuditType.FINANCE_AUDIT;
                    title = "报销审批";
                    break;
                case "81":
                    auditType = MessageTypes.AuditType.FINANCE_AUDIT;
                    title = "收据审批";
                    break;
                case "82":
                    auditType = MessageTypes.AuditType.ABNORMAL_AUDIT;
                    title = "异常审批";
                    break;
                case "110":
                    title = "订单提醒";
                    break;
                case "115":
                    title = "修改订单";
                    break;
                case "116":
                    title = "转运单失败";
                    break;
                case "372":
                case "10030":
                    title = "回单审批";
                    break;
                case "401":
                case "10041":
                    title = "合同到期提醒";
                    break;
                case "402":
                case "10042":
                    title = "保险到期提醒";
                    break;
                case "403":
                case "10043":
                    title = "保养到期提醒";
                    break;
                case "404":
                case "10044":
                    title = "行驶证到期提醒";
                    break;
                case "405":
                case "10045":
                    title = "驾驶证到期提醒";
                    break;
                case "406":
                case "10046":
                    title = "营运证到期提醒";
                    break;
                case "407":
                case "10047":
                    title = "从业资格证到期提醒";
                    break;
                case "408":
                case "10048":
                case "10051":
                    title = "司机身份证到期提醒";
                    break;
                case "409":
                case "10049":
                    title = "道运证到期提醒";
                    break;
                // Titles set for codes with an AuditType other than NONE are never shown, because
                // only NONE codes use the title. The grouped option built below supplies the
                // visible label.
                case "501":
                    auditType = MessageTypes.AuditType.CONTRACT_AUDIT;
                    title = "";
                    break;
                case "502":
                    title = "工资单审批";
                    break;
                case "504":
                    title = "工资计算";
                    break;
                case "505":
                case "506":
                    title = "发放工资条";
                    break;
                case "601":
                    title = "运费收入";
                    break;
                case "602":
                    title = "余额提现";
                    break;
                case "900":
                    title = "运单移库";
                    break;
                case "901":
                    title = "运单取消移库";
                    break;
                case "902":
                    title = "发布货源(承运商)";
                    break;
                case "903":
                    title = "发布询价(承运商)";
                    break;
                case "10004":
                    title = "配安派单";
                    break;
                case "10005":
                    title = "运输任务";
                    break;
                case "10006":
                    title = "提货任务";
                    break;
                case "10007":
                    title = "送货任务";
                    break;
                case "10009":
                    title = "提配任务";
                    break;
                case "10010":
                    title = "送配任务";
                    break;
                case "10011":
                    title = "中转到达";
                    break;
                case "10050":
                    title = "发布货源(司机)";
                    break;
                default:
                    title = "";
                    break;
            }
            // NONE codes are appended as direct options in the order they appear in msgTypeShows.
            // Other codes go to their AuditType's list, which is created on first use.
            switch (auditType) {
                case NONE:
                    group1.add(new MOption(title, string));
                    break;
                default:
                    if (!abnormalMap.containsKey(auditType)) {
                        abnormalMap.put(auditType, new ArrayList<>());
                    }
                    abnormalMap.get(auditType).add(string);
                    break;
            }
        }

        // Groups are appended in a fixed order: order change, abnormal, finance, contract. Which
        // group's code came first in the list does not matter. Each group's own value ("52", "82",
        // "80", "501") is listed in onFilterChanged, and that is what lets the group values be
        // used there.
        if (abnormalMap.containsKey(MessageTypes.AuditType.ORDER_MODIFY_AUDIT)) {
            ArrayList<String> auditlist = abnormalMap.get(MessageTypes.AuditType.ORDER_MODIFY_AUDIT);
            MOption parent2 = new MOption("改单审批", "52");
            parent2.setGroupVals(auditlist);
            group1.add(parent2);
        }

        if (abnormalMap.containsKey(MessageTypes.AuditType.ABNORMAL_AUDIT)) {
            ArrayList<String> auditlist = abnormalMap.get(MessageTypes.AuditType.ABNORMAL_AUDIT);
            MOption parent2 = new MOption("异常审批", "82");
            parent2.setGroupVals(auditlist);
            group1.add(parent2);
        }
        if (abnormalMap.containsKey(MessageTypes.AuditType.FINANCE_AUDIT)) {
            ArrayList<String> auditlist = abnormalMap.get(MessageTypes.AuditType.FINANCE_AUDIT);
            MOption parent2 = new MOption("财务审批", "80");
            parent2.setGroupVals(auditlist);
            group1.add(parent2);
        }
        if (abnormalMap.containsKey(MessageTypes.AuditType.CONTRACT_AUDIT)) {
            ArrayList<String> auditlist = abnormalMap.get(MessageTypes.AuditType.CONTRACT_AUDIT);
            MOption parent2 = new MOption("合同审批", "501");
            parent2.setGroupVals(auditlist);
            group1.add(parent2);
        }
        // The menu has one top option, "全部消息", that holds the "-1" child, the single options and
        // the grouped options.
        parent.setOptions(group1);
        ArrayList<MOption> options = new ArrayList<>();
        options.add(parent);
        // Every selection is forwarded to onFilterChanged. Only the chosen MOption is used there.
        filterMenu = new FilterMenu2(this, options, (index, filterName, option) -> onFilterChanged(index, filterName, option));
        addView(filterMenu, 1, 4);
        // With exactly one code there is nothing to choose, so the menu is hidden. An empty list
        // or a longer list shows it.
        filterMenu.setVisibility(msgTypeShows.size() == 1 ? View.GONE : View.VISIBLE);

        // The first load runs only after the presenter, both code lists and the menu are in place.
        refresh();
    }

    /**
     * Replaces the working code list from the picked option and reloads. A listed value takes the
     * option's group values when it has any, and its own value otherwise. So picking "异常审批" with
     * groups ["20", "21"] requests both codes, while "110" requests only "110". "-1" restores the
     * full list. Any other value leaves the list empty before refresh(). firstIndex and name are
     * not read.
     */
    private void onFilterChanged(int firstIndex, String name, MOption item) {
        // Clearing first means a value that matches no case ends with no codes requested at all.
        msgTypeShows.clear();
        switch (item.getValue()) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "12":
            case "13":
            case "14":
            case "15":
            case "18":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
            case "24":
            case "41":
            case "50":
            case "51":
            case "52":
            case "60":
            case "80":
            case "81":
            case "82":
            case "110":
            case "115":
            case "116":
            case "372":
            case "401":
            case "402":
            case "403":
            case "404":
            case "405":
            case "406":
            case "407":
            case "408":
            case "409":
            case "501":
            case "502":
            case "504":
            case "505":
            case "506":
            case "601":
            case "602":
            case "900":
            case "901":
            case "902":
            case "903":
            case "10004":
            case "10005":
            case "10006":
            case "10007":
            case "10009":
            case "10010":
            case "10011":
            case "10030":
            case "10041":
            case "10042":
            case "10043":
            case "10044":
            case "10045":
            case "10046":
            case "10047":
            case "10048":
            case "10049":
            case "10050":
            case "10051":
                // Grouped options carry their member codes here, for example "52" with ["50",
                // "51", "52"]. Single options have no group values and fall to the next branch,
                // which adds their own value when it is not empty.
                if (null != item.getGroupVals() && item.getGroupVals().size() > 0) {
                    ArrayList<String> groupVals = item.getGroupVals();
                    msgTypeShows.addAll(groupVals);
                } else if (!TextUtils.isEmpty(item.getValue())) {
                    msgTypeShows.add(item.getValue());
                }
                break;
            case "-1":
                // Copies the list fixed in onCreate back in, so any trimming done for the category
                // there still applies.
                msgTypeShows.addAll(allMsgTypeShows);
                break;
            default:
                break;
        }
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the settings screen for this category's msgType key. The
        // selection is passed on to the base class either way, and its result is returned.
        if (item.getItemId() == R.id.menu_item_msg_set) {
            MsgSetNewActivity.launch(this, msgType);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders code "60" (view type 1) on the audit layout as a titled notice with an HTML body, a
     * time and a dot for unread items.
     */
    class NoticeViewHolder extends RefreshViewHolder {

        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;
        @BindView(5775)
        TextView mTvTime;
        @BindView(5952)
        View mVNew;

        NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openNotice(MsgChatListDetailItemBean.NoticeMsg msg, MsgChatListDetailItemBean auditMsg, View view) {
            // Sets readFlag to "2" on the bound bean, so a later bind of the same bean hides the
            // dot without a reload. The dot is also hidden right away.
            msg.readFlag = "2";
            mVNew.setVisibility(View.GONE);
            // The page address is the API host plus a fixed hash route, with the message id as the
            // id parameter. For example, id 5 ends the address with "announcementDetails?id=5".
            // The view argument is not used.
            String msgUrl = String.format("%sstatic/h5/index.html#/order/announcementDetails?id=%s", AppUtils.getApiHost(), auditMsg.getMessageId());

            AssBrowserActivity.openBrowser(MsgListActivity.this, msgUrl);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean auditMsg = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.NoticeMsg bean = auditMsg.getNoticeMsg();

            mTvTitle.setText(bean.alert);
            // Images in the HTML body resolve through imageGetter, so every image tag shows the
            // shared drawableWrapper whatever its source.
            mTvContent.setText(Html.fromHtml(bean.content, imageGetter, null));
            mTvTime.setText(auditMsg.getMessageTime());
            // The dot shows only for readFlag "1". Any other value hides it, including null, which
            // TextUtils.equals accepts.
            mVNew.setVisibility(TextUtils.equals(bean.readFlag, "1") ? View.VISIBLE : View.GONE);
            // The listener captures this bind's beans, so a recycled holder always opens the
            // message it currently shows.
            itemView.setOnClickListener(view -> openNotice(bean, auditMsg, view));
        }
    }

    /**
     * Renders code "372" (view type 11) on the audit layout and routes a click to a web page or to
     * the car-arrival screen.
     */
    class ReceiptRejectViewHolder extends RefreshViewHolder {

        @BindView(5775)
        TextView mTvMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;

        ReceiptRejectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openReceiptReject(MsgChatListDetailItemBean.ReceiptRejectMsg msg, View view) {
            // The checks run in order, so a negative bLinkId opens host plus h5Url even when the
            // batch type is "transtask".
            if (msg.bLinkId < 0) {
                AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + msg.h5Url);
            } else if ("transtask".equals(msg.batchType)) {
                AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + msg.jumpUrl);
            } else {
                // Ids are passed as strings. The bsc flag becomes 0 when it is 0 and 1 for any
                // other value, so 3 also gives 1. The last argument is always 2 here.
                CarArriveActivity.start(MsgListActivity.this, msg.bLinkId + "", msg.bBasicId + "", msg.companyId, msg.getBscFlag() == 0 ? 0 : 1, 2);
            }
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.ReceiptRejectMsg receiptRejectMsg = dataBean.getReceiptRejectMsg();
            mTvMsgTime.setText(dataBean.getMessageTime());
            String title = "";
            // Only "372" has a title. Any other code sent to this holder shows an empty title.
            switch (dataBean.getMessageType()) {
                case "372":
                    title = "回单审批";
                    break;
            }
            mTvTitle.setText(title);
            mTvContent.setText(receiptRejectMsg.alert);
            itemView.setOnClickListener(view -> openReceiptReject(receiptRejectMsg, view));
        }
    }

    /**
     * Renders code "501" (view type 14) on the contact layout. It sets no click listener.
     */
    class ContactViewHolder extends RefreshViewHolder {

        @BindView(5451)
        TextView mTvMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;

        ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int setion, int position) {
            MsgChatListDetailItemBean detailItemBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.ContactMsg contactMsg = detailItemBean.getContactMsg();
            // Title and time come from the contact payload's applyTitle and operateTime, not from
            // the message's own time.
            mTvTitle.setText(contactMsg.applyTitle);
            mTvContent.setText(contactMsg.alert);
            mTvMsgTime.setText(contactMsg.operateTime);
        }
    }

    /**
     * Renders codes "401" to "409" (view type 12). Both time views show the message time, and the
     * body comes from the nested overtime payload.
     */
    class RemindOverTimeViewHolder extends RefreshViewHolder {
        @BindView(5775)
        TextView mTvMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5272)
        TextView mTvDrivernewsMsgTime;
        @BindView(5190)
        TextView mTvContent;
        @BindView(4091)
        LinearLayout ll_overtime_remind_bg;

        RemindOverTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static void onItemClick(View v) {
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, final int position, int type) {
            MsgChatListDetailItemBean detailItemBean = (MsgChatListDetailItemBean) data;
            MsgChatListDetailItemBean.RemindOverTimeMsg drivernewsMsg = detailItemBean.getRemindOverTimeMsg();
            mTvMsgTime.setText(detailItemBean.getMessageTime());
            mTvDrivernewsMsgTime.setText(detailItemBean.getMessageTime());
            String title = "";
            int bgResource = 0;
            // Each code picks a title and a background. "408" reuses the driver-license background
            // and "409" the qualification background. Any other code leaves bgResource at 0.
            switch (detailItemBean.getMessageType()) {
                case "401":
                case "10041":
                    title = "合同到期提醒";
                    bgResource = R.drawable.bg_msg_leave_contract;
                    break;
                case "402":
                case "10042":
                    title = "保险到期提醒";
                    bgResource = R.drawable.bg_msg_leave_insurance;
                    break;
                case "403":
                case "10043":
                    title = "保养到期提醒";
                    bgResource = R.drawable.bg_msg_leave_maintenance;
                    break;
                case "404":
                case "10044":
                    title = "行驶证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_driving;
                    break;
                case "405":
                case "10045":
                    title = "驾驶证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_driver_license;
                    break;
                case "406":
                case "10046":
                    title = "营运证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_operate;
                    break;
                case "407":
                case "10047":
                    title = "从业资格证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_qualification;
                    break;
                case "408":
                    title = "司机身份证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_driver_license;
                    break;
                case "409":
                    title = "道运证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_qualification;
                    break;
                default:
                    title = "";
                    break;
            }
            // setBackgroundResource(0) removes the background, so a code with no case shows a card
            // with no background and no title.
            ll_overtime_remind_bg.setBackgroundResource(bgResource);
            mTvTitle.setText(title);
            mTvContent.setText(drivernewsMsg.alert);
            itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    /**
     * Renders codes "10041" to "10049" (view type 13) on the overtime layout. The body text is
     * read from the message alert rather than from a nested payload.
     */
    class DrRemindOverTimeViewHolder extends RefreshViewHolder {

        @BindView(5775)
        TextView mTvMsgTime;
        @BindView(5272)
        TextView mTvDrivernewsMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;
        @BindView(4091)
        LinearLayout ll_overtime_remind_bg;

        DrRemindOverTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static void onItemClick(View v) {
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, final int position, int type) {
            MsgChatListDetailItemBean detailItemBean = (MsgChatListDetailItemBean) data;
            detailItemBean.getRemindOverTimeMsg();
            mTvMsgTime.setText(detailItemBean.getMessageTime());
            mTvDrivernewsMsgTime.setText(detailItemBean.getMessageTime());
            mTvContent.setText(detailItemBean.getMessageAlert());
            String title = "";
            int bgResource = 0;
            // Same title and background table as the other overtime holder. "10048" shares the
            // driver-license background with "10045", and "10049" shares the qualification
            // background with "10047".
            switch (detailItemBean.getMessageType()) {
                case "401":
                case "10041":
                    title = "合同到期提醒";
                    bgResource = R.drawable.bg_msg_leave_contract;
                    break;
                case "402":
                case "10042":
                    title = "保险到期提醒";
                    bgResource = R.drawable.bg_msg_leave_insurance;
                    break;
                case "403":
                case "10043":
                    title = "保养到期提醒";
                    bgResource = R.drawable.bg_msg_leave_maintenance;
                    break;
                case "404":
                case "10044":
                    title = "行驶证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_driving;
                    break;
                case "405":
                case "10045":
                    title = "驾驶证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_driver_license;
                    break;
                case "406":
                case "10046":
                    title = "营运证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_operate;
                    break;
                case "407":
                case "10047":
                    title = "从业资格证到期提醒";
                    bgResource = R.drawable.bg_msg_leave_qualification;
                    break;
                case "10048":
                    bgResource = R.drawable.bg_msg_leave_driver_license;
                    mTvContent.setText(detailItemBean.getMessageAlert());
                    title = "司机身份证到期提醒";
                    break;
                case "10049":
                    bgResource = R.drawable.bg_msg_leave_qualification;
                    mTvContent.setText(detailItemBean.getMessageAlert());
                    title = "道运证到期提醒";
                    break;
                default:
                    title = "";
                    break;
            }
            ll_overtime_remind_bg.setBackgroundResource(bgResource);
            mTvTitle.setText(title);
            itemView.setOnClickListener(v -> onItemClick(v));
        }
    }

    /**
     * Renders codes "502", "504", "505" and "506" (view type 15) on the audit layout, with the
     * body from the wage payload's alert.
     */
    class WageViewHolder extends RefreshViewHolder {

        @BindView(5775)
        TextView mTvMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;
        @BindView(4767)
        TextView mTvShowDetail;

        WageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The page address is the API host followed by the payload's h5Url. The view argument is
         * not used.
         */
        private void openWageDetail(MsgChatListDetailItemBean.WageAuditMsg msg, View view) {
            AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + msg.h5Url);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean detailItemBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.WageAuditMsg wageMsg = detailItemBean.getWageAuditMsg();
            mTvMsgTime.setText(detailItemBean.getMessageTime());
            // The title starts as "工资条". "505" and "506" keep it, "502" and "504" replace it, and
            // any other code clears it.
            String title = "工资条";
            switch (detailItemBean.getMessageType()) {
                case "502":
                    title = "工资单审批";
                    break;
                case "504":
                    title = "工资计算";
                    break;
                case "505":
                case "506":
                    break;
                default:
                    title = "";
                    break;
            }
            mTvTitle.setText(title);
            mTvContent.setText(wageMsg.alert);
            // Only codes other than "502" and "504" show the detail hint and become clickable. For
            // those two the listener is set to null, so a recycled holder does not keep the click
            // from its previous item.
            if (!detailItemBean.getMessageType().equals("502")
                    && !detailItemBean.getMessageType().equals("504")) {
                mTvShowDetail.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(view -> openWageDetail(wageMsg, view));
            } else {
                mTvShowDetail.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Renders codes "20" to "24" and "82" (view type 7) on the abnormal layout. Its title and
     * click target both depend on the abnormal-approval flag.
     */
    class AbnormalViewHolder extends RefreshViewHolder {

        @BindView(5451)
        TextView mTvMsgTime;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5190)
        TextView mTvContent;

        AbnormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openAbnormal(MsgChatListDetailItemBean.AbnormalMsg msg, MsgChatListDetailItemBean detailItemBean, View view) {

            // With the approval flag on, the alert text decides the target. Text containing "新"
            // opens the list with key "app_to_audit_abnormal", and any other text opens
            // "myadd_abnormal". The alert must not be null here.
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                if (msg.alert.contains("新")) {
                    ExceptionListActivity.start(MsgListActivity.this, 0, "app_to_audit_abnormal");
                } else {
                    ExceptionListActivity.start(MsgListActivity.this, 0, "myadd_abnormal");
                }
            } else {
                // Without the flag, "20", "21" and "23" open "app_to_audit_abnormal", while "22"
                // and "24" open "abnormal". Any other code, such as "82", opens nothing.
                switch (detailItemBean.getMessageType()) {
                    case "20":
                    case "21":
                    case "23":
                        ExceptionListActivity.start(MsgListActivity.this, 0, "app_to_audit_abnormal");
                        break;
                    case "22":
                    case "24":
                        ExceptionListActivity.start(MsgListActivity.this, 0, "abnormal");
                        break;
                }
            }
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean detailItemBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.AbnormalMsg abnormallMsg = detailItemBean.getAbnormallMsg();
            mTvMsgTime.setText(detailItemBean.getMessageTime());
            // The flag is read on each bind and read again on click, so the title and the target
            // follow its value at that moment. With the flag on, the title comes from the
            // payload's applyTitle.
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                mTvTitle.setText(abnormallMsg.applyTitle);
            } else {
                String title = "";
                switch (detailItemBean.getMessageType()) {
                    case "20":
                        title = "登记异常";
                        break;
                    case "21":
                        title = "处理异常";
                        break;
                    case "22":
                        title = "异常审核通过";
                        break;
                    case "23":
                        title = "异常审核驳回";
                        break;
                    case "24":
                        title = "异常结算";
                        break;
                    case "372":
                    case "10030":
                        title = "回单审批";
                        break;
                }
                mTvTitle.setText(title);
            }
            mTvContent.setText(abnormallMsg.alert);
            itemView.setOnClickListener(view -> openAbnormal(abnormallMsg, detailItemBean, view));
        }
    }

    /**
     * Renders codes "10009" and "10010" (view type 10). Both branches fill the same views with
     * different labels and payload fields.
     */
    class DriverPickOrDeliverViewHolder extends RefreshViewHolder {
        @BindView(5451)
        TextView tvMsgTime;
        @BindView(5784)
        TextView tvTitle;
        @BindView(5503)
        TextView tvOrderNum;
        @BindView(5252)
        TextView tvDispatchTime;
        @BindView(5201)
        TextView tvCorNameTitle;
        @BindView(5200)
        TextView tvCorName;
        @BindView(5019)
        TextView tvAddressTitle;
        @BindView(5018)
        TextView tvAddress;
        @BindView(5324)
        TextView tvGoodsName;
        @BindView(5323)
        TextView tvGoodsInfo;
        @BindView(4629)
        RelativeLayout rlDetail;

        DriverPickOrDeliverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openDeliverDetail(MsgChatListDetailItemBean.DriverPickOrDeliver msg, View view) {
            // Opens the payload url exactly as given, with no API host prefix, unlike the holders
            // that use h5Url.
            AssBrowserActivity.openBrowser(MsgListActivity.this, msg.url);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.DriverPickOrDeliver deliverBean = dataBean.getDriverPickOrDeliver();
            tvMsgTime.setText(dataBean.getMessageTime());
            // "10009" shows pick time, shipper and pick address. "10010" shows delivery time,
            // company and delivery address. Goods name and info come from the same fields in both
            // branches.
            if (dataBean.getMessageType().equals("10009")) {
                tvTitle.setText("提配任务");
                tvOrderNum.setText(deliverBean.reservationNum);
                tvDispatchTime.setText(deliverBean.pdTime);
                tvCorNameTitle.setText("发货人：");
                tvCorName.setText(deliverBean.corName);
                tvAddressTitle.setText("提配地址：");
                tvAddress.setText(deliverBean.pdAddr);
                tvGoodsName.setText(deliverBean.gName);
                tvGoodsInfo.setText(deliverBean.gInfo);
            } else if (dataBean.getMessageType().equals("10010")) {
                tvTitle.setText("送配任务");
                tvOrderNum.setText(deliverBean.reservationNum);
                tvDispatchTime.setText(deliverBean.ddTime);
                tvCorNameTitle.setText("物流公司：");
                tvCorName.setText(deliverBean.ddCompany);
                tvAddressTitle.setText("送配地址：");
                tvAddress.setText(deliverBean.ddAddrInfo);
                tvGoodsName.setText(deliverBean.gName);
                tvGoodsInfo.setText(deliverBean.gInfo);
            }
            itemView.setOnClickListener(view -> openDeliverDetail(deliverBean, view));
        }
    }

    /**
     * Renders codes "10004" to "10007", "10011" and "10030" (view type 9). One layout switches
     * between a dispatch block and a plain block, and each branch sets visibility itself because
     * holders are reused across codes.
     */
    class DriverNewsViewHolder extends RefreshViewHolder {
        @BindView(3960)
        LinearLayout llDrivernewsBg;
        @BindView(3961)
        LinearLayout llDrivernewsDispatch;
        @BindView(3962)
        LinearLayout llDrivernewsDispatchF;
        @BindView(3963)
        LinearLayout llDrivernewsDispatchRemark;
        @BindView(3966)
        LinearLayout llDrivernewsNoDispatch;
        @BindView(4631)
        RelativeLayout rlDrivernewsMore;
        @BindView(2791)
        TextView tvCarNumHint;
        @BindView(5265)
        TextView tvDrivernewsBTrNum;
        @BindView(5266)
        TextView tvDrivernewsBatchNum;
        @BindView(5267)
        TextView tvDrivernewsDispatchF;
        @BindView(5268)
        TextView tvDrivernewsDispatchRemark;
        @BindView(5269)
        TextView tvDrivernewsDispatchReservedT;
        @BindView(5270)
        TextView tvDrivernewsDispatchTime;
        @BindView(5271)
        TextView tvDrivernewsDispatchTimeTitle;
        @BindView(5272)
        TextView tvDrivernewsMsgTime;
        @BindView(5273)
        TextView tvDrivernewsOrderNum;
        @BindView(5274)
        TextView tvDrivernewsTime;
        @BindView(5275)
        TextView tvDrivernewsTimeTip;
        @BindView(5276)
        TextView tvDrivernewsTitle;
        @BindView(5296)
        TextView tvExtraRemark;

        /**
         * The layout's default text for the dispatch time title, captured once. A "10004" bind can
         * then restore it after a "10011" bind on the same recycled holder has replaced it with
         * "到达时间".
         */
        private final CharSequence dispatchTimeTitle;

        DriverNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            dispatchTimeTitle = tvDrivernewsDispatchTimeTitle.getText();
        }

        /**
         * Builds a BatchInfo from batch number and basic id, then routes by code. "10004" and
         * "10011" open the bean's url. "10005" sets type "1" and opens the special-line batch
         * detail. "10006" sets "7" and "10007" sets "5", and both open the delivery-or-pick
         * detail.
         */
        private void openDriverNews(MsgChatListDetailItemBean.DriverNewsMsg msg, MsgChatListDetailItemBean dataBean, View view) {
            BatchInfo info = new BatchInfo();
            info.setCarBatch(msg.batchNum);
            info.setbBasicId(msg.bBasicId);
            if (!dataBean.getMessageType().equals("10004") && !dataBean.getMessageType().equals("10011")) {
                if (dataBean.getMessageType().equals("10005")) {
                    info.setType("1");
                    DriverSpecialLineBatchDetailActivity.start(MsgListActivity.this, info);
                } else if (dataBean.getMessageType().equals("10006")) {
                    info.setType("7");
                    DriverDeliveryOrPickBatchDetailActivity.start(MsgListActivity.this, info);
                } else if (dataBean.getMessageType().equals("10007")) {
                    info.setType("5");
                    DriverDeliveryOrPickBatchDetailActivity.start(MsgListActivity.this, info);
                } else if (dataBean.getMessageType().equals("10030")) {
                    // For "10030" the receipt payload decides the target. A negative bLinkId opens
                    // host plus h5Url, and a "transtask" batch opens host plus jumpUrl. Any other
                    // case opens nothing.
                    MsgChatListDetailItemBean.ReceiptRejectMsg receiptRejectMsg = dataBean.getReceiptRejectMsg();
                    if (receiptRejectMsg.bLinkId < 0) {
                        AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + receiptRejectMsg.h5Url);
                    } else if ("transtask".equals(receiptRejectMsg.batchType)) {
                        AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + receiptRejectMsg.jumpUrl);
                    }
                }
            } else {
                AssBrowserActivity.openBrowser(MsgListActivity.this, dataBean.getUrl());
            }
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.DriverNewsMsg driverNewsMsg = dataBean.getDriverNewsMsg();
            tvDrivernewsMsgTime.setText(dataBean.getMessageTime());
            // "10030" reuses this layout for an electronic receipt approval. The batch number
            // comes from the driver payload and the handling point name from the receipt payload,
            // so both payloads must be present.
            if (dataBean.getMessageType().equals("10030")) {
                llDrivernewsDispatch.setVisibility(View.GONE);
                llDrivernewsNoDispatch.setVisibility(View.VISIBLE);
                MsgChatListDetailItemBean.ReceiptRejectMsg receiptRejectMsg = dataBean.getReceiptRejectMsg();
                tvDrivernewsBatchNum.setText(driverNewsMsg.batchNum);
                tvDrivernewsTitle.setText("电子回单审批");
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_receipt);
                tvDrivernewsTimeTip.setText("审批时间：");
                tvDrivernewsTime.setText(dataBean.getMessageTime());
                tvCarNumHint.setText("处理网点：");
                tvDrivernewsBTrNum.setText(receiptRejectMsg.opPointName);
            } else if (dataBean.getMessageType().equals("10004")) {
                // "10004" turns the fee and remark rows back on, hides the extra remark and
                // restores the saved time title. This undoes what a "10011" bind leaves on a
                // recycled holder.
                llDrivernewsDispatch.setVisibility(View.VISIBLE);
                llDrivernewsNoDispatch.setVisibility(View.GONE);
                llDrivernewsDispatchF.setVisibility(View.VISIBLE);
                llDrivernewsDispatchRemark.setVisibility(View.VISIBLE);
                tvExtraRemark.setVisibility(View.GONE);
                tvDrivernewsDispatchTimeTitle.setText(dispatchTimeTitle);
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_dispatch);
                tvDrivernewsTitle.setText("配安任务（" + dataBean.compayName + "）");
                tvDrivernewsOrderNum.setText(driverNewsMsg.orderNum_driver);
                tvDrivernewsDispatchTime.setText(dataBean.getMessageTime());
                tvDrivernewsDispatchReservedT.setText(driverNewsMsg.dispatchReservedT);
                // An empty fee shows as "0元", and "35" shows as "35元".
                tvDrivernewsDispatchF.setText((TextUtils.isEmpty(driverNewsMsg.dispatchF) ? "0" : driverNewsMsg.dispatchF) + "元");
                tvDrivernewsDispatchRemark.setText(driverNewsMsg.dispatchRemark);
            } else if (dataBean.getMessageType().equals("10011")) {
                // "10011" hides the fee and remark rows and shows the extra remark line. For
                // example, an arrival place "X" reads "货物已到达X".
                llDrivernewsDispatch.setVisibility(View.VISIBLE);
                llDrivernewsNoDispatch.setVisibility(View.GONE);
                llDrivernewsDispatchF.setVisibility(View.GONE);
                llDrivernewsDispatchRemark.setVisibility(View.GONE);
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_dispatch);
                tvDrivernewsTitle.setText("配安任务（" + dataBean.compayName + "）");
                tvExtraRemark.setVisibility(View.VISIBLE);
                tvExtraRemark.setText(String.format("货物已到达%s", driverNewsMsg.arr));
                tvDrivernewsOrderNum.setText(driverNewsMsg.orderNum_driver);
                tvDrivernewsDispatchTimeTitle.setText("到达时间");
                tvDrivernewsDispatchTime.setText(driverNewsMsg.transArrivalTime);
                tvDrivernewsDispatchReservedT.setText(driverNewsMsg.dispatchReservedT);
            } else if (dataBean.getMessageType().equals("10005")) {
                // "10005", "10006" and "10007" use the plain block. They differ only in
                // background, time label, time field and title prefix.
                llDrivernewsDispatch.setVisibility(View.GONE);
                llDrivernewsNoDispatch.setVisibility(View.VISIBLE);
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_transport);
                tvDrivernewsTimeTip.setText("配载时间：");
                tvDrivernewsTime.setText(driverNewsMsg.bTruckT);
                tvDrivernewsTitle.setText("运输任务（" + dataBean.compayName + "）");
                tvDrivernewsBatchNum.setText(driverNewsMsg.batchNum);
                tvDrivernewsBTrNum.setText(driverNewsMsg.bTrNum);
            } else if (dataBean.getMessageType().equals("10006")) {
                llDrivernewsDispatch.setVisibility(View.GONE);
                llDrivernewsNoDispatch.setVisibility(View.VISIBLE);
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_pickup);
                tvDrivernewsTimeTip.setText("提货时间：");
                tvDrivernewsTime.setText(driverNewsMsg.pickupTruckT);
                tvDrivernewsTitle.setText("提货任务（" + dataBean.compayName + "）");
                tvDrivernewsBatchNum.setText(driverNewsMsg.batchNum);
                tvDrivernewsBTrNum.setText(driverNewsMsg.bTrNum);
            } else if (dataBean.getMessageType().equals("10007")) {
                llDrivernewsDispatch.setVisibility(View.GONE);
                llDrivernewsNoDispatch.setVisibility(View.VISIBLE);
                llDrivernewsBg.setBackgroundResource(R.drawable.bg_msg_driver_delivery);
                tvDrivernewsTimeTip.setText("送货时间：");
                tvDrivernewsTime.setText(driverNewsMsg.deliveryTruckT);
                tvDrivernewsTitle.setText("送货任务（" + dataBean.compayName + "）");
                tvDrivernewsBatchNum.setText(driverNewsMsg.batchNum);
                tvDrivernewsBTrNum.setText(driverNewsMsg.bTrNum);
            }
            itemView.setOnClickListener(view -> openDriverNews(driverNewsMsg, dataBean, view));
        }
    }

    /**
     * Renders codes "902", "903", "10050" and "10051" (view type 17). Only the detail row is
     * clickable.
     */
    class PublishViewHolder extends RefreshViewHolder {

        @BindView(5451)
        TextView mTvMsgTime;
        @BindView(5579)
        TextView mTvTitle;
        @BindView(5503)
        TextView mTvOrderNum;
        @BindView(5224)
        TextView mTvDeadLine;
        @BindView(4629)
        RelativeLayout rlDetail;

        PublishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openPublishDetail(MsgChatListDetailItemBean.PublishMsg msg, View view) {
            // The page address is the API host followed by the payload url. The view argument is
            // not used.
            AssBrowserActivity.openBrowser(MsgListActivity.this, AppUtils.getApiHost() + msg.url);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.PublishMsg publishMsg = dataBean.getPublishMsg();
            mTvMsgTime.setText(dataBean.getMessageTime());
            mTvTitle.setText(publishMsg.alert);
            mTvOrderNum.setText(publishMsg.reservationNum);
            mTvDeadLine.setText(publishMsg.supplyDueTime);
            rlDetail.setOnClickListener(v -> openPublishDetail(publishMsg, v));
        }
    }

    /**
     * Renders codes "601" and "602" (view type 16). The title comes from the message alert, and
     * the trade fields come from the nested payload.
     */
    class WHViewHolder extends RefreshViewHolder {

        @BindView(3672)
        ImageView mIvFlag;
        @BindView(5451)
        TextView mTvMsgTime;
        @BindView(5902)
        TextView mTvTitle;
        @BindView(5822)
        TextView mTvTradeAmount;
        @BindView(5823)
        TextView mTvTradeNo;
        @BindView(5825)
        TextView mTvTradeTime;
        @BindView(5827)
        TextView mTvTradeType;
        @BindView(4629)
        RelativeLayout rlDetail;

        WHViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openWhDetail(MsgChatListDetailItemBean dataBean, MsgChatListDetailItemBean.WHMsg msg, View view) {
            // Appends the record id and income/expense value to the bean url as a query string,
            // without encoding. With url U, recordId 7 and incomeExpense 1, the page is
            // "U?id=7&imcome_expense=1".
            AssBrowserActivity.openBrowser(MsgListActivity.this,
                    dataBean.getUrl() + "?id=" + msg.recordId + "&imcome_expense=" + msg.incomeExpense);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.WHMsg whMsg = dataBean.getWHMsg();
            mTvMsgTime.setText(dataBean.getMessageTime());
            mTvTitle.setText(dataBean.getMessageAlert());
            // The flag icon shows the income image for "601" and the withdrawal image for "602".
            // It is hidden for any other code, so a recycled holder never keeps a stale icon.
            if (dataBean.getMessageType().equals("601")) {
                mIvFlag.setVisibility(View.VISIBLE);
                mIvFlag.setImageResource(R.mipmap.ic_msg_wh_income);
            } else if (dataBean.getMessageType().equals("602")) {
                mIvFlag.setVisibility(View.VISIBLE);
                mIvFlag.setImageResource(R.mipmap.ic_msg_wh_withdraw);
            } else {
                mIvFlag.setVisibility(View.GONE);
            }
            mTvTradeNo.setText(whMsg.tradeNo);
            mTvTradeTime.setText(whMsg.createTime);
            mTvTradeAmount.setText(whMsg.amount);
            mTvTradeType.setText(whMsg.tradeType);
            rlDetail.setOnClickListener(view -> openWhDetail(dataBean, whMsg, view));
        }
    }

    /**
     * Renders codes "110", "115" and "116" (view type 8). An order block and an alert line take
     * turns being visible.
     */
    class NetOrderViewHolder extends RefreshViewHolder {

        @BindView(5451)
        TextView mTvMsgTime;
        @BindView(5463)
        TextView tvNetOrderTitle;
        @BindView(5462)
        TextView tvNetOrderNo;
        @BindView(5460)
        TextView tvNetOrderCor;
        @BindView(5459)
        TextView tvNetOrderCee;
        @BindView(5461)
        TextView tvNetOrderCreate;
        @BindView(5148)
        TextView tvChangeOrderToWaybillErr;
        @BindView(4071)
        LinearLayout llNetOrder;

        NetOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openNetOrder(MsgChatListDetailItemBean.NetOrderMsg msg, View view) {
            // With no h5Url, navigates to the "netorder/detail" route and passes the reservation
            // number as "netorder_id". Otherwise it opens h5Url as given, without the host prefix.
            if (TextUtils.isEmpty(msg.h5Url)) {
                Router.getInstance()
                        .build("netorder/detail")
                        .withBundleKey("default_bundle_key")
                        .withString("netorder_id", msg.reservationNum)
                        .navigate();
            } else {
                AssBrowserActivity.openBrowser(MsgListActivity.this, msg.h5Url);
            }
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            final MsgChatListDetailItemBean.NetOrderMsg orderMsg = dataBean.getNetOrderMsg();
            mTvMsgTime.setText(dataBean.getMessageTime());

            if ("110".equals(dataBean.getMessageType())) {
                tvChangeOrderToWaybillErr.setVisibility(View.GONE);
                llNetOrder.setVisibility(View.VISIBLE);

                // The start point name is appended when present. For example, "甲" gives "网络订单甲",
                // and an empty name gives "网络订单".
                tvNetOrderTitle.setText(String.format("网络订单%s", TextUtils.isEmpty(orderMsg.startPointName) ? "" : orderMsg.startPointName));
                tvNetOrderNo.setText(orderMsg.reservationNum);
                tvNetOrderCor.setText(orderMsg.corName);
                tvNetOrderCee.setText(orderMsg.ceeName);
                tvNetOrderCreate.setText(orderMsg.createTime);
            } else if ("115".equals(dataBean.getMessageType())) {
                // "115" and "116" hide the order block and show the alert with a fixed title. Any
                // other code shows the alert but keeps whatever title the view already had.
                llNetOrder.setVisibility(View.GONE);
                tvChangeOrderToWaybillErr.setVisibility(View.VISIBLE);

                tvNetOrderTitle.setText("修改订单");
                tvChangeOrderToWaybillErr.setText(orderMsg.alert);

            } else if ("116".equals(dataBean.getMessageType())) {
                llNetOrder.setVisibility(View.GONE);
                tvChangeOrderToWaybillErr.setVisibility(View.VISIBLE);

                tvNetOrderTitle.setText("转运单失败");
                tvChangeOrderToWaybillErr.setText(orderMsg.alert);
            } else {
                llNetOrder.setVisibility(View.GONE);
                tvChangeOrderToWaybillErr.setVisibility(View.VISIBLE);

                tvChangeOrderToWaybillErr.setText(orderMsg.alert);
            }

            itemView.setOnClickListener(view -> openNetOrder(orderMsg, view));
        }
    }

    /**
     * Default holder for every code without its own view type, such as "1" to "7", "12" to "15",
     * "18", "19", "41", "50" to "52", "80", "81", "900" and "901". One layout holds every section,
     * and bindData shows the one matching the code.
     */
    public class VH extends RefreshViewHolder {

        @BindView(3908)
        LinearLayout llChangeBg;
        @BindView(3909)
        LinearLayout llChangeMsg;
        @BindView(3941)
        LinearLayout llDailyOperation;
        @BindView(3968)
        LinearLayout llEarlyWarning;
        @BindView(4098)
        LinearLayout llPayMsg;
        @BindView(4141)
        LinearLayout llReimburseMsg;
        @BindView(4143)
        LinearLayout llRemark;
        @BindView(4238)
        LinearLayout llWarningBg;
        @BindView(4239)
        LinearLayout llWarningDriver;
        @BindView(4240)
        LinearLayout llWarningFromTo;
        @BindView(4241)
        LinearLayout llWarningLastTime;
        @BindView(4242)
        LinearLayout llWarningTime;
        @BindView(4243)
        LinearLayout llWaybillBg;
        @BindView(4246)
        LinearLayout llWaybillReminder;
        @BindView(4603)
        RelativeLayout reimburseDtail;
        @BindView(4960)
        RelativeLayout tradeDtail;
        @BindView(5031)
        TextView tvAmount;
        @BindView(5113)
        TextView tvCarAccount;
        @BindView(5140)
        TextView tvChangeContent;
        @BindView(5141)
        RelativeLayout tvChangeDetail;
        @BindView(5142)
        TextView tvChangeLine;
        @BindView(5143)
        TextView tvChangeMsgTime;
        @BindView(5147)
        TextView tvChangeOrderNumber;
        @BindView(5149)
        TextView tvChangeStatus;
        @BindView(5150)
        TextView tvChangeTitle;
        @BindView(5222)
        TextView tvDate;
        @BindView(5451)
        TextView tvMsgTime;
        @BindView(5534)
        TextView tvPayMsgTime;
        @BindView(5537)
        TextView tvPayTitle;
        @BindView(5540)
        TextView tvPayType;
        @BindView(5599)
        TextView tvReimburseAmount;
        @BindView(5600)
        TextView tvReimburseMsgTime;
        @BindView(5601)
        TextView tvReimbursePerson;
        @BindView(5602)
        TextView tvReimburseTime;
        @BindView(5603)
        TextView tvReimburseTitle;
        @BindView(5605)
        TextView tvRemark;
        @BindView(5638)
        TextView tvRevenue;
        @BindView(5824)
        TextView tvTradeNum;
        @BindView(5825)
        TextView tvTradeTime;
        @BindView(5865)
        TextView tvWarningContent;
        @BindView(5866)
        TextView tvWarningDate;
        @BindView(5867)
        TextView tvWarningFrom;
        @BindView(5868)
        TextView tvWarningLastTime;
        @BindView(5869)
        TextView tvWarningLastTimeTitle;
        @BindView(5872)
        TextView tvWarningMsgTime;
        @BindView(5873)
        TextView tvWarningName;
        @BindView(5874)
        TextView tvWarningNameTitle;
        @BindView(5877)
        TextView tvWarningStartTime;
        @BindView(5878)
        TextView tvWarningStartTimeTitle;
        @BindView(5880)
        TextView tvWarningTitle;
        @BindView(5881)
        TextView tvWarningTo;
        @BindView(5883)
        TextView tvWaybillAccount;
        @BindView(5884)
        TextView tvWaybillAccountTitle;
        @BindView(5885)
        TextView tvWaybillApplication;
        @BindView(5886)
        TextView tvWaybillCreate;
        @BindView(5888)
        TextView tvWaybillModify;
        @BindView(5889)
        TextView tvWaybillModifyContent;
        @BindView(5890)
        TextView tvWaybillModifyTime;
        @BindView(5891)
        TextView tvWaybillMsgTime;
        @BindView(5893)
        TextView tvWaybillNumber;
        @BindView(5895)
        TextView tvWaybillTitle;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reached from code "41". It records event "msg_037" and opens the reimbursement detail by
         * the payload id.
         */
        private void openReimburseDetail(MsgChatListDetailItemBean.ReimburseMsg msg, View view) {
            AnalyticsUtils.trackEvent(MsgListActivity.this, "msg_037");
            ReimburseDetailActivity.Companion.start(MsgListActivity.this, msg.id);
        }

        /**
         * Reached from codes "80" and "81". It does the same as openReimburseDetail: event
         * "msg_037", then the detail by id.
         */
        private void openReimburseDetailFromAudit(MsgChatListDetailItemBean.ReimburseMsg msg, View view) {
            AnalyticsUtils.trackEvent(MsgListActivity.this, "msg_037");
            ReimburseDetailActivity.Companion.start(MsgListActivity.this, msg.id);
        }

        /**
         * Used for rejected change requests ("50"). An empty omId opens nothing.
         */
        private void openChangeOrderDetail(MsgChatListDetailItemBean.ChangeOrderApply msg, View view) {
            if (!TextUtils.isEmpty(msg.omId)) {
                ChangeOrderDetailActivity.launch(MsgListActivity.this, msg.omId);
            }
        }

        /**
         * Used for approved change requests ("51"). It opens the same detail screen and also does
         * nothing for an empty omId.
         */
        private void openChangeOrderApproved(MsgChatListDetailItemBean.ChangeOrderApply msg, View view) {
            if (!TextUtils.isEmpty(msg.omId)) {
                ChangeOrderDetailActivity.launch(MsgListActivity.this, msg.omId);
            }
        }

        /**
         * Used for pending change requests ("52"). These open the examine screen instead of the
         * plain detail.
         */
        private void openChangeOrderExamine(MsgChatListDetailItemBean.ChangeOrderApply msg, View view) {
            if (!TextUtils.isEmpty(msg.omId)) {
                ChangeOrderDetailExamineActivity.launch(MsgListActivity.this, msg.omId);
            }
        }

        /**
         * Navigates to the "order/detail" route with the order id under "order_id". It does
         * nothing when the id is empty.
         */
        private static void openOrderDetail(MsgChatListDetailItemBean.WaybillMsgModify msg, View view) {
            if (!TextUtils.isEmpty(msg.getOrderId())) {
                Router.getInstance()
                        .build("order/detail")
                        .withBundleKey("default_bundle_key")
                        .withString("order_id", msg.getOrderId())
                        .navigate();
            }
        }

        /**
         * Navigates to the "order/stock" route. The waybill number is URL-encoded inside the
         * params string, so "A 1&2" becomes "A+1%262" and cannot start a new parameter. Every Java
         * platform must support UTF-8, so the catch exists only for the checked exception.
         */
        private static void openStockByOrderNum(MsgChatListDetailItemBean.WaybillMove move, View view) {
            if (!TextUtils.isEmpty(move.order_num)) {
                try {
                    Router.getInstance()
                            .build("order/stock")
                            .withBundleKey("default_bundle_key")
                            .withString("params", "tab=stock_h5&order_num=" + URLEncoder.encode(move.order_num, "UTF-8"))
                            .navigate();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Used for "901" and builds the same params string as openStockByOrderNum for "900".
         */
        private static void openStockByOrderNumAlt(MsgChatListDetailItemBean.WaybillMove move, View view) {
            if (!TextUtils.isEmpty(move.order_num)) {
                try {
                    Router.getInstance()
                            .build("order/stock")
                            .withBundleKey("default_bundle_key")
                            .withString("params", "tab=stock_h5&order_num=" + URLEncoder.encode(move.order_num, "UTF-8"))
                            .navigate();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        private void openTradeInfo(View view) {
            // The page address is read from a scoped value in shared preferences and is opened as
            // it is.
            String templateId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5e1d0331fccd86ac");
            AssBrowserActivity.openBrowser(MsgListActivity.this, templateId);
        }

        private void openCarArrive(View view) {
            // Opens the car-arrival screen with empty ids, company and two zeros, unlike the
            // receipt holder, which passes real ids.
            CarArriveActivity.start(MsgListActivity.this, "", "", "", 0, 0);
        }

        private static void onWarningLoadClick(View v) {
        }

        private static void onWarningProfitClick(View v) {
        }

        private void openOrderTimeOutList(MsgChatListDetailItemBean.WarningMsgBackOrder msg, MsgChatListDetailItemBean dataBean, View view) {
            // Opens the overdue receipt list for the payload's message time and the bean's message
            // id.
            MsgOrderTimeOutListActivity.launch(MsgListActivity.this, msg.messageTime, dataBean.getMessageId());
        }

        private void openDailyOperation(MsgChatListDetailItemBean.OperationMsg msg, MsgChatListDetailItemBean dataBean, View view) {
            // Opens the daily operations screen with the report date, message id, pid and company
            // name.
            MsgDailyOperationActivity.launch(MsgListActivity.this, msg.dateTime, dataBean.getMessageId(),
                    msg.pid, msg.companyName);
        }

        /**
         * Same route as openOrderDetail, used for deleted waybills ("7").
         */
        private static void openDeletedOrderDetail(MsgChatListDetailItemBean.WaybillMsgDelete msg, View view) {
            if (!TextUtils.isEmpty(msg.getOrderId())) {
                Router.getInstance()
                        .build("order/detail")
                        .withBundleKey("default_bundle_key")
                        .withString("order_id", msg.getOrderId())
                        .navigate();
            }
        }

        private void openGoodsMoneyTimeOutList(MsgChatListDetailItemBean dataBean, View view) {
            // Uses the bean's message time and id, not a nested payload, to open the overdue
            // collection list.
            MsgGoodsMoneyTimeOutListActivity.start(MsgListActivity.this, dataBean.getMessageTime(), dataBean.getMessageId());
        }

        private void openAccountDetail(MsgChatListDetailItemBean.WarningMsgBalance msg, View view) {
            // Opens the account detail for the payload's pid.
            AccountDetailActivity.startWithCompanyId(MsgListActivity.this, msg.pid);
        }

        private void openIncomeTradeDetail(MsgChatListDetailItemBean.AccountMsg msg, View view) {
            // Income ("18") and payment ("19") both open the wallet trade detail by tradeId.
            WalletTradeDetailActivity.start(MsgListActivity.this, msg.tradeId);
        }

        private void openPaymentTradeDetail(MsgChatListDetailItemBean.AccountMsg msg, View view) {
            WalletTradeDetailActivity.start(MsgListActivity.this, msg.tradeId);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {
            MsgChatListDetailItemBean dataBean = (MsgChatListDetailItemBean) data;
            // Every bind first hides all sections and shows the optional warning and waybill rows
            // again, because a recycled holder keeps what its previous code changed. Each case
            // then shows its own section and hides the rows it does not use.
            llDailyOperation.setVisibility(View.GONE);
            llEarlyWarning.setVisibility(View.GONE);
            llWaybillReminder.setVisibility(View.GONE);
            llPayMsg.setVisibility(View.GONE);
            llReimburseMsg.setVisibility(View.GONE);
            llChangeMsg.setVisibility(View.GONE);
            llWarningDriver.setVisibility(View.VISIBLE);
            llWarningFromTo.setVisibility(View.VISIBLE);
            llWarningTime.setVisibility(View.VISIBLE);
            llWarningLastTime.setVisibility(View.VISIBLE);
            tvWaybillApplication.setVisibility(View.VISIBLE);
            tvWaybillModifyTime.setVisibility(View.VISIBLE);
            tvWaybillModifyContent.setVisibility(View.VISIBLE);
            // A code with no case leaves every section hidden, which gives an empty row.
            switch (dataBean.getMessageType()) {
                case "1": {
                    llWaybillReminder.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.WaybillMsgModify modifyBean = dataBean.getWaybillMsgModify();
                    tvWaybillTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "运单修改" : "运单修改（" + dataBean.compayName + "）");
                    tvWaybillMsgTime.setText(dataBean.getMessageTime());
                    llWaybillBg.setBackgroundResource(R.drawable.bg_msg_waybill_modify);

                    String orderNum = "运单号：" + modifyBean.getOrderNum();
                    // The colour span starts at 4, the length of the label "运单号：", so only the
                    // value after the label is coloured. Labels with 5 characters, such as
                    // "修改日期：", start at 5.
                    SpanUtils.setColorSpan(tvWaybillNumber, orderNum, 4, orderNum.length(), getResources().getColor(R.color.color_warning_content));

                    String factUser = "修改人：" + modifyBean.getFactUser();
                    SpanUtils.setColorSpan(tvWaybillCreate, factUser, 4, factUser.length(), getResources().getColor(R.color.color_warning_content));

                    String operateUser = "申请人：" + modifyBean.getOperateUser();
                    SpanUtils.setColorSpan(tvWaybillModify, operateUser, 4, operateUser.length(), getResources().getColor(R.color.color_font_orange));

                    String createTime = "修改日期：" + modifyBean.getOperateTime();
                    SpanUtils.setColorSpan(tvWaybillApplication, createTime, 5, createTime.length(), getResources().getColor(R.color.color_warning_content));

                    // Diff items are joined with a blank line, each as text, "由", old value, "改为",
                    // new value. Two items A (x to y) and B (p to q) give "A由x改为y\n\nB由p改为q". With
                    // no content, only the label "修改内容：" remains.
                    String contentInfo = "";
                    if (modifyBean.getContent() != null) {
                        for (int i = 0; i < modifyBean.getContent().getDiffItem().size(); i++) {
                            MsgChatListDetailItemBean.WaybillMsgModify.DiffItem editItem = modifyBean.getContent().getDiffItem().get(i);
                            contentInfo += (!TextUtils.isEmpty(contentInfo) ? "\n\n" : "") + editItem.getText() + "由" + editItem.getOld() + "改为" + editItem.getNewText();
                        }
                    }
                    contentInfo = "修改内容：" + contentInfo;
                    SpanUtils.setColorSpan(tvWaybillModifyTime, contentInfo, 5, contentInfo.length(), getResources().getColor(R.color.color_warning_content));
                    tvWaybillModifyContent.setVisibility(View.VISIBLE);
                    // The reason is empty when the content or its reason is missing, so the row
                    // reads just "修改原因：".
                    String modifyReason = "修改原因：" + (modifyBean.getContent() != null && !TextUtils.isEmpty(modifyBean.getContent().getModifyReason()) ? modifyBean.getContent().getModifyReason() : "");
                    SpanUtils.setColorSpan(tvWaybillModifyContent, modifyReason, 5, modifyReason.length(), getResources().getColor(R.color.color_warning_content));
                    llWaybillReminder.setOnClickListener(view -> {
                        openOrderDetail(modifyBean, view);
                    });
                    break;
                }
                case "2": {
                    final MsgChatListDetailItemBean.OperationMsg msg = dataBean.getOperationMsg();
                    llDailyOperation.setVisibility(View.VISIBLE);
                    tvMsgTime.setText(dataBean.getMessageTime());
                    tvDate.setText(msg.dateTime);
                    // Totals of 10000 or more are shown in units of ten thousand. 25000 becomes
                    // 2.5 rounded to two places followed by "万元", while 9999 stays 9999 rounded to
                    // two places followed by "元".
                    tvRevenue.setText(msg.totalPrice >= 10000.0 ? NumberUtils.roundToBigDecimal(msg.totalPrice / 10000.0, 2) + "万元" : NumberUtils.roundToBigDecimal(msg.totalPrice, 2) + "元");

                    // 1000 代表总吨位
                    if (TextUtils.equals("1000", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""))) {
                        tvWaybillAccountTitle.setText("总吨位");
                        tvWaybillAccount.setText(msg.weight);
                    } else {
                        tvWaybillAccountTitle.setText("运单量");
                        tvWaybillAccount.setText(msg.orderCount);
                    }

                    // Truck count is shown as given. The whole daily card opens the daily
                    // operations screen.
                    tvCarAccount.setText(msg.truckCount);
                    llDailyOperation.setOnClickListener(view -> {
                        openDailyOperation(msg, dataBean, view);
                    });
                    break;
                }
                case "3": {  //库存超时预警
                    // Stock warnings hide the from-to and latest-time rows, keep the name and time
                    // rows, and relabel them with the overrun counts.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "库存超时预警" : "库存超时预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_inventory_time_out);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    MsgChatListDetailItemBean.WarningMsgStock warningMsgStock = dataBean.getWarningMsgStock();
                    tvWarningDate.setText(warningMsgStock.getMessageTime());
                    tvWarningContent.setText(warningMsgStock.getAlert());
                    tvWarningName.setVisibility(View.VISIBLE);
                    tvWarningNameTitle.setVisibility(View.VISIBLE);
                    String add = "发站超时库存：";
                    tvWarningNameTitle.setText(add);
                    tvWarningName.setText(warningMsgStock.overrunCnt + "票");
                    llWarningFromTo.setVisibility(View.GONE);
                    String arrivedText = "到站超时库存：";
                    tvWarningStartTimeTitle.setText(arrivedText);
                    tvWarningStartTime.setText(warningMsgStock.overrunCnt + "票");
                    llWarningLastTime.setVisibility(View.GONE);
                    // The whole card opens the page whose address is stored in preferences.
                    llEarlyWarning.setOnClickListener(this::openTradeInfo);
                    break;
                }
                case "4": {  //车辆在途超时预警
                    // The on-the-way warning uses every warning row: driver, cities, departure
                    // time and latest arrival time.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "车辆在途预警" : "车辆在途预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_on_the_way);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    MsgChatListDetailItemBean.WarningMsgOnTheWay warningMsgOnTheWay = dataBean.getWarningMsgOnTheWay();
                    tvWarningDate.setText(warningMsgOnTheWay.getMessageTime());
                    tvWarningContent.setText(warningMsgOnTheWay.getAlert());
                    tvWarningName.setVisibility(View.VISIBLE);
                    tvWarningNameTitle.setVisibility(View.VISIBLE);
                    String driver = "司机：";
                    tvWarningNameTitle.setText(driver);
                    tvWarningName.setText(warningMsgOnTheWay.getDriver());
                    tvWarningFrom.setText(warningMsgOnTheWay.getFromCity());
                    tvWarningTo.setText(warningMsgOnTheWay.getToCity());
                    String startTime = "发车时间：";
                    tvWarningStartTimeTitle.setText(startTime);
                    tvWarningStartTime.setText(warningMsgOnTheWay.getStartDate());
                    String arrivedTime = "最迟时间：";
                    tvWarningLastTimeTitle.setText(arrivedTime);
                    tvWarningLastTime.setText(warningMsgOnTheWay.getLatestArriveDate());
                    // The whole card opens the car-arrival screen with empty ids.
                    llEarlyWarning.setOnClickListener(this::openCarArrive);
                    break;
                }
                case "5": {   //车辆装载率预警
                    // The load-rate warning fills the time rows with the actual and threshold
                    // rates. For example, a rate of 62 reads "62%".
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "车辆装载率预警" : "车辆装载率预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_vehicle_load);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    MsgChatListDetailItemBean.WarningMsgLoad warningMsgLoad = dataBean.getWarningMsgLoad();
                    tvWarningDate.setText(warningMsgLoad.getMessageTime());
                    tvWarningContent.setText(warningMsgLoad.getAlert());
                    tvWarningName.setVisibility(View.VISIBLE);
                    tvWarningNameTitle.setVisibility(View.VISIBLE);
                    String driver = "司机：";
                    tvWarningNameTitle.setText(driver);
                    tvWarningName.setText(warningMsgLoad.getDriver());
                    tvWarningFrom.setText(warningMsgLoad.getFromCity());
                    tvWarningTo.setText(warningMsgLoad.getToCity());
                    String loadRate = "装载率：";
                    tvWarningStartTimeTitle.setText(loadRate);
                    tvWarningStartTime.setText(warningMsgLoad.getLoadRate() + "%");
                    String predictValue = "装载率预警值：";
                    tvWarningLastTimeTitle.setText(predictValue);
                    tvWarningLastTime.setText(warningMsgLoad.getWarnLoadRate() + "%");
                    llEarlyWarning.setOnClickListener(view -> onWarningLoadClick(view));
                    break;
                }
                case "6": {   //单车毛利率预警
                    // The gross-profit warning reuses the same rows for profit rate and its
                    // threshold, each followed by "%".
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "单车毛利率预警" : "单车毛利率预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_vehicle_gross);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    MsgChatListDetailItemBean.WarningMsgGrossProfit warningMsgGrossProfit = dataBean.getWarningMsgGrossProfit();
                    tvWarningDate.setText(warningMsgGrossProfit.getMessageTime());
                    tvWarningContent.setText(warningMsgGrossProfit.getAlert());
                    tvWarningName.setVisibility(View.VISIBLE);
                    tvWarningNameTitle.setVisibility(View.VISIBLE);
                    String driver = "司机：";
                    tvWarningNameTitle.setText(driver);
                    tvWarningName.setText(warningMsgGrossProfit.getDriver());
                    tvWarningFrom.setText(warningMsgGrossProfit.getFromCity());
                    tvWarningTo.setText(warningMsgGrossProfit.getToCity());
                    String profitRate = "单车毛利率：";
                    tvWarningStartTimeTitle.setText(profitRate);
                    tvWarningStartTime.setText(warningMsgGrossProfit.getProfitRate() + "%");
                    String warnProfitRate = "毛利率预警值：";
                    tvWarningLastTimeTitle.setText(warnProfitRate);
                    tvWarningLastTime.setText(warningMsgGrossProfit.getWarnProfitRate() + "%");
                    llEarlyWarning.setOnClickListener(view -> onWarningProfitClick(view));
                    break;
                }
                case "7": {
                    // The delete reminder reuses the waybill section but hides the three extra
                    // rows that the modify reminder uses. All labels are 4 characters long, so
                    // every span starts at 4.
                    llWaybillReminder.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.WaybillMsgDelete deleteBean = dataBean.getWaybillMsgDelete();
                    tvWaybillMsgTime.setText(dataBean.getMessageTime());
                    llWaybillBg.setBackgroundResource(R.drawable.bg_msg_waybill_delete);
                    tvWaybillTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "运单删除" : "运单删除（" + dataBean.compayName + "）");
                    final String number = "运单号：" + deleteBean.getOrderNum();
                    SpanUtils.setColorSpan(tvWaybillNumber, number, 4, number.length(), getResources().getColor(R.color.color_warning_content));
                    final String create = "创建人：" + deleteBean.getFactUser();
                    SpanUtils.setColorSpan(tvWaybillCreate, create, 4, create.length(), getResources().getColor(R.color.color_warning_content));
                    final String delete = "删单人：" + deleteBean.getOperateUser();
                    SpanUtils.setColorSpan(tvWaybillModify, delete, 4, delete.length(), getResources().getColor(R.color.color_warning_content));
                    tvWaybillApplication.setVisibility(View.GONE);
                    tvWaybillModifyTime.setVisibility(View.GONE);
                    tvWaybillModifyContent.setVisibility(View.GONE);
                    llWaybillReminder.setOnClickListener(view -> {
                        openDeletedOrderDetail(deleteBean, view);
                    });
                    break;
                }
                case "12": {
                    // Overdue receipts hide every detail row, leaving title, date and alert. The
                    // card opens the overdue list for this message.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "回单超时" : "回单超时（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_order_time_out);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    final MsgChatListDetailItemBean.WarningMsgBackOrder msgBackOrder = dataBean.getWarningMsgBackOrder();
                    tvWarningContent.setText(msgBackOrder.alert);
                    tvWarningDate.setText(msgBackOrder.messageTime);
                    llWarningDriver.setVisibility(View.GONE);
                    llWarningFromTo.setVisibility(View.GONE);
                    llWarningTime.setVisibility(View.GONE);
                    llWarningLastTime.setVisibility(View.GONE);
                    llEarlyWarning.setOnClickListener(view -> {
                        openOrderTimeOutList(msgBackOrder, dataBean, view);
                    });
                    break;
                }
                case "13": {
                    // Overdue collections hide the name, route, time and latest-time rows. The
                    // card opens the collection list using the bean's time and id.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "代收货款超时" : "代收货款超时（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_goods_time_out);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    final MsgChatListDetailItemBean.WarningMsgGoodsMoney moneyOutOrder = dataBean.getWarningMsgGoodsMoney();
                    tvWarningContent.setText(moneyOutOrder.alert);
                    tvWarningDate.setText(moneyOutOrder.messageTime);
                    tvWarningName.setVisibility(View.GONE);
                    tvWarningNameTitle.setVisibility(View.GONE);
                    llWarningFromTo.setVisibility(View.GONE);
                    llWarningTime.setVisibility(View.GONE);
                    llWarningLastTime.setVisibility(View.GONE);
                    llEarlyWarning.setOnClickListener(view -> {
                        openGoodsMoneyTimeOutList(dataBean, view);
                    });
                    break;
                }
                case "14": {   //应收款预警
                    // The receivables warning shows only title, date and alert.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "应收款超时预警" : "应收款超时预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_report);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    MsgChatListDetailItemBean.WarningMsgReport warningMsgReport = dataBean.getWarningMsgReport();
                    tvWarningDate.setText(warningMsgReport.getMessageTime());
                    tvWarningContent.setText(warningMsgReport.getAlert());
                    llWarningDriver.setVisibility(View.GONE);
                    llWarningFromTo.setVisibility(View.GONE);
                    llWarningTime.setVisibility(View.GONE);
                    llWarningLastTime.setVisibility(View.GONE);
                    break;
                }
                case "15": {  //账户余额预警
                    // The balance warning shows the current balance with an orange value. For
                    // example, 120 reads "120元". The card opens the account detail.
                    llEarlyWarning.setVisibility(View.VISIBLE);
                    tvWarningTitle.setText(TextUtils.isEmpty(dataBean.compayName) ? "账户余额预警" : "账户余额预警（" + dataBean.compayName + "）");
                    llWarningBg.setBackgroundResource(R.drawable.bg_msg_warning_account_balance);
                    tvWarningMsgTime.setText(dataBean.getMessageTime());
                    final MsgChatListDetailItemBean.WarningMsgBalance balanceOutOrder = dataBean.getWarningMsgBalance();
                    tvWarningContent.setText(balanceOutOrder.alert);
                    tvWarningDate.setText(balanceOutOrder.messageTime);
                    tvWarningName.setVisibility(View.VISIBLE);
                    tvWarningNameTitle.setVisibility(View.VISIBLE);
                    String balance = "当前账户余额：";
                    tvWarningNameTitle.setText(balance);
                    // Text colours set in this case are not part of the reset at the top of
                    // bindData.
                    tvWarningNameTitle.setTextColor(getResources().getColor(R.color.color_warning_content));
                    tvWarningName.setText(balanceOutOrder.balance + "元");
                    tvWarningName.setTextColor(getResources().getColor(R.color.color_font_orange));
                    llWarningFromTo.setVisibility(View.GONE);
                    llWarningTime.setVisibility(View.GONE);
                    llWarningLastTime.setVisibility(View.GONE);
                    llEarlyWarning.setOnClickListener(view -> {
                        openAccountDetail(balanceOutOrder, view);
                    });
                    break;
                }
                case "18": {   //收钱消息
                    // Income messages show type, amount, time and trade number. The detail row
                    // opens the wallet trade.
                    llPayMsg.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.AccountMsg accountMsg = dataBean.getAccountMsg();
                    tvPayMsgTime.setText(dataBean.getMessageTime());
                    tvPayTitle.setText("收钱消息");
                    tvPayType.setText(accountMsg.opDesc);
                    tvAmount.setText(accountMsg.amount);
                    tvTradeTime.setText(accountMsg.createTime);
                    tvTradeNum.setText(accountMsg.tradeNo);
                    // The remark row shows only when the remark is non-empty.
                    if (TextUtils.isEmpty(accountMsg.remark)) {
                        llRemark.setVisibility(View.GONE);
                    } else {
                        llRemark.setVisibility(View.VISIBLE);
                        tvRemark.setText(accountMsg.remark);
                    }
                    tradeDtail.setOnClickListener(view -> {
                        openIncomeTradeDetail(accountMsg, view);
                    });
                    break;
                }
                case "19": {  //付钱消息
                    // Payment messages use the same pay section as "18", with a different title
                    // and the same wallet detail screen.
                    llPayMsg.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.AccountMsg accountMsg2 = dataBean.getAccountMsg();
                    tvPayMsgTime.setText(dataBean.getMessageTime());
                    tvPayTitle.setText("付钱消息");
                    tvPayType.setText(accountMsg2.opDesc);
                    tvAmount.setText(accountMsg2.amount);
                    tvTradeTime.setText(accountMsg2.createTime);
                    tvTradeNum.setText(accountMsg2.tradeNo);
                    if (TextUtils.isEmpty(accountMsg2.remark)) {
                        llRemark.setVisibility(View.GONE);
                    } else {
                        llRemark.setVisibility(View.VISIBLE);
                        tvRemark.setText(accountMsg2.remark);
                    }
                    tradeDtail.setOnClickListener(view -> {
                        openPaymentTradeDetail(accountMsg2, view);
                    });
                    break;
                }
                case "41": {
                    // Reimbursements under "41" take their title from the alert. "80" and "81"
                    // below take it from the payload's own title field.
                    llReimburseMsg.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.ReimburseMsg reimburseMsg = dataBean.getReimburseMsg();
                    tvReimburseMsgTime.setText(dataBean.getMessageTime());
                    tvReimburseTitle.setText(reimburseMsg.alert);
                    tvReimburseAmount.setText(reimburseMsg.amount);
                    tvReimburseTime.setText(reimburseMsg.time);
                    tvReimbursePerson.setText(reimburseMsg.userName);
                    reimburseDtail.setOnClickListener(view -> {
                        openReimburseDetail(reimburseMsg, view);
                    });
                    break;
                }
                case "50": {  // 改单被拒
                    // Rejected, approved and pending change requests share one section. They
                    // differ in background, title and the screen opened from the detail row.
                    llChangeMsg.setVisibility(View.VISIBLE);
                    llChangeBg.setBackgroundResource(R.drawable.bg_change_order_rejected);
                    tvChangeTitle.setText("改单申请被拒绝");
                    tvChangeMsgTime.setText(dataBean.getMessageTime());
                    final MsgChatListDetailItemBean.ChangeOrderApply rejectApplys = dataBean.getChangeOrderApply();
                    tvChangeContent.setText(rejectApplys.alert);
                    tvChangeOrderNumber.setText(rejectApplys.orderNum);
                    // The status is written only when the payload has content. "52" also clears it
                    // when there is no content.
                    if (rejectApplys.content != null) {
                        tvChangeStatus.setText(rejectApplys.content.getStatus());
                    }
                    tvChangeLine.setText(rejectApplys.route);
                    tvChangeDetail.setOnClickListener(view -> {
                        openChangeOrderDetail(rejectApplys, view);
                    });
                    break;
                }
                case "51": {  // 改单通过
                    llChangeMsg.setVisibility(View.VISIBLE);
                    llChangeBg.setBackgroundResource(R.drawable.bg_change_order_approved);
                    tvChangeMsgTime.setText(dataBean.getMessageTime());
                    tvChangeTitle.setText("改单申请已通过");
                    final MsgChatListDetailItemBean.ChangeOrderApply approvedApplys = dataBean.getChangeOrderApply();
                    tvChangeContent.setText(approvedApplys.alert);
                    tvChangeOrderNumber.setText(approvedApplys.orderNum);
                    if (approvedApplys.content != null) {
                        tvChangeStatus.setText(approvedApplys.content.getStatus());
                    }
                    tvChangeLine.setText(approvedApplys.route);
                    tvChangeDetail.setOnClickListener(view -> {
                        openChangeOrderApproved(approvedApplys, view);
                    });
                    break;
                }
                case "52": {
                    llChangeMsg.setVisibility(View.VISIBLE);
                    llChangeBg.setBackgroundResource(R.drawable.bg_change_order_pending);
                    tvChangeMsgTime.setText(dataBean.getMessageTime());
                    tvChangeTitle.setText("改单申请");
                    final MsgChatListDetailItemBean.ChangeOrderApply pendingApplys = dataBean.getChangeOrderApply();
                    tvChangeContent.setText(pendingApplys.alert);
                    tvChangeOrderNumber.setText(pendingApplys.orderNum);
                    if (pendingApplys.content != null) {
                        tvChangeStatus.setText(pendingApplys.content.getStatus());
                    } else {
                        tvChangeStatus.setText("");
                    }
                    tvChangeLine.setText(pendingApplys.route);
                    tvChangeDetail.setOnClickListener(view -> {
                        openChangeOrderExamine(pendingApplys, view);
                    });
                    break;
                }
                case "80":
                case "81": {
                    // "80" and "81" share the reimbursement section and open the reimbursement
                    // detail from openReimburseDetailFromAudit.
                    llReimburseMsg.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.ReimburseMsg reimburseMsg = dataBean.getReimburseMsg();
                    tvReimburseMsgTime.setText(dataBean.getMessageTime());
                    tvReimburseTitle.setText(reimburseMsg.title);
                    tvReimburseAmount.setText(reimburseMsg.amount);
                    tvReimburseTime.setText(reimburseMsg.time);
                    tvReimbursePerson.setText(reimburseMsg.userName);
                    reimburseDtail.setOnClickListener(view -> {
                        openReimburseDetailFromAudit(reimburseMsg, view);
                    });
                    break;
                }
                case "900": {
                    // The move reminder reuses the waybill rows for operator, source point, target
                    // point and move time. The click opens the stock route for this waybill.
                    llWaybillReminder.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.WaybillMove transOrder = dataBean.getWaybillMove();
                    tvWaybillTitle.setText("运单移库");
                    tvWaybillMsgTime.setText(dataBean.getMessageTime());
                    llWaybillBg.setBackgroundResource(R.drawable.bg_msg_waybill_modify);
                    String waybillNum = "运单号：" + transOrder.order_num;
                    SpanUtils.setColorSpan(tvWaybillNumber, waybillNum, 4, waybillNum.length(), getResources().getColor(R.color.color_warning_content));
                    String creater = "操作人：" + transOrder.op_user_name;
                    SpanUtils.setColorSpan(tvWaybillCreate, creater, 4, creater.length(), getResources().getColor(R.color.color_warning_content));
                    String origin = "原库存网点：" + transOrder.op_from_com_name;
                    // Span starts follow the label lengths: "原库存网点：" has 6 characters and "移库时间："
                    // has 5.
                    SpanUtils.setColorSpan(tvWaybillModify, origin, 6, origin.length(), getResources().getColor(R.color.color_warning_content));
                    String newInOrder = "新入库网点：" + transOrder.op_to_com_name;
                    SpanUtils.setColorSpan(tvWaybillApplication, newInOrder, 6, newInOrder.length(), getResources().getColor(R.color.color_warning_content));
                    String modifyAction = "移库时间：" + transOrder.op_time;
                    SpanUtils.setColorSpan(tvWaybillModifyTime, modifyAction, 5, modifyAction.length(), getResources().getColor(R.color.color_warning_content));
                    tvWaybillModifyContent.setVisibility(View.GONE);
                    llWaybillReminder.setOnClickListener(view -> {
                        openStockByOrderNum(transOrder, view);
                    });
                    break;
                }
                case "901": {
                    // Cancelling a move fills the same rows as "900" with different labels.
                    llWaybillReminder.setVisibility(View.VISIBLE);
                    final MsgChatListDetailItemBean.WaybillMove rollBackOrder = dataBean.getWaybillMove();
                    tvWaybillTitle.setText("运单取消移库");
                    tvWaybillMsgTime.setText(dataBean.getMessageTime());
                    llWaybillBg.setBackgroundResource(R.drawable.bg_msg_waybill_modify);
                    String code = "运单号：" + rollBackOrder.order_num;
                    SpanUtils.setColorSpan(tvWaybillNumber, code, 4, code.length(), getResources().getColor(R.color.color_warning_content));
                    String author = "操作人：" + rollBackOrder.op_user_name;
                    SpanUtils.setColorSpan(tvWaybillCreate, author, 4, author.length(), getResources().getColor(R.color.color_warning_content));
                    String originTip = "取消前库存网点：" + rollBackOrder.op_from_com_name;
                    // "取消前库存网点：" and "取消后库存网点：" have 8 characters each, hence span start 8.
                    SpanUtils.setColorSpan(tvWaybillModify, originTip, 8, originTip.length(), getResources().getColor(R.color.color_warning_content));
                    String invalidTip = "取消后库存网点：" + rollBackOrder.op_to_com_name;
                    SpanUtils.setColorSpan(tvWaybillApplication, invalidTip, 8, invalidTip.length(), getResources().getColor(R.color.color_warning_content));
                    String operateTime = "操作时间：" + rollBackOrder.op_time;
                    SpanUtils.setColorSpan(tvWaybillModifyTime, operateTime, 5, operateTime.length(), getResources().getColor(R.color.color_warning_content));
                    tvWaybillModifyContent.setVisibility(View.GONE);
                    llWaybillReminder.setOnClickListener(view -> {
                        openStockByOrderNumAlt(rollBackOrder, view);
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Ignores the image source and always returns the one shared wrapper, so every notice image
     * uses the same drawable instance.
     */
    private Drawable getImage(String source) {
        return drawableWrapper;
    }
}
