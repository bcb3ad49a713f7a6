// Stand-in for the store's in-app billing service, which is not rebuilt here: every purchase is
// answered unpaid. Only a test's own call to setPaid makes purchases go through; a paid product is
// owned until it is consumed, and an owned product cannot be bought again.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public class BillingService
{
	public interface OnPurchaseFinishedListener
	{
		void onPurchaseFinished(String sku, boolean paid);
	}

	private boolean paid;
	private final ArrayList<String> owned = new ArrayList<String>();

	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public void launchPurchaseFlow(String sku, OnPurchaseFinishedListener listener)
	{
		boolean bought = paid && !owned.contains(sku);
		if (bought)
		{
			owned.add(sku);
		}
		listener.onPurchaseFinished(sku, bought);
	}

	public List<String> queryInventory()
	{
		return new ArrayList<String>(owned);
	}

	public void consume(String sku)
	{
		owned.remove(sku);
	}
}
