// Stand-in for Google DataTransport's EventStoreModule: its default config.
package b3;

public class e_2 {
    public static Object a = new a_2();
}
