// Stand-in for the share SDK's platform, written from the app's calls; not the real SDK.
// share() records the share in ShareSDK.getShares() and then calls the action listener's
// onComplete(platform, 9 = share, empty map) on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareSDK.SHARES.add(new ShareRecord(name, params.title, params.url));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, 9, new HashMap<String, Object>());
            }
        });
    }

    /**
     * What to share; the text and image are not kept.
     */
    public static class ShareParams {

        private String title;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}
