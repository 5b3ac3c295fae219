/*
 * Marks a required-information field of the Date kind; its name and title come from the wrapped
 * NamedRequiredInformation.
 */
package app.ad;

public final class DateRequiredInformation implements RequiredInformation {

    public final RequiredInformation delegate;

    public DateRequiredInformation(NamedRequiredInformation delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final String getTitle() {
        return delegate.getTitle();
    }
}
