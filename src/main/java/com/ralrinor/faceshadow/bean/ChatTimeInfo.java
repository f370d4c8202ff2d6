/*
 * Pairs a command part with an info part for a chat message. CmdBean keeps a show-time flag as a
 * "1" or "0" string and converts it to and from boolean. InfoBean holds the content type,
 * duration, emoji count, location subtitle and media width and height.
 */
package com.ralrinor.faceshadow.bean;

public class ChatTimeInfo {
    public CmdBean cmd;

    public ChatTimeInfo(CmdBean cmd, InfoBean info) {
        this.cmd = cmd;
        this.info = info;
    }

    public InfoBean info;

    public CmdBean getCmd() {
        return this.cmd;
    }

    public InfoBean getInfo() {
        return this.info;
    }

    public void setCmd(CmdBean cmd) {
        this.cmd = cmd;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class CmdBean {

        /**
         * Kept as a string rather than a boolean; the constructor and setter only ever write "1"
         * or "0".
         */
        public String haveShowTime;

        public CmdBean(boolean haveShowTime) {
            this.haveShowTime = haveShowTime ? "1":"0";
        }

        public boolean needShowTime() {
            // "1".equals avoids a NullPointerException, so null or any other text, such as "true",
            // reads as false.
            return "1".equals(this.haveShowTime);
        }

        public void setNeedShowTime(boolean haveShowTime) {
            this.haveShowTime = haveShowTime ? "1":"0";
        }
    }

    public static class InfoBean {
        public int contentType;

        public int getContentType() {
            return this.contentType;
        }
        public long duration; //消息时长
        public int emojiCount; //表情个数
        public long getDuration() {
            return this.duration;
        }
        public int getEmojiCount() {
            return this.emojiCount;
        }
        public String locationMsgSubtitle;

        public String getLocationMsgSubtitle() {
            return this.locationMsgSubtitle;
        }


        //宽高
        public int width;
        public int height;
        public int getHeight() {
            return this.height;
        }
        public int getWidth() {
            return this.width;
        }
        /**
         * The comparison is strict: 720 wide by 1280 high gives true, while a 500 by 500 square
         * gives false, as does 0 by 0 when no size was set.
         */
        public boolean heightThanWidth() {
            return this.height > this.width;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
        public void setEmojiCount(int emojiCount) {
            this.emojiCount = emojiCount;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLocationMsgSubtitle(String locationMsgSubtitle) {
            this.locationMsgSubtitle = locationMsgSubtitle;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
