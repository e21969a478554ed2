// Stand-in for the Moxie SDK's MxParam (carrier verification service, served by no registry):
// the parameters handed to its screen.
package com.moxie.client.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class MxParam implements Parcelable {

    private final Bundle mValues;

    public MxParam() {
        this(new Bundle());
    }

    private MxParam(Bundle values) {
        mValues = values;
    }

    public void setUserId(String userId) { mValues.putString("userId", userId); }

    public String getUserId() { return mValues.getString("userId"); }

    public void setApiKey(String apiKey) { mValues.putString("apiKey", apiKey); }

    public void setBannerBgColor(String color) { mValues.putString("bannerBgColor", color); }

    public void setBannerTxtColor(String color) { mValues.putString("bannerTxtColor", color); }

    public void setBannerTxtContent(String content) { mValues.putString("bannerTxtContent", content); }

    public void setThemeColor(String color) { mValues.putString("themeColor", color); }

    public void setAgreementUrl(String url) { mValues.putString("agreementUrl", url); }

    public void setFunction(String function) { mValues.putString("function", function); }

    public String getFunction() { return mValues.getString("function"); }

    public void setQuitOnFail(String quitOnFail) { mValues.putString("quitOnFail", quitOnFail); }

    public void setAgreementEntryText(String text) { mValues.putString("agreementEntryText", text); }

    public void setLoadingViewText(String text) { mValues.putString("loadingViewText", text); }

    public void setExtendParams(HashMap<String, String> extendParams) {
        mValues.putSerializable("extendParams", extendParams);
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, String> getExtendParams() {
        return (HashMap<String, String>) mValues.getSerializable("extendParams");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mValues);
    }

    public static final Creator<MxParam> CREATOR = new Creator<MxParam>() {
        @Override
        public MxParam createFromParcel(Parcel in) {
            return new MxParam(in.readBundle(MxParam.class.getClassLoader()));
        }

        @Override
        public MxParam[] newArray(int size) {
            return new MxParam[size];
        }
    };
}
