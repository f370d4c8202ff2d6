/*
 * Holds one static, shared list of albums. setAlbums replaces its contents in place, so a list
 * obtained earlier from getAlbums sees the new albums.
 */
package app.share;

import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import java.util.ArrayList;
import java.util.List;

public class AlbumCache {

    public static List<AlbumData> albums = new ArrayList<AlbumData>();

    public static List<AlbumData> getAlbums() {
        return albums;
    }

    public static void setAlbums(List<AlbumData> albums) {
        // Clearing comes first, so passing the list returned by getAlbums ends with an empty
        // cache.
        AlbumCache.albums.clear();
        AlbumCache.albums.addAll(albums);
    }
}
