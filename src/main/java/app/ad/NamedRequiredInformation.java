/*
 * Immutable name-and-title pair that the Date and single-select kinds wrap and delegate their
 * getters to.
 */
package app.ad;

public final class NamedRequiredInformation implements RequiredInformation {
    public final String title;

    public final String name;

    public NamedRequiredInformation(String title, String name) {
        this.title = title;
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getTitle() {
        return title;
    }
}
