/*
 * Binds each video item to a row holding an IjkVideoView, giving it the item's video URL and one
 * PlayerConfig that every row shares. The config turns on caching while playing, a SurfaceView,
 * saved progress, looping and registration with the player manager, and disables audio focus
 * handling. Binding only configures the view; nothing in this adapter starts playback.
 */
package com.galvevo.kangaroodownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.video.VideoBean;

import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    private Context mContext;
    private List<VideoBean.ListBean> mDatas;
    private final PlayerConfig playerConfig;

    public VideoPlayAdapter(Context context, List<VideoBean.ListBean> mDatas) {
        mContext = context;
        this.mDatas = mDatas;

        // Built once here rather than on each bind, so every row gets the same settings.
        playerConfig = new PlayerConfig.Builder()
                .enableCache() //启用边播边缓存功能
                .usingSurfaceView()
                .savingProgress()
                .disableAudioFocus()
                .setLooping()
                .addToPlayerManager() //将VideoView添加到VideoViewManager以实现多个VideoView循环利用同一个控制器
                .build();
    }

    public void setData(List<VideoBean.ListBean> list) {

        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set on each bind because a recycled holder still carries the URL of the item it showed
        // before.
        holder.videoView.setUrl(mDatas.get(position).getVideouri());
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setScreenScale(0);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public IjkVideoView videoView;

        public ViewHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.video_view);
        }
    }
}
