/*
 * Pairs video files with episode titles. parseInfo reduces each file name and each episode string
 * to a season and an episode number, and computeScore scores every file and episode pair. The
 * positive scores are then sorted from highest and taken greedily, so each file and each episode
 * is used at most once. The result holds one pair per episode in input order, MATCHED when a file
 * was assigned and MISSING otherwise. MISSING pairs for leftover files follow. Pairs with no file
 * and a null or empty episode are dropped.
 */
package app.valrevo.service;

import app.valrevo.service.dto.FileEpisodePair;
import app.valrevo.service.enums.MatchState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpisodeMatcherService {

    /**
     * While true, every call prints the parsed numbers and the final pairs to System.out.
     */
    private static final boolean DEBUG = true;

    /**
     * S01E02, s1 2 and S01x02 fill groups 1 and 2. 1x02 fills groups 3 and 4. "episode 5" fills
     * group 5 and "ep5" fills group 6. Every number has at most three digits. NxM must not touch
     * other digits, so a resolution such as 1920x1080 is no season and episode.
     */
    private static final Pattern SEASON_EP_PATTERN = Pattern.compile(
            "(?i)(?:s(\\d{1,3})[ ._\\-]?[ex]?(\\d{1,3}))|(?<!\\d)(\\d{1,2})x(\\d{1,3})(?!\\d)|episode[ ._\\-]?(\\d{1,3})|ep[ ._\\-]?(\\d{1,3})");

    /**
     * Season or episode is 0 when the text gave no such number. Scoring treats 0 as absent.
     */
    private static class ParsedInfo {
        int season;
        int episode;
        ParsedInfo(int s, int e) { season = s; episode = e; }
    }

    /**
     * parsedFiles and parsedEps stay index-aligned with files and episodes, so one index selects a
     * name and its parsed numbers.
     */
    public List<FileEpisodePair> matchFilesToEpisodes(List<File> files, List<String> episodes) {
        List<FileEpisodePair> results = new ArrayList<>();

        // Only when both sides are empty does the method return early. If one side is empty the
        // rest still runs and yields only MISSING pairs.
        if ((files == null || files.isEmpty()) && (episodes == null || episodes.isEmpty())) {
            return results;
        }

        // Ensure non-null lists
        files = files != null ? files : List.of();
        // After this the lists are never null. List.of is never written to.
        episodes = episodes != null ? episodes : List.of();

        // Parse all info
        List<ParsedInfo> parsedFiles = new ArrayList<>(files.size());
        // A null file is parsed as "", giving 0 and 0. computeScore later scores it 0.
        for (File f : files) parsedFiles.add(parseInfo(f != null ? f.getName() : ""));

        List<ParsedInfo> parsedEps = new ArrayList<>(episodes.size());
        for (String e : episodes) parsedEps.add(parseInfo(e != null ? e : ""));

        if (DEBUG) {
            System.out.println("=== EXTRACTED SEASON/EPISODE INFO ===");
            for (int i=0; i<parsedFiles.size(); i++) {
                ParsedInfo p = parsedFiles.get(i);
                System.out.printf("File %02d: %-60s → S%02dE%02d%n", i, files.get(i) != null ? files.get(i).getName() : "(null)", p.season, p.episode);
            }
            for (int i=0; i<parsedEps.size(); i++) {
                ParsedInfo p = parsedEps.get(i);
                System.out.printf("Ep   %02d: %-60s → S%02dE%02d%n", i, episodes.get(i), p.season, p.episode);
            }
            System.out.println("=====================================");
        }

        int nFiles = files.size();
        int nEps = episodes.size();

        // Compute all scores
        List<ScoreTriple> scoreTriples = new ArrayList<>();
        // Every file is scored against every episode, so the work grows with files times episodes.
        for (int fi = 0; fi < nFiles; fi++) {
            for (int ei = 0; ei < nEps; ei++) {
                double score = computeScore(files.get(fi), episodes.get(ei), parsedFiles.get(fi), parsedEps.get(ei));
                // Zero scores are dropped, so a pair with no shared word and no usable number can
                // never be assigned.
                if (score > 0.0) {
                    scoreTriples.add(new ScoreTriple(score, fi, ei));
                }
            }
        }

        // Sort descending by score
        scoreTriples.sort((a, b) -> Double.compare(b.score, a.score));

        // Greedy assignment
        boolean[] fileUsed = new boolean[nFiles];
        boolean[] episodeUsed = new boolean[nEps];
        File[] episodeToFile = new File[nEps];

        // List.sort is stable, so among equal scores the lower file index, then the lower episode
        // index, wins. For example, if file A scores 1.0 with episode 2 and 0.8 with episode 1, A
        // takes episode 2. Its 0.8 triple is then skipped, even if no other file fits episode 1.
        for (ScoreTriple triple : scoreTriples) {
            // A triple is skipped once either side is taken, which keeps the pairing one-to-one.
            if (!fileUsed[triple.fileIdx] && !episodeUsed[triple.epIdx]) {
                fileUsed[triple.fileIdx] = true;
                episodeUsed[triple.epIdx] = true;
                episodeToFile[triple.epIdx] = files.get(triple.fileIdx);
            }
        }

        // Build results
        for (int ei = 0; ei < nEps; ei++) {
            // null means no triple assigned a file to this episode.
            File f = episodeToFile[ei];
            FileEpisodePair pair = new FileEpisodePair(f, episodes.get(ei));
            if (f != null) {
                pair.setFileState(MatchState.MATCHED);
                pair.setEpisodeState(MatchState.MATCHED);
            } else {
                pair.setFileState(MatchState.MISSING);
                pair.setEpisodeState(MatchState.MISSING);
            }
            results.add(pair);
        }
        // Add unmatched files
        for (int fi = 0; fi < nFiles; fi++) {
            // These pairs have a null episode. The removeIf below keeps them because their file is
            // non-null.
            if (!fileUsed[fi]) {
                FileEpisodePair pair = new FileEpisodePair(files.get(fi), null);
                pair.setFileState(MatchState.MISSING);
                pair.setEpisodeState(MatchState.MISSING);
                results.add(pair);
            }
        }

        // Remove pairs with neither a file nor an episode
        results.removeIf(p -> p.getFile() == null && (p.getEpisode() == null || p.getEpisode().isEmpty()));

        // Only results that survived the removeIf are printed.
        if (DEBUG) {
            System.out.println("=== MATCHING RESULT ===");
            for (int i=0; i<results.size(); i++) {
                FileEpisodePair p = results.get(i);
                String fName = p.getFile() != null ? p.getFile().getName() : "(null)";
                String ep = p.getEpisode() != null ? p.getEpisode() : "(null)";
                System.out.printf("[%02d] File: %-60s | Episode: %-60s | FileState: %-8s | EpState: %-8s%n",
                        i, fName, ep, p.getFileState(), p.getEpisodeState());
            }
            System.out.println("=== MATCHING END ===");
        }

        return results;
    }

    /**
     * The result lies in 0 to 1. For example, "Show S01E03.mkv" against "Show S02E03" scores 0.8
     * for the same episode in a different season.
     */
    private double computeScore(File file, String episode, ParsedInfo pf, ParsedInfo pe) {
        if (file == null || episode == null || episode.trim().isEmpty()) {
            return 0.0;
        }

        // Exact season & episode match
        if (pf.season > 0 && pf.episode > 0 && pe.season > 0 && pe.episode > 0) {
            if (pf.season == pe.season && pf.episode == pe.episode) {
                return 1.0;
            }
            // same episode number only
            if (pf.episode == pe.episode) {
                // A same-episode match ranks above a same-season match at 0.4, so a shared episode
                // number counts for more.
                return 0.8;
            }
            // same season only
            if (pf.season == pe.season) {
                return 0.4;
            }
            // both have episodes but they differ → low confidence
            return textSimilarity(file.getName(), episode) * 0.3;
        }

        // Episode only available
        if (pf.episode > 0 && pe.episode > 0) {
            // Reached when at least one season is 0. "ep05" against "S01E05" scores 0.9, above the
            // 0.8 given to S02E05 against S01E05.
            if (pf.episode == pe.episode) {
                return 0.9;
            }
            return textSimilarity(file.getName(), episode) * 0.5;
        }

        // Pure textual fallback
        if (pf.episode <= 0 && pe.episode <= 0) {
            // Neither side has an episode number, so word overlap counts at full weight.
            return textSimilarity(file.getName(), episode);
        }

        // Last resort: text similarity penalised
        return textSimilarity(file.getName(), episode) * 0.5;
    }

    /**
     * Jaccard index of the normalized word sets. "my show 01" against "my show 02" shares {my,
     * show} out of four words, giving 0.5. A file name keeps its extension, which becomes one more
     * word such as "mkv".
     */
    private double textSimilarity(String name1, String name2) {
        String norm1 = normalize(name1);
        String norm2 = normalize(name2);
        // Two non-empty strings give a non-empty union, so the division below cannot be by zero.
        if (norm1.isEmpty() || norm2.isEmpty()) return 0.0;

        Set<String> set1 = new HashSet<>(Arrays.asList(norm1.split("\\s+")));
        Set<String> set2 = new HashSet<>(Arrays.asList(norm2.split("\\s+")));

        Set<String> intersection = new HashSet<>(set1);
        intersection.retainAll(set2);
        Set<String> union = new HashSet<>(set1);
        union.addAll(set2);

        return (double) intersection.size() / union.size();
    }

    private ParsedInfo parseInfo(String text) {
        if (text == null) return new ParsedInfo(0,0);

        // Matches are examined left to right.
        Matcher m = SEASON_EP_PATTERN.matcher(text);
        int season = 0, episode = 0;

        // A season-and-episode form ends the scan at once. An "episode" or "ep" match only sets
        // the episode and keeps scanning, so a later match overrides it. "ep3 S01E05" gives season
        // 1, episode 5.
        while (m.find()) {
            if (m.group(1) != null && m.group(2) != null) {
                season = parseIntSafe(m.group(1));
                episode = parseIntSafe(m.group(2));
                break;
            }
            // NxM with no digit on either side, such as 2x07, gives season 2 and episode 7.
            if (m.group(3) != null && m.group(4) != null) {
                season = parseIntSafe(m.group(3));
                episode = parseIntSafe(m.group(4));
                break;
            }
            // Episode-only forms leave season at 0.
            if (m.group(5) != null) {
                episode = parseIntSafe(m.group(5));
                continue;
            }
            if (m.group(6) != null) {
                episode = parseIntSafe(m.group(6));
            }
        }
        return new ParsedInfo(season, episode);
    }

    /**
     * Each group holds one to three digits, so parsing normally succeeds. Any failure gives 0,
     * which scoring treats as absent.
     */
    private int parseIntSafe(String s) {
        try { return Integer.parseInt(s); }
        catch (Exception ex) { return 0; }
    }

    /**
     * "My_Show-S01.E02.mkv" becomes "my show s01 e02 mkv".
     */
    private String normalize(String s) {
        if (s == null) return "";
        String out = s.toLowerCase(Locale.ROOT).trim();
        // Separators become spaces before other symbols are removed, so "a_b" splits into two
        // words instead of merging into "ab".
        out = out.replaceAll("[_\\-\\.]+", " ");
        // Letters outside a to z are removed, so "épisode" becomes "pisode".
        out = out.replaceAll("[^a-z0-9 ]", "");
        return out.replaceAll("\\s+", " ").trim();
    }

    /**
     * fileIdx and epIdx index the files and episodes lists passed to matchFilesToEpisodes.
     */
    private static class ScoreTriple {
        double score;
        int fileIdx, epIdx;
        ScoreTriple(double s, int f, int e) { score = s; fileIdx = f; epIdx = e; }
    }
}
