// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.EmoticonPageSetEntity
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): emoticons split into pages of
// line x row cells; the builder cuts the list into pages, keeping a cell for the delete button
// when it shows in the last cell.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    public static class Builder<T> extends PageSetEntity.Builder<EmoticonPageEntity> {
        private int line;
        private int row;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private List<T> emoticonList;
        private PageViewInstantiateListener pageViewInstantiateListener;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus showDelBtn) {
            this.delBtnStatus = showDelBtn;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
            this.pageViewInstantiateListener = pageViewInstantiateListener;
            return this;
        }

        public Builder setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        @Override
        public Builder setIconUri(String iconUri) {
            super.setIconUri(iconUri);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EmoticonPageSetEntity<T> build() {
            List<T> all = emoticonList == null ? new ArrayList<T>() : emoticonList;
            int cells = Math.max(1, line * row);
            int perPage = delBtnStatus == EmoticonPageEntity.DelBtnStatus.LAST ? Math.max(1, cells - 1) : cells;
            pageEntityList.clear();
            int pages = (int) Math.ceil(all.size() / (double) perPage);
            for (int page = 0; page < Math.max(1, pages); page++) {
                EmoticonPageEntity<T> pageEntity = new EmoticonPageEntity<>();
                pageEntity.setLine(line);
                pageEntity.setRow(row);
                pageEntity.setDelBtnStatus(delBtnStatus);
                int from = Math.min(all.size(), page * perPage);
                int to = Math.min(all.size(), from + perPage);
                pageEntity.setEmoticonList(new ArrayList<>(all.subList(from, to)));
                pageEntity.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pageEntityList.add(pageEntity);
            }
            EmoticonPageSetEntity<T> entity = new EmoticonPageSetEntity<>();
            fill(entity);
            return entity;
        }
    }
}
