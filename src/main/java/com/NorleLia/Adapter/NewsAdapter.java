/*
 * Binds news items to item_news rows and loads each non-empty image URL with Glide, tied to the
 * activity. Tapping a row opens its NavigateURL through an ACTION_VIEW intent; a row without a URL
 * does nothing when tapped.
 */
package com.NorleLia.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Models.GetNewsResponseBean;
import com.NorleLia.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** News rows: name, description, date and image; a row with a link opens it in the browser. */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    /**
     * Used both as Glide's context and to start the view intent.
     */
    private final Activity activity;
    private final ArrayList<GetNewsResponseBean> newsList;

    public NewsAdapter(Activity activity, ArrayList<GetNewsResponseBean> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final GetNewsResponseBean news = newsList.get(position);
        holder.name.setText(news.getNewsName());
        holder.description.setText(news.getNewsDescription());
        holder.date.setText(news.getNewsDate());
        // Glide is asked to load only when the image URL is non-empty.
        if (!TextUtils.isEmpty(news.getNewsImage())) {
            Glide.with(activity).load(news.getNewsImage()).into(holder.image);
        }
        // Set on every bind, so a recycled row's tap uses the news item that row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is checked at tap time, not at bind time.
                if (!TextUtils.isEmpty(news.getNavigateURL())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.getNavigateURL())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final TextView name, description, date;
        final ImageView image;

        NewsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.news_name);
            description = itemView.findViewById(R.id.news_description);
            date = itemView.findViewById(R.id.news_date);
            image = itemView.findViewById(R.id.news_image);
        }
    }
}
