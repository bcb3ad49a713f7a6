// Stand-in for the StartApp ad network's banner, which is not rebuilt here: a plain "Ad" strip
// that is shown and hidden.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class Banner extends TextView
{
	public Banner(Context context)
	{
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	public void showBanner() { setVisibility(View.VISIBLE); }
	public void hideBanner() { setVisibility(View.GONE); }
}
