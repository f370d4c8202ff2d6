/*
 * Lets the signed-in user pick up to ten tags and saves the choice as one comma-joined string. On
 * create it loads the server's tag list and the user's current label string, marks the tags named
 * in that string as selected, and mirrors the selection into the flow layout through tagHelper.
 * Tag clicks and typed tags change selectedTags; a typed tag is sent to the server first and joins
 * only once the server accepts it. Leaving by the back key or the back icon goes through
 * saveAndExit, which uploads the joined names only when they changed and returns them with result
 * code 1003.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.IndividualTagsInfos;
import com.ralrinor.faceshadow.bean.UserTags;
import com.ralrinor.faceshadow.common.customview.SimpleFlowLayout;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;

import app.user.UserSession;
import app.ui.adapter.UserTagAdapter;
import ui.widget.UserTagLayout;
import app.ui.dialog2.SureDialog;
import app.util.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户给自己添加标签的页面
 */
public class UserTagsActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.edit_text_tags)
    EditText mEditTextTags;
    @BindView(R.id.flow_layout)
    SimpleFlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private UserTagAdapter adapter;
    /**
     * The order of this list is the order of names in the saved label string; it backs both the
     * ten-tag limit and the upload.
     */
    private ArrayList<UserTags> selectedTags = new ArrayList<>();//选择的Tag

    //已选择的标签
    private String originalLabel = "";
    //用户是否点击了,添加的选择
    private boolean labelsChanged = false;
    private UserTagLayout tagHelper;
    private String userId;
    private Disposable disposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tags);

        StatusBarUtils.setLightStatusBar(this, true);
        ButterKnife.bind(this);

        mTextTitle.setText("标签");

        // Baseline for saveAndExit: the upload is skipped when the rebuilt string equals this
        // value.
        this.originalLabel = getIntent().getStringExtra("userLabel");
        userId = UserSession.getUserId();
        // tagHelper and adapter must exist before loadUserTags runs, because its success callback
        // uses both.
        initTagHelper();
        initRecyclerView();
        loadUserTags();
        initInput();
    }

    /**
     * 初始化TagHelper
     */
    private void initTagHelper() {
        tagHelper = new UserTagLayout();
    }

    /**
     * 加载显示用户的标签
     */
    private void loadUserTags() {
        // Shown here and hidden in both callbacks, so a failed load also clears it.
        showLoading();
        Network.getFaceShadowApi()
                .getUserTagsList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<IndividualTagsInfos>>(this) {
                    @Override
                    public void onFailed() {
                        UserTagsActivity.this.hideLoading();
                        UserTagsActivity.this.showToast("用户标签获取失败");
                    }

                    @Override
                    public void onSuccess(HttpResult<IndividualTagsInfos> result) {
                        UserTagsActivity.this.hideLoading();
                        IndividualTagsInfos data = result.getData();
                        String userLabel = data.getUserLabel();
                        // The user's label is a comma-joined string, so "a,b" splits to [a, b].
                        String[] split = userLabel.split(",");
                        ArrayList<HashMap<String, String>> list = data.getList();

                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> hashMap = list.get(i);
                            UserTags userTag = new UserTags(hashMap.get("isSystemTag"), hashMap.get("tagName"));
                            // A tag is selected when its name equals any part. With list entries a
                            // and c and the label "a,b", only a is selected and added to
                            // selectedTags, while every entry is added to the adapter.
                            for (int j = 0; j < split.length; j++) {
                                if (hashMap.get("tagName").equals(split[j])) {
                                    userTag.setSelected(true);
                                    selectedTags.add(userTag);
                                    break;
                                }
                            }
                            adapter.addItem(userTag, 1);
                        }
                        // The flow layout is filled once, after the whole list is scanned, so its
                        // selected tags follow the server's list order.
                        tagHelper.populate(selectedTags, mFlowLayout);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UserTagAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new UserTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(UserTags tag, int position) {
                // Any click counts as a change, even one that is refused or later undone;
                // saveAndExit still compares strings before uploading.
                labelsChanged = true;
                // A tag that arrives with its flag set is handled as a new choice; one that
                // arrives unset is handled as a removal.
                if (tag.isSelected()) {
                    // With ten already chosen, the flag is flipped back, so the tag stays
                    // unselected and the count stays at ten.
                    if (selectedTags.size() >= 10) {
                        tag.setSelected(!tag.isSelected());
                        showToast("每个人只能打10个标签哦~");
                    } else {
                        adapter.notifyItemChanged(position);
                        selectedTags.add(tag);
                        tagHelper.onTagRemoved(tag);
                    }
                } else {
                    //这个是将item从适配器中移除
                    if (!tag.getIsSystemTag())
                        adapter.removeItem(position);
                    // Non-system tags are dropped from the list when deselected, while system tags
                    // stay so they can be picked again.
                    adapter.notifyDataSetChanged();
                    //取消选择,所以这里需要移除数据
                    selectedTags.remove(tag);
                    //通知移除--对于adapter--->>item
                    tagHelper.onTagAdded(tag);
                }
            }
        });
    }

    /**
     * 保存界面
     */
    private void saveAndExit() {
        // Joins the names with commas and no trailing one: [a, b, c] gives "a,b,c", and an empty
        // selection gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            builder.append(selectedTags.get(i).getTagName());
            if (i != selectedTags.size() - 1) {
                builder.append(",");
            }
        }
        //将内容上传到服务器
        if (!this.originalLabel.equals(builder.toString()) && labelsChanged) {
            showLoading();
            // The joined string is read again in the callback so it can be returned to the caller.
            final StringBuilder finalBuilder = builder;
            disposable = Network.getFaceShadowApi()
                    .uploadUserTags(userId, builder.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HttpResult>() {
                        @Override
                        public void accept(HttpResult result) throws Exception {
                            hideLoading();
                            // After a null, refused or failed upload the page stays open, so the
                            // user can leave again to retry.
                            if (result == null) {
                                showToast("未知错误,请检查网络");
                            } else {
                                //这里是一个完全成功的情况
                                if (result.isSuccess()) {
                                    // Result code 1003 carries the new label string under the same
                                    // userLabel key the page was started with.
                                    setResult(1003, new Intent().putExtra("userLabel", finalBuilder.toString()));
                                    finish();
                                } else {
                                    showToast(result.getErrMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoading();
                            showToast("未知错误,请检查网络");
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * 初始化输入编辑加载
     */
    private void initInput() {
        mEditTextTags.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditTextTags.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditTextTags.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String inputTagName = mEditTextTags.getText().toString().trim();
                    //英文逗号是标签分隔符，替换为中文逗号
                    inputTagName = inputTagName.replaceAll(",", "，");
                    // Length is counted after trimming and comma replacement, so "  ab " passes as
                    // "ab" with a length of 2.
                    if (inputTagName.length() < 1 || inputTagName.length() > 10) {
                        showToast("请输入长度为1~10的标签");
                        return true;
                    }
                    String tagName = inputTagName;
                    // The limit is checked before the server request, against the tags chosen so
                    // far.
                    if (selectedTags.size() >= 10) {
                        showToast("每个人只能打10个标签哦~");
                        return true;
                    }
                    // Duplicates are checked by exact name against every item in the list,
                    // selected or not.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (((UserTags) adapter.getItem(i)).getTagName().equals(tagName)) {
                            //列表中已经有这个标签了
                            showToast("这个标签您已经添加过了哦~");
                            return true;
                        }
                    }
                    // A typed tag becomes a selected, user-made tag. It only joins the list and
                    // selection after the server accepts it in addUserTag.
                    UserTags tag = new UserTags("0", tagName);
                    tag.setSelected(true);
                    //将该标签添加到adapter中
                    addUserTag(tag);
                    labelsChanged = true;
                }
                // Every editor action is consumed, and rejected input stays in the box for
                // editing.
                return true;
            }
        });
    }

    /**
     * 给用户添加标签
     */
    private void addUserTag(UserTags tag) {
        // The tag reaches the list, the selection and the flow layout only in onSuccess. The input
        // is cleared only there, so a refused name stays for editing.
        Network.getFaceShadowApi()
                .addUserTag(userId, tag.getTagName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // New tags go to the top of the list.
                        adapter.insertItem(0, tag);
                        adapter.notifyDataSetChanged();
                        selectedTags.add(tag);
                        tagHelper.onTagRemoved(tag);
                        mEditTextTags.setText(null);
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int Code, String errorMessage) {
                        // Only a sensitive-word refusal is shown, as a dialog with the server's
                        // message.
                        if (reason == ExceptionReason.SENSITIVE_WORD_ERROR) {
                            new SureDialog(UserTagsActivity.this).showMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Back is routed through saveAndExit instead of the default, so the page closes only on the
     * paths where saveAndExit calls finish.
     */
    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @OnClick({R.id.image_back, R.id.flow_layout})
    public void onViewClicked(View view) {
        // Only the back icon is handled here, though the flow layout is also bound to this method.
        switch (view.getId()) {
            case R.id.image_back:
                //点击返回
                saveAndExit();
                break;
        }
    }



}
