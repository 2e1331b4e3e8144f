/*
 * Stand-in for the banner slider library (not served by any registry here): one slide, an image
 * that the slider's ImageLoadingService fills.
 */
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

public class ImageSlideViewHolder {
    public final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String imageUrl) {
        if (imageUrl != null && imageLoadingService != null) {
            imageLoadingService.loadImage(imageUrl, imageView);
        }
    }
}
