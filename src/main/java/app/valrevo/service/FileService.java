package app.valrevo.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileService {

    public File rename(File originalFile, String newTitle) throws Exception {
        if (originalFile == null || !originalFile.exists()) {
            throw new IllegalArgumentException("Fichier original invalide ou inexistant");
        }
        if (newTitle == null || newTitle.isBlank()) {
            throw new IllegalArgumentException("Nom de fichier invalide");
        }

        // Récupération de l'extension originale
        String extension = "";
        String name = originalFile.getName();
        int dotIndex = name.lastIndexOf(".");
        // Here a leading dot counts as the extension, so ".hidden" becomes the new title followed
        // by ".hidden".
        if (dotIndex >= 0) {
            extension = name.substring(dotIndex);
        }

        File renamedFile = new File(originalFile.getParentFile(), sanitizeFileName(newTitle) + extension);

        // renameTo reports failure by returning false. It does not throw, so the result must be
        // checked. On POSIX it replaces an existing file, so another file already at the new name
        // is refused first.
        if ((renamedFile.exists() && !renamedFile.equals(originalFile)) || !originalFile.renameTo(renamedFile)) {
            throw new RuntimeException("Erreur lors du renommage de " + originalFile.getName() + " vers " + renamedFile.getName());
        }

        return renamedFile;
    }

    /**
     * Nettoie le nom de fichier : enlève caractères interdits
     */
    private String sanitizeFileName(String name) {
        // A title made only of these characters leaves a name that is just the extension.
        return name.replaceAll("[\\\\/:*?\"<>|]", ""); // caractères interdits Windows/Linux
    }

    public String extractName(String fileName) throws Exception {
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("Nom de fichier invalide");
        }

        int lastDot = fileName.lastIndexOf('.');
        // "a.b.c" gives "a.b". A name whose only dot is the first character is returned unchanged.
        return lastDot > 0 ? fileName.substring(0, lastDot) : fileName;
    }

    public String extractExtension(String fileName) throws Exception {
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("Nom de fichier invalide");
        }

        int lastDot = fileName.lastIndexOf('.');
        // "archive.tar.gz" gives ".gz". No dot, or only a leading one, throws.
        String extension = (lastDot > 0) ? fileName.substring(lastDot) : "";

        if (extension.isEmpty()) {
            throw new IllegalArgumentException("Extension de fichier invalide");
        }

        return extension;
    }

    /**
     * Pairs by index, up to the shorter list. Extra files are neither renamed nor returned. A
     * failed rename throws, and files already renamed stay renamed.
     */
    public List<File> renameFiles(List<File> originalFiles, List<String> newTitles) {
        if (originalFiles == null || newTitles == null) {
            throw new IllegalArgumentException("Listes null interdites");
        }

        List<File> renamedFiles = new ArrayList<>();

        int maxIndex = Math.min(originalFiles.size(), newTitles.size());

        for (int i = 0; i < maxIndex; i++) {
            File originalFile = originalFiles.get(i);
            String newTitle = newTitles.get(i);

            if (newTitle == null || newTitle.isBlank()) {
                // On ne renomme pas, mais on ajoute le fichier
                renamedFiles.add(originalFile);
                continue;
            }

            // récupérer l'extension
            String extension = "";
            String originalName = originalFile.getName();
            int dotIndex = originalName.lastIndexOf(".");
            // Unlike rename, a leading dot is not treated as an extension here.
            if (dotIndex > 0) {
                extension = originalName.substring(dotIndex);
            }

            File renamedFile = new File(originalFile.getParentFile(), sanitizeFileName(newTitle) + extension);
            // Another file already at the new name would be replaced, so it is refused.
            boolean ok = (!renamedFile.exists() || renamedFile.equals(originalFile)) && originalFile.renameTo(renamedFile);

            if (!ok) {
                throw new RuntimeException(
                        "Erreur lors du renommage de " + originalName + " vers " + renamedFile.getName()
                );
            }

            renamedFiles.add(renamedFile);
        }

        // mettre à jour la liste originale
        for (int i = 0; i < renamedFiles.size(); i++) {
            originalFiles.set(i, renamedFiles.get(i));
        }

        return renamedFiles;
    }
}
