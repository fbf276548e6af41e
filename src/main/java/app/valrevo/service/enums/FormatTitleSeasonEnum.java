package app.valrevo.service.enums;

/**
 * Formats des noms d'épisode. Les trois premiers prennent (titre de la série, saison, numéro,
 * titre de l'épisode), les NO_NAME (saison, numéro, titre de l'épisode).
 */
public enum FormatTitleSeasonEnum {
    CLASSIC("%s - %dx%02d - %s"),
    SXXEXX("%s - S%02dE%02d - %s"),
    SXX_EXX("%s - S%02d_E%02d - %s"),
    NO_NAME_CLASSIC("%dx%02d - %s"),
    NO_NAME_SXXEXX("S%02dE%02d - %s"),
    NO_NAME_SXX_EXX("S%02d_E%02d - %s");

    private final String format;

    FormatTitleSeasonEnum(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
