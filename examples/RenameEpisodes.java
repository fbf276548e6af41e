/*
 * Example of the library's jobs chained as a caller would: finds an anime on Kitsu, pairs the files
 * of a folder with its episode names and renames the matched files.
 * Arguments: the folder, then the anime name.
 */
import app.valrevo.service.EpisodeMatcherService;
import app.valrevo.service.FileService;
import app.valrevo.service.KitsudbService;
import app.valrevo.service.connector.RestKitsudbConnector;
import app.valrevo.service.dto.FileEpisodePair;
import app.valrevo.service.dto.kitsu.KitsuAnimeFound;
import app.valrevo.service.enums.FormatTitleSeasonEnum;
import app.valrevo.service.enums.KitsuLanguageEnum;
import app.valrevo.service.enums.MatchState;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RenameEpisodes {

    /**
     * Needs the folder as args[0] and the anime name as args[1]; with fewer arguments the indexing
     * throws before any network call.
     */
    public static void main(String[] args) throws Exception {
        KitsudbService kitsu = new KitsudbService(new RestKitsudbConnector());
        List<KitsuAnimeFound> found = kitsu.getAnimeByName(KitsuLanguageEnum.EN_US, args[1]);
        if (found.isEmpty()) {
            System.out.println("No anime found for " + args[1]);
            return;
        }
        // Only the first search result is used, so a name matching several anime renames against
        // whichever one Kitsu lists first.
        KitsuAnimeFound anime = found.get(0);
        // The series title is read under the same 'en_us' code the search used, and each name
        // comes back in the SXXEXX layout, e.g. 'Show - S01E02 - Title'.
        List<String> episodes = kitsu.getEpisodeTitles(anime.getId(), KitsuLanguageEnum.EN_US,
                anime.getTitles().get(KitsuLanguageEnum.EN_US.getCode()), FormatTitleSeasonEnum.SXXEXX);

        File[] files = new File(args[0]).listFiles(File::isFile);
        // Sorting by path gives a stable order, since listFiles returns entries in no guaranteed
        // order.
        Arrays.sort(files);
        FileService fileService = new FileService();
        for (FileEpisodePair pair : new EpisodeMatcherService().matchFilesToEpisodes(Arrays.asList(files), episodes)) {
            if (pair.getFileState() == MatchState.MATCHED) {
                File renamed = fileService.rename(pair.getFile(), pair.getEpisode());
                System.out.println(pair.getFile().getName() + " -> " + renamed.getName());
            } else if (pair.getFile() != null) {
                System.out.println("MISSING file: " + pair.getFile().getName());
            } else {
                System.out.println("MISSING episode: " + pair.getEpisode());
            }
        }
    }
}
