/*
 * Shows the transfers exchanged with one contact as a chat-like list, and lets the user share any
 * order through the WeChat SDK. The contact's telephone, title and sub_title are read from the
 * "data" bundle of the launching intent. The first page is requested in onCreate, and later pages
 * are requested through requestData. MessageFollowDetailPresenter returns pages to
 * getFollowDetailSuccess. Tapping a row's share icon asks MessageWaybillSharedInfoPresenter for
 * that order's share info, and getSharedInfoSucess passes the result to wechatShare, which sends
 * it with the wxApi registered in onCreate.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMTransfer;
import com.talritix.manager.model.entity.MMWaybillSharedInfo;
import com.talritix.manager.presenter.MessageFollowDetailPresenter;
import com.talritix.manager.presenter.MessageWaybillSharedInfoPresenter;
import com.talritix.manager.presenter.impl.MessageFollowDetailPresenterImpl;
import com.talritix.manager.presenter.impl.MessageWaybillSharedInfoPresenterImpl;
import com.talritix.manager.ui.activity.v2.RefreshListActivity;
import com.talritix.manager.ui.view.MessageFollowDetailView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageFollowDetailActivity extends RefreshListActivity<MMTransfer> implements MessageFollowDetailView{


    private MessageFollowDetailPresenter messageFollowDetailPresenter;
    private MessageWaybillSharedInfoPresenter messageWaybillSharedInfoPresenter;
    /**
     * These empty defaults remain only when there is no intent. Bundle.getString returns null for
     * a missing key and replaces them.
     */
    private String telephone ="";
    private String title = "";
    private String sub_title = "";
    /**
     * Sent as the page size on every fetch. requestData works out only the page number.
     */
    private String pageCount = "20";
    private Bundle bundle;
    private Toolbar mToolbar;

    /**
     * The same id is used both to create the API object and to register the app with it.
     */
    private final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in onCreate, before any share tap can reach wechatShare.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras only when an intent is present. The toolbar title below then shows
        // whatever title was read.
        if(getIntent()!= null){
            bundle = getIntent().getBundleExtra("data");
            telephone = bundle.getString("telephone");
            title = bundle.getString("title");
            sub_title = bundle.getString("sub_title");
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        messageWaybillSharedInfoPresenter = new MessageWaybillSharedInfoPresenterImpl(this,this);
        messageFollowDetailPresenter = new MessageFollowDetailPresenterImpl(this,this);
        // Page "1" is requested here directly, so the list starts filling as soon as the screen
        // opens.
        messageFollowDetailPresenter.getFollowDetail(telephone,"1",pageCount);
        wxApi = WXAPIFactory.createWXAPI(this,APP_ID);
        // Registering the app right after creating the API makes sendReq usable from the first
        // share.
        wxApi.registerApp(APP_ID);

    }

    @Override
    public void requestData(List<MMTransfer> mData, int numPerPage) {
        // Pages count from 1 and follow the rows already loaded: a refresh asks for page 1, and
        // 20 loaded rows ask for page 2.
        messageFollowDetailPresenter.getFollowDetail(telephone,(mData.size() / numPerPage + 1)+"",pageCount);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMTransfer mmTransfer, int size) {

        ViewHolder viewHolder = new ViewHolder();
                // A new row is inflated once, and all of its child views are cached in a holder
                // kept in the view's tag. A recycled row reads the holder back from the tag.
                if (convertView == null){
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_follow_waybill,null);
                    viewHolder.waybill_content = (LinearLayout) convertView.findViewById(R.id.waybill_content);
                    viewHolder.custom = (Button) convertView.findViewById(R.id.custom);
                    viewHolder.me = (Button) convertView.findViewById(R.id.me);
                    viewHolder.left = convertView.findViewById(R.id.view_left);
                    viewHolder.right = convertView.findViewById(R.id.view_right);


            viewHolder.waybill = (TextView) convertView.findViewById(R.id.waybill);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.fromCity = (TextView) convertView.findViewById(R.id.fromCity);
            viewHolder.toCity = (TextView) convertView.findViewById(R.id.toCity);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.consignor = (TextView) convertView.findViewById(R.id.consignor);
            viewHolder.consignee = (TextView) convertView.findViewById(R.id.consignee);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);
            viewHolder.share_by_webchat = (ImageView) convertView.findViewById(R.id.share_by_webchat);


                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }

        viewHolder.waybill.setText(mmTransfer.getOrderNum());
        viewHolder.fromCity.setText(mmTransfer.getStartCity());
        viewHolder.toCity.setText(mmTransfer.getToCity());
        // Shows the freight followed by the payment mode in brackets: a freight of 120 with mode X
        // reads "120(X)".
        viewHolder.freight.setText(mmTransfer.getFreight()+"("+mmTransfer.getPaymentMode()+")");
        viewHolder.consignor.setText(mmTransfer.getConsignorName());
        viewHolder.consignee.setText(mmTransfer.getConsigneeName());
        viewHolder.goods.setText(mmTransfer.getGoodsName());
        // Joins the count, weight and volume, each with its unit, and the packing mode, separated
        // by commas: 3 box, 50 kg, 0.2 m3 and wood give "3box,50kg,0.2m3,wood".
        viewHolder.numbers.setText(
                mmTransfer.getNumbers()+mmTransfer.getNumbersUnit()+","+
                mmTransfer.getWeight()+mmTransfer.getWeightUnit()+","+
                mmTransfer.getVolume()+mmTransfer.getVolumeUnit()+","+
                mmTransfer.getPacketMode()
        );

                // When is_transfer is "0", the row is drawn as an incoming bubble with the contact
                // button labelled sub_title and the right spacer shown. Any other value draws an
                // outgoing bubble with the "me" button and the left spacer shown. Both branches
                // set every visibility, so a recycled row keeps none of its previous layout.
                if (mmTransfer.getIs_transfer().equals("0")){
                    viewHolder.custom.setVisibility(View.VISIBLE);
                    viewHolder.me.setVisibility(View.GONE);
                    viewHolder.custom.setText(sub_title);
                    viewHolder.waybill_content.setBackground(getResources().getDrawable(R.mipmap.incoming_normal));
                    viewHolder.left.setVisibility(View.GONE);
                    viewHolder.right.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.me.setVisibility(View.VISIBLE);
                    viewHolder.custom.setVisibility(View.GONE);
                    viewHolder.left.setVisibility(View.VISIBLE);
                    viewHolder.right.setVisibility(View.GONE);
                    viewHolder.waybill_content.setBackground(getResources().getDrawable(R.mipmap.outgoing_normal));

                }
                // Set again on each bind so that a recycled row opens the detail screen for its
                // current order id.
                viewHolder.waybill_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MessageFollowDetailActivity.this,WaybillDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("waybillNumber",mmTransfer.getOrder_id());
                        intent.putExtra("data",bundle);
                        startActivity(intent);
                    }

                });

        // The tap shares nothing directly. It asks the presenter for the order's share info, and
        // the share happens only when getSharedInfoSucess receives that info.
        viewHolder.share_by_webchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageWaybillSharedInfoPresenter.getOrderShareInfo(mmTransfer.getOrder_id());
            }
        });
        return convertView;
    }

    /**
     * Caches the bubble, the two sender buttons, the spacers, the text fields and the share icon
     * of one row.
     */
    class ViewHolder{

        LinearLayout waybill_content;
        Button custom;
        Button me;
        View left;
        View right;

        TextView waybill;
        TextView fromCity;
        TextView toCity;
        TextView freight;
        TextView consignor;
        TextView consignee;
        TextView goods;
        TextView numbers;
        TextView time;
        LinearLayout custom_ly;
        LinearLayout me_ly;

        ImageView share_by_webchat;
    }

    @Override
    public void getFollowDetailSuccess(ArrayList<MMTransfer> mmMessageWaybill) {

        // Passes each page the presenter returns to the inherited notifyData, whether it is the
        // first page from onCreate or a later page from requestData.
        notifyData(mmMessageWaybill);
    }

    @Override
    public void setNetworkError(String error) {
        // Errors from either presenter appear here and are shown through the inherited showTips.
        showTips(error);
    }

    @Override
    public void getSharedInfoSucess(MMWaybillSharedInfo mmWaybillSharedInfo) {
        // Flag 0 selects the chat session scene, so the order is always shared into a chat and not
        // to the timeline.
        wechatShare(0,  mmWaybillSharedInfo);
    }
    /**
     * Wraps the order's share URL in a webpage message with the server-provided title and
     * description and a fixed thumbnail from resources, then sends it through wxApi. A flag of 0
     * picks the session scene, and any other value picks the timeline.
     */
    private void wechatShare(int flag  , MMWaybillSharedInfo mmWaybillSharedInfo){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mmWaybillSharedInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mmWaybillSharedInfo.getTitle();
        msg.description = mmWaybillSharedInfo.getDescription();
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),R.mipmap.waybill_follow2);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction id, so requests sent at
        // different moments carry different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
       wxApi.sendReq(req);
    }
}
