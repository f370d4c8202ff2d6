// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.PageSetEntity
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): a set of pages with a toolbar icon.
package sj.keyboard.data;

import java.util.LinkedList;
import java.util.UUID;

public class PageSetEntity<T extends PageEntity> {
    protected final String uuid = UUID.randomUUID().toString();
    protected int pageCount;
    protected boolean isShowIndicator = true;
    protected LinkedList<T> pageEntityList = new LinkedList<>();
    protected String iconUri;

    public String getUuid() {
        return uuid;
    }

    public int getPageCount() {
        return pageEntityList == null ? 0 : pageEntityList.size();
    }

    public LinkedList<T> getPageEntityList() {
        return pageEntityList;
    }

    public String getIconUri() {
        return iconUri;
    }

    public boolean isShowIndicator() {
        return isShowIndicator;
    }

    public static class Builder<T extends PageEntity> {
        protected LinkedList<T> pageEntityList = new LinkedList<>();
        protected boolean isShowIndicator = true;
        protected String iconUri;

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public PageSetEntity<T> build() {
            PageSetEntity<T> entity = new PageSetEntity<>();
            fill(entity);
            return entity;
        }

        protected void fill(PageSetEntity<T> entity) {
            entity.pageEntityList = pageEntityList;
            entity.isShowIndicator = isShowIndicator;
            entity.iconUri = iconUri;
            entity.pageCount = pageEntityList.size();
        }
    }
}
