// Stand-in for the XhsEmoticonsKeyboard fork's sj.keyboard.FaceEmoticonsKeyBoard
// (com.github.w446108264:XhsEmoticonsKeyboard fork; not served here): the chat input bar, an
// emoticon button, a more button and a send button, over a panel that shows the emoticon pages.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

public class FaceEmoticonsKeyBoard extends AutoHeightLayout implements View.OnClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    public static final int FUNC_TYPE_EMOTION = -1;

    protected final EmoticonsEditText etChat;
    protected final ImageView btnFace;
    protected final ImageView btnMore;
    protected final Button btnSend;
    protected final FuncLayout lyKvml;
    protected final EmoticonsFuncView emoticonsFuncView;
    protected final EmoticonsIndicatorView emoticonsIndicatorView;
    protected final EmoticonsToolBarView emoticonsToolBarView;

    public FaceEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int buttonSize = (int) (40 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(root, rootParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        bar.addView(etChat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnFace = new ImageView(context);
        btnFace.setImageResource(android.R.drawable.ic_menu_myplaces);
        bar.addView(btnFace, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        btnMore = new ImageView(context);
        btnMore.setImageResource(android.R.drawable.ic_menu_add);
        bar.addView(btnMore, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        btnSend = new Button(context);
        btnSend.setText("发送");
        btnSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.addView(btnSend, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize));

        lyKvml = new FuncLayout(context);
        root.addView(lyKvml, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        lyKvml.setVisibility(GONE);

        LinearLayout emoticonPanel = new LinearLayout(context);
        emoticonPanel.setOrientation(LinearLayout.VERTICAL);
        emoticonsFuncView = new EmoticonsFuncView(context);
        emoticonPanel.addView(emoticonsFuncView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        emoticonsIndicatorView = new EmoticonsIndicatorView(context);
        emoticonPanel.addView(emoticonsIndicatorView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * density)));
        emoticonsToolBarView = new EmoticonsToolBarView(context);
        emoticonPanel.addView(emoticonsToolBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonSize));
        lyKvml.addFuncView(FUNC_TYPE_EMOTION, emoticonPanel);

        btnFace.setOnClickListener(this);
        emoticonsFuncView.setOnIndicatorListener(this);
        emoticonsToolBarView.setOnToolBarItemClickListener(this);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public ImageView getBtnMore() {
        return btnMore;
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            for (PageSetEntity pageSetEntity : pageSetAdapter.getPageSetEntityList()) {
                emoticonsToolBarView.addToolItemView(pageSetEntity);
            }
        }
        emoticonsFuncView.setAdapter(pageSetAdapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addOnKeyBoardListener(listener);
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        lyKvml.hideAllFuncView();
    }

    @Override
    public void onClick(View v) {
        if (v == btnFace) {
            lyKvml.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etChat);
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        lyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        lyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftClose() {
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        }
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        emoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        emoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }
}
