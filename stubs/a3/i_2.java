// Stand-in (compile only; issue 11) for Google DataTransport's Uploader.
package a3;

public class i_2 {
    public b3.n_2 c;
    public b3.n_2 i;
}
