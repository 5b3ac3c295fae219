/*
 * Passes WebView page events to a presenter: page start and finish, request interception,
 * navigation decisions, load errors and render-process loss. After each page start and finish it
 * also sends a snapshot of the back-forward history and navigation state. Navigation decisions
 * come from the presenter's URL handler and decide whether the WebView loads a URL itself, drops
 * it, or has the host container load a download URL instead.
 */
package webview;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import navigation.NavigationDecision;
import app.logging.HyprMXLog;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewEventClient extends WebViewClient {

    public WebViewEventClient(WebViewPresenter webviewpresenter) {
        presenter = webviewpresenter;
    }

	/**
	 * Copies the back-forward list so the size, items and current index all come from one
	 * snapshot; URLs are collected in list order from index 0.
	 */
	public final void reportHistory(WebView view)
	{
		WebBackForwardList backForwardList = view.copyBackForwardList();
		Intrinsics.checkNotNullExpressionValue(backForwardList, "view.copyBackForwardList()");
		ArrayList arraylist = new ArrayList();
		for(int i = 0; i < backForwardList.getSize(); i++)
		{
			String s = backForwardList.getItemAtIndex(i).getUrl();
			Intrinsics.checkNotNullExpressionValue(s, "backForwardList.getItemAtIndex(index).url");
			arraylist.add(s);
		}

		String host;
		// The host is the parsed host of the current URL; if java.net.URL rejects that URL, the
		// full URL string is sent as the host instead.
		try
		{
			host = (new URL(view.getUrl())).getHost();
		}
		catch(MalformedURLException malformedurlexception)
		{
			host = view.getUrl();
		}
		boolean canGoBack = view.canGoBack();
		boolean canGoForward = view.canGoForward();
		int currentIndex = backForwardList.getCurrentIndex();
		WebHistoryItem currentItem = backForwardList.getCurrentItem();
		// getCurrentItem returns null for an empty list, and that is passed on as a null current
		// URL.
		String url = currentItem != null ? currentItem.getUrl() : null;
		presenter.onNavigationStateChanged(canGoBack, canGoForward, currentIndex, url,
				host, view.getTitle(), arraylist);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		WebViewPresenterImpl impl = (WebViewPresenterImpl) presenter;
		impl.eventDelegate.onPageStarted(url);
		// The delegate gets the page event before the history report is sent.
		reportHistory(view);
	}

	public void onPageFinished(WebView view, String url)
	{
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		WebViewPresenterImpl impl = (WebViewPresenterImpl) presenter;
		impl.eventDelegate.onPageFinished(url);
		reportHistory(view);
	}

	/**
	 * WebView calls this off the UI thread. The delegate's response is returned unchanged, and a
	 * null response lets the WebView load the request itself.
	 */
	public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest resourcerequest)
	{
		Intrinsics.checkNotNullParameter(webview, "view");
		Intrinsics.checkNotNullParameter(resourcerequest, "request");
		WebViewPresenter webviewpresenter = presenter;
		String url = resourcerequest.getUrl().toString();
		Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
		String scheme = resourcerequest.getUrl().getScheme();
		boolean isMainFrame = resourcerequest.isForMainFrame();

		return ((WebViewPresenterImpl) webviewpresenter).eventDelegate.interceptRequest(url, scheme, isMainFrame);
	}

	public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest resourcerequest)
	{
		Intrinsics.checkNotNullParameter(webview, "view");
		Intrinsics.checkNotNullParameter(resourcerequest, "request");
		WebViewPresenter webviewpresenter = presenter;
		String url = resourcerequest.getUrl().toString();
		Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
		boolean isMainFrame = resourcerequest.isForMainFrame();
		WebViewPresenterImpl impl = (WebViewPresenterImpl) webviewpresenter;
		NavigationDecision decision = impl.urlHandler.urlNavigationAttempt(url, isMainFrame);
		boolean handled;
		// AllowNavigation returns false, so the WebView loads the URL; Block and Ignore return
		// true and load nothing.
		if (Intrinsics.areEqual(decision, NavigationDecision.AllowNavigation.INSTANCE)) {
			handled = false;
		} else {
			if (!Intrinsics.areEqual(decision, NavigationDecision.BlockNavigation.INSTANCE)
					&& !Intrinsics.areEqual(decision, NavigationDecision.IgnoreNavigation.INSTANCE)) {
				// Any other decision type ends in NoWhenBranchMatchedException, so a new
				// NavigationDecision subtype needs its own branch here.
				if (!(decision instanceof NavigationDecision.DownloadAvailable)) {
					throw new NoWhenBranchMatchedException();
				}
				// For a download, the decision's own URL is loaded through the host container,
				// which also reattaches the JavaScript bridges; with no host nothing loads. Either
				// way true is returned, so the original URL is not loaded.
				url = ((NavigationDecision.DownloadAvailable) decision).url;
				WebViewHost host = impl.getHost();
				if (host != null) {
					((WebViewContainer) host).loadUrl(url, null);
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Older error callback: the numeric code is passed on as text, so -2 becomes "-2".
	 */
	public void onReceivedError(WebView webview, int errorcode, String description, String failingurl)
	{
		Intrinsics.checkNotNullParameter(webview, "view");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(failingurl, "failingUrl");
		WebViewPresenter webviewpresenter = presenter;
		String code = String.valueOf(errorcode);
		webviewpresenter.onWebError(description, code, failingurl);
	}

	/**
	 * Forwards errors for any request, subresources included, with the WebView's current URL
	 * rather than the failed request's; a null current URL becomes the string "null".
	 */
	public void onReceivedError(WebView webview, WebResourceRequest resourcerequest, WebResourceError error)
	{
		Intrinsics.checkNotNullParameter(webview, "view");
		Intrinsics.checkNotNullParameter(resourcerequest, "request");
		Intrinsics.checkNotNullParameter(error, "error");
		WebViewPresenter webviewpresenter = presenter;
		String description = error.getDescription().toString();
		String code = String.valueOf(error.getErrorCode());
		String url = String.valueOf(webview.getUrl());

		webviewpresenter.onWebError(description, code, url);
	}

	/**
	 * Returning true tells the WebView the loss was handled, so the app process is not ended; the
	 * log shows the view's hash code, or null when there is no view.
	 */
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
	{
		StringBuilder stringbuilder = new StringBuilder("onRenderProcessGone for ");
		HyprMXLog.logDebug(stringbuilder.append(view == null ? null : Integer.valueOf(view.hashCode())).toString());
		presenter.handleRenderProcessGone();
		return true;
	}

	/**
	 * Shared by every callback; several methods cast it to WebViewPresenterImpl.
	 */
	public final WebViewPresenter presenter;
}
