/*
 * Binds category models into a RecyclerView, showing each name and a Glide-loaded thumbnail.
 * Tapping a thumbnail stores that category's id in LyricalMainActivity.selectedCat and, when a
 * network connection is up, asks the hosting LyricalMainActivity to load its videos; otherwise a
 * toast asks the user to connect.
 */
package com.daltenix.videomaker.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.Category_Model;
import com.daltenix.videomaker.activity.LyricalMainActivity;

import java.util.ArrayList;

public class LyricalCategoryAdapter extends RecyclerView.Adapter<LyricalCategoryAdapter.MyViewHolder> {
    /**
     * Held by reference, so the adapter shows whatever the caller's list contains at bind time.
     */
    ArrayList<Category_Model> categories;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbnail;
        TextView title;
        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.cat_img);
            title = view.findViewById(R.id.cat_title);
        }
    }

    public LyricalCategoryAdapter(Context context, ArrayList<Category_Model> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_adptr, parent, false);
        return new MyViewHolder(adapter);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(categories.get(position).getCatname());
        Glide.with(context).load(categories.get(position).getCatimg()).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored even when offline; the cast below requires the adapter's
                // context to be a LyricalMainActivity.
                LyricalMainActivity.selectedCat = categories.get(position).getId();
                if(isConnectingToInternet()) {
                    ((LyricalMainActivity)context).getVideos(LyricalMainActivity.selectedCat);
                } else {
                    Toast.makeText(context,"Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Returns true only when an active network exists and reports connected; with no active
     * network the info is null and the result is false.
     */
    public boolean isConnectingToInternet(){
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
