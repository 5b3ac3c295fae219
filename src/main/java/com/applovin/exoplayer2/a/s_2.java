/*
 * Bundles three captured values and, through whichever of its three callback interfaces is
 * invoked, casts them and forwards them along with any call argument to one fixed target. Each
 * method reads the same fields as different types, so an instance only works for the callback it
 * was built for; the others would fail with a ClassCastException.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.mediation.debugger.ui.d.d_2;

public final class s_2 implements com.applovin.exoplayer2.l.p_2.a_2, d_2.a_2, c3.b_2.a_2 {
    public final Object c;
    public final Object d;
    public final Object e;

    public s_2(Object first, Object second, Object third) {
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public Object execute() {
        z2.a_2 owner = (z2.a_2) this.c;
        u2.q_2 transportContext = (u2.q_2) this.d;
        u2.m_2 event = (u2.m_2) this.e;
        owner.d.H(transportContext, event);
        owner.a.b(transportContext, 1);
        // Nothing is returned to the caller.
        return null;
    }

    @Override
    public void invoke(Object listener) {
        a_2.J((b_2.a_2) this.c, (j_2) this.d, (com.applovin.exoplayer2.h.m_2) this.e, (b_2) listener);
    }

    @Override
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter, c_2 item) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.a((com.applovin.impl.mediation.debugger.ui.a.c_2) this.c,
                (com.applovin.impl.sdk.o_2) this.d, (com.applovin.impl.mediation.debugger.b.a.a_2) this.e,
                listAdapter, item);
    }
}
