/*
 * Mutable, serializable set of video parameters: size, rotation, start and end times, total
 * duration and volume, each with a getter and a setter. Every field starts at zero except flag,
 * which starts at 1.
 */
package app.model.data;

import java.io.Serializable;

/**
 * 视频参数设置
 */
public class VideoSettings implements Serializable {
    public int width;//宽
    public int height;//高
    public int flag = 1; // 标志位，默认:1
    public int rotation;// 旋转角度
    public long startTime;// 开始时间
    /**
     * Setters store values as given, so endTime is not checked against startTime or totalDuration.
     */
    public long endTime;// 结束时间
    public long totalDuration;// 总时长
    /**
     * No inline default, so volume reads 0 until it is set.
     */
    public int volume;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getWidth(){
        return width;
    }
    public void setWidth(int width){
        this.width=width;
    }
    public void handle(int d){

    }
    public int getHeight(){
        return height;
    }
    public void setHeight(int height){
        this.height=height;
    }
    public int getFlag(){
        return flag;
    }
    public void setFlag(int flag){
        this.flag=flag;
    }
    public int getRotation(){
        return rotation;
    }
    public void setRotation(int rotation){
        this.rotation=rotation;
    }
    public long getTotalDuration(){
        return totalDuration;
    }
    public void setTotalDuration(long totalDuration){
        this.totalDuration=totalDuration;
    }
    public long getEndTime(){
        return endTime;
    }
    public void setEndTime(long endTime){
        this.endTime=endTime;
    }
    public int getVolume() {
        return volume;
    }
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
