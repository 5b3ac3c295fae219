// Stand-in for Firebase Messaging's GmsRpc (not served): the registration call's owner.
package s5;

public class p_2 {
}
