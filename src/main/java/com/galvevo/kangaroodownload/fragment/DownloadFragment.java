/*
 * Fragment that only inflates the download page layout; it keeps no state and attaches no
 * listeners or data, so everything shown comes from the layout.
 */
package com.galvevo.kangaroodownload.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvevo.kangaroodownload.R;

public class DownloadFragment extends Fragment {
    public DownloadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }
}
