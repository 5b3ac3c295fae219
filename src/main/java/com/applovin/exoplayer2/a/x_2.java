/*
 * Calls one of three static helpers on a_2 with a captured event time and the listener, chosen by
 * kind.
 */
package com.applovin.exoplayer2.a;

public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;

    public x_2(b_2.a_2 eventTime, int kind) {
        this.c = kind;
        this.d = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0 and 1 select p and P; all other kinds use I.
        switch (this.c) {
            case 0:
                a_2.p(this.d, (b_2) listener);
                return;
            case 1:
                a_2.P(this.d, (b_2) listener);
                return;
            default:
                a_2.I(this.d, (b_2) listener);
        }
    }
}
