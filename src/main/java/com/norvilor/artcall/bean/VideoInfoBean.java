package com.norvilor.artcall.bean;

import com.dbflow5.annotation.Column;
import com.dbflow5.annotation.PrimaryKey;
import com.dbflow5.annotation.Table;
import com.norvilor.artcall.module.db.ArtDataBase;

/**
 * One video of the home grid, stored in the `VideoInfoBean` table (see VideoInfoBean_Table).
 * The accessor names give Kotlin callers the properties file_name, big_image_url, video_url,
 * is_voice and is_native.
 */
@Table(database = ArtDataBase.class)
public class VideoInfoBean extends ArtBean {
    private static final long serialVersionUID = 1L;

    @PrimaryKey
    @Column
    private String uniqid;

    @Column
    private String video_url;

    @Column
    private String small_image_url;

    @Column
    private String big_image_url;

    @Column
    private String item_name;

    @Column
    private long update_time;

    /** Name of the downloaded file; built-in clips use "asset/..." names. */
    @Column
    private String file_name;

    /** Stored as INTEGER through BooleanConverter; null when unknown. */
    @Column
    private Boolean is_voice;

    /** True for the clips bundled in assets; not stored. */
    private boolean is_native;

    @Override
    public int getViewType() {
        return 1;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSmall_image_url() {
        return small_image_url;
    }

    public void setSmall_image_url(String small_image_url) {
        this.small_image_url = small_image_url;
    }

    public String getBig_image_url() {
        return big_image_url;
    }

    public void setBig_image_url(String big_image_url) {
        this.big_image_url = big_image_url;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public Boolean is_voice() {
        return is_voice;
    }

    public void set_voice(Boolean is_voice) {
        this.is_voice = is_voice;
    }

    public boolean is_native() {
        return is_native;
    }

    public void set_native(boolean is_native) {
        this.is_native = is_native;
    }
}
