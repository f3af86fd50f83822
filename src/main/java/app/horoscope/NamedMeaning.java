/*
 * Immutable pairing of a name with its meaning text; the constructor throws when either argument
 * is null.
 */
package app.horoscope;

public final class NamedMeaning {
    public final String name;
    public final String meaning;

    public NamedMeaning(String name, String meaning) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(meaning, "meaning");
        this.name = name;
        this.meaning = meaning;
    }

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }
}
