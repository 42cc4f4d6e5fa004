package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the customer-service SDK's chat screen (the SDK is not served): a plain screen that shows
 * the client id and the client data it was given.
 */
public class ChatActivity extends Activity {
    static final String EXTRA_CLIENT_ID = "clientId";
    static final String EXTRA_CLIENT_INFO = "clientInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Client: ").append(getIntent().getStringExtra(EXTRA_CLIENT_ID));
        Map<?, ?> info = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_CLIENT_INFO);
        for (Map.Entry<?, ?> entry : info.entrySet()) {
            text.append('\n').append(entry.getKey()).append(": ").append(entry.getValue());
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
