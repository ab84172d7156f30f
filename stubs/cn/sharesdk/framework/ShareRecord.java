// Stand-in for the share SDK: one share made through Platform.share, as kept in
// ShareSDK.getShares() for a test or run to read. Written from the app's calls; not the real SDK.
package cn.sharesdk.framework;

public final class ShareRecord {

    public final String platform;
    public final String title;
    public final String text;
    public final String url;
    public final String imageUrl;

    ShareRecord(String platform, String title, String text, String url, String imageUrl) {
        this.platform = platform;
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "ShareRecord{platform=" + platform + ", title=" + title + ", text=" + text
                + ", url=" + url + ", imageUrl=" + imageUrl + "}";
    }
}
