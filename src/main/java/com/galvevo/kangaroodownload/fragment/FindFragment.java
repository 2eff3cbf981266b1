/*
 * Loads pages of video items over HTTP and shows them in a two-column staggered grid through
 * VideoAdapter. Paging runs on shared state: page decides whether a response replaces or extends
 * listBeans, and maxtime, taken from each response, goes into the next request. Pull-to-refresh
 * resets both and reloads, and load-more advances page first. Tapping a card opens
 * VideoStartActivity with the position and the current maxtime.
 */
package com.galvevo.kangaroodownload.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.activity.VideoStartActivity;
import com.galvevo.kangaroodownload.adapter.VideoAdapter;
import com.galvevo.kangaroodownload.video.HttpUtils;
import com.galvevo.kangaroodownload.video.RequestBack;
import com.galvevo.kangaroodownload.video.VideoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends Fragment {
    private final String TAG = "HomeFragment";
    /**
     * Starts at "0" for the first request; refresh sets it back to "0", and every successful
     * response overwrites it.
     */
    private String maxtime = "0";
    private int page = 0;
    private static boolean hasPreloaded;
    private static boolean hasInited;
    private VideoAdapter videoAdapter;
    List<VideoBean.ListBean> listBeans = new ArrayList<>();
    //SmartRefreshLayout

    SmartRefreshLayout refreshLayout;

    //RecyclerView
    RecyclerView comm_recycle;


    public FindFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        comm_recycle = view.findViewById(R.id.comm_recycle);
        initRecycler();
        initData();

    }

    //加载适配器
    private void initRecycler() {
        // Two vertical columns; with GAP_HANDLING_NONE the layout manager does not move items
        // between columns to close gaps.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //排列方式
        comm_recycle.setLayoutManager(layoutManager);
        //自动测量让其自动排列
        layoutManager.setAutoMeasureEnabled(true);
        //初始化
        comm_recycle.setLayoutManager(layoutManager);
        comm_recycle.setHasFixedSize(true);
        comm_recycle.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(false);


        // This runs on a tap, after VideoAdapter has stored the list, so the activity receives
        // only the position and the maxtime as of the tap.
        videoAdapter = new VideoAdapter(getActivity(), listBeans, new VideoAdapter.ItemListener() {
            @Override
            public void itemClick(int position) {

                Intent intent = new Intent(getActivity(), VideoStartActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("maxtime", maxtime);
                startActivity(intent);


            }
        });
        comm_recycle.setAdapter(videoAdapter);

        ///刷新 获取最新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts after a 1000 ms delay. page and maxtime are reset before
                // initData so that the response replaces the list instead of extending it, and
                // finishRefresh runs as soon as the request is sent, not when it answers.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {



                        page = 0;
                        maxtime = "0";
                        initData();
                        refreshlayout.finishRefresh();

                    }
                }, 1000);


            }
        });

        //加载

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // page is raised before initData, so the request asks for the next page.
                page++;
                initData();

                refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
                refreshLayout.setEnableFooterTranslationContent(true);//设置底部越界显示
                refreshlayout.finishLoadmore();
            }
        });

    }

    private ProgressDialog loadingDlg = null;

    /**
     * Sends one list request built from fixed keys plus the current page and maxtime; the
     * callbacks then update listBeans, maxtime and page.
     */
    protected void initData() {

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("a", "list");
        hashMap.put("c", "data");
        hashMap.put("type", "41");
        hashMap.put("page", "" + page);
        hashMap.put("maxtime", maxtime);
        HttpUtils.getDataChannel(hashMap, new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean bean) {

                // On page 0 the response list becomes listBeans; on later pages it is appended
                // after what is already shown.
                if (page == 0) {
                    listBeans.clear();
                    listBeans = bean.getList();
                } else {
                    listBeans.addAll(bean.getList());
                }
                // Kept for the next request and for the maxtime passed along when a card is
                // tapped.
                maxtime = bean.getInfo().getMaxtime();
                videoAdapter.setData(listBeans);


            }

            @Override
            public void error(String error) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

}
