/*
 * Feeds banner images to the slider library: each slide count comes from the list size, and each
 * slide binds the image URL of the banner at that position.
 */
package com.NorleLia.slider_new;

import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    List<GetAllDataResponseBean.DataBean.BannersBean> urlList;

    public MainSliderAdapter(List<GetAllDataResponseBean.DataBean.BannersBean> urlList) {
        this.urlList = urlList;
    }
    @Override
    public int getItemCount() {
        return urlList.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        // The position is used directly as a list index, so the list must not shrink while the
        // slider is showing it.
        viewHolder.bindImageSlide(urlList.get(position).getBannerImageURL());

    }

}
