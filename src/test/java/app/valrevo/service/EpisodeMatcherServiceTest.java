/*
 * Checks how EpisodeMatcherService pairs files with episode names by the season and episode
 * numbers found in both, and how leftovers on either side are reported. Inputs are given out of
 * order on purpose, so the tests show that pairing follows the numbers and not list positions.
 */
package app.valrevo.service;

import app.valrevo.service.dto.FileEpisodePair;
import app.valrevo.service.enums.MatchState;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EpisodeMatcherServiceTest {

    private final EpisodeMatcherService matcher = new EpisodeMatcherService();

    @Test
    void pairsFilesWithEpisodesByNumbersAndLeavesTheRestMissing() {
        // Three naming styles are read here: 'S01E02', '1x03' and 'ep4', the last with no season
        // and still landing on S01E04; notes.txt carries no number.
        List<File> files = List.of(new File("notes.txt"), new File("show.ep4.mkv"),
                new File("Show 1x03.mkv"), new File("Show.S01E02.mkv"));
        List<String> episodes = List.of("Show - S01E05 - Extra", "Show - S01E02 - B",
                "Show - S01E04 - D", "Show - S01E03 - C");

        Map<String, String> matched = new HashMap<>();
        List<FileEpisodePair> missing = new ArrayList<>();
        // Pairs not MATCHED on the file side are kept whole, because the pair for a leftover
        // episode has no file to name.
        for (FileEpisodePair pair : matcher.matchFilesToEpisodes(files, episodes)) {
            if (pair.getFileState() == MatchState.MATCHED) {
                matched.put(pair.getFile().getName(), pair.getEpisode());
            } else {
                missing.add(pair);
            }
        }

        assertEquals(Map.of("Show.S01E02.mkv", "Show - S01E02 - B", "Show 1x03.mkv", "Show - S01E03 - C",
                "show.ep4.mkv", "Show - S01E04 - D"), matched);
        assertEquals(2, missing.size());
        // Leftovers come back in a fixed order: the unmatched episode first, then the unmatched
        // file.
        assertEquals("Show - S01E05 - Extra", missing.get(0).getEpisode());
        assertEquals("notes.txt", missing.get(1).getFile().getName());
    }

    @Test
    void emptyListsAndNullFile() {
        assertTrue(matcher.matchFilesToEpisodes(List.of(), List.of()).isEmpty());

        // The null entry in the file list does not stop matching; the only pair returned is the
        // real file's.
        List<FileEpisodePair> pairs = matcher.matchFilesToEpisodes(
                Arrays.asList(null, new File("S01E01.mkv")), List.of("Show - S01E01 - A"));
        assertEquals("S01E01.mkv", pairs.get(0).getFile().getName());
        // A matched pair also carries MATCHED as its episode state.
        assertEquals(MatchState.MATCHED, pairs.get(0).getEpisodeState());
    }

    @Test
    void resolutionIsNoSeasonAndEpisode() {
        // '[1920x1080]' has the NxNN shape but must not be read as season 1920, episode 1080; the
        // files, given as ep05 then ep04, come back in the order of the episode list.
        List<FileEpisodePair> pairs = matcher.matchFilesToEpisodes(
                List.of(new File("Show ep05 [1920x1080].mkv"), new File("Show ep04 [1920x1080].mkv")),
                List.of("Show - S01E04 - D", "Show - S01E05 - E"));
        assertEquals("Show ep04 [1920x1080].mkv", pairs.get(0).getFile().getName());
        assertEquals("Show ep05 [1920x1080].mkv", pairs.get(1).getFile().getName());
    }
}
