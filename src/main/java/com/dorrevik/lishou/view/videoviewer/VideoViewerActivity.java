/*
 * Plays the video at the URL in the "VIDEOURL" extra as soon as the screen is created. A
 * MediaController anchored to the VideoView gives play, pause and seek. Playback is stopped when
 * the screen is destroyed.
 */
package com.dorrevik.lishou.view.videoviewer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

/**
 * Plays the video at the "VIDEOURL" extra (a product's video) with the standard play, pause and
 * seek controls.
 */
public class VideoViewerActivity extends BaseAppCompatActivity {

    private VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_viewer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoView = findViewById(R.id.vv_video_viewer);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEOURL")));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so playback does not outlive the screen.
        mVideoView.stopPlayback();
    }
}
