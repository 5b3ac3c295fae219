// Stand-in for Firebase A/B Testing's AbtException.
package j4;

public class a_2 extends Exception {
}
