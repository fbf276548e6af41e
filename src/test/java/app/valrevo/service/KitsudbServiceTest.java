/*
 * The local server is started once for the whole class on a free port, and the service built on
 * top of it is shared by every test; the expected values come from stubs/kitsu-data.json.
 */
package app.valrevo.service;

import app.valrevo.service.connector.RestKitsudbConnector;
import app.valrevo.service.dto.kitsu.KitsuAnimeFound;
import app.valrevo.service.enums.FormatTitleSeasonEnum;
import app.valrevo.service.enums.KitsuLanguageEnum;
import com.sun.net.httpserver.HttpServer;
import kitsu.KitsuStub;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * KitsudbService through the real connector, against the Kitsu stand-in of stubs/.
 */
class KitsudbServiceTest {

    private static HttpServer stub;
    private static KitsudbService service;

    @BeforeAll
    static void startStub() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line to build
        // the URL.
        stub = KitsuStub.start(0, Path.of("stubs/kitsu-data.json"));
        // Must be set before the connector is built, because its constructor reads kitsu.api.url;
        // AppConfig prefers this system property over application.properties.
        System.setProperty("kitsu.api.url", "http://localhost:" + stub.getAddress().getPort());
        service = new KitsudbService(new RestKitsudbConnector());
    }

    @AfterAll
    static void stopStub() {
        stub.stop(0);
        // Clearing it lets classes run later take the URL from application.properties again.
        System.clearProperty("kitsu.api.url");
    }

    @Test
    void searchFindsAnimeWithTitleInAskedLanguage() throws Exception {
        List<KitsuAnimeFound> found = service.getAnimeByName(KitsuLanguageEnum.EN_JP, "harbor starlight");
        assertEquals(1, found.size());
        // The search reply carries the id as a string; the service hands it back as the number 1.
        assertEquals(1, found.get(0).getId());
        assertEquals(Map.of("en_jp", "Hoshiakari Minato"), found.get(0).getTitles());
    }

    @Test
    void searchFallsBackToEnUsThenCanonicalTitleOrFindsNothing() throws Exception {
        // Each title is read under the asked language's code ('ja_jp', 'en'), so the returned map
        // is keyed by that code.
        assertEquals("Iron Lantern Brigade", service.getAnimeByName(KitsuLanguageEnum.JA_JP, "lantern").get(0).getTitles().get("ja_jp"));
        assertEquals("Kumo no Shiro", service.getAnimeByName(KitsuLanguageEnum.EN, "shiro").get(0).getTitles().get("en"));
        assertTrue(service.getAnimeByName(KitsuLanguageEnum.EN_US, "no such anime").isEmpty());
    }

    @Test
    void episodeTitlesSortedBySeasonThenNumberMissingSeasonCountingAsOne() throws Exception {
        // Expected order is by season, then episode number, so the only season 2 episode comes
        // last.
        assertEquals(List.of("Harbor - S01E01 - Arrival", "Harbor - S01E02 - Arashi",
                        "Harbor - S01E03 - Unknown", "Harbor - S02E01 - Return of the Tide"),
                service.getEpisodeTitles(1, KitsuLanguageEnum.EN_US, "Harbor", FormatTitleSeasonEnum.SXXEXX));
    }

    @Test
    void unknownAnimeThrows() {
        // Where the data file holds no episodes for an id, the server answers 404; the test
        // expects the service to turn that into an exception with exactly this message.
        Exception e = assertThrows(Exception.class, () -> service.getEpisodeTitles(99, KitsuLanguageEnum.EN_US, "X", FormatTitleSeasonEnum.SXXEXX));
        assertEquals("Aucun épisode trouvé pour animeId : 99", e.getMessage());
    }
}
