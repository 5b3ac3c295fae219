// Stand-in (compile only; issue 11) for Firebase Messaging's GmsRpc.
package s5;

public class p_2 {
}
