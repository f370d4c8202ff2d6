// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.EmoticonPageEntity
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): one grid page of emoticons.
package sj.keyboard.data;

import java.util.List;

public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {
    private List<T> emoticonList;
    private int line;
    private int row;
    private DelBtnStatus delBtnStatus;

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        this.emoticonList = emoticonList;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.delBtnStatus = delBtnStatus;
    }

    /** Where a page shows its delete button: nowhere, after the last emoticon, or in the last cell. */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        public boolean isShow() {
            return this != GONE;
        }
    }
}
