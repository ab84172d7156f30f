// Stand-in for the share SDK: one share made through Platform.share, as kept in
// ShareSDK.getShares() for a test or run to read. Written from the app's calls; not the real SDK.
package cn.sharesdk.framework;

public class ShareRecord {

    public final String platform;
    public final String title;
    public final String url;

    ShareRecord(String platform, String title, String url) {
        this.platform = platform;
        this.title = title;
        this.url = url;
    }
}
