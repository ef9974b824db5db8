/*
 * Downloads an image to the device through ImageSaver on a background thread, then passes the
 * saved path, or null on failure, to a listener on the main thread.
 */
package com.common.business.photoselector;

import android.content.Context;
import android.os.AsyncTask;

import com.common.business.photoselector.gallery.ImageSaver;

public class SaveImageAsyncTask extends AsyncTask<Void,Void,String> {
    private String imageUrl;
    private Context mContext;
    private OnSaveCompleteListener completeListener;

    public SaveImageAsyncTask(Context context,String imageUrl,OnSaveCompleteListener onSaveCompleteListener) {
        this.imageUrl = imageUrl;
        mContext=context;
        completeListener=onSaveCompleteListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ImageSaver.saveImageToGallery(mContext,imageUrl);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Called without a null check, so the listener passed to the constructor must not be null.
        completeListener.complete(s);
    }

public interface OnSaveCompleteListener{
    void complete(String result);
}
}
