/*
 * Event payload for a close click; it ignores the dialog and sets type 0.
 */
package app.rating;

import java.util.HashMap;

public class DismissEventMap extends HashMap<String, Object> {
    public DismissEventMap(RatingDialog dialog) {
        this.put("type", 0);
    }
}
