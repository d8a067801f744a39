/*
 * Shows a titleless dialog listing the given MMNetPoint items and reports the user's choice
 * through Listener. Picking a row reports that item, while the cancel button or a cancel of the
 * dialog reports null. Every path hands back the viewId given at construction, so one listener can
 * serve several fields.
 */
package com.talritix.manager.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.ui.adapter.NetPointAdapter;

import java.util.List;

public class NetPointSelectDialog extends Dialog {

    private Context mContext;
    private List<MMNetPoint> mNetPoints;
    private Listener mListener;
    private int viewId;

    public interface Listener {
        void onResult(MMNetPoint result, int viewId);
    }

    public NetPointSelectDialog(Context context, List<MMNetPoint> mmNetPointListPoint,  Listener resultListener, int viewId) {
        super(context);

        mContext = context;
        // The list is kept by reference and read when onCreate builds the adapter and on each
        // click.
        mNetPoints = mmNetPointListPoint;
        mListener = resultListener;
        this.viewId=viewId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.net_point_select_dialog);

        ListView mNetPointListView = (ListView) findViewById(R.id.option_list_view);
        NetPointAdapter mNetPointAdapter=new NetPointAdapter(mContext,mNetPoints);
        mNetPointListView.setAdapter(mNetPointAdapter);
        mNetPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mNetPoints, the same list the adapter shows.
                mListener.onResult(mNetPoints.get(position),viewId);
                dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onResult(null,viewId);
                // dismiss() does not fire the OnCancelListener set below.
                dismiss();
            }
        });



        // Covers back-press and other cancels, so the listener gets null on these paths too and
        // callers must accept a null result.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListener.onResult(null,viewId);
                cancel();
            }
        });
    }

}
