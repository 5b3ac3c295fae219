/*
 * Holds a target and a kind, and invoke passes the target with the received b_2 to one of two a_2
 * methods.
 */
package com.applovin.exoplayer2.a;

public final class m_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;

    public m_2(b_2.a_2 target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to q, and any other kind goes to c0.
        switch (c) {
            case 0:
                a_2.q(d, (b_2) obj);
                return;
            default:
                a_2.c0(d, (b_2) obj);
                return;
        }
    }
}
