/*
 * Blurs a bitmap off the main thread and puts the result into an ImageView: doInBackground hands
 * its arguments to blur, and onPostExecute hands the result to show.
 */
package xg.taxi.driver.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.qianxx.base.utils.BlurUtils;

public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

    private Context context;
    private ImageView view;

    public BlurTask(ImageView v) {
        bind(v);
    }

    /**
     * Also takes the context from the view, which blur passes to BlurUtils.
     */
    public void bind(ImageView v) {
        view = v;
        context = v.getContext();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return blur(params);
    }

    protected Bitmap blur(Bitmap... params) {
        Bitmap map = null;
        // Only the first bitmap is used; a null one yields null, and show then leaves the view
        // unchanged.
        if (params[0] != null) {
            map = BlurUtils.blur(context, params[0], 25, 4);
        }
        return map;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        show(bitmap);
    }

    protected void show(Bitmap map) {
        super.onPostExecute(map);
        if (map != null) {
            view.setImageBitmap(map);
        }
    }
}
