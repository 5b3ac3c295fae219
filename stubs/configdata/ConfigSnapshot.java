// Stand-in for Firebase Remote Config's ConfigContainer (not served): its values.
package configdata;

import java.util.Map;

public class ConfigSnapshot {
    public final Map<String, String> values;

    public ConfigSnapshot(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigSnapshot && values.equals(((ConfigSnapshot) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
