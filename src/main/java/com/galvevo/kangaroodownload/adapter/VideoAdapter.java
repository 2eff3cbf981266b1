/*
 * Shows video items as cards in a grid: each bind sizes the cover image, fills in the title, user
 * name and like count, and loads the avatar and cover through Glide. An item's height is worked
 * out once from half the screen width and cached on the item itself, so rebinding a recycled row
 * reuses it. A tap saves the current list and hands the bound position to the ItemListener given
 * at construction. setData swaps in a new list and redraws every row.
 */
package com.galvevo.kangaroodownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.video.SharedPreferencesUtil;
import com.galvevo.kangaroodownload.video.VideoBean;
import com.galvevo.kangaroodownload.view.CircleImageView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private List<Integer> heightList;
    private Context context;
    /**
     * Held by reference, so any change the caller makes to this list is seen on the next notify;
     * setData replaces it outright.
     */
    private List<VideoBean.ListBean> list;
    private ItemListener itemListener;

    public VideoAdapter(Context context, List<VideoBean.ListBean> list, ItemListener itemListener) {
        this.context = context;
        this.list = list;
        this.itemListener = itemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_waterfall, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A format height of 0 marks an item not yet measured. The column width is half the
        // display width less 2dp; for example, a 1080 px screen at density 3 gives 540 - 6 = 534
        // px, which the item turns into its own height.
        if (list.get(position).getFormatHeight() == 0) {
            int areaWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - SizeUtils.dp2px(2);
            list.get(position).setResultHeightByWidth(areaWidth);
        }

        // The height comes from the item, not from the loaded image, so the cell's size is set
        // before Glide finishes.
        holder.waterfall_cover.getLayoutParams().height = list.get(position).getFormatHeight();
        holder.waterfall_title.setText(list.get(position).getText());
        holder.waterfall_userName.setText(list.get(position).getName());
        holder.waterfall_lovecount.setText(list.get(position).getLove());

        Glide.with(context).load(list.get(position).getProfile_image()).into(holder.waterfall_userImg);
        Glide.with(context).load(list.get(position).getBimageuri()).into(holder.waterfall_cover);

        // The click handler keeps the position from this bind. The whole list is stored under
        // "videolist" before itemClick fires, so whatever the callback starts can already read
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.putListData("videolist", list);
                itemListener.itemClick(position);
            }
        });
    }

    public void setData(List<VideoBean.ListBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    //短按事件
    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    //长按事件
    interface onRecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Looks up the card's five views once per created holder, so each bind only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView waterfall_cover;
        TextView waterfall_title;
        CircleImageView waterfall_userImg;
        TextView waterfall_userName;
        TextView waterfall_lovecount;

        public MyViewHolder(View itemView) {
            super(itemView);
            waterfall_cover = itemView.findViewById(R.id.waterfall_cover);
            waterfall_title = itemView.findViewById(R.id.waterfall_title);
            waterfall_userImg = itemView.findViewById(R.id.waterfall_userImg);
            waterfall_userName = itemView.findViewById(R.id.waterfall_userName);
            waterfall_lovecount = itemView.findViewById(R.id.waterfall_lovecount);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ItemListener {
        void itemClick(int position);
    }
}
