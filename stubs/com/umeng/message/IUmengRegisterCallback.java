// Stand-in for the push SDK's registration callback, written from the app's calls; not the real SDK.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
