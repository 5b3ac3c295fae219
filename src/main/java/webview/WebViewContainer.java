/*
 * Wraps one WebView in a full-size FrameLayout and ties it to a presenter built from the
 * controller's presenter factory. bindViewModel creates the presenter on its first successful
 * call, wiring the WebView's client, chrome client and download listener to it; later calls only
 * point the existing presenter at a new view model. The JavaScript bridges are added only while a
 * presenter exists. applyConfig copies the public config onto the WebView settings, size changes
 * are forwarded in dp, and window attach and detach are reported to the presenter. destroy undoes
 * this wiring and destroys the WebView, after which the WebView can no longer be used.
 */
package webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import presentation.SdkScreens;

import app.core.HyprMXController;
import app.core.StateHolder;

import ads.jsbridge.AdEventJsBridge;
import ads.jsbridge.NativeActionJsBridge;

import app.logging.HyprMXLog;
import app.logging.ScopedBridge;

import banner.WebViewBridge;

import app.factory.PresenterFactoryHolder;

import navigation.NavigationHandler;

import jscall.JsCallRequest;

import kotlin.text.StringsKt;

import presentation.PresenterFactory;

import js.JsEngine;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewContainer extends FrameLayout
	implements WebViewHost
{

	/**
	 * Passes flag 0x10 with a null WebView, so the container creates its own WebView instead of
	 * needing one.
	 */
	public WebViewContainer(Context context){
		this(context, null, null, 16);
	}

	public WebViewContainer(Context context, String str, WebView webview){
		this(context, str, webview, NO_FLAGS);
	}

	/**
	 * Only bit 0x10 of flags is read. super gets a null attribute set and style 0.
	 */
	public WebViewContainer(Context context, String str, WebView webview, int flags){
		super(context, null, 0);
		// flag 0x10: create the WebView instead of using the one passed in
		if((flags&16)!=0){
			webview = WebViewFactory.create(context);
		}
		// These checks run after the flag branch, so a null webview is accepted when 0x10 is set
		// and throws otherwise; a null context always throws.
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(webview, "webView");
		webView = webview;
		// URL and progress as at construction; getCurrentUrl and getProgress read the WebView's
		// current ones.
		currentUrl = webview.getUrl();
		progress = webview.getProgress();
		// The WebView fills the container, so the container's own size, which onSizeChanged
		// reports, is the WebView's visible area.
		webview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(webview);
	}

	/**
	 * Returns null when no controller is set on the default state, and bindViewModel then leaves
	 * presenter null.
	 */
	private final PresenterFactory getPresenterFactory()
	{
		HyprMXController controller = StateHolder.defaultState.controller;
		if(controller != null)
			return controller.applicationModule.getPresenterFactory();
		else
			return null;
	}

	/**
	 * A non-blank userAgent is applied on every call before either branch. Rebinding an existing
	 * presenter returns early, so the JavaScript interfaces are attached only when a new presenter
	 * is built.
	 */
	public final void bindViewModel(String viewModelIdentifier, final String userAgent)
	{
		Intrinsics.checkNotNullParameter(viewModelIdentifier, "viewModelIdentifier");
		if(userAgent != null && !StringsKt.isBlank(userAgent))
			webView.getSettings().setUserAgentString(userAgent);
		WebViewPresenter webviewpresenter = presenter;
		if(webviewpresenter != null){
			WebViewPresenterImpl impl = (WebViewPresenterImpl) webviewpresenter;
			// The same identifier reloads nothing; a different one reloads content through the
			// presenter's event delegate and then posts the presenter to it.
			if(!Intrinsics.areEqual(impl.eventDelegate.getUrl(), viewModelIdentifier)){
				StringBuilder sb = new StringBuilder("Rebind webview from ");
				sb.append(impl.eventDelegate.getUrl());
				sb.append(" to ");
				sb.append(viewModelIdentifier);
				HyprMXLog.logDebug(sb.toString());
				impl.eventDelegate.loadContent(viewModelIdentifier);
				impl.eventDelegate.postMessage(impl);
			}
			return;
		}else{
			PresenterFactory factory = getPresenterFactory();
			if(factory != null){
				// The factory is cast to PresenterFactoryHolder, so any other PresenterFactory
				// implementation throws ClassCastException here.
				PresenterFactoryHolder holder = (PresenterFactoryHolder)factory;
				JsEngine jsEngine = holder.getJsEngine();
				Intrinsics.checkNotNullParameter(jsEngine, "jsEngine");
				// One JsCallRequest, bound to this view model identifier and the
				// ViewModelController.removeViewModel call, is shared by the presenter and all
				// three helpers, which also share the factory's coroutine scope.
				JsCallRequest callRequest = new JsCallRequest(jsEngine, viewModelIdentifier, "ViewModelController.removeViewModel");
				JsEngine presenterJsEngine = holder.getJsEngine();
				CoroutineScope scope = holder.getCoroutineScope();
				ScopedBridge urlHandler = new ScopedBridge(callRequest, scope);
				NavigationHandler navigationHandler = new NavigationHandler(callRequest, scope);
				WebViewBridge webViewBridge = new WebViewBridge(callRequest, 1);
				WebViewPresenterImpl newPresenter = new WebViewPresenterImpl(this, viewModelIdentifier, presenterJsEngine, scope,
						callRequest, urlHandler, navigationHandler, webViewBridge);
				HyprMXLog.logDebug("Updating webview with chrome, client, download, js listeners");
				// The client, chrome client and download listener all report to the new presenter.
				// They are set only here, so a rebind keeps them.
				webView.setWebViewClient(new WebViewEventClient(newPresenter));
				webView.setWebChromeClient(new ChromeClient(newPresenter));
				webView.setDownloadListener(newPresenter);
				presenter = newPresenter;
			}
		}
		// Runs after presenter is set, since attaching needs a presenter; with no controller it adds
		// nothing.
		attachJavascriptInterfaces();
	}

	public final void destroy()
	{
		WebViewPresenter webviewpresenter = presenter;
		if(webviewpresenter != null)
			((WebViewPresenterImpl)webviewpresenter).removeListener();
		// Removed while presenter is still set, since removeJavascriptInterfaces needs a presenter.
		removeJavascriptInterfaces();
		// With presenter cleared, later attach, remove and resize calls do nothing.
		presenter = null;
		setContainingActivity(null);
		webView.setWebChromeClient(null);
		// A plain WebViewClient replaces the event client so late page callbacks no longer reach
		// the released presenter; the page is then replaced by a blank one before destroy.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("about:blank");
		webView.destroy();
	}

	public final void applyConfig()
	{
		// Does nothing until config is assigned; each call reapplies every setting from the
		// current config.
		if(config == null){
			return;
		} else {
			// With scrolling off, the shared TouchBlockListener consumes move events and this
			// container's scroll bars are turned off; with scrolling on, only the touch listener
			// is cleared.
			if (!config.scrollable)
			{
				webView.setOnTouchListener(TouchBlockListener.INSTANCE);
				setHorizontalScrollBarEnabled(false);
				setVerticalScrollBarEnabled(false);
			} else
			{
				webView.setOnTouchListener(null);
			}
			// backgroundColor is stored without the hash, so FFFFFF becomes #FFFFFF;
			// Color.parseColor throws IllegalArgumentException for text it cannot parse.
			webView.setBackgroundColor(Color.parseColor("#" + config.backgroundColor));
			int overScrollMode;
			if (config.bounceEnabled)
			{
				overScrollMode = View.OVER_SCROLL_ALWAYS;
			} else
			{
				overScrollMode = View.OVER_SCROLL_NEVER;
			}
			webView.setOverScrollMode(overScrollMode);
			String userAgent = config.customUserAgent;
			// A null or empty custom agent leaves the current agent string in place, including one
			// set by bindViewModel.
			if(userAgent != null && userAgent.length() > 0)
				webView.getSettings().setUserAgentString(config.customUserAgent);
			webView.getSettings().setJavaScriptEnabled(config.javascriptEnabled);
			webView.getSettings().setDomStorageEnabled(config.domStorageEnabled);
			webView.getSettings().setLoadWithOverviewMode(config.loadWithOverviewMode);
			webView.getSettings().setUseWideViewPort(config.useWideViewPort);

			// allowPinchGesture drives setSupportZoom; the built-in and displayed zoom controls
			// are set from their own fields.
			webView.getSettings().setSupportZoom(config.allowPinchGesture);
			webView.getSettings().setDisplayZoomControls(config.displayZoomControls);
			webView.getSettings().setBuiltInZoomControls(config.builtInZoomControls);
			webView.getSettings().setSupportMultipleWindows(config.supportMultiWindow);
			webView.getSettings().setMediaPlaybackRequiresUserGesture(config.playbackRequiresUserAction);
		}
	}

	/**
	 * Sends the new size to the presenter in dp rather than pixels, converted with this view's
	 * context; before a presenter is bound nothing is sent.
	 */
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		WebViewPresenter webviewpresenter = presenter;
		if(webviewpresenter != null)
		{
			float widthDp = SdkScreens.pxToDp(w, getContext());
			float heightDp = SdkScreens.pxToDp(h, getContext());
			((WebViewPresenterImpl) webviewpresenter).eventDelegate.updateViewportSize(widthDp, heightDp);
		}
	}

	public final void removeJavascriptInterfaces()
	{
		HyprMXLog.logDebug("Removing JS Interfaces");
		// Removal is skipped when there is no presenter, the same condition under which
		// attachJavascriptInterfaces adds nothing.
		if(presenter != null)
		{
			webView.removeJavascriptInterface("AndroidOfferViewerJavascriptInterface");
			webView.removeJavascriptInterface("mraidJSInterface");
		}
	}

	/**
	 * Attaches the bridges before loading, because a WebView exposes newly added interfaces to
	 * page JavaScript only from the next page load.
	 */
	public final void loadUrl(String url, final String userAgent)
	{
		Intrinsics.checkNotNullParameter(url, "url");
		attachJavascriptInterfaces();
		HyprMXLog.logDebug("loadUrl(" + url + ") with userAgent = " + (String) null);
		webView.loadUrl(url);
	}

	public final void attachJavascriptInterfaces()
	{
		HyprMXLog.logDebug("Attaching JS Interfaces");
		WebViewPresenter webviewpresenter = presenter;
		if(webviewpresenter != null)
		{
			// Both bridges wrap the same presenter; these two names are the objects page scripts
			// see on window and must match the names in removeJavascriptInterfaces.
			webView.addJavascriptInterface(new AdEventJsBridge(webviewpresenter), "AndroidOfferViewerJavascriptInterface");
			webView.addJavascriptInterface(new NativeActionJsBridge(webviewpresenter), "mraidJSInterface");
		}
	}

	public Activity getContainingActivity()
	{
		return containingActivity;
	}

	public String getCurrentUrl()
	{
		return webView.getUrl();
	}

	public int getProgress()
	{
		return webView.getProgress();
	}

	public final WebView getWebView() {
		return webView;
	}

	/**
	 * Logs the presenter URL, or null when there is no presenter, and tells the presenter about
	 * the attach before the superclass handles it.
	 */
	public final void onAttachedToWindow()
	{
		StringBuilder stringbuilder = new StringBuilder("onAttachedToWindow ");
		WebViewPresenter webviewpresenter = presenter;
		String s = null;
		if(webviewpresenter != null)
			s = ((WebViewPresenterImpl)webviewpresenter).getUrl();
		HyprMXLog.logDebug(stringbuilder.append(s).toString());
		if(webviewpresenter != null)
			((WebViewPresenterImpl)webviewpresenter).onNavigationRequest("onAttachedToWindow");
		super.onAttachedToWindow();
	}

	/**
	 * Here the superclass runs first and the presenter is told afterwards, the reverse order of
	 * onAttachedToWindow.
	 */
	public final void onDetachedFromWindow()
	{
		StringBuilder stringbuilder = new StringBuilder("onDetachedFromWindow ");
		WebViewPresenter webviewpresenter = presenter;
		String s = null;
		if(webviewpresenter != null)
			s = ((WebViewPresenterImpl)webviewpresenter).getUrl();
		HyprMXLog.logDebug(stringbuilder.append(s).toString());
		super.onDetachedFromWindow();
		if(webviewpresenter != null)
			((WebViewPresenterImpl)webviewpresenter).onNavigationRequest("onDetachedFromWindow");
	}

	public void setContainingActivity(Activity activity)
	{
		containingActivity = activity;
	}

	/**
	 * Replaces only the reference: the new WebView is not added to the layout or given the
	 * presenter's clients, and the old one stays a child view.
	 */
	public final void setWebView(WebView webview)
	{
		Intrinsics.checkNotNullParameter(webview, "<set-?>");
		webView = webview;
	}

	/**
	 * Assigned by callers and cleared by destroy.
	 */
	public Activity containingActivity;
	public final String currentUrl;
	/**
	 * Read by applyConfig; while null, no settings are applied.
	 */
	public WebViewConfiguration config;
	public final int progress;
	public WebView webView;
	/**
	 * Null until bindViewModel finds a presenter factory and again after destroy; several methods
	 * cast it to WebViewPresenterImpl.
	 */
	public WebViewPresenter presenter;
	public static final int NO_FLAGS = 0;
}
