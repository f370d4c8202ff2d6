// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.utils.imageloader.ImageBase
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): where an icon uri points.
package sj.keyboard.utils.imageloader;

public interface ImageBase {
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable");

        private final String uriPrefix;

        Scheme(String scheme) {
            this.uriPrefix = scheme + "://";
        }

        public String toUri(String path) {
            return uriPrefix + path;
        }

        public String crop(String uri) {
            return uri.startsWith(uriPrefix) ? uri.substring(uriPrefix.length()) : uri;
        }
    }
}
