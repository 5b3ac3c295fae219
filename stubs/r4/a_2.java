// Stand-in (compile only; issue 11) for Firebase Crashlytics' deferred analytics proxy.
package r4;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public t4.a_2 b;
    public u4.b_2 c = new u4.c_2();
    public final List<u4.a_2> d = new ArrayList<>();
}
