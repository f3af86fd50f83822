package app.horoscope;

/**
 * Immutable name and meaning pair; both fields are final and set once in the constructor.
 */
public final class NamedMeaning {
    public final String name;
    public final String meaning;

    public NamedMeaning(String name, String meaning) {
        h.o.b.g_2.e(name, "name");
        h.o.b.g_2.e(meaning, "meaning");
        this.name = name;
        this.meaning = meaning;
    }
}
