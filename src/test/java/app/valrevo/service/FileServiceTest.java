/*
 * Checks FileService on real files in a temporary folder: the new name is the sanitized title plus
 * the old extension, bad input is refused, and a file already holding the target name is left
 * intact. It also checks the name and extension helpers on plain strings.
 */
package app.valrevo.service;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileServiceTest {

    private final FileService fileService = new FileService();

    @TempDir
    Path dir;

    private File create(String name) throws Exception {
        return Files.createFile(dir.resolve(name)).toFile();
    }

    @Test
    void renameKeepsExtensionAndStripsForbiddenCharacters() throws Exception {
        // Each of the characters \ / : * ? " < > | is removed, leaving 'AB', and '.mkv' is kept.
        File renamed = fileService.rename(create("old.mkv"), "A\\/:*?\"<>|B");
        assertEquals("AB.mkv", renamed.getName());
        assertTrue(renamed.exists());
    }

    @Test
    void renameRefusesMissingFileOrBlankTitle() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> fileService.rename(dir.resolve("none.mkv").toFile(), "A"));
        assertThrows(IllegalArgumentException.class, () -> fileService.rename(create("a.mkv"), " "));
    }

    @Test
    void renameFilesByIndexKeepsFileWithBlankTitle() throws Exception {
        List<File> files = new ArrayList<>(List.of(create("a.mkv"), create("b.mkv"), create("c.mkv")));
        // Three files but two titles: the blank second title leaves b.mkv under its old name yet
        // still lists it, while c.mkv has no title and is left out of the result.
        List<File> renamed = fileService.renameFiles(files, List.of("X", " "));

        assertEquals(List.of(dir.resolve("X.mkv").toFile(), dir.resolve("b.mkv").toFile()), renamed);
        // The input list is changed in place, its first entry replaced by the renamed file, which
        // is why it is built as a mutable ArrayList.
        assertEquals(renamed.get(0), files.get(0));
        assertTrue(renamed.get(0).exists() && files.get(2).exists());
    }

    @Test
    void renameRefusesToReplaceAnotherFile() throws Exception {
        Files.writeString(dir.resolve("T.mkv"), "kept");
        assertThrows(RuntimeException.class, () -> fileService.rename(create("a.mkv"), "T"));
        // 'T?' becomes 'T' once '?' is stripped, so it collides with T.mkv as well.
        assertThrows(RuntimeException.class, () -> fileService.renameFiles(new ArrayList<>(List.of(create("b.mkv"))), List.of("T?")));
        assertEquals("kept", Files.readString(dir.resolve("T.mkv")));
        assertTrue(dir.resolve("a.mkv").toFile().exists() && dir.resolve("b.mkv").toFile().exists());
        // Renaming a file to its own current name is no collision and returns the same path.
        assertEquals(dir.resolve("T.mkv").toFile(), fileService.rename(dir.resolve("T.mkv").toFile(), "T"));
    }

    @Test
    void extractNameAndExtension() throws Exception {
        assertEquals("a.b", fileService.extractName("a.b.c"));
        // Only the text after the last dot counts: 'archive.tar.gz' gives '.gz', dot included, and
        // 'a.b.c' keeps 'a.b' as its name.
        assertEquals(".gz", fileService.extractExtension("archive.tar.gz"));
        assertThrows(IllegalArgumentException.class, () -> fileService.extractExtension("noext"));
    }
}
