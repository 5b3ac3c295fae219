/*
 * Pairs one owner object with a kind and implements many unrelated callbacks, each casting the
 * owner to the type it needs. It registers handlers, records per-transport counts under a retry
 * reason, and forwards a load success once. It finishes an ad show on a flashlight screen or
 * through a delayed task, and stores a native crash component. It also logs report enqueue
 * results, counts down a latch, queues a topic operation, builds a media extractor, and forwards
 * init and visibility events. Only onShowFinished and then(Task) read the kind.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.util.Log;

import com.applovin.exoplayer2.e.l_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.ei;
import com.inmobi.media.er;
import com.lmkj.oad.sdk.A2;
import com.lmkj.oad.sdk.RateOrFinishTask;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import app.ui.FlashlightFragment;
import com.flashlight.bright.rl.ever.databinding.FragmentFlashlightBinding;

import s5.f0_2;

import sg.bigo.ads.BigoAdSdk;

import v4.l0_2;

import ads.LoadCallback;
import ads.ShowCallback;

import kotlin.jvm.internal.Intrinsics;

import app.oad.AppExecutors;

public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.h.s_2.a_2, ShowCallback, b3.n_2.b_2, u4.b_2, app.callback.Callbacks.ResultListener, Continuation, SuccessContinuation, OnCompleteListener, er.c_2, BigoAdSdk.InitListener, LoadCallback {
    public final int c;
    public final Object d;

    public q_2(Object owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public void a(u4.a_2 handler) {
        r4.a_2 connector = (r4.a_2) d;
        synchronized (connector) {
            // While c is still a u4.c_2, the handler is also kept in d. It is passed to c.a in
            // both cases, and both steps run under the connector's lock.
            if (connector.c instanceof u4.c_2) {
                connector.d.add(handler);
            }
            connector.c.a(handler);
        }
    }

    @Override
    public Object apply(Object obj) {
        Object owner = d;
        Cursor cursor = (Cursor) obj;
        b3.n_2 store = (b3.n_2) owner;
        Objects.requireNonNull(store);
        // Each row is a count followed by a transport name, and it is passed to store.e with the
        // reason MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transportName = cursor.getString(1);
            store.e(count, x2.c_2.a_2.MAX_RETRIES_REACHED, transportName);
        }
        return null;
    }

    @Override
    public void onLoadFinished(boolean z) {
        LoadCallback[] adapterShims = (LoadCallback[]) d;
        // Only a successful load is forwarded. The slot is then cleared so the wrapped callback
        // runs at most once, while a failed load leaves it in place for a later success.
        if ((adapterShims[0] != null) && z) {
            adapterShims[0].onLoadFinished(true);
            adapterShims[0] = null;
        }
    }

    @Override
    public void onShowFinished(boolean z) {
        switch (this.c) {
            case 2:
                {
                    // Kind 2 flips the switch icon's selected state and then turns on the flash;
                    // for example, an unselected switch becomes selected.
                    FlashlightFragment fragment = (FlashlightFragment) this.d;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    ((FragmentFlashlightBinding) fragment.getBinding()).ivSwitch.setSelected(
                            !((FragmentFlashlightBinding) fragment.getBinding()).ivSwitch.isSelected());
                    fragment.enableFlash();
                    return;
                }
            default:
                    A2 owner = (A2) this.d;
                    // A null owner throws a NullPointerException before anything is posted.
                    if (owner == null) {
                        throw null;
                    }
                    // Otherwise a RateOrFinishTask for the owner, with kind 9, runs on the main
                    // handler after 200 ms.
                    AppExecutors.mainHandler.postDelayed(new RateOrFinishTask(owner, 9), 200L);
                    return;
        }
    }

    @Override
    public void onResult(app.callback.CallbackResult provider) {
        s4.b_2 owner = (s4.b_2) this.d;
        Objects.requireNonNull(owner);
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The component from the provider is stored into the owner's b holder.
        owner.b.set((s4.a_2) provider.get());
    }

    @Override
    public void onComplete(Task task) {
        s5.j0_2.a_2 request = (s5.j0_2.a_2) this.d;
        request.a();
    }

    @Override
    public Object then(Task task) {
        switch (this.c) {
            case 7:
                {
                    Objects.requireNonNull((l0_2) d);
                    boolean success;
                    // On success the report file is deleted, and a failed delete is only logged,
                    // so the result is still true. A failed task logs its exception and yields
                    // false.
                    if (task.isSuccessful()) {
                        v4.b0_2 result = (v4.b0_2) task.getResult();
                        s4.d_2 logger = s4.d_2.a;
                        logger.b(new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ").append(result.c())
                                .toString());
                        File file = result.b();
                        if (file.delete()) {
                            logger.b(new StringBuilder("Deleted report file: ").append(file.getPath()).toString());
                        } else {
                            logger.e(new StringBuilder("Crashlytics could not delete report file: ").append(file.getPath()).toString());
                        }
                        success = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.getException());
                        success = false;
                    }
                    return success;
                }
            default:
                // Any kind other than 7 releases one count of the latch, which lets a waiting
                // thread go on once the count reaches zero.
                CountDownLatch countDownLatch = (CountDownLatch) d;
                countDownLatch.countDown();
                return null;
        }
    }

    @Override
    public Task then(Object obj) {
        String topic = (String) d;
        f0_2 subscriber = (f0_2) obj;
        Objects.requireNonNull(subscriber);
        // The operation holds type S and the topic, and its c string is the key used both in the
        // store and in the pending-task map.
        s5.c0_2 operation = new s5.c0_2("S", topic);
        s5.d0_2 store = subscriber.h;
        // The operation is saved under the store's lock before any completion source is queued.
        synchronized (store) {
            store.b.a(operation.c);
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        synchronized (subscriber.e) {
            String key = operation.c;
            // A new key gets a fresh deque, so repeated requests for the same operation wait in
            // the order they arrived.
            ArrayDeque arrayDeque = subscriber.e.containsKey(key) ? subscriber.e.get(key) : new ArrayDeque();
            subscriber.e.put(key, arrayDeque);
            arrayDeque.add(taskCompletionSource);
        }
        Task task = taskCompletionSource.getTask();
        // f runs only after the completion source has been queued under its key, and the returned
        // task completes through that source.
        subscriber.f();
        return task;
    }

    @Override
    public com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
        // The extractor is built from the l_2 owner by u_2.a_2.b.
        return com.applovin.exoplayer2.h.u_2.a_2.b((l_2) d);
    }

    @Override
    public void invoke(Object obj) {
        a_2.m((b_2.a_2) d, (b_2) obj);
    }

    @Override
    public void onInitialized() {
        ((ads.SdkInitListener) d).onSdkInitialized();
    }

    @Override
    public void onVisibilityChanged(List list, List list2) {
        ei.c((ei) d, list, list2);
    }
}
