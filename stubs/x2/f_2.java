// Stand-in (compile only; issue 11) for Google DataTransport's TimeWindow.
package x2;

public class f_2 {
}
