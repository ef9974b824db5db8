/*
 * Wraps one inflated list-item view for adapter reuse. get either inflates a new layout and stores
 * the holder in the view's tag, or pulls the holder back out of a recycled view and updates its
 * position. Chained setters then find child views by id and fill in text or images. Remote URLs
 * first pass through GlideImageUtils.handleUrl at NORMAL size, then go to the ImageLoadFactory
 * loader.
 */
package com.renmera.commonui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

public class CommonViewHolder {
    public static final String TAG = "ViewHolder";

    private Context context;

    private View mConvertView;
    private int mPosition;

    /**
     * parent only supplies layout params because attachToRoot is false. The tag set here is what
     * lets get recover this holder from a recycled view.
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.mPosition = position;

        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must carry a CommonViewHolder in its tag, as views built here do, or
     * the cast fails. layoutId is ignored for recycled views, so a view from a different layout
     * comes back unchanged.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        CommonViewHolder holder = null;

        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.mPosition = position;
        }

        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Searches the item view on every call with no caching. The return type is an unchecked cast
     * chosen by the caller.
     */
    public <T extends View> T getView(int viewId) {

        return (T) mConvertView.findViewById(viewId);
    }


    public CommonViewHolder setText(int viewId, String text) {

        TextView view = (TextView) getView(viewId);

        view.setText(text);


        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);

        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);

        return this;
    }

    public CommonViewHolder setImageByUrl(int viewId, String url) {

        CustomImageView view = (CustomImageView) mConvertView.findViewById(viewId);
        ImageView iv = view.findViewById(R.id.iv_image);
        // NORMAL asks for a 640-pixel-wide variant when the URL is one that reallyHandleUrl
        // rewrites.
        url = GlideImageUtils.handleUrl(IImage.OriginSize.NORMAL, url);
        ImageLoadFactory.getLoad().loadRoundImage(view, url, 0);
        return this;
    }

    public CommonViewHolder loadImageByUrl(int viewId, String url){
        ImageView view = (ImageView) mConvertView.findViewById(viewId);
        url = GlideImageUtils.handleUrl(IImage.OriginSize.NORMAL, url);
        ImageLoadFactory.getLoad().loadRoundImage(view, url, 0, 0);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
