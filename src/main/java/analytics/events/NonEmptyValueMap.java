/*
 * A String map whose put ignores any value that AppUtils.isEmpty reports as empty.
 */
package analytics.events;

import java.util.HashMap;

public abstract class NonEmptyValueMap extends HashMap<String, String> {
@Override
public String put(String theKey, String theValue) {
// An empty value neither stores nor removes anything: an earlier mapping for the key stays, and
// null is returned.
if (AppUtils.isEmpty(theValue)) {
return null;
}
return super.put(theKey, theValue);
 }
}
