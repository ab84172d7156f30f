// Stand-in for the share SDK's entry point, written from the app's calls; not the real SDK.
//
// No share service and no network: Platform.share records the share (platform, title, url) in a
// list and reports completion. For a test or run:
//   ShareSDK.getShares()    the shares made so far, oldest first
//   ShareSDK.clearShares()  forget them
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    static final List<ShareRecord> SHARES = new ArrayList<ShareRecord>();

    /**
     * The platform for a name such as Wechat.NAME or QQ.NAME.
     */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static List<ShareRecord> getShares() {
        return SHARES;
    }

    public static void clearShares() {
        SHARES.clear();
    }
}
