/*
 * Opens a customer-service chat screen from a short-lived activity: it sets its layout,
 * initializes the chat SDK, then finishes itself at once. The SDK key passed to init depends on
 * whether DeviceInfo.packageName matches a decoded value. On success the callback sends device
 * identifiers as client info and starts the chat activity.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.welnovia.lib.utils.ColorResources;
import com.solrolor.lib.ad.csj.ScreenUtils;
import unnamed.AppResources;
import unnamed.ChatCallback;
import unnamed.ReflectiveFactory;
import unnamed.StringCodec;

public class CustomerServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_customerservice);
        openCustomerService();
        // Finishing here removes this activity from the back stack, so any chat screen comes from
        // the callback rather than from this activity.
        finish();
    }

    private void openCustomerService() {
        MQConfig.init( this ,
                DeviceInfo.packageName.equals(StringCodec.decode(""))
                        ? ReflectiveFactory.decode("")
                        : StringCodec.decode(""),
                new ChatCallback(){
                    @Override
                    public void onSuccess(String clientId){
                        MQConfig.ހ = false;
                        // The client info carries four identifiers: device ID, install ID, Android
                        // ID and package name.
                        HashMap<String, String> metaData = new HashMap<>();
                        metaData.put(ScreenUtils.decodeKey((Object) ""), DeviceInfo.deviceId);
                        metaData.put(ColorResources.decodeName(""), DeviceInfo.installId);
                        metaData.put(ScreenUtils.decodeKey((Object) ""), DeviceInfo.androidId);
                        metaData.put(ColorResources.decodeName(""), DeviceInfo.packageName);
                        // The install ID is used as the customized ID, so the same install is
                        // matched to the same chat customer.
                        Intent intent = new MQIntentBuilder(CustomerServiceActivity.this)
                                .setCustomizedId(DeviceInfo.installId)
                                // 设置客户资料
                                .setClientInfo(metaData)
                                .build();
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(int code, String message) {
                    }
                }
        );
    }
}
