// Stand-in for the share SDK's platform name holder, written from the app's calls; not the real SDK.
// NAME is the string passed to ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
