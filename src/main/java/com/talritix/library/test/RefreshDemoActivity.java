/*
 * Demo screen that fills a refreshing list with four fixed entries, each opening a different
 * AppDialog when tapped. createAdapter supplies an adapter whose rows are padded TextViews bound
 * to each DemoItem's title and click listener. loadData ignores its arguments, builds the same
 * four entries on every call and hands them to setData with hasMore false. onCreate calls
 * notifyDataChanged and resetState after the base setup.
 */
package com.talritix.library.test;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talritix.assistant.R;

import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;

public class RefreshDemoActivity extends AbstractRecyclerRefreshActivity {

    @Override
    public RefreshAdapter createAdapter() {
        // Anonymous subclass that only supplies item holders; the footer and view-type logic stay
        // in RefreshAdapter.
        return new RefreshAdapter(this) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is a TextView built in code; viewType is not read, so every item shares
                // one layout.
                TextView textView = new TextView(RefreshDemoActivity.this);
                // AbsListView.LayoutParams make the row fill the width and wrap its height.
                textView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.itemText));
                // 15dp on every side, converted to pixels for this screen's density.
                textView.setPadding(
                        DensityUtils.dpToPx(RefreshDemoActivity.this, 15.0f),
                        DensityUtils.dpToPx(RefreshDemoActivity.this, 15.0f),
                        DensityUtils.dpToPx(RefreshDemoActivity.this, 15.0f),
                        DensityUtils.dpToPx(RefreshDemoActivity.this, 15.0f));
                return new RefreshViewHolder(textView) {
                    @Override
                    public void bindData(RefreshViewHolder holder, Object item, int position, int itemCount) {
                        // The cast expects every data item to be a DemoItem; footer rows use
                        // FooterViewHolder and never reach this holder.
                        DemoItem demoItem = (DemoItem) item;
                        ((TextView) itemView).setText(demoItem.title);
                        // The listener is set again on each bind so a recycled view runs the
                        // action of the item it now shows.
                        itemView.setOnClickListener(demoItem.clickListener);
                    }
                };
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> items, int offset) {
        // A new list on each call, whatever items and offset were passed in.
        ArrayList<DemoItem> data = new ArrayList<>();
        data.add(new DemoItem("温馨提示", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-button dialog whose button dismisses it explicitly.
                new AppDialog.DialogBuilder(RefreshDemoActivity.this)
                        .title("温馨提示")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).build().show();
            }
        }));
        data.add(new DemoItem("警告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-button dialog with a title; both button handlers are empty.
                new AppDialog.DialogBuilder(RefreshDemoActivity.this)
                        .title("警告")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build().show();
            }
        }));
        data.add(new DemoItem("文字弹框", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two empty-handler buttons, with no title.
                new AppDialog.DialogBuilder(RefreshDemoActivity.this)
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build().show();
            }
        }));

        data.add(new DemoItem("强调弹框", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the titled two-button dialog, but built with the R.style.emphasisDialog
                // style passed to type().
                new AppDialog.DialogBuilder(RefreshDemoActivity.this)
                        .type(R.style.emphasisDialog)
                        .title("我是强调弹框")
                        .message("此换票批次有200元已经被单独发放，请核实后发放")
                        .positiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build().show();
            }
        }));

        // hasMore is false: these four entries are the whole data set.
        setData(data, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, followed by resetState.
        notifyDataChanged();
        resetState();
    }

    /**
     * Inner class pairing a row title with the click action run for that row; both fields are
     * fixed at construction.
     */
    class DemoItem {
        private final String title;
        private final View.OnClickListener clickListener;

        public DemoItem(String title, View.OnClickListener listener) {
            this.title = title;
            this.clickListener = listener;
        }
    }
}
