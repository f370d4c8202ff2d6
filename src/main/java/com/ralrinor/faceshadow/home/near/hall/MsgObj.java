/*
 * A single serializable chat message: its text and the isRecv flag. The setters and the
 * two-argument constructor fill the same public fields the getters read, and the no-argument
 * constructor leaves msg null and isRecv false.
 */
package com.ralrinor.faceshadow.home.near.hall;

import java.io.Serializable;

public class MsgObj implements Serializable {
    public String msg;
    public boolean isRecv;//是否为接收方（比如是否是聊天对方还是用户自己）

    public MsgObj() {
    }

    public String getMsg() {
        return msg;
    }

    public boolean isRecv() {
        return isRecv;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecv(boolean recv) {
        isRecv = recv;
    }

    public MsgObj(String msg, boolean isRecv) {
        this.msg = msg;
        this.isRecv = isRecv;
    }
}
