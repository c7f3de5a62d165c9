/*
 * Immutable name holder; toString returns the name as is, so defaultPromo prints as "default".
 */
package sdk.core.runtime.boot.manager;

/**
 * The promotion the SDK start ran with; {@link #defaultPromo} when no other one was given.
 */
public final class PromoInfo {

    public static final PromoInfo defaultPromo = new PromoInfo("default");

    public final String name;

    public PromoInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
