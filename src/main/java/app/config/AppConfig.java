package app.config;

import com.ralrinor.faceshadow.R;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fixed option lists for the UI. Each getter creates new item objects on every call, so callers
 * never share instances through this class.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE= new AppConfig();

    /**
     * Entries are returned in this order. Any caller that picks a target by index breaks if the
     * order changes, so add new targets at the end.
     */
    public final List<AppConfig.ShareItem> getShareItems() {
        return CollectionsKt.listOf(new AppConfig.ShareItem[]{
                new AppConfig.ShareItem("微信好友",R.mipmap.icon_invite_wechat_friend),
                new AppConfig.ShareItem("朋友圈",R.mipmap.icon_invite_moment),
                new AppConfig.ShareItem("QQ好友",R.mipmap.icon_invite_qq_friend),
                new AppConfig.ShareItem("QQ空间",R.mipmap.icon_invite_qzone),
                new AppConfig.ShareItem("微博",R.mipmap.icon_invite_weibo),
                new AppConfig.ShareItem("复制口令",R.mipmap.icon_invite_copy_cmd),
                new AppConfig.ShareItem("好友",R.mipmap.icon_invite_face_friend)});
    }

    /**
     * Menu entries reuse ShareItem as a plain label-plus-icon pair.
     */
    public final List<AppConfig.ShareItem> getFunctionMenus() {
        return CollectionsKt.listOf(new AppConfig.ShareItem[]{new AppConfig.ShareItem("主页", R.mipmap.icon_function_main), new AppConfig.ShareItem("发现", R.mipmap.icon_function_find),
                new AppConfig.ShareItem("消息", R.mipmap.icon_function_msg), new AppConfig.ShareItem("我", R.mipmap.icon_function_mine),
                new AppConfig.ShareItem("邀请好友", R.mipmap.icon_function_invite_friend)});
    }

    /**
     * 举报理由
     */
    public final String[] getReportReasons() {
        // A new array is created on every call, so a caller can change its copy without affecting
        // later calls.
        return new String[]{"辱骂攻击", "色情骚扰", "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
    }

    /**
     * 首页频道
     */
    public final List<String> getChannelTabs(int id) {
       // Only id 4 drops the leading tab. Every other id, including unknown ones, gets all five
       // tabs, so tab positions shift by one between the two cases.
       if(id==4){
           return CollectionsKt.listOf(new String[]{"推荐","电影","剧集","动漫"});
       }else{
        return CollectionsKt.listOf(new String[]{"链接","推荐","电影","剧集","动漫"});
    }
    }

    /**
     * 照片编辑项
     */
    public final List<AppConfig.OptionItem> getPhotoOptions(int type) {
        List<AppConfig.OptionItem> items;
        // Types 1 and 2 offer three options with type-specific codes. Code 0, the save option, is
        // shared by every type. Any other type, including 0 or a negative value, gets only the
        // save option.
        switch (type){
            case 1 ://头像
                items=CollectionsKt.listOf(new AppConfig.OptionItem("拍一张", 1), new AppConfig.OptionItem("选择新头像", 3),new AppConfig.OptionItem("保存照片",0));
                break;
            case 2 ://封面
                items=CollectionsKt.listOf(new AppConfig.OptionItem("拍一张", 2), new AppConfig.OptionItem("选择新封面", 4),new AppConfig.OptionItem("保存照片",0));
                break;
            default:
                items=CollectionsKt.listOf(new AppConfig.OptionItem("保存照片",0));
                break;
        }
        return items;
    }

    public final List<String> getHomeTabs() {
        return CollectionsKt.listOf("首页", "动态", "视频");
    }

    public final List<String> getCategoryTabs() {
        return CollectionsKt.listOf("电影", "剧集", "动漫");
    }



    /**
     * Label-and-icon pair. Equality and hashing use both fields, so two items match only when both
     * the text and the resource id are equal.
     */
    public static final class ShareItem {
        @NotNull
        public String content;
        public int res;

        public ShareItem(@NotNull String content, int res) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
            this.res = res;
        }

        @NotNull
        public final String getContent() {
            return this.content;
        }

        public final int getRes() {
            return this.res;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof AppConfig.ShareItem) {
                    AppConfig.ShareItem other = (AppConfig.ShareItem)o;
                    if (Intrinsics.areEqual(this.content, other.content) && this.res == other.res) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String text = this.content;
            // For example, content "a" (hash 97) with res 5 gives 97 * 31 + 5 = 3012. Null content
            // counts as 0.
            int result = (text != null ? text.hashCode() : 0) * 31;
            return result + this.res;
        }

        @Override
        @NotNull
        public String toString() {
            return "FunctionDirectBean(content=" + this.content + ", res=" + this.res + ")";
        }
    }

    /**
     * Label paired with an action code. Equality and hashing follow the same two-field rule as
     * ShareItem.
     */
    public static final class OptionItem {
        @NotNull
        public String content;
        public int type;

        public OptionItem(@NotNull String content, int type) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
            this.type = type;
        }

        @NotNull
        public final String getContent() {
            return this.content;
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof AppConfig.OptionItem) {
                    AppConfig.OptionItem other = (AppConfig.OptionItem)o;
                    if (Intrinsics.areEqual(this.content, other.content) && this.type == other.type) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String text = this.content;
            int result = (text != null ? text.hashCode() : 0) * 31;
            return result + this.type;
        }

        @Override
        @NotNull
        public String toString() {
            return "OptionBean(content=" + this.content + ", type=" + this.type + ")";
        }
    }
}
