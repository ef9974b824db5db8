/*
 * Wraps a single full-size ImageView so callers can pass the frame around and reach the inner view
 * through getImageView. The inner view is built in init, which every constructor calls.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmera.commonui.R;

/**
 * FrameLayout holding one ImageView with id R.id.iv_image, filling it. The image loaders
 * (ImageLoadFactory, GlideImageLoader) load into that inner view.
 */
public class CustomImageView extends FrameLayout {

    private ImageView imageView;

    public CustomImageView(Context context) {
        super(context);
        init(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        // Every instance gives its inner view this same id. A findViewById from a parent holding
        // several of them returns only the first one.
        imageView.setId(R.id.iv_image);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Never null after construction, because init runs in every constructor.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
