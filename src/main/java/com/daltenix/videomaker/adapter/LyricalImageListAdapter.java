/*
 * Shows image URLs in a RecyclerView through Glide and forwards each tap to a
 * LyricalVideoEditorActivity.Click_Adapter with the tapped view and its position.
 */
package com.daltenix.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.activity.LyricalVideoEditorActivity;

public class LyricalImageListAdapter extends RecyclerView.Adapter<LyricalImageListAdapter.MyViewHolder> {
    LyricalVideoEditorActivity.Click_Adapter clickListener;
    /**
     * Item count given by the caller; temp_img_url must hold at least this many entries, or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private int video_arr;
    private String[] temp_img_url;
    Context context;

    public LyricalImageListAdapter(Context context, int video_arr, String[] temp_img_url, LyricalVideoEditorActivity.Click_Adapter clickListener) {
        this.context = context;
        this.video_arr = video_arr;
        this.temp_img_url = temp_img_url;
        this.clickListener = clickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImage;

        public MyViewHolder(View view) {
            super(view);
            galleryImage =  view.findViewById(R.id.gallery);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_list_adptr, parent, false);
        return new MyViewHolder(adapter);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context).load(temp_img_url[position]).into(holder.galleryImage);
        holder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed, so the listener can index
                // temp_img_url with the same number.
                clickListener.click_event(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return video_arr;
    }
}
