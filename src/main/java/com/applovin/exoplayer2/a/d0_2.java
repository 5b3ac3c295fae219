/*
 * Holds a target, a boolean and a kind, and invoke passes them with the received b_2 to one of two
 * static a_2 methods.
 */
package com.applovin.exoplayer2.a;

public final class d0_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;
    public final boolean e;

    public d0_2(b_2.a_2 target, boolean enabled, int kind) {
        this.c = kind;
        this.d = target;
        this.e = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to Y, and every other kind goes to A.
        switch (c) {
            case 0:
                a_2.Y(d, e, (b_2) obj);
                return;
            default:
                a_2.A(d, e, (b_2) obj);
                return;
        }
    }
}
