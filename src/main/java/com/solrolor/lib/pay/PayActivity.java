/*
 * Shows a payment screen built from intent extras and, when the pay button is pressed, starts
 * PayHelper.pay with a callback that reacts to the outcome. A cancel hides the progress dialog and
 * shows a toast, while onPayFailed passes its order number to submitOrder, which sends it through
 * OrderSubmitTask with the stored uid and token. If submission succeeds the screen closes; if it
 * fails the dialog is hidden and the screen stays open. initViews must run after setContentView,
 * since it looks up the layout's views, and it closes the screen when the extras cannot be read.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.wechat.special.lib.OrderStatus;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.RequestPayloadHelper;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.LoginResponse;

import unnamed.ActivityRecord;
import unnamed.IntentWrapper;
import unnamed.OrderSubmitTask;
import unnamed.PayCallback;
import unnamed.PayHelper;
import unnamed.R;

public class PayActivity extends Activity {
    private int payType;
    /**
     * Set to this in onCreate, before any listener can fire, and used as the Context inside the
     * anonymous callbacks.
     */
    private PayActivity activity;
    private String price;
    private String title;
    private int orderId;
    private ProgressDialog progressDialog;

    public boolean autoStart;

    private void payOnline() {
        showLoading();

        // The dialog shown just before stays up until the cancel callback, a failed submission, or
        // onResume while PayHelper.paying is true.
        PayHelper.pay(this, orderId, new PayCallback() {
            @Override
            public void onPayCancel() {
                hideLoading();
                Toast.makeText(activity, GetOtherfileRequest.decryptString(""), android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayFailed(String orderNo) {
                // The order number reported here is submitted to the server instead of being shown
                // as an error, and the dialog stays visible until submitOrder's callback runs.
                submitOrder(orderNo);
            }
        });
    }

    private void showLoading() {
        // Each call replaces the field, so hideLoading dismisses only the most recently shown
        // dialog.
        progressDialog = ProgressDialog.show(activity, "", ActivityRecord.getSeparator(""));
    }

    private void hideLoading() {
        // The null check covers onResume, which can call this before any payment has shown a
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void payOffline() {
        showLoading();

        PayHelper.pay(this, orderId, new PayCallback() {
            @Override
            public void onPayCancel() {
                hideLoading();
                Toast.makeText(activity, com.welnovo.lib.StringDecoder.decode(""), android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayFailed(String orderNo) {
                submitOrder(orderNo);
            }
        });
    }

    private void submitOrder(String orderNo) {
        // Without a stored account the order is still submitted, with an empty uid and token.
        LoginResponse userInfo = AppDataStore.getAccount(activity);
        String uid = "";
        String token = "";
        if (userInfo != null) {
            uid = userInfo.getUid();
            token = userInfo.getToken();
        }

        // The task does nothing until start() is called on the returned object.
        OrderSubmitTask.submit(activity, uid, token, orderNo, new OrderSubmitTask.InnerSubscriber() {
            @Override
            public void onSuccess() {
                Toast.makeText(PayActivity.this, RequestPayloadHelper.decode(""), Toast.LENGTH_SHORT).show();
                OrderStatus status = new OrderStatus(activity);
                status.getExpireDate();
                finish();
            }

            @Override
            public void onFailure() {
                // Staying on this screen lets the user press pay again.
                Toast.makeText(PayActivity.this, RequestPayloadHelper.decode(""), Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        activity = this;
        ((TextView) findViewById(R.id.btnPay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType comes from the extras read in initViews; it stays at its default of 0 if
                // no value was read.
                if (payType == 0) {
                    payOnline();
                } else if (payType == 1) {
                    payOffline();
                }
                // The analytics event is logged on every click, even when payType matches neither
                // branch.
                MobclickAgent.onEvent(activity, "");
            }
        });
        ((ImageView) findViewById(R.id.payback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Returning from the payment flow resumes the activity, so the dialog is hidden here when
        // a payment is in progress.
        if (PayHelper.paying) {
            hideLoading();
        }
    }

    public void initViews() {
        Bundle bundle = null;
        try {
            Intent intent = getIntent();
            bundle = intent.getExtras();
            payType = bundle.getInt(ActivityRecord.getSeparator(""));
            orderId = bundle.getInt("");
            price = bundle.getString(IntentWrapper.decode(""));
            title = bundle.getString("");
            autoStart = bundle.getBoolean(ActivityRecord.getSeparator(""));
        }catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.tvPayTitle);
        TextView payTypeView = (TextView) findViewById(R.id.tvPayType);
        TextView priceView = (TextView) findViewById(R.id.tvPayPrice);
        titleView.setText(title);

        // Only payType 0 gets the first label; every other value gets the second.
        payTypeView.setText(payType == 0 ? IntentWrapper.decode("") : ActivityRecord.getSeparator(""));
        // The price is shown as given, followed by a decoded suffix.
        priceView.setText(new StringBuilder(0).append(price).append(IntentWrapper.decode("")).toString());
    }
}
