// Stand-in for Google DataTransport's SynchronizationGuard and its CriticalSection.
package c3;

public interface b_2 {
    interface a_2 {
        Object execute();
    }

    Object runCriticalSection(a_2 section);
}
