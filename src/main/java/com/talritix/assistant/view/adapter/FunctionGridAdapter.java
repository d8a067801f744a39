/*
 * Shows a grid of tiles, each with an icon and title that FunctionRouter builds from an item, and
 * lets tiles be reordered by drag and removed by swipe through SwipeDragCallback's listener
 * methods. onMove and onSwiped change the shared items list first and then notify the matching
 * move or removal, so positions and data stay in step. In edit mode each bound tile gets an
 * endless small rotation. onCreateViewHolder must store the context before building a holder,
 * because the holder reads it to size itself.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.UnReadView;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.helper.SwipeDragCallback;

import com.talritix.assistant.R;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FunctionGridAdapter extends RecyclerView.Adapter<FunctionGridAdapter.FunctionViewHolder> implements SwipeDragCallback.DragSwipeListener {

    private List<FunctionItem> items;
    private int layoutResId;
    private Context context;
    private boolean editMode = false;

    public FunctionGridAdapter(int layoutResId, List<FunctionItem> items) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    /**
     * Removes the swiped row from the list before notifying, so the next bind sees the shortened
     * list.
     */
    @Override
    public void onSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        FunctionRouter.RouteInfo info = FunctionRouter.getInstance().buildRouteInfo(items.get(position));
        holder.icon.setImageResource(info.iconRes);
        holder.icon.setSelected(true);
        holder.title.setText(info.desc);
        holder.badge.setVisibility(View.GONE);

        // Positions 0 to 5 take backgrounds 1 to 6, positions 6 and 7 take 1 and 2 again, and any
        // later position takes 1.
        switch (position) {
            case 0:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_1);
                break;
            case 1:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_2);
                break;
            case 2:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_3);
                break;
            case 3:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_4);
                break;
            case 4:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_5);
                break;
            case 5:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_6);
                break;
            case 6:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_1);
                break;
            case 7:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_2);
                break;
            default:
                holder.icon.setBackgroundResource(R.drawable.function_icon_bg_1);
                break;
        }

        if (editMode) {
            // Rocks the tile between 5 and -5 degrees around its centre, reversing on each repeat
            // until cleared.
            Animation animation = new RotateAnimation(5f, -5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Duration is 13 plus 0 to 4 steps of 3, that is 13, 16, 19, 22 or 25 ms, and the
            // start offset is 0 to 90 ms in steps of 10, so tiles do not move in step.
            animation.setDuration(13 + new Random().nextInt(5) * 3);
            animation.setRepeatCount(Integer.MAX_VALUE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setStartOffset(new Random().nextInt(10) * 10);
            holder.container.startAnimation(animation);
        } else {
            holder.container.clearAnimation();
        }
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored before the holder is built, because FunctionViewHolder's constructor reads this
        // field for the window service.
        context = viewGroup.getContext();
        // Inflating with the parent but without attaching gives the view layout params, which the
        // holder then edits.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(FunctionViewHolder holder) {
        // Stops the rotation on views leaving the window so a detached tile does not keep
        // animating.
        holder.container.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every tile so each one starts or clears its animation.
        notifyDataSetChanged();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves the item by swapping neighbours one step at a time: from 1 to 3, [A,B,C,D] becomes
        // [A,C,B,D] then [A,C,D,B], so B lands at 3 and the items between shift by one, matching
        // notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        UnReadView badge;
        ImageView icon;
        RelativeLayout container;

        public FunctionViewHolder(View itemView) {
            super(itemView);

            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Each tile is a quarter of the screen width tall; a 1080-pixel-wide display gives
            // 270.
            params.height = width / 4;
            itemView.setLayoutParams(params);

            title = (TextView) itemView.findViewById(R.id.function_title);
            badge = (UnReadView) itemView.findViewById(R.id.function_badge);
            icon = (ImageView) itemView.findViewById(R.id.function_icon);
            container = (RelativeLayout) itemView.findViewById(R.id.function_container);
        }
    }
}
