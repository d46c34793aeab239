/*
 * Shows one banner ad above a list, picking the ad network from settings held by AbstractHome and
 * routing its callbacks into common show, hide and retry logic. Subclasses call initAdmob after
 * their layout, with its ad and progress containers, is in place; that selects a provider and, via
 * initAdContainer, turns on hasAdView. Each onResume adds the selected view to the container and
 * each onPause removes it, so the two must alternate. Load outcomes go to adReceived or adFailed,
 * which switch the containers' visibility and retry until three requests have been made.
 */
package net.lordarel.framework;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.MASTAdView.MASTAdDelegate;
import com.MASTAdView.MASTAdView;
import com.actionbarsherlock.R;
import com.adtech.mobilesdk.model.AdAnimation;
import com.adtech.mobilesdk.view.AdtechBannerView;
import com.adtech.mobilesdk.view.AdtechBannerViewCallback;
import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.revmob.RevMob;
import com.revmob.ads.RevMobAdsListener;
import com.revmob.ads.banner.Banner;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import net.lordarel.DJCharly.home.AbstractHome;
import net.lordarel.events.AdListenerAdapter;
import net.lordarel.helpers.AppContext;
import net.lordarel.helpers.Logger;
import net.lordarel.helpers.StringHelper;
import net.lordarel.helpers.Utils;

public abstract class AbstractAdmobListActivity extends AbstractListActivity {

	/**
	 * True only after initAdContainer ran, meaning a provider was selected; the lifecycle methods
	 * skip all ad work while it is false.
	 */
	private boolean hasAdView;
	private MASTAdView mastAdView;
	
	private Integer smartAdSiteId;
	private Integer adTechNetworkId;
	
	private String revmobAppId;
	
	/**
	 * Fallback SmartAd format and page ids, overridden in initAdmob by a non-null format id or
	 * non-empty page id from AbstractHome.
	 */
	private Integer formatId = 15140;
	private String pageId = "(news_activity)";
	
	private RelativeLayout progressContainer;
	private RelativeLayout adContainer;
	
	private AdView adMobView = null;
	private SASBannerView smartAdView;
	private RevMob revmob;
	private Banner revmobView;	
	private AdtechBannerView adTechView;
	private SASAdView.AdResponseHandler bannerResponseHandler;
	
	/**
	 * Starts at 1 and grows by one per requestAd call; nothing resets it, so retries are capped
	 * over the activity's lifetime, not per resume.
	 */
	private int attempts = 1;
	private static final int MAX_ATTEMPTS = 3;
	
	private MoroAdListener listener = new MoroAdListener();
	
	public static final String TAG_ADMOB = AbstractAdmobListActivity.class.getName();
	
	/**
	 * Provider priority is MAST, then SmartAd, then RevMob with a non-empty app id, then AdTech,
	 * then AdMob as the fallback. Only one branch runs; with no provider configured, hasAdView
	 * stays false and no ad appears.
	 */
	protected void initAdmob(){
		mastAdView = AbstractHome.getMASTAdView();
		smartAdSiteId = AbstractHome.getSmartAdSiteId();
		revmobAppId = AbstractHome.getRevmobAppId();
		adTechNetworkId = AbstractHome.getAdTechNetworkID();
		
		
		if(mastAdView != null){
			// The container lookup comes first because the provider setup methods change
			// adContainer's visibility.
			initAdContainer();
			initMASTAdView();
		}else if(smartAdSiteId != null){
			// For instance, a null format id keeps 15140, while an empty page id keeps the default
			// page.
			formatId = (AbstractHome.getSmartAdFormatId() == null) ? formatId : AbstractHome.getSmartAdFormatId();
			pageId = (Utils.isEmpty(AbstractHome.getSmartAdPageId())) ? pageId : AbstractHome.getSmartAdPageId();
			initAdContainer();
			initSmartAdView();
		}else if(!Utils.isEmpty(revmobAppId)){
			initAdContainer();
			initRevmob();
		}else if(adTechNetworkId != null){
			initAdContainer();
			initAdTech();
		}else{
			adMobView = AbstractHome.getAdView();
			if(adMobView != null){
				initAdContainer();
			}
		}
	}
	
