// Stand-in for the Youdun authreal SDK's OnResultListener (camera ID/face check, served by no registry).
package com.authreal.api;

public interface OnResultListener {

    void onResult(String result);
}
