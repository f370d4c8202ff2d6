package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.rockerhieu.emojicon.EmojiContainer;

/**
 * Views of the chat input dialog (dialog_chat_layout).
 */
public abstract class ChatInputBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EmojiContainer emojiContainer;

    @NonNull
    public final EditText etChat;

    @NonNull
    public final ImageView imageSmile;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final LinearLayout llInput;

    @NonNull
    public final TextView takePhoto;

    public ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, EmojiContainer emojiContainer, EditText etChat, ImageView imageSmile, ImageView ivAdd, LinearLayout llAdd, LinearLayout llInput, TextView takePhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.emojiContainer = emojiContainer;
        this.etChat = etChat;
        this.imageSmile = imageSmile;
        this.ivAdd = ivAdd;
        this.llAdd = llAdd;
        this.llInput = llInput;
        this.takePhoto = takePhoto;
    }
}
