/*
 * Supplies a ViewPager2 with one preview page per Rong IM message. getItemViewType maps each
 * content class to a code, and createFragment builds the matching preview fragment for video,
 * custom GIF, image or GIF content, with an image preview as the default. The shared action
 * listener, cached player and preview message are set through chainable setters and handed to
 * fragments only as they are created. They must therefore be set before the pager asks for pages,
 * and fragments already created keep the values they were given.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralrinor.faceshadow.IM.bean.CustomGifMessage;
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo;

import app.box.chat.preview.ChatVideoPreviewFragment;
import app.box.chat.preview.GifPreviewFragment;
import app.box.chat.preview.PreviewGifFragment;
import app.box.chat.preview.PreviewImageFragment;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageFragmentAdapter extends FragmentStateAdapter  {
    /**
     * Held by reference; the item count and page content are read from it on demand.
     */
    public final List<Message> messages;
    /**
     * Given only to video pages, as their preview message.
     */
    public Message message;
    public VideoActionListener actionListener;
    /**
     * Handed to each video page as its cached player.
     */
    public MultiSampleVideo player;

    public MessageFragmentAdapter(List<Message> mMessageArrayList, Fragment fragment) {
        super (fragment);

        messages = mMessageArrayList;
        new ArrayList<>();
    }


    public final MessageFragmentAdapter setMessage(Message message) {
        this.message = message;
        return this;
    }

    @Override
    public Fragment createFragment(int position) {
        Message messageContent = messages.get(position);
        MessageContent content = messageContent.getContent();
        int messageId = messageContent.getMessageId();
        Fragment fragment1 = null;
        // Type 291 and any other unmatched code fall to the default image preview.
        switch (this.getItemViewType(position)) {
            case 359:
                // 视频
                ChatVideoPreviewFragment vp = new ChatVideoPreviewFragment(messageContent);
                // Only video pages receive the player and preview message; the other pages get
                // just the listener.
                vp.setCachedPlayer(this.player);
                vp.setPreviewMessage(this.message);
                vp.setPlayerListener(actionListener);
                fragment1 = vp;
                break;
            case 360:
                PreviewGifFragment gfp = new PreviewGifFragment(messageContent);
                gfp.setCallback(actionListener);
                fragment1 = gfp;
                break;
            case 358:
                PreviewImageFragment p =new PreviewImageFragment(messageContent);
                p.setCallback(actionListener);
                fragment1 = p;
                break;
            case 361:
                GifPreviewFragment pp =new GifPreviewFragment(messageContent);
                pp.setListener(actionListener);
                fragment1 = pp;
                break;
            default:
                PreviewImageFragment para3 =new PreviewImageFragment(messageContent);
                para3.setCallback(actionListener);
                fragment1 = para3;
                break;
        }

        return fragment1;
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        MessageContent messageContent = (messages.get(position)).getContent();
        int viewType;
        // Checked in this order, so content matching more than one of these classes gets the code
        // of the first match.
        if (messageContent instanceof SightMessage) {
            viewType = 359;
        } else if (messageContent instanceof CustomGifMessage) {
            viewType = 360;
        } else if (messageContent instanceof ImageMessage) {
            viewType = 358;
        } else if (messageContent instanceof GIFMessage) {
            viewType = 361;
        } else {
            // 291 has no case in createFragment and ends up as an image preview.
            viewType = 291;
        }

        return viewType;
    }


    public final MessageFragmentAdapter setActionListener(
            VideoActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public final MessageFragmentAdapter setPlayer(MultiSampleVideo player) {
        this.player = player;
        return this;
    }

    /**
     * Passed to every page type, each through its own setter.
     */
    public interface VideoActionListener {
        void onPrimaryAction(MultiSampleVideo video);

        void onSecondaryAction(MultiSampleVideo video);
    }
}
