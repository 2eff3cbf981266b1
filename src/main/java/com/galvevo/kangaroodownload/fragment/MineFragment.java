/*
 * Menu page whose three rows each open an activity. ButterKnife binds clicks on these rows to
 * onViewClicked, which picks the settings, measure speed or official site activity by view id. The
 * binding made in onCreateView is released in onDestroyView.
 */
package com.galvevo.kangaroodownload.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.galvevo.kangaroodownload.R;
import com.galvevo.kangaroodownload.activity.MeasureSpeedActivity;
import com.galvevo.kangaroodownload.activity.OfficialNetActivity;
import com.galvevo.kangaroodownload.activity.SettingActivity;

public class MineFragment extends Fragment {
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mind, container, false);
        // Binding needs the inflated view, so it runs after inflate; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down without a binding. unbind removes the listeners,
        // so the old views stop calling this fragment.
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({ R.id.setting_tv, R.id.speed_tv, R.id.website_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.website_tv:
                ActivityUtils.startActivity(OfficialNetActivity.class);
                break;
            case R.id.speed_tv:
                ActivityUtils.startActivity(MeasureSpeedActivity.class);
                break;
            case R.id.setting_tv:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
        }
    }
}
