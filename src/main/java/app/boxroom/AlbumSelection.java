/*
 * Keeps two shared static album lists. replaceAlbums empties both lists, copies the given albums
 * into the selected list and returns that same list object, and clearAlbums empties both. The
 * getters and public fields expose the live lists, so a change by one caller is seen by all
 * others.
 */
package app.boxroom;

import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the selected and pending album lists.
 */
public class AlbumSelection {
    public static List<AlbumData> selectedAlbums = new ArrayList<>();
    public static List<AlbumData> pendingAlbums = new ArrayList<>();

    public static List<AlbumData> replaceAlbums(List<AlbumData> albums) {
        pendingAlbums.clear();
        selectedAlbums.clear();
        selectedAlbums.addAll(albums);
        return selectedAlbums;
    }

    public static void clearAlbums() {
        pendingAlbums.clear();
        selectedAlbums.clear();
    }

    public static List<AlbumData> getSelectedAlbums() {
        return selectedAlbums;
    }

    public static List<AlbumData> getPendingAlbums() {
        return pendingAlbums;
    }
}
