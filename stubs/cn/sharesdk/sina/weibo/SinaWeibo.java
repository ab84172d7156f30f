// Stand-in for the share SDK's platform name holder, written from the app's calls; not the real SDK.
// NAME is the string passed to ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
