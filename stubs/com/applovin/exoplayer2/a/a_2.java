// Stand-in for ExoPlayer's AnalyticsCollector, as bundled in the AppLovin SDK (not served):
// each static entry hands its event to one listener, named by the entry (M is onEvents(player, flags)).
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.v_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;

/**
 * Every entry calls the one catch-all onEvent with its own name, unlike ExoPlayer's
 * AnalyticsCollector, whose entries each call their own named AnalyticsListener callback.
 */
public class a_2 {
    public static void q(b_2.a_2 t, b_2 l) {
        l.onEvent("q", t);
    }

    public static void c0(b_2.a_2 t, b_2 l) {
        l.onEvent("c0", t);
    }

    public static void p(b_2.a_2 t, b_2 l) {
        l.onEvent("p", t);
    }

    public static void P(b_2.a_2 t, b_2 l) {
        l.onEvent("P", t);
    }

    public static void I(b_2.a_2 t, b_2 l) {
        l.onEvent("I", t);
    }

    public static void h(b_2.a_2 t, b_2 l) {
        l.onEvent("h", t);
    }

    public static void m(b_2.a_2 t, b_2 l) {
        l.onEvent("m", t);
    }

    public static void Y(b_2.a_2 t, boolean v, b_2 l) {
        l.onEvent("Y", t, v);
    }

    public static void A(b_2.a_2 t, boolean v, b_2 l) {
        l.onEvent("A", t, v);
    }

    public static void G(b_2.a_2 t, e_2 v, b_2 l) {
        l.onEvent("G", t, v);
    }

    public static void j0(b_2.a_2 t, e_2 v, b_2 l) {
        l.onEvent("j0", t, v);
    }

    public static void R(b_2.a_2 t, e_2 v, b_2 l) {
        l.onEvent("R", t, v);
    }

    public static void s(b_2.a_2 t, e_2 v, b_2 l) {
        l.onEvent("s", t, v);
    }

    public static void o(b_2.a_2 t, Exception v, b_2 l) {
        l.onEvent("o", t, v);
    }

    public static void x(b_2.a_2 t, Exception v, b_2 l) {
        l.onEvent("x", t, v);
    }

    public static void T(b_2.a_2 t, Exception v, b_2 l) {
        l.onEvent("T", t, v);
    }

    public static void K(b_2.a_2 t, Exception v, b_2 l) {
        l.onEvent("K", t, v);
    }

    public static void c(b_2.a_2 t, String v, b_2 l) {
        l.onEvent("c", t, v);
    }

    public static void E(b_2.a_2 t, String v, b_2 l) {
        l.onEvent("E", t, v);
    }

    public static void l(b_2.a_2 t, v_2 v, h_2 w, b_2 l) {
        l.onEvent("l", t, v, w);
    }

    public static void F(b_2.a_2 t, v_2 v, h_2 w, b_2 l) {
        l.onEvent("F", t, v, w);
    }

    public static void J(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
        l.onEvent("J", t, v, w);
    }

    public static void L(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
        l.onEvent("L", t, v, w);
    }

    public static void r(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
        l.onEvent("r", t, v, w);
    }

    public static void h0(b_2.a_2 t, m_2 v, b_2 l) {
        l.onEvent("h0", t, v);
    }

    public static void j(b_2.a_2 t, long v, b_2 l) {
        l.onEvent("j", t, v);
    }

    public static void d0(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 v, b_2 l) {
        l.onEvent("d0", t, v);
    }

    public static void k(b_2.a_2 t, am v, b_2 l) {
        l.onEvent("k", t, v);
    }

    public static void V(b_2.a_2 t, ac v, b_2 l) {
        l.onEvent("V", t, v);
    }

    public static void u(b_2.a_2 t, an.a_2 v, b_2 l) {
        l.onEvent("u", t, v);
    }

    public static void g0(b_2.a_2 t, ak v, b_2 l) {
        l.onEvent("g0", t, v);
    }

    public static void v(b_2.a_2 t, o_2 v, b_2 l) {
        l.onEvent("v", t, v);
    }

    public static void N(b_2.a_2 t, ad v, com.applovin.exoplayer2.j.h_2 w, b_2 l) {
        l.onEvent("N", t, v, w);
    }

    /**
     * Passes a null event time and the raw flags, and ignores the collector, unlike ExoPlayer,
     * which calls onEvents with the player and an Events object built from the flags and the
     * collected event times.
     */
    public static void M(a_2 c, an p, b_2 l, com.applovin.exoplayer2.l.m_2 f) {
        l.onEvent("M", null, p, f);
    }
}
