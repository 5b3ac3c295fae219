// Stand-in for Google DataTransport's AutoValue_PersistedEvent.
package b3;

public final class b_2 extends i_2 {
    /**
     * Nothing here checks for null, unlike the AutoValue class, whose constructor throws
     * NullPointerException on a null context or event.
     */
    private final long id;
    private final u2.q_2 context;
    private final u2.m_2 event;

    public b_2(long id, u2.q_2 context, u2.m_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public u2.m_2 a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public u2.q_2 c() {
        return context;
    }
}
