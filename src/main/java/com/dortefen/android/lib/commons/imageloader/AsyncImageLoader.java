/*
 * Loads a bitmap on the shared thread pool and hands it back on the thread that called
 * loadImageResource. The Handler is built on that calling thread, so that thread needs a Looper,
 * and the callback runs there.
 */
package com.dortefen.android.lib.commons.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dortefen.android.lib.commons.ThreadPoolManager;

public class AsyncImageLoader {

    public static void loadImageResource(final ImageView view, final String url,
                                         final LoadImageCallBack callBack) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The worker tags its message with 100. The bitmap can be null when loading fails,
                // and the callback gets it as is.
                if (msg.what == 100) {
                    callBack.updateImageView(view, (Bitmap) msg.obj);
                }
            }
        };

        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                Bitmap b = SyncImageLoader.loadImageResource(url);
                Message msg = handler.obtainMessage();
                msg.obj = b;
                msg.what = 100;
                handler.sendMessage(msg);
            }
        });
    }

    public interface LoadImageCallBack {
        public void updateImageView(ImageView imageView,Bitmap bitmap);
    }
}
