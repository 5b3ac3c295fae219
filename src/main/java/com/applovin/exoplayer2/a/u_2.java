/*
 * Acts as a two-value callback whose int kind picks the static helper used by invoke; its other
 * methods each cast the same two fields to fixed types. The callbacks query a transport context
 * through an owner, preload a native ad key after SDK init, continue a remote-config fetch task,
 * open a debugger activity or pass a method array and name to a helper.
 */
package com.applovin.exoplayer2.a;

import a3.i_2;

import android.app.Activity;
import android.content.Context;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.koushikdutta.quack.JavaObject;
import com.koushikdutta.quack.MemoizeFunc;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import ads.NativeRegistry;
import ads.SdkInitListener;

import ads.analytics.RemoteAdConfig;

public final class u_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, c3.b_2.a_2,
        Continuation, MemoizeFunc, SdkInitListener {

    public final int c;
    public final Object d;
    public final Object e;

    public u_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public Object execute() {
        i_2 owner = (i_2) this.d;
        u2.q_2 transportContext = (u2.q_2) this.e;
        // Returns what the owner's c member reports for this transport context.
        return owner.c.J(transportContext);
    }

    @Override
    public void onSdkInitialized() {
        Context context = (Context) this.d;
        RemoteAdConfig config = (RemoteAdConfig) this.e;
        // Preloads the native key from the config captured at construction, not one read at call time.
        NativeRegistry.loadAds(context, Collections.singletonList(config.nativeAdKey), com.applovin.exoplayer2.a0_2.A);
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.b_2 handler = (com.google.firebase.remoteconfig.internal.b_2) this.d;
        Map parameters = (Map) this.e;
        // Passes 0L and the captured parameter map along with the finished task, and returns
        // whatever handler.b returns.
        return handler.b(task, 0L, parameters);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 0 and 1 select a_2.R and a_2.h0; any other kind treats the second value as an
        // Exception for a_2.x.
        switch (this.c) {
            case 0:
                a_2.R((b_2.a_2) this.d, (e_2) this.e, (b_2) listener);
                return;
            case 1:
                a_2.h0((b_2.a_2) this.d, (com.applovin.exoplayer2.h.m_2) this.e, (b_2) listener);
                return;
            default:
                a_2.x((b_2.a_2) this.d, (Exception) this.e, (b_2) listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.d, (com.applovin.impl.sdk.o_2) this.e,
                (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public Object process() {
        // Hands the captured method array and name to JavaObject.d and returns its result.
        return JavaObject.d((Method[]) this.d, (String) this.e);
    }
}
