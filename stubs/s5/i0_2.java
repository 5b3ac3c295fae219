// Stand-in for Firebase Messaging's WithinAppServiceConnection (not served).
package s5;

public class i0_2 {
    public static int b;
}
