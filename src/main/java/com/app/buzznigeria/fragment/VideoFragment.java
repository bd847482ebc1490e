/*
 * Returns the activity's video view as this fragment's content; given the cast, only
 * SelectHomeActivity can host it.
 */
package com.app.buzznigeria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.buzznigeria.activity.SelectHomeActivity;

/**
 * Shows the full-screen video view that SelectHomeActivity.showVideo keeps in its view field.
 */
public class VideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View video = ((SelectHomeActivity) getActivity()).view;
        // A view can have only one parent, so it is detached before being returned.
        if (video.getParent() != null) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        return video;
    }
}
