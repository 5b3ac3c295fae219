// Stand-in for an enum's values as R8 turned them into ints (1..n).
package q;

public class h_2 {
    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
