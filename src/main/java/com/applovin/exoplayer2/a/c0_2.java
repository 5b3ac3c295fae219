/*
 * Adapts a dispatch call: it keeps a target, an e_2 value and a kind, and invoke passes them with
 * the received b_2 to one of two static a_2 methods.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;

public final class c0_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;
    public final e_2 e;

    public c0_2(b_2.a_2 target, e_2 listener, int kind) {
        this.c = kind;
        this.d = target;
        this.e = listener;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to G, and any other value goes to j0.
        switch (c) {
            case 0:
                a_2.G(d, e, (b_2) obj);
                return;
            default:
                a_2.j0(d, e, (b_2) obj);
                return;
        }
    }
}