	/**
	 * Must be called after the content view is set, as both containers come from findViewById.
	 */
	private void initAdContainer(){
		hasAdView = true;
		adContainer = (RelativeLayout) findViewById(R.id.ad_container);
		progressContainer = (RelativeLayout) this.findViewById(R.id.progress_component_small);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(hasAdView){
			// Takes out the container's second child, assuming it is the ad view added by
			// onResume; detaching is required since the AbstractHome views can have only one
			// parent at a time.
			adContainer.removeViewAt(1);
			if(adMobView != null){
				// Returns the shared AdMob view to AbstractHome's listener, so load events no
				// longer reach this activity.
				adMobView.setAdListener(AbstractHome.getAdListener());
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(hasAdView){
			// The chain adds just one view, the one belonging to the provider selected in
			// initAdmob.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
			if(mastAdView != null){
				adContainer.addView(mastAdView, lp);
				// Each resume restarts MAST loading.
				mastAdView.update();
			}else if(adMobView != null){
				adContainer.addView(adMobView,lp);
				adMobView.setAdListener(listener);
			}else if(smartAdView != null){
				// Progress stays shown until adReceived runs.
				progressContainer.setVisibility(View.VISIBLE);
				adContainer.addView(smartAdView, lp);
			}else if(revmobView != null){
				progressContainer.setVisibility(View.VISIBLE);
				adContainer.addView(revmobView, lp);
			}else if(adTechView != null){
				// Loading AdTech here means every resume starts a fresh load.
				adTechView.load();
				progressContainer.setVisibility(View.VISIBLE);
				adContainer.addView(adTechView, lp);
			}
		}
	}
	
	/**
	 * Lets subclasses post a new ad request, such as through the inherited handler.
	 */
	protected Runnable requestAd = new Runnable() {
		@Override 
        public void run(){
			requestAd();
        } 
    };
	
	/**
	 * Feeds AdMob results into adReceived and adFailed while the activity is in the foreground.
	 */
	private class MoroAdListener extends AdListenerAdapter{
						
		@Override
		public void onReceiveAd(Ad ad) {
			adReceived();
		}
		
		@Override
		public void onFailedToReceiveAd(Ad ad,
				AdRequest.ErrorCode errorCode) {
			adFailed();
		}
		
	}
	
	/**
	 * Loads only for AdMob and SmartAd; with any other provider it only logs and bumps attempts.
	 */
	private void requestAd(){
		if(hasAdView){
			Logger.logi(TAG_ADMOB, StringHelper.build(	"requestFreshAd() being executed from concrete class", "->", getConcreteClass()));
			attempts++;
			if(adMobView != null){
				adMobView.loadAd(new AdRequest());
			}else if(smartAdView != null){
				// The response handler from initSmartAdView routes the outcome back to adReceived
				// or adFailed.
				smartAdView.loadAd(smartAdSiteId, pageId, formatId, true, "", bannerResponseHandler);
			}
		}
	}
	
	private void adReceived(){
		Logger.logi(TAG_ADMOB, StringHelper.build("Ad Received for concrete class ", getConcreteClass()));
		progressContainer.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Example: attempts goes 1 to 2 on the first request; failures retry at 2 and 3, raising it to
	 * 4, and the next failure hides the container, giving three requests in total.
	 */
	private void adFailed(){
		Logger.logi(TAG_ADMOB, StringHelper.build("Ad Failed for concrete class ", getConcreteClass()));
		if(attempts <= MAX_ATTEMPTS){
			requestAd();
		}else{
			adContainer.setVisibility(View.GONE);
		}
	}
	
	private String getConcreteClass(){
		return getClass().getSimpleName();
	}
	
	private void initMASTAdView(){
		// MAST refresh time is 60; the requested size is device width by 100, e.g. 480 by 100 for
		// a width of 480.
		mastAdView.setUpdateTime(60); 
		
		int size_y = 100;
		
		int size_x = Utils.getDeviceWidth(AppContext.get());

		mastAdView.getAdRequest().setProperty("size_x", size_x);
		mastAdView.getAdRequest().setProperty("size_y", size_y);

		mastAdView.requestLayout();
		adContainer.setVisibility(View.VISIBLE);
		
		mastAdView.getAdDelegate().setAdDownloadHandler(new MASTAdDelegate.AdDownloadEventHandler() {
			@Override
			public void onDownloadError(MASTAdView mastAdView, String errorMessage) {
			}
			@Override
			public void onDownloadBegin(MASTAdView mastAdView) {
			}
			@Override
			public void onDownloadEnd(MASTAdView mastAdView) {
				
			}
			@Override
			public void onAdViewable(MASTAdView mastAdView) {
				// Shows the ad half a second after it becomes viewable.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adReceived();
					}
				}, 500);
			}
		});
	}
	
