/*
 * Required information answered by choosing one option from a list. The name and title come from
 * the wrapped NamedRequiredInformation, and the options list is stored as passed, in parse order.
 */
package app.ad;

import java.util.ArrayList;
import java.util.List;

public final class SingleSelectRequiredInformation implements RequiredInformation {
    public final RequiredInformation requiredInformation;

    public final List<SelectOption> options;

    public SingleSelectRequiredInformation(NamedRequiredInformation requiredInformation, ArrayList options) {
        this.requiredInformation = requiredInformation;
        this.options = options;
    }

    @Override
    public final String getName() {
        return requiredInformation.getName();
    }

    @Override
    public final String getTitle() {
        return requiredInformation.getTitle();
    }
}
