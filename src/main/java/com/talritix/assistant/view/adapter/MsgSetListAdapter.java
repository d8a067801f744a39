/*
 * Shows message settings as a list whose rows are either section titles or setting entries, backed
 * by a private list of MsgSetListItemBean references. setItems replaces that list and redraws.
 * getView reuses each row's ViewHolder and, per item, shows a title, a checkbox bound to the
 * item's value, or a sound entry that opens MsgSoundSetActivity. Checkbox taps write straight into
 * the shared beans, so callers see the changes in the objects they passed in.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.msg.MsgSetListItemBean;
import com.talritix.assistant.view.activity.MsgSoundSetActivity;

import java.util.ArrayList;

public class MsgSetListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private  ArrayList<MsgSetListItemBean> items = new ArrayList<>();
    /**
     * Kept so a sound row's click can start MsgSoundSetActivity; the inflater is taken from it
     * once.
     */
    private  Activity activity ;

    public MsgSetListAdapter(Activity activity) {
        this.activity = activity ;
        this.inflater = LayoutInflater.from(activity);

    }

    /**
     * Clears the list and copies in the elements of itemBeanArray, which must not be null; the
     * beans themselves are shared with the caller.
     */
    public void setItems(ArrayList<MsgSetListItemBean> itemBeanArray) {
        items.clear();
        items.addAll(itemBeanArray);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setItems changes the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view tag and a recycled row reads it back, so every
        // convertView must have come from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_set_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MsgSetListItemBean item = (MsgSetListItemBean) getItem(position);
        // Both visibilities are set on every pass because a recycled row may last have shown the
        // other kind of item.
        if(item.isTitle){
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mLl.setVisibility(View.GONE);
            holder.mTvTitle.setText(item.name);
        }else{
            holder.mTvTitle.setVisibility(View.GONE);
            holder.mLl.setVisibility(View.VISIBLE);
            holder.mTvMsgName.setText(item.name);
            // The listener is replaced on every bind so that it captures this position's item
            // rather than one from an earlier use of the row.
            holder.mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.equals("sound", item.key)){
                        //点击了消息提示音
                        MsgSoundSetActivity.launchForResult(activity,item.type,item.audio,10000);
                    }
                }
            });
            //根据key 判断要显示消息提示还是提示音播放
            if(TextUtils.equals("sound",item.key)){
                //隐藏开关显示item
                holder.mCbMsg.setVisibility(View.GONE);
                holder.mLlItemMsgSound.setVisibility(View.VISIBLE);
                //根据提示音类型显示文案
                switch (item.type){
                    case 0:
                        //无
                        holder.mTvItemMsgSound.setText("无");
                        break;
                    case 1:
                        //语音播报
                        holder.mTvItemMsgSound.setText("语音播报");
                        break;
                    case 2:
                        holder.mTvItemMsgSound.setText("提示音1");
                        break;
                    case 3:
                        holder.mTvItemMsgSound.setText("提示音2");
                        break;
                    case 4:
                        holder.mTvItemMsgSound.setText("提示音3");
                        break;
                }
            }else{
                //按钮的初始化和点击事件
                //显示开关隐藏item
                holder.mCbMsg.setVisibility(View.VISIBLE);
                holder.mLlItemMsgSound.setVisibility(View.GONE);
                // Only a value of exactly 1 shows as checked.
                holder.mCbMsg.setChecked(item.value == 1);
                holder.mCbMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the bean's value: 1 becomes 0, 0 becomes 1, and any other value,
                        // such as 2, becomes 0.
                        item.value = item.value == 0 ? 1 : 0;
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R2.id.tv_title)
        TextView mTvTitle;
        @BindView(R2.id.ll)
        LinearLayout mLl;
        @BindView(R2.id.tv_msg_name)
        TextView mTvMsgName;
        @BindView(R2.id.cb_msg)
        CheckBox mCbMsg;
        @BindView(R2.id.ll_item_msg_sound)
        LinearLayout mLlItemMsgSound;
        @BindView(R2.id.tv_item_msg_sound)
        TextView mTvItemMsgSound;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
