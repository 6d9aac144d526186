/*
 * Binds a list of saved video file paths. It reuses LyricalVideoAdapter's holder, view types and
 * cell factory, so the album and the home grid share one cell layout and the same ad-slot cell.
 * The list belongs to the caller and is read on each bind and count.
 */
package com.daltenix.videomaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved creations. A null entry is an ad slot, as in LyricalVideoAdapter; tapping a video
 * opens it in a player.
 */
public class LyricalAlbumAdapter extends RecyclerView.Adapter<LyricalVideoAdapter.MyViewHolder> {
    ArrayList<String> paths;
    Context context;

    public LyricalAlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemViewType(int position) {
        return paths.get(position) == null ? LyricalVideoAdapter.TYPE_AD : LyricalVideoAdapter.TYPE_VIDEO;
    }

    @Override
    public LyricalVideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LyricalVideoAdapter.newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final LyricalVideoAdapter.MyViewHolder holder, final int position) {
        // An ad cell needs no binding; newViewHolder already requested its banner when it made the
        // cell.
        if (paths.get(position) == null) {
            return;
        }
        final File video = new File(paths.get(position));
        holder.title.setText(video.getName());
        // The title is the bare file name, and Glide draws the thumbnail from the local video
        // file.
        Glide.with(context).load(video).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(video), "video/*");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
