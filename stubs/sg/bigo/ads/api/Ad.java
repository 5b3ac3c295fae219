// Stand-in for Bigo Ads' Ad (not served).
package sg.bigo.ads.api;

public interface Ad {
    void destroy();
}
