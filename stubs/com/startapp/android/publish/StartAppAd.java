// Stand-in for the StartApp ad network's interstitial, which is not rebuilt here: showAd shows a
// plain dialog reading "Ad" that the player closes.
package com.startapp.android.publish;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class StartAppAd
{
	private final Context context;

	public StartAppAd(Context context)
	{
		this.context = context;
	}

	public void showAd()
	{
		TextView ad = new TextView(context);
		ad.setText("Ad");
		Dialog dialog = new Dialog(context);
		dialog.setContentView(ad);
		dialog.show();
	}
}
