/*
 * Gson fills these fields from the feed JSON by name, so the field names must match the JSON keys.
 * The nested types hold the paging cursor and, for each video, its text, author, likes, avatar,
 * cover and video links, and cover size.
 */
package com.galvevo.kangaroodownload.video;

import java.util.List;

/**
 * One page of the video feed: the items, and in info the maxtime that the next page continues from.
 */
public class VideoBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean {
        private String maxtime;

        public String getMaxtime() {
            return maxtime;
        }
    }

    public static class ListBean {
        private String text;
        private String name;
        private String love;
        private String profile_image;
        private String bimageuri;
        private String videouri;
        /**
         * The cover size from the feed. Only the ratio of the two values is used.
         */
        private int width;
        private int height;
        /**
         * The cover's height on screen, 0 until setResultHeightByWidth computes it.
         */
        private int formatHeight;

        public String getText() {
            return text;
        }

        public String getName() {
            return name;
        }

        public String getLove() {
            return love;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getBimageuri() {
            return bimageuri;
        }

        public String getVideouri() {
            return videouri;
        }

        public int getFormatHeight() {
            return formatHeight;
        }

        /**
         * Scales the cover to the given width, keeping its height/width ratio.
         */
        public void setResultHeightByWidth(int resultWidth) {
            // Casting to long keeps resultWidth * height from overflowing int. Width 640, height
            // 480 and resultWidth 300 give 300 * 480 / 640 = 225.
            formatHeight = (int) ((long) resultWidth * height / width);
        }
    }
}
