// Stand-in (compile only; issue 11) for ExoPlayer's AnalyticsCollector, as bundled in the AppLovin SDK:
// each static call hands one event to one listener.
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

public class a_2 {
    public static void q(b_2.a_2 t, b_2 l) {
    }

    public static void c0(b_2.a_2 t, b_2 l) {
    }

    public static void p(b_2.a_2 t, b_2 l) {
    }

    public static void P(b_2.a_2 t, b_2 l) {
    }

    public static void I(b_2.a_2 t, b_2 l) {
    }

    public static void h(b_2.a_2 t, b_2 l) {
    }

    public static void m(b_2.a_2 t, b_2 l) {
    }

    public static void Y(b_2.a_2 t, boolean v, b_2 l) {
    }

    public static void A(b_2.a_2 t, boolean v, b_2 l) {
    }

    public static void G(b_2.a_2 t, e_2 v, b_2 l) {
    }

    public static void j0(b_2.a_2 t, e_2 v, b_2 l) {
    }

    public static void R(b_2.a_2 t, e_2 v, b_2 l) {
    }

    public static void s(b_2.a_2 t, e_2 v, b_2 l) {
    }

    public static void o(b_2.a_2 t, Exception v, b_2 l) {
    }

    public static void x(b_2.a_2 t, Exception v, b_2 l) {
    }

    public static void T(b_2.a_2 t, Exception v, b_2 l) {
    }

    public static void K(b_2.a_2 t, Exception v, b_2 l) {
    }

    public static void c(b_2.a_2 t, String v, b_2 l) {
    }

    public static void E(b_2.a_2 t, String v, b_2 l) {
    }

    public static void l(b_2.a_2 t, v_2 v, h_2 w, b_2 l) {
    }

    public static void F(b_2.a_2 t, v_2 v, h_2 w, b_2 l) {
    }

    public static void J(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
    }

    public static void L(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
    }

    public static void r(b_2.a_2 t, j_2 v, m_2 w, b_2 l) {
    }

    public static void h0(b_2.a_2 t, m_2 v, b_2 l) {
    }

    public static void j(b_2.a_2 t, long v, b_2 l) {
    }

    public static void d0(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 v, b_2 l) {
    }

    public static void k(b_2.a_2 t, am v, b_2 l) {
    }

    public static void V(b_2.a_2 t, ac v, b_2 l) {
    }

    public static void u(b_2.a_2 t, an.a_2 v, b_2 l) {
    }

    public static void g0(b_2.a_2 t, ak v, b_2 l) {
    }

    public static void v(b_2.a_2 t, o_2 v, b_2 l) {
    }

    public static void N(b_2.a_2 t, ad v, com.applovin.exoplayer2.j.h_2 w, b_2 l) {
    }

    public static void M(a_2 c, an p, b_2 l, com.applovin.exoplayer2.l.m_2 f) {
    }
}
