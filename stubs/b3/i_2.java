// Stand-in for Google DataTransport's PersistedEvent.
package b3;

public abstract class i_2 {
    public abstract u2.m_2 a();

    public abstract long b();

    public abstract u2.q_2 c();
}
