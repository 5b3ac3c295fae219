// Stand-in (compile only; issue 11) for Firebase Messaging's WithinAppServiceConnection.
package s5;

public class i0_2 {
    public static int b;
}
