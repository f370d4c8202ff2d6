/*
 * Shows a swipeable pager of image messages from a private conversation, opening on the message
 * passed in. onCreate seeds messages and mediaUrls with that message. fetchNextMessages then
 * appends up to five later image messages and, on every path, calls fetchPreviousMessages. That
 * method prepends earlier ones and, on every path, builds the pager. The two lists must stay
 * index-aligned, because a pager position from a long press is used to look up the matching
 * message.
 */
package com.ralrinor.faceshadow.home.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrinor.faceshadow.R;

import ui.widget.ImagePagerAdapter;
import app.ui.dialog2.ListDialog;
import app.util.StorageDirs;
import app.util.MediaScanner;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatPicMessagePreviewActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Lower bound for earlier messages: fetchPreviousMessages stops at the first id below it. A
     * value of -1 means the extra was missing.
     */
    public int startMessageId;
    public Message currentMessage;
    /**
     * Page the pager opens on. It is set to the number of prepended messages, so the starting
     * message stays selected after earlier ones are inserted ahead of it.
     */
    public int currentIndex = 0;
    public ArrayList<Message> messages = new ArrayList<>();
    public ArrayList<String> mediaUrls = new ArrayList<>();
    public String targetId;
    public ListDialog actionMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pic_message_preview);
        StatusBarUtils.setLightStatusBar(this, false);

        Intent intent = getIntent();

        currentMessage = intent.getParcelableExtra("currentMessage");
        startMessageId = intent.getIntExtra("startMessageId", -1);
        // getIntExtra returns the -1 default when the extra is absent, so both extras are required
        // before any loading starts.
        if (currentMessage == null || startMessageId == -1) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        targetId = currentMessage.getTargetId();

        this.messages.add(currentMessage);
        // The cast requires the passed message to carry ImageMessage content; any other content
        // type throws here.
        MediaMessageContent content = (ImageMessage) currentMessage.getContent();
        this.mediaUrls.add(content.getMediaUrl().toString());

        // The pager is not built here; it is built once, from the fetchPreviousMessages callbacks,
        // after both fetches finish.
        fetchNextMessages();
    }

    /**
     * The caller gets result code 20008 with scrollToMessageId when the third menu item is chosen.
     */
    public static void openPreview(Activity activity, int messageId, Message message, int requestCode) {
        Intent intent = new Intent(activity, ChatPicMessagePreviewActivity.class);
        intent.putExtra("currentMessage", message);
        intent.putExtra("startMessageId", messageId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_and_scale_enter, 0);
    }

    public final void fetchPreviousMessages() {
        // Anchored on the current message, FRONT asks for up to five earlier messages of type
        // "RC:ImgMsg" only.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, this.targetId, "RC:ImgMsg", this.currentMessage.getMessageId(), 5, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                if (list == null) {
                    ChatPicMessagePreviewActivity.this.refreshViewPager();
                    return;
                }
                // topIndex ends as the count of prepended messages minus one. For example, three
                // prepended gives topIndex 2 and currentIndex 3, which is where the starting
                // message now sits. Skipped messages do not count.
                int topIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    Message message = list.get(i);
                    // Loading stops at the first message whose id is below startMessageId.
                    if (message.getMessageId() < ChatPicMessagePreviewActivity.this.startMessageId) {
                        break;
                    }
                    MediaMessageContent content = (ImageMessage) message.getContent();
                    // Sent messages without a media url are skipped. Received ones are always
                    // added.
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        if (content.getMediaUrl() != null) {
                            // Inserting at index 0 in both lists puts this message ahead of
                            // everything loaded so far, and keeps the two lists at matching
                            // indices.
                            ChatPicMessagePreviewActivity.this.mediaUrls.add(0, content.getMediaUrl().toString());
                            ChatPicMessagePreviewActivity.this.messages.add(0, message);
                        } else {
                            continue;
                        }
                    } else {
                        ChatPicMessagePreviewActivity.this.mediaUrls.add(0, content.getMediaUrl().toString());
                        ChatPicMessagePreviewActivity.this.messages.add(0, message);
                    }
                    topIndex++;
                }
                ChatPicMessagePreviewActivity.this.currentIndex = topIndex + 1;
                ChatPicMessagePreviewActivity.this.refreshViewPager();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the pager is still shown with whatever has loaded, and currentIndex
                // stays 0.
                ChatPicMessagePreviewActivity.this.refreshViewPager();
            }
        });
    }

    public final void fetchNextMessages() {
        // BEHIND asks for up to five image messages after the anchor, and they are appended in
        // list order.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, this.targetId, "RC:ImgMsg", this.currentMessage.getMessageId(), 5, RongCommonDefine.GetMessageDirection.BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                if (list == null) {
                    ChatPicMessagePreviewActivity.this.fetchPreviousMessages();
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    MediaMessageContent content = (ImageMessage) list.get(i).getContent();
                    // Entries without a media url are left out of both lists, so the lists stay
                    // aligned.
                    if (content.getMediaUrl() == null) {
                        continue;
                    }
                    ChatPicMessagePreviewActivity.this.messages.add(list.get(i));
                    ChatPicMessagePreviewActivity.this.mediaUrls.add(content.getMediaUrl().toString());
                }
                ChatPicMessagePreviewActivity.this.fetchPreviousMessages();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failure still goes on to the earlier fetch, so the pager always gets built.
                ChatPicMessagePreviewActivity.this.fetchPreviousMessages();
            }
        });
    }

    public final void refreshViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // A new adapter is built from the current lists on each call.
        pagerAdapter = new ImagePagerAdapter(mediaUrls, null, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        pagerAdapter.setListener(new ImagePagerAdapter.ImageActionListener() {
            @Override
            public void onImageClick() {
                finish();
            }

            @Override
            public void onCaptionRequested(int position, String showurl) {
                // The adapter reports the pager position and the url being shown; both are passed
                // to the menu.
                showLongPressMenu(position,showurl);
            }
        });
    }


    /**
     * Treats the argument as a local file path. It copies the file into the download image
     * directory under a millisecond timestamp name that always ends in ".png", then notifies the
     * media scanner. On any I/O failure it prints the stack trace and shows the failure toast.
     */
    public final void copyFileToPictures(String temp) {
        File srcFile = new File(temp);
        String file_name = StorageDirs.getDownloadImageDir() + System.currentTimeMillis() + ".png";
        File destFile = new File(file_name);

        File destDirectory = destFile.getParentFile();
        if (!destDirectory.exists()) {
            destDirectory.mkdirs();
        }

        // Try-with-resources closes both streams before the success toast and the scan, so the
        // scan sees the finished file.
        try {
            // 打开源文件和目标文件的输入输出流
            try (FileInputStream inputStream = new FileInputStream(srcFile);
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {

                // 读取并写入文件数据
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            ToastUtils.show("保存成功");

            MediaScanner.scanFile(ChatPicMessagePreviewActivity.this, Uri.fromFile(destFile));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
        }
    }

    public final void showLongPressMenu(int position,String showurl) {
        // Menu indices: 0 saves the shown file, 1 passes the message content to
        // RelayFriendsListActivity.start, and 2 returns the message id to the caller.
        actionMenu = new ListDialog(this, new String[]{"保存图片", "发送给朋友", "定位到聊天"}, true);
        actionMenu.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    copyFileToPictures(showurl);
                }
                else if (index == 1) {
                    // position indexes messages directly, which works only because messages and
                    // mediaUrls are aligned.
                    RelayFriendsListActivity.start(ChatPicMessagePreviewActivity.this, messages.get(position).getContent());
                } else if (index == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("scrollToMessageId", messages.get(position).getMessageId());
                    // The caller reads scrollToMessageId from this intent when it receives result
                    // code 20008.
                    setResult(20008, intent); // 设置返回的结果
                    finish();
                }
            }
        });
        actionMenu.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the exit animation on every close path, matching the enter
        // animation set in openPreview.
        overridePendingTransition(0, R.anim.alpha_and_scale_exit);
    }
}
