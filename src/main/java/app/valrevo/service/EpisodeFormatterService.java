/*
 * Turns episode data into one display string. The Kitsu overload picks the title for the requested
 * language from the episode's titles map, and the TVDB overload takes the episode's name. Both
 * replace a missing or blank title and then hand series title, season, episode number and title to
 * format. format fills the pattern carried by the FormatTitleSeasonEnum constant with
 * String.format.
 */
package app.valrevo.service;

import app.valrevo.service.dto.kitsu.EpisodeInput;
import app.valrevo.service.dto.tvdb.response.episodes.Episode;
import app.valrevo.service.enums.FormatTitleSeasonEnum;
import app.valrevo.service.enums.KitsuLanguageEnum;

public class EpisodeFormatterService {

    /**
     * Version Kitsu
     */
    public String formatEpisode(FormatTitleSeasonEnum formatEnum,
                                EpisodeInput episode,
                                KitsuLanguageEnum language) {
        // A null episode gives null, and format is never called.
        if (episode == null) return null;

        String episodeTitle = null;

        // Without a titles map or a language, the code skips lookup and goes straight to the
        // fallback below.
        if (episode.getTitles() != null && language != null) {
            episodeTitle = episode.getTitles().get(language.getCode());
        }

        // The fallback is the first value in the map's iteration order, used even if that value is
        // blank. It becomes "Unknown" only when the map is null or empty.
        if (episodeTitle == null || episodeTitle.isBlank()) {
            episodeTitle = episode.getTitles() != null
                    ? episode.getTitles().values().stream().findFirst().orElse("Unknown")
                    : "Unknown";
        }

        return format(formatEnum,
                episode.getAnimeTitle(),
                episode.getSeason(),
                episode.getEpisodeNumber(),
                episodeTitle);
    }

    /**
     * Version TVDB
     */
    public String formatEpisode(FormatTitleSeasonEnum formatEnum,
                                String serieTitle,
                                Episode episode) {
        // As in the Kitsu overload, a null episode gives null rather than a string.
        if (episode == null) return null;

        String episodeTitle = episode.getName();
        if (episodeTitle == null || episodeTitle.isBlank()) {
            episodeTitle = "Unknown";
        }

        return format(formatEnum,
                serieTitle,
                episode.getSeasonNumber(),
                episode.getNumber(),
                episodeTitle);
    }

    /**
     * Générique
     */
    public String format(FormatTitleSeasonEnum formatEnum,
                         String serieTitle,
                         int seasonNumber,
                         int episodeNumber,
                         String episodeTitle) {
        // A null formatEnum makes the switch throw NullPointerException.
        switch (formatEnum) {
            case CLASSIC:
            case SXXEXX:
            case SXX_EXX:
                return String.format(formatEnum.getFormat(),
                        serieTitle,
                        seasonNumber,
                        episodeNumber,
                        episodeTitle);

            // These patterns take no series title, so they must have exactly three placeholders in
            // the order season, episode, title.
            case NO_NAME_CLASSIC:
            case NO_NAME_SXXEXX:
            case NO_NAME_SXX_EXX:
                return String.format(formatEnum.getFormat(),
                        seasonNumber,
                        episodeNumber,
                        episodeTitle);

            // Any other constant is formatted with the CLASSIC pattern and all four values.
            default:
                return String.format(FormatTitleSeasonEnum.CLASSIC.getFormat(),
                        serieTitle,
                        seasonNumber,
                        episodeNumber,
                        episodeTitle);
        }
    }
}
