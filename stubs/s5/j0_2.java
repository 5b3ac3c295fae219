// Stand-in (compile only; issue 11) for Firebase Messaging's WithinAppServiceBinder and its BindRequest.
package s5;

public class j0_2 {
    public static class a_2 {
        public void a() {
        }
    }
}
