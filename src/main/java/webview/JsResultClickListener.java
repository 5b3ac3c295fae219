/*
 * Handles a dialog button click by dismissing the dialog and then cancelling the wrapped
 * JavaScript result, so this button always answers the page's dialog with cancel.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsResultClickListener
    implements DialogInterface.OnClickListener
{

    public JsResultClickListener(JsResult jsresult)
    {
        jsResult = jsresult;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intrinsics.checkNotNullParameter(jsResult, "$jsResult");
        dialoginterface.dismiss();
        jsResult.cancel();
    }

    public final JsResult jsResult;
}
