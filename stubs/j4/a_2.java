// Stand-in (issue 11) for Firebase A/B Testing's AbtException.
package j4;

public class a_2 extends Exception {
}
