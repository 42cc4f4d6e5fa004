package com.solrolor.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.meiqia.meiqiasdk.util.u785;
import com.meiqia.meiqiasdk.util.u789;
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
        finish();
    }

    private void openCustomerService() {
        u785.֏( this ,
                DeviceInfo.packageName.equals(StringCodec.decode(""))
                        ? ReflectiveFactory.decode("")
                        : StringCodec.decode(""),
                new ChatCallback(){
                    @Override
                    public void onSuccess(String result){
                        u785.ހ = false;
                        HashMap<String, String> metaData = new HashMap<>();
                        metaData.put(ScreenUtils.decodeKey((Object) ""), DeviceInfo.deviceId);
                        metaData.put(ColorResources.decodeName(""), DeviceInfo.installId);
                        metaData.put(ScreenUtils.decodeKey((Object) ""), DeviceInfo.androidId);
                        metaData.put(ColorResources.decodeName(""), DeviceInfo.packageName);
                        Intent intent = new u789(CustomerServiceActivity.this)
                                .ؠ(DeviceInfo.installId)
                                // 设置客户资料
                                .֏(metaData)
                                .֏();
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(int code, String message) {
                    }
                }
        );
    }
}