	private void initSmartAdView(){
		adContainer.setVisibility(View.VISIBLE);
		// Created without loading; requestAd starts the load.
		smartAdView = new SASBannerView(this);
		smartAdView.setGravity(Gravity.TOP);
		bannerResponseHandler = new SASAdView.AdResponseHandler() {	
			@Override 
			public void adLoadingCompleted(SASAdElement adElement) { 
				Log.e(TAG_ADMOB, "SmartAd Banner loading completed");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adReceived();
					}
				}, 500);
			}

			@Override 
			public void adLoadingFailed(Exception ex) { 
				Log.e(TAG_ADMOB, "SmartAd Banner loading failed: "+ex.getMessage());
				// The retry runs via handler instead of directly inside the SDK callback.
				handler.post(new Runnable() {
					@Override
					public void run() {
						adFailed();
					}
				});
				
				
			}	
		};
	}
	
	private void initRevmob(){
		revmob = RevMob.start(this, revmobAppId);
		revmobView = revmob.createBanner(this);
		RevMobAdsListener revmobListener = new RevMobAdsListener() {
			@Override
			public void onRevMobAdReceived() {
				Log.i(TAG_ADMOB, "RevMob onAdReceived");
				// Only the container is shown here; the progress indicator is not hidden on this
				// path.
				handler.post(new Runnable() {
					@Override
					public void run() {
						adContainer.setVisibility(View.VISIBLE);
					}
				});
			}
			
			@Override
			public void onRevMobAdNotReceived(String message) {
				// No retry for RevMob; a failure is only logged.
				Log.i(TAG_ADMOB, "RevMob onAdNotReceived");				
			}
			
			@Override
			public void onRevMobAdDismiss() { }
			
			@Override
			public void onRevMobAdClicked() { }
		};
		revmobView.setAdsListener(revmobListener);
	}
	
	private void initAdTech(){
		adTechView = new AdtechBannerView(this);
		String alias = AbstractHome.getAdTechAlias();
		String domain = AbstractHome.getAdTechDomain();

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Full-width, content-height params, wrapped as AbsListView.LayoutParams.
		adTechView.setLayoutParams(new AbsListView.LayoutParams(params));

		adTechView.getAdConfiguration().setAlias(alias);
		adTechView.getAdConfiguration().setDomain(domain);
		adTechView.getAdConfiguration().setNetworkId(adTechNetworkId);
		adTechView.getAdConfiguration().setSubnetworkId(AbstractHome.getAdTechSubNetworkID());
		adTechView.getAdConfiguration().setAdAnimation(AdAnimation.TOP_TO_BOTTOM);
		// AdTech refreshes its own banner with an interval of 30.
		adTechView.getAdConfiguration().setRefreshInterval(30);
	
		AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback(){
			@Override
			public void onAdSuccess() {
				Log.i(TAG_ADMOB, "AdTech onAdSuccess");
				// The container is shown for both a real and a default AdTech ad.
				adContainer.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdDefault() {
				Log.i(TAG_ADMOB, "AdTech onAdDefault");
				adContainer.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdResize(ViewGroup.LayoutParams resizeParams) {
				Log.i(TAG_ADMOB, "AdTech onAdDefault");
			}
			@Override
			public void onAdLeave() {
				Log.i(TAG_ADMOB, "AdTech onAdLeave");
			}
			@Override
			public void onAdResume() {
				Log.i(TAG_ADMOB, "AdTech onAdResume");
			}
			@Override
			public void onAdSuspend() {
				Log.i(TAG_ADMOB, "AdTech onAdSuspend");
			}
			@Override
			public void onAdFailure() {
				Log.i(TAG_ADMOB, "AdTech onAdFailure");
			}
		};
		adTechView.setViewCallback(adTechViewCallback);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down only the SmartAd, RevMob or AdTech view made here; the MAST and AdMob views
		// from AbstractHome are kept.
		if (smartAdView != null) smartAdView.onDestroy();
		else if (revmobView != null) revmobView.removeAllViews();
		else if (adTechView != null) adTechView.stop();
	}
}
