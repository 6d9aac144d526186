/*
 * Each entry's null test picks its view type, which decides whether newViewHolder builds an ad
 * banner or a video cell. Binding a video sets its name and a Glide thumbnail with a placeholder
 * coloured by position. A tap stores the model in Utils.static_video_model_data and starts
 * LyricalVideoEditorActivity, which reads that static in onCreate.
 */
package com.daltenix.videomaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltenix.videomaker.PlaceHolderDrawableHelper;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.Video_Model;
import com.daltenix.videomaker.activity.LyricalVideoEditorActivity;
import com.daltenix.videomaker.download.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Home grid of template videos. A null entry is an ad slot.
 */
public class LyricalVideoAdapter extends RecyclerView.Adapter<LyricalVideoAdapter.MyViewHolder> {
    /**
     * Package-visible so that LyricalAlbumAdapter uses the same type values.
     */
    static final int TYPE_VIDEO = 0, TYPE_AD = 1;
    ArrayList<Video_Model> videos;
    Context context;

    /**
     * Shared with LyricalAlbumAdapter. For an ad slot the view is the AdView itself, so thumb and
     * title are not found and stay null; binding returns before it uses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumb);
            title = view.findViewById(R.id.title);
        }
    }

    public LyricalVideoAdapter(Context context, ArrayList<Video_Model> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * A video cell, also the album's; for TYPE_AD an ad slot: a banner that is loaded at once and
     * stays empty until an ad arrives.
     */
    static MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            AdView adView = new AdView(parent.getContext());
            adView.loadAd(new AdRequest.Builder().build());
            return new MyViewHolder(adView);
        }
        // The parent supplies layout params, but the view is not attached here; RecyclerView
        // attaches it itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adptr, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Video_Model video = videos.get(position);
        if (video == null) {
            return;
        }
        holder.title.setText(video.getVname());
        // The placeholder colour cycles through five colours by position; for example, position 7
        // gets the third colour, since 7 % 5 = 2.
        Glide.with(context).load(video.getVthumb())
                .apply(new RequestOptions().placeholder(PlaceHolderDrawableHelper.getBackgroundDrawable(position)))
                .into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before startActivity, because the editor reads it as soon as it is
                // created.
                Utils.static_video_model_data = video;
                context.startActivity(new Intent(context, LyricalVideoEditorActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
