/*
 * Bridges a WebView page to the app. The page calls getData with a #-separated message whose first
 * field picks the action: location and back go to the hosting ReportActivity, and UserAuth
 * dismisses the status dialog, then denies access or opens ReportActivity.
 */
package com.telvafen;

import android.content.Context;
import android.content.Intent;

public class JavascriptInterface {
    Context mContext;

    /** Instantiate the interface and set the context */
    JavascriptInterface(Context c) {
        mContext = c;
    }

    /** Handle a "#"-separated message sent from the web page */
    @android.webkit.JavascriptInterface
    public boolean getData(String address) {

        // Example: "UserAuth#true" splits into "UserAuth" and "true", and data[1] supplies the
        // value.
        String data[] =address.split("#");
        if(data[0].equalsIgnoreCase("location"))
        {
            ((ReportActivity)mContext).handleWebClick(address);
        }
        else if(data[0].equalsIgnoreCase("UserAuth")){
            String val = data[1].trim();
            CurrentStatus.myProgressDialog.dismiss();
            if(val.equalsIgnoreCase("false")){
                Utility.showShortToast(mContext, "You are not Authorized to use this feature.");
            }
            else{

                Intent report_intent = new Intent(mContext, ReportActivity.class);
                mContext.startActivity(report_intent);
            }
        }
        else if(data[0].equalsIgnoreCase("back"))
        {
            ((ReportActivity)mContext).handleWebClick(address);
        }
        return true;

    }

}
