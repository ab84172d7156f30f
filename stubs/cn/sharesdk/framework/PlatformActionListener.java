// Stand-in for the share SDK's action listener, written from the app's calls; not the real SDK.
// The stand-in only ever reports onComplete; onError and onCancel are part of the contract.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
