/*
 * Shows a single refund-information screen: a text view filled from LookupKeyProvider and a back
 * image that closes the activity.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppResources;
import unnamed.LookupKeyProvider;

public class RefundActivity extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutIds.activity_refund);
		
		TextView text=(TextView) findViewById(AppResources.Id.refundtext);
		String str=LookupKeyProvider.getKey("");
		text.setText(str);
		
		ImageView back=(ImageView) findViewById(AppResources.Id.payback2);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// finish() closes this screen and returns to the previous activity.
				finish();
			}
		});
		
	}


}
