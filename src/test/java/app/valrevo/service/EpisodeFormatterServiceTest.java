/*
 * Checks the three entry points of EpisodeFormatterService: the Kitsu overload with an
 * EpisodeInput and a language, the TVDB overload with a series title and an Episode, and format
 * with raw values, once for each of the six layouts.
 */
package app.valrevo.service;

import app.valrevo.service.dto.kitsu.EpisodeInput;
import app.valrevo.service.dto.tvdb.response.episodes.Episode;
import app.valrevo.service.enums.FormatTitleSeasonEnum;
import app.valrevo.service.enums.KitsuLanguageEnum;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class EpisodeFormatterServiceTest {

    private final EpisodeFormatterService formatter = new EpisodeFormatterService();

    /**
     * Fixes series 'Show', season 1 and episode 2, so every result starts 'Show - S01E02 - ' and
     * only the title part varies with the map given.
     */
    private String kitsu(Map<String, String> titles) {
        EpisodeInput input = new EpisodeInput();
        input.setAnimeTitle("Show");
        input.setSeason(1);
        input.setEpisodeNumber(2);
        input.setTitles(titles);
        return formatter.formatEpisode(FormatTitleSeasonEnum.SXXEXX, input, KitsuLanguageEnum.EN_US);
    }

    @Test
    void kitsuEpisodeTakesAskedLanguageThenFirstTitleThenUnknown() {
        assertEquals("Show - S01E02 - Hello", kitsu(Map.of("en_us", "Hello", "ja_jp", "Konnichiwa")));
        // A single-entry map keeps the fallback to the first title deterministic, since Map.of
        // promises no iteration order for larger maps.
        assertEquals("Show - S01E02 - Konnichiwa", kitsu(Map.of("ja_jp", "Konnichiwa")));
        assertEquals("Show - S01E02 - Unknown", kitsu(null));
        assertNull(formatter.formatEpisode(FormatTitleSeasonEnum.SXXEXX, null, KitsuLanguageEnum.EN_US));
    }

    @Test
    void tvdbEpisodeWithBlankNameIsUnknown() {
        Episode episode = new Episode();
        episode.setSeasonNumber(2);
        episode.setNumber(5);
        episode.setName(" ");
        // CLASSIC pads only the episode number, so season 2, episode 5 gives '2x05'; the name ' '
        // counts as missing.
        assertEquals("Show - 2x05 - Unknown", formatter.formatEpisode(FormatTitleSeasonEnum.CLASSIC, "Show", episode));
    }

    @Test
    void sixLayoutsAndNoNameLeavesOutSeriesTitle() {
        Map<FormatTitleSeasonEnum, String> expected = Map.of(
                FormatTitleSeasonEnum.CLASSIC, "Show - 1x03 - Title",
                FormatTitleSeasonEnum.SXXEXX, "Show - S01E03 - Title",
                FormatTitleSeasonEnum.SXX_EXX, "Show - S01_E03 - Title",
                FormatTitleSeasonEnum.NO_NAME_CLASSIC, "1x03 - Title",
                FormatTitleSeasonEnum.NO_NAME_SXXEXX, "S01E03 - Title",
                FormatTitleSeasonEnum.NO_NAME_SXX_EXX, "S01_E03 - Title");
        // The NO_NAME layouts still receive 'Show' but have no slot for it, so the series title is
        // dropped from the result.
        expected.forEach((format, name) -> assertEquals(name, formatter.format(format, "Show", 1, 3, "Title")));
    }
}
