// Stand-in for Google DataTransport's EventStoreConfig: storage limit (b_4), batch size
// (c_4) and the largest payload kept in one row.
package b3;

/**
 * Has no critical-section timeout or clean-up age, unlike DataTransport's EventStoreConfig; in
 * this stub the age is n_2.MAX_AGE_MS.
 */
public class a_2 {
    public long b_4 = 10L * 1024 * 1024;
    public int c_4 = 200;
    public int maxBlobByteSizePerRow = 80 * 1024;

    public int c() {
        return c_4;
    }
}
