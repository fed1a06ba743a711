/*
 * Shows the help page from the bundled guide.html in a WebView. Below it sits a smart banner ad,
 * and a full-screen interstitial ad is displayed as soon as it loads. Both ad units come from
 * MainActivity constants, and every load uses a new request from getAdRequest. The banner view is
 * put into bannerAd only after a successful load and removed on failure, and its pause, resume and
 * destroy follow the activity lifecycle.
 */
package obvimex.tabactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obvimex.karaoke7sovn.MainActivity;
import obvimex.karaoke7sovn.R;

public class UseGuide extends Activity
{
	private Context mContext = this;
	private WebView wv;
	private AdView adBanner;
	private LinearLayout adLayout;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_author);
		initWebView();
		initAdBanner();
		fullScreenAd();
	}

	private void fullScreenAd()
	{
		interstitialAd = new InterstitialAd(mContext);
		interstitialAd.setAdUnitId(MainActivity.AD_KEY_FULLSCREEN);
		interstitialAd.loadAd(getAdRequest());
		interstitialAd.setAdListener(new AdListener()
		{

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				if (interstitialAd != null && interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				// A failed interstitial is requested again at once unless the failure is a network
				// error, so no retry happens while the network is down.
				if (errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR)
				{
					interstitialAd.loadAd(getAdRequest());
				}
			}
		});
	}

	/**
	 * Builds a new request on each call, tagged with one test device id.
	 */
	private AdRequest getAdRequest()
	{
		return new AdRequest.Builder()
				.addTestDevice("E3A82F398AFF71569A6FDE92242D7A5D")
				.build();
	}

	private void initWebView()
	{
		wv = findViewById(R.id.webView);
		wv.loadUrl("file:///android_asset/guide.html");
	}

	private void initAdBanner()
	{
		adLayout = findViewById(R.id.bannerAd);
		adBanner = new AdView(this);
		adBanner.setAdSize(AdSize.SMART_BANNER);
		adBanner.setAdUnitId(MainActivity.AD_KEY_BANNER);
		adBanner.loadAd(getAdRequest());
		adBanner.setAdListener(new AdBannerListener());
	}

	class AdBannerListener extends AdListener
	{
		@Override
		public void onAdLoaded()
		{
			super.onAdLoaded();
			// Clearing first matters because onAdLoaded can fire again when the banner refreshes,
			// and a view that still has a parent cannot be added again.
			adLayout.removeAllViews();
			adLayout.addView(adBanner);
		}

		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			super.onAdFailedToLoad(errorCode);
			// On failure the layout is left empty rather than showing a stale banner.
			adLayout.removeAllViews();
		}
	}

	@Override
	protected void onPause()
	{
		// Stops banner refreshing while the activity is paused; onResume restarts it.
		if (adBanner != null)
		{
			adBanner.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (adBanner != null)
		{
			adBanner.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		if (adBanner != null)
			adBanner.resume();
		super.onResume();
	}

}
