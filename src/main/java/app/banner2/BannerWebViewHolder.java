/*
 * Shows an HTML banner from the bound AdConfig in a WebView inside a RecyclerView row, and resizes
 * the row to fit the content. bind loads the HTML as base64 data. When the page finishes, the
 * client runs a script that sends the document height back through the JavaScript bridge. That
 * height is posted to the main thread, turned into pixels with 14dp added for the container, and
 * animated into place while an overlay fades out. The static pendingHeight pairs the last measured
 * HTML with its container height, so rebinding the same content starts at that height instead of
 * collapsing. Link taps never navigate the WebView: each URL first goes to a deep link lookup off
 * the main thread, then is opened as that deep link or dispatched by scheme.
 */
package app.banner2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;


import api.link.ChannelLink;
import api.link.Deeplink;
import api.link.DeeplinkResult;

import app.adapter5.ScreenInfo;

import app.deeplink2.AdConfig;

import app.push.BannerCache;

import app.intent2.YtApiTask;

import app.clip.CrashReporter;

import org.json.JSONObject;
import app.util2.AppUtils;

import java.nio.charset.StandardCharsets;

public class BannerWebViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * The AdConfig from the latest bind; applyHeight reads its HTML to key pendingHeight.
	 */
	private AdConfig item;
	private WebView webView;
	private View overlayView;
	/**
	 * A single client instance is kept: clearWebView detaches it and bind reattaches it after
	 * queuing the new load.
	 */
	private WebViewClient webViewClient = new BannerWebViewClient();
	/**
	 * True until applyHeight first finds the container already at the reported height; while true,
	 * bind keeps the overlay opaque.
	 */
	private boolean firstLoad = true;
	/**
	 * Its enabled flag is passed to every getHtml call, so bind and applyHeight fetch the HTML the
	 * same way; the pendingHeight string match depends on that.
	 */
	private ScreenInfo callback;

	/**
	 * If adapter holder is refreshed and there is pending update for height, 
	 * reuse the height for container.
	 */
	public static Pair<String,Integer> pendingHeight = null;
	
	public BannerWebViewHolder(View itemView, ScreenInfo callback)
	{
		super(itemView);
		
		webView = itemView.findViewById(R.id.a4y);
		overlayView = itemView.findViewById(R.id.si);
		
		// JavaScript is needed for the size script run in onPageFinished and for calls into the
		// bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString(AppUtils.NetworkUtils.buildUserAgent(null));
		// The onPageFinished script calls the bridge by this exact name, so the two must stay in
		// step.
		webView.addJavascriptInterface(new HeightBridge(), "MyInterface");
		webView.setWebViewClient(webViewClient);
		
		this.callback = callback;
		
		if(itemView.getContext() != null && itemView.getContext() instanceof BaseActivity)
		{
			((BaseActivity)itemView.getContext()).applyLocale();
		}
	}
	
	/**
	 * With no client attached, the blank page never reaches onPageFinished, and its URL lets
	 * applyHeight drop late height reports from the content it replaces.
	 */
	private void clearWebView() 
	{
		webView.setWebViewClient(null);
        webView.loadUrl("about:blank");
	}
	
	private void setContainerHeight(int height) 
	{
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		params.height = height;
		itemView.setLayoutParams(params);
	}
	
	/**
	 * This is the size from the last layout pass, so a height just set through the layout params
	 * may not show here until the next layout.
	 */
	private int getContainerHeight() 
	{
		return itemView.getMeasuredHeight();
	}
	
	/**
	 * The WebView is sized apart from its container, which is always set 14dp taller.
	 */
	private void setWebViewHeight(int height) 
	{
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		params.height = height;
		webView.setLayoutParams(params);
	}

	/**
	 * The order matters: size the container first, then blank the page, queue the new HTML and
	 * reattach the client.
	 */
	public void bind(AdConfig adConfig)
	{
		this.item = adConfig;
		
		/**
		 * Collapse the container unless a pending height was kept for the same content.
		 */
		if(pendingHeight == null)
		{
			setContainerHeight(0);
		} else
		{
			String pendingHtml = pendingHeight.first;
			int pendingHeightInt = pendingHeight.second;
			// On a mismatch the stored pair is discarded so it is never applied to other content.
			if(pendingHtml.equals(adConfig.getHtml(callback.enabled)))
			{
				// Example: a stored container height of 228px gives the WebView 228px minus 14dp,
				// the same split applyHeight uses.
				setContainerHeight(pendingHeightInt);
				
				/**
				 * If pending height is the larger one, during animation
				 * the webview is larger, resulting in scrollbar jumping
				 * on re-layouting.
				 */
				setWebViewHeight(pendingHeightInt - AppUtils.DisplayUtils.dpToPx(14f));
			} else
			{
				pendingHeight = null;
			}
		}
		
		clearWebView();
		
		// Base64 keeps characters such as '#' or '%' in the HTML from being read as URL syntax by
		// loadData; the load is asynchronous, so the client reattached next still gets
		// onPageFinished.
		webView.loadData(Base64.encodeToString(adConfig.getHtml(callback.enabled).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
		webView.setWebViewClient(webViewClient);
		
		if(firstLoad)
		{
			/**
			 * Keep the overlay fully visible until the first height arrives.
			 */
			overlayView.setAlpha(1f);
		}
	}
	
	/**
	 * Object exposed to page JavaScript; only size carries the annotation, so it is the only
	 * method the page can call.
	 */
	class HeightBridge
	{
		/**
		 * Example at density 2: a reported 100 gives heightPx 200 and heightContainer 228. A
		 * collapsed container hides the WebView, animates 0 to 228 over 300ms, then sizes the
		 * WebView to 200 and fades the overlay. Any exception is swallowed, leaving the layout
		 * unchanged.
		 */
		private void applyHeight(int height)
		{
			try
			{
			// Zero or negative heights are ignored.
			if(height > 0)
			{
				/**
				 * Handle the delayed height javascript call, when
				 * user has browsed some other page already.
				 */
				if("about:blank".equals(webView.getUrl())) return;
				
				final int heightPx = AppUtils.DisplayUtils.dpToPx(height);
				
				final int heightContainer = heightPx + AppUtils.DisplayUtils.dpToPx(14f);
				
				// Stored before any resizing, so a rebind of the same HTML during the animation
				// restores the target height.
				pendingHeight = new Pair<String, Integer>(
						item.getHtml(callback.enabled), 
						heightContainer);
				
				// A container of 2dp or less counts as collapsed: hide the WebView and show the
				// overlay until the animation ends.
				if(getContainerHeight() <= AppUtils.DisplayUtils.dpToPx(2f))
				{
					webView.setAlpha(0f);
					overlayView.setAlpha(1f);
				}
				
				// An exact pixel match, as when bind restored pendingHeight for this HTML, needs
				// no animation.
				if(getContainerHeight() == heightContainer)
				{
					setWebViewHeight(heightPx);
					
					webView.setAlpha(1f);
					overlayView.setAlpha(0f);
					
					// Only the first match fades the overlay in over 250ms after a 100ms delay;
					// later matches hide it at once.
					if(firstLoad)
					{
						overlayView.setAlpha(1f);
						overlayView.animate()
						.alpha(0f).setDuration(250)
						.setStartDelay(100)
						.start();
						
						firstLoad = false;
					}
					
					return;
				}
				
				// The animation starts from the current measured height; each frame is written
				// into the container's layout params.
				ValueAnimator valueAnimator = ValueAnimator.ofInt(getContainerHeight(), heightContainer);
				valueAnimator.setDuration(300);
				valueAnimator.addUpdateListener(v -> onHeightAnimated(v));
				
				valueAnimator.addListener(new AnimatorListenerAdapter() 
				{
		            @Override
		            public void onAnimationEnd(Animator animation) 
		            {
		            	setWebViewHeight(heightPx);
		            	webView.setAlpha(1f);
		            	// The fade runs only if the overlay is still visible, as in the collapsed
		            	// case.
		            	if(overlayView.getAlpha() > 0f)
		            	{
		            		overlayView.animate()
			            	.alpha(0f).setDuration(250)
			            	.setStartDelay(150)
			            	.start();
		            	}
		            }
		        });
				
				valueAnimator.start();
			}
			}
			catch(Exception e)
			{
			}
		}
		
		/**
		 * The page calls this off the main thread, so the work is posted to itemView to touch
		 * views on the UI thread.
		 */
		@JavascriptInterface
		public void size(final int height) 
		{
			itemView.post(() -> applyHeight(height));
		}
		
		private void onHeightAnimated(ValueAnimator animation)
		{
			int val = (Integer)animation.getAnimatedValue();
			setContainerHeight(val);
		}
	}
	
	/**
	 * Handles link taps inside the banner and measures each loaded page.
	 */
	class BannerWebViewClient extends WebViewClient
	{
		/**
		 * Set only during the re-entrant call after a lookup found no deep link, so that call
		 * skips the lookup and goes straight to the scheme rules; reset to null right after.
		 */
		private String resolvedUrl;
		/**
		 * Returns false only for a null URL; every other path returns true, so the WebView never
		 * loads a tapped link itself.
		 */
		private boolean handleUrl(WebView webView, String url)
		{	
			if(url == null) return false;
			
			// Splits at the first '?' only; the dismiss flag can match anywhere in the query and
			// clears the banner cache however the URL is later opened.
			String[] parts = url.split("\\?", 2);
			if(parts.length >= 2)
			{		
				String queryString = parts[1];
				
				if(queryString.contains("rubbit_push_banner_dismiss=1"))
				{
					new BannerCache().clearCacheAsync(null);
				}
			}
			
			Context context = BannerWebViewHolder.this.webView.getContext();

			// A URL that resolves to a deep link is opened as that link instead. The lookup runs
			// off the main thread; without a deep link the rules below run on the main thread.
			if(!url.equals(resolvedUrl))
			{
				// One thread per tap runs the lookup; its result is posted back to the WebView's
				// thread, while true is returned at once to stop navigation.
				new Thread(() -> {
					String deepLink = resolveDeepLink(context, url);
					webView.post(() -> {
						if(!AppUtils.StringUtils.isEmpty(deepLink))
						{
							app.util2.AppUtils.openUrl(deepLink, context);
							return;
						}
						resolvedUrl = url;
						handleUrl(webView, url);
						resolvedUrl = null;
					});
				}).start();
				return true;
			}
			
			// Web links open outside the banner through openUrl.
			if(url.startsWith("http://") || url.startsWith("https://"))
            {
                app.util2.AppUtils.openUrl(url, context);
                
                return true;
            }

            // The mailto fields become an email intent, then the banner reloads; parse or start
            // failures are reported and still count as handled.
            if(url.startsWith("mailto:"))
            {
            	try
            	{
            		MailTo mailto = MailTo.parse(url);
	                Intent i = app.util2.AppUtils.buildEmailIntent(mailto.getTo(), mailto.getSubject(), mailto.getBody(), mailto.getCc());
	                context.startActivity(i);

	                webView.reload();
            	} catch(Exception e)
            	{
            		CrashReporter.reportError(e);
            	}
                return true;
            }
            
            // The parsed intent gets the BROWSABLE category and loses any component or selector.
            // If the package has no launch intent, its store details page opens instead; any
            // failure falls back to openUrl with the raw URL.
            if(url.startsWith("intent://"))
            {
            	try 
            	{
	            	Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
	            	intent.addCategory(Intent.CATEGORY_BROWSABLE);
	            	intent.setComponent(null);
	            	intent.setSelector(null);
	            	Intent targetIntent = context.getPackageManager().getLaunchIntentForPackage(intent.getPackage());
	            	if(targetIntent != null) 
	            	{
	            	    context.startActivity(intent);
	            	} else 
	            	{
	            	    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	            	    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
	            	    context.startActivity(marketIntent);
	            	}
            	} catch (Exception e)
            	{
            		CrashReporter.reportError(e);
            		app.util2.AppUtils.openUrl(url, context);
            	}
            	
                return true;
            } 
            
            // A parse or start failure lands in the catch and falls through to openUrl.
            if(url.startsWith("market://"))
            {
            	try
            	{
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if(intent != null)
                    {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    }
                    return true;
            	}
            	catch (Exception e)
            	{
            		CrashReporter.reportError(e);
            	}
            	
            	app.util2.AppUtils.openUrl(url, context);
            	return true;
            }
            
            // Any other scheme gets a plain ACTION_VIEW intent; failures are only reported.
            try
            {
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            	webView.getContext().startActivity(intent);
            } 
            catch (Exception e)
            {
            	CrashReporter.reportError(e);
            }

            return true;
		}
		
		/**
		 * Wraps the URL as a ChannelLink of type "website" under "urlToDeepLinkArgument" and runs
		 * the API task synchronously; called only from the worker thread in handleUrl. Returns
		 * null for a failed status, an empty link or any exception.
		 */
		private String resolveDeepLink(Context context, String url)
		{
			try
			{
			JSONObject orig = new JSONObject();
			JSONObject arg = new JSONObject();
			new ChannelLink(url, "website").toJson(arg);
			orig.put("urlToDeepLinkArgument", arg);
			
			TaskResult<Deeplink, Integer> deeplinkResult = new DeeplinkResult(new YtApiTask(context, new YtApiTask.ApiParams(16, orig)).executeSync());
			if(!deeplinkResult.getStatus())
			{
				return null;
			}
				
			if(!AppUtils.StringUtils.isEmpty(deeplinkResult.getSuccess().getDeeplink()))
			{
				return deeplinkResult.getSuccess().getDeeplink();
			}
			} catch(Exception e)
			{
			}
			
			return null;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) 
		{
			// super is consulted only when handleUrl returns false, that is, for a null URL.
			return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			return handleUrl(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			
			// Reports the largest of five body and document heights, in CSS pixels, which
			// applyHeight converts as dp.
			webView.loadUrl("javascript:MyInterface.size(Math.max(document.body.scrollHeight,document.body.offsetHeight,document.documentElement.clientHeight,document.documentElement.scrollHeight,document.documentElement.offsetHeight));");
		}
	}
}
