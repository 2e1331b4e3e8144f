/*
 * Loads slider images with the Picasso singleton, either from a URL string or from a drawable
 * resource id. Every overload writes the picture straight into the given ImageView.
 */
package com.NorleLia.slider_new;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // fit() scales the image to the ImageView's measured size, so Picasso defers the load
        // until the view has been laid out.
        Picasso.get()
                .load(url)
                
                .fit()
                .into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get()
                .load(resource)
              
                .fit()
                .into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // This overload shows placeHolder while loading and errorDrawable if the load fails, and
        // unlike the other two it does not resize with fit().
        Picasso.get()
                .load(url)
                .placeholder(placeHolder)
                .error(errorDrawable)

                .into(imageView);
    }

}
